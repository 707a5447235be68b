/*
 * Shows a student's practice tasks and, on a second tab, their tasks waiting for correction, in
 * one swipe-refresh list that is rebound to a different adapter when the tab changes. btn_type
 * picks which paged request onRefresh, loadMore and item taps use, while one subject filter chosen
 * in a popup is shared by both tabs. Four requests report back to this fragment as a single
 * ApiCallback, and onSuccess dispatches on the response to fill arrayList, the subject options or
 * studentMarkInfoArrayList, or to open a correction screen. Request types and listeners are set in
 * onActivityCreated before the first refresh. The correction item tapped last is kept in a field
 * so the later check response knows which screen to open.
 */
package com.dradenor.app.ui.task;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.request.task.FaskTaskCheckMark;
import com.dradenor.app.api.http.request.task.StudentMarkRequest;
import com.dradenor.app.api.http.request.task.TaskDressScreeningRequest;
import com.dradenor.app.api.http.request.task.TaskListRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.adapter.StudentMarkAdapter;
import com.dradenor.app.ui.task.adapter.TaskAdapter;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.SubjectPopup;
import com.lorvatia.library.base.fragment.BaseSwipeMoreTableFragment;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TaskFragment extends BaseSwipeMoreTableFragment<TaskListInfo> implements View.OnClickListener, SubjectPopup.OnConfirmClicked, ApiCallback, MessageCenter.MessageListener {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.correction_lin)
    public LinearLayout correctionLin;

    @BindView(R.id.practice_lin)
    public LinearLayout practiceLin;

    @BindView(R.id.task_view1)
    public View view1;

    @BindView(R.id.task_view2)
    public View view2;
    /**
     * Subject options handed to SubjectPopup; filled only by the subject-list response in
     * onSuccess.
     */
    public List<TaskDressScreeingInfo> list = new ArrayList<>();
    public TaskListRequest request = new TaskListRequest();
    public TaskDressScreeningRequest screeningRequest = new TaskDressScreeningRequest();
    public StudentMarkRequest studentMarkRequest = new StudentMarkRequest();
    public FaskTaskCheckMark faskTaskCheckMark = new FaskTaskCheckMark();
    /**
     * Comma-separated subject ids sent as subjectId by both list requests; empty means no filter,
     * and switching tabs resets it to empty.
     */
    public String subjects = "";
    /**
     * The same selection split into its non-empty ids, passed to SubjectPopup together with list.
     */
    public List<String> subjectList = new ArrayList<>();
    public SubjectPopup popup;
    /**
     * 1 means the practice tab (arrayList with TaskAdapter) and 2 the correction tab
     * (studentMarkInfoArrayList with StudentMarkAdapter); it starts at 1 and only onClick changes
     * it.
     */
    public int btn_type = 1;

    /**
     * Correction item tapped last; onSuccess case 4 reads it when faskTaskCheckMark answers, so it
     * must be assigned before that request is sent.
     */
    public StudentMarkInfo studentMarkInfo;
    public List<StudentMarkInfo> studentMarkInfoArrayList = new ArrayList<>();


    // 与上一条安排日期不同时才显示日期
    private void formatData() {
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == 0) {
                    // The first row has nothing before it, so it always shows its date.
                    arrayList.get(0).setShowArrangeTime(true);
                } else {
                    // Dates are compared after DateTimeUtils.transformDateString, so two times on
                    // the same day share one header: rows dated A, A, B get true, false, true.
                    if (!TextUtils.equals(DateTimeUtils.transformDateString(arrayList.get(i).getArrangeTime()), DateTimeUtils.transformDateString(arrayList.get(i - 1).getArrangeTime()))) {
                        arrayList.get(i).setShowArrangeTime(true);
                    } else {
                        arrayList.get(i).setShowArrangeTime(false);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void bindSwipeMoreRecycler(int recyclerView, RecyclerView.Adapter adapter) {
        super.bindSwipeMoreRecycler(recyclerView, adapter);
    }

    /**
     * Reloads page 1 of the active tab with the current subject filter and loadMore false, then
     * re-requests the subject options whichever tab is active.
     */
    @Override
    public void onRefresh() {
        if (btn_type == 1) {
            request.setStudentId(LoadStore.getInstances().getUid());
            request.setSubjectId(subjects);
            request.setPage(1);
            request.setLoadMore(false);
            request.executePost();
        }
        if (btn_type == 2) {
            // Correction rows are requested 10 per page with an empty state value.
            studentMarkRequest.setLimit(10);
            studentMarkRequest.setPage(1);
            studentMarkRequest.setState("");
            studentMarkRequest.setSubjectId(subjects);
            studentMarkRequest.setLoadMore(false);
            studentMarkRequest.executePost();
        }
        screeningRequest.executePost();
    }

    /**
     * Advances the stored page by one, so numbering depends on onRefresh and the tab switches in
     * onClick resetting it to 1; after a refresh to page 1, two loadMore calls ask for pages 2 and
     * 3.
     */
    @Override
    public void loadMore() {
        if (btn_type == 1) {
            request.setStudentId(LoadStore.getInstances().getUid());
            request.setSubjectId(subjects);
            request.setPage(request.getPage() + 1);
            request.setLoadMore(true);
            request.executePost();
        }
        if (btn_type == 2) {
            studentMarkRequest.setLimit(10);
            studentMarkRequest.setPage(studentMarkRequest.getPage() + 1);
            // Request type is set again to 3, the value onSuccess treats as correction data.
            studentMarkRequest.setRequestType(3);
            studentMarkRequest.setState("");
            studentMarkRequest.setSubjectId(subjects);
            studentMarkRequest.setLoadMore(true);
            studentMarkRequest.executePost();
        }
    }

    /**
     * Wires the title bar and list, gives each of the four requests its own request type and this
     * fragment as listener, fetches the subject options at once and joins MessageCenter until
     * onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationView.hideBackButton();
        navigationView.setTitle("练习中心");
        // 第一个参数：图片，第二个参数：点击事件
        navigationView.setRightButton(R.mipmap.icon_filter, this);

        bindRefreshLayout(R.id.refresh_layout);
        // The practice adapter is bound first, matching btn_type's starting value of 1.
        bindSwipeMoreRecycler(R.id.recycler_view, new TaskAdapter(getActivity(), arrayList));

        request.setRequestType(1);
        request.setOnResponseListener(this);
        screeningRequest.setRequestType(2);
        screeningRequest.setOnResponseListener(this);
        // The student id for the subject request is set only here, so the executePost in onRefresh
        // reuses it.
        screeningRequest.setStudentId(LoadStore.getInstances().getUid());
        screeningRequest.executePost();
        studentMarkRequest.setLimit(10);

        studentMarkRequest.setPage(1);

        studentMarkRequest.setState("");
        studentMarkRequest.setSubjectId(subjects);
        studentMarkRequest.setRequestType(3);
        studentMarkRequest.setOnResponseListener(this);
        faskTaskCheckMark.setRequestType(4);
        faskTaskCheckMark.setOnResponseListener(this);
        MessageCenter.register(this);
        // Called after all setup so any request it leads to already has its type and listener.
        startRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code passed to the task screens opened in onItemClick; an OK result
        // from one of them reloads the list.
        switch (requestCode) {
            case 10003:
                if (resultCode == getActivity().RESULT_OK) {
                    startRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the filter button and both tabs. A tab switch clears the subject filter, rebinds the
     * recycler to that tab's adapter and list, swaps which of view1 and view2 is visible and sends
     * that tab's page-1 request directly instead of going through startRefresh.
     */
    @Override
    @OnClick({R.id.correction_lin, R.id.practice_lin, R.id.right_ibtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_ibtn:
                showPopup();
                break;
            case R.id.practice_lin:
                subjects = "";
                subjectList.clear();
                bindSwipeMoreRecycler(R.id.recycler_view, new TaskAdapter(getActivity(), arrayList));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                // btn_type changes here so later refreshes, loadMore calls and taps follow the
                // newly chosen tab.
                btn_type = 1;
                request.setSubjectId(subjects);
                request.setPage(1);
                request.setLoadMore(false);
                request.executePost();
                break;
            case R.id.correction_lin:
                subjects = "";
                subjectList.clear();
                bindSwipeMoreRecycler(R.id.recycler_view, new StudentMarkAdapter(getActivity(), studentMarkInfoArrayList));
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                btn_type = 2;
                studentMarkRequest.setSubjectId(subjects);
                studentMarkRequest.setPage(1);
                studentMarkRequest.setLoadMore(false);
                studentMarkRequest.executePost();
                break;
            default:
                break;
        }
    }

    /**
     * Takes the popup's comma-separated ids as the new filter and splits them into subjectList,
     * skipping empty pieces; for "3,,7" subjects stays "3,,7" while subjectList becomes [3, 7].
     */
    @Override
    public void onConfirm(String string) {
        subjects = string;
        subjectList.clear();
        String[] sourceStrArray = string.split(",");
        if (sourceStrArray != null && sourceStrArray.length > 0) {
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (!sourceStrArray[i].equals("")) {
                    subjectList.add(sourceStrArray[i]);
                }
            }
        }
        // Reloads with the new filter applied.
        startRefresh();
    }

    /**
     * Builds a new popup on every tap from the latest subject options and current selection, shown
     * from navigationView, with this fragment receiving onConfirm.
     */
    private void showPopup() {
        popup = new SubjectPopup(getActivity(), list, subjectList);
        popup.setOnConfirmListenner(this);
        popup.showPopup(navigationView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.unregister(this);
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    /**
     * A failure of any of the four requests ends the refresh indicator and toasts the server
     * message.
     */
    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    /**
     * Routes a tap by tab. On the practice tab the row's task type text (online, document, offline
     * or quick practice) and state text (to do, submitted, viewed, checked, corrected, closed)
     * decide which screen opens; an unmatched text leaves state or status at -1 and nothing opens.
     * On the correction tab the item is remembered and either opens correction directly or first
     * asks the server whether the work is finished.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, View itemView, int position) {
        super.onItemClick(vh, itemView, position);

        // The size check skips positions past the end of the current list.
        if (btn_type == 1 && arrayList.size() > position) {
            int state = -1;
            TaskListInfo taskListInfo = arrayList.get(position);

            // The Chinese type labels are mapped to 0 to 3 first, then each group switches on the
            // state label.
            switch (taskListInfo.getTaskType()) {
                case "在线练习":
                    state = 0;
                    break;
                case "文档练习":
                    state = 1;
                    break;
                case "线下练习":
                    state = 2;
                    break;
                case "快速练习":
                    state = 3;
                    break;
            }
            switch (state) {
                case 0:
                    int status = -1;
                    switch (taskListInfo.getState()) {
                        case "待完成":
                            status = 0;
                            break;
                        case "已提交":
                            status = 1;
                            break;
                        case "已查看":
                            status = 2;
                            break;
                        case "已检查":
                            status = 3;
                            break;
                        case "已批改":
                            status = 4;
                            break;
                        case "已截止":
                            status = 5;
                            break;
                    }
                    switch (status) {
                        case 0:
                            // Unfinished work opens the answer screen with request code 10003, so
                            // an OK result from it triggers a reload.
                            UISkipUtils.startTaskAnswersActivity(getActivity(), taskListInfo, 0, 10003);
                            break;
                        case 1:
                            // 测验考试须到公布答案时间后才能查看
                            if (taskListInfo.getTest_type().equals("3")) {
                                // Now is formatted as yyyy-MM-dd HH:mm:ss SSS and compared with
                                // getShowAnswerTime as text, which orders by time only when both
                                // strings use that same layout; a result above -1 blocks the
                                // screen with a toast naming the release time.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                                String format = sdf.format(new Date());
                                if (taskListInfo.getShowAnswerTime().compareTo(format) > -1) {
                                    ToastUtils.show("该测验考试尚未到公布答案时间，请 " + taskListInfo.getShowAnswerTime() + " 再尝试");
                                    return;
                                }
                            }
                            UISkipUtils.startTaskReadOverCardActivity(getActivity(), taskListInfo, 10003);

                            break;
                        case 2:
                        case 3:
                            UISkipUtils.startTaskReadOverCardActivity(getActivity(), taskListInfo, 10003);
                            break;
                        case 4:
                            //  已批改，解析
                            if (taskListInfo.getTest_type().equals("3")) {
                                // Same release-time gate as the submitted case, applied before the
                                // analysis screen opens.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                                String format = sdf.format(new Date());
                                if (taskListInfo.getShowAnswerTime().compareTo(format) > -1) {
                                    ToastUtils.show("该测验考试尚未到公布答案时间，请 " + taskListInfo.getShowAnswerTime() + " 再尝试");
                                    return;
                                }
                            }
                            UISkipUtils.startTaskAnalysisCardActivity(getActivity(), taskListInfo);
                            break;
                        case 5:
                            //  已截止，查看
                            UISkipUtils.startTaskReadOverCardActivity(getActivity(), taskListInfo, 10003);
                            break;
                    }
                    break;
                case 1:
                    // Document and offline tasks share the review and corrected screens and differ
                    // only in passing 1 or 2 as the last argument, apart from the screen opened
                    // for the to-do state.
                    switch (taskListInfo.getState()) {
                        case "待完成":
                            UISkipUtils.startDocTaskActivity(getActivity(), taskListInfo);
                            break;
                        case "已提交":
                        case "已查看":
                        case "已检查":
                            UISkipUtils.startDocReadOverCardActivity(getActivity(), taskListInfo, 1);
                            break;
                        case "已批改":
                            UISkipUtils.startDocCardCorrectedActivity(getActivity(), taskListInfo, 1);
                            break;
                        case "已截止":
                            UISkipUtils.startDocReadOverCardActivity(getActivity(), taskListInfo, 1);
                            break;
                    }
                    break;
                case 2:
                    switch (taskListInfo.getState()) {
                        case "待完成":
                            UISkipUtils.startDocTaskAnswersCardActivity(getActivity(), taskListInfo, 2, 0);
                            break;
                        case "已提交":
                        case "已查看":
                        case "已检查":
                            UISkipUtils.startDocReadOverCardActivity(getActivity(), taskListInfo, 2);
                            break;
                        case "已批改":
                            UISkipUtils.startDocCardCorrectedActivity(getActivity(), taskListInfo, 2);
                            break;
                        case "已截止":
                            UISkipUtils.startDocReadOverCardActivity(getActivity(), taskListInfo, 2);
                            break;
                    }
                    break;
                case 3:
                    // Quick practice opens the same screen for every state, passing 1 for the
                    // to-do state and 2 for all others.
                    switch (taskListInfo.getState()) {
                        case "待完成":
                            UISkipUtils.startFastTaskActivity(getActivity(), taskListInfo, 1);
                            break;
                        case "已提交":
                        case "已查看":
                        case "已检查":
                            UISkipUtils.startFastTaskActivity(getActivity(), taskListInfo, 2);
                            break;
                        case "已批改":
                            UISkipUtils.startFastTaskActivity(getActivity(), taskListInfo, 2);
                            break;
                        case "已截止":
                            UISkipUtils.startFastTaskActivity(getActivity(), taskListInfo, 2);
                            break;
                    }
                    break;
            }
        }
        // On the correction tab, task_type "1" with state "3" and any task_type "4" first send
        // faskTaskCheckMark for this item, whose answer arrives as onSuccess case 4; task_type "1"
        // with state "5" opens correction directly with request code 10003. Other combinations do
        // nothing.
        if (btn_type == 2 && studentMarkInfoArrayList.size() > position) {
            // Kept in the field rather than a local because the check response handled later in
            // onSuccess needs it.
            studentMarkInfo = studentMarkInfoArrayList.get(position);
            switch (studentMarkInfo.getTask_type()) {
                case "1":
                    switch (studentMarkInfo.getState()) {
                        case "3":
                            faskTaskCheckMark.setStudentTaskId(studentMarkInfo.getId());
                            faskTaskCheckMark.executePost();

                            break;
                        case "5":
                            UISkipUtils.startTaskCorrectionActivity(getActivity(), studentMarkInfo, 10003);
                            break;
                    }
                    break;
                case "4":
                    faskTaskCheckMark.setStudentTaskId(studentMarkInfo.getId());
                    faskTaskCheckMark.executePost();
                    break;
            }
        }
    }

    @Override
    public void onMessage(int i, Bundle bundle) {
        // Message 1005 from MessageCenter triggers a refresh and other codes are ignored;
        // registration runs from onActivityCreated to onDestroy.
        switch (i) {
            case 1005:
                startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Collection<TaskDressScreeingInfo> info;

        // Cases 1 to 4 match the request types given in onActivityCreated, so each branch handles
        // one request's data.
        switch (response.getLength()) {
            case 1://练习中任务
                List<TaskListInfo> listInfos = new ArrayList<>();
                // The data is copied first only to test whether it is empty; an empty page keeps
                // the old rows, stops the refresh and toasts that there is no new data.
                listInfos.addAll((Collection<TaskListInfo>) response.getData());
                if (listInfos.size() > 0) {
                    // When isFinished is false the old rows are dropped before the append, so such
                    // a response replaces the list instead of extending it.
                    if (!response.isFinished()) {
                        // 清除缓存记录
                        arrayList.clear();
                    }
                    // 缓存记录
                    arrayList.addAll((Collection<TaskListInfo>) response.getData());
                    Log.e(TaskFragment.class.getName(), "dhk :" + arrayList.toString() + "");
                    // Date headers are recomputed over the whole list after each append, since a
                    // new page can continue the last day of the previous one.
                    formatData();
                    notifyDataSetChanged();
                    stopRefresh();
                } else {
                    notifyDataSetChanged();
                    stopRefresh();
                    Toast.makeText(getActivity(), "暂无新数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2://科目列表
                // Options are rebuilt from scratch with an "all" entry of empty id in front,
                // matching the empty subjects string that means no filter.
                list.clear();
                TaskDressScreeingInfo submitStatusEntity = new TaskDressScreeingInfo();
                submitStatusEntity.setId("");
                submitStatusEntity.setName("全部");
                list.add(submitStatusEntity);
                info = (Collection<TaskDressScreeingInfo>) response.getData();
                list.addAll(info);

                break;
            case 3://批阅中任务
                List<StudentMarkInfo> infoList = new ArrayList<>();
                infoList.addAll((Collection<StudentMarkInfo>) response.getData());
                if (infoList.size() > 0) {
                    // Same replace-or-append rule as the practice list, applied to the correction
                    // rows.
                    if (!response.isFinished()) {
                        //清除缓存记录
                        studentMarkInfoArrayList.clear();
                    }
                    //缓存记录
                    studentMarkInfoArrayList.addAll((Collection<StudentMarkInfo>) response.getData());
                    Log.e(TaskFragment.class.getName(), "dhk2 :" + studentMarkInfoArrayList.toString() + "");
                    formatData();
                    notifyDataSetChanged();
                    stopRefresh();
                } else {
                    notifyDataSetChanged();
                    stopRefresh();
                    Toast.makeText(getActivity(), "暂无新数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // Answers the check sent from onItemClick: true opens the correction screen for
                // the remembered item's task type, and false tells the student to finish the work
                // before it can be corrected.
                boolean isFinished = (Boolean) response.getData();
                if (isFinished) {
                    if (studentMarkInfo.getTask_type().equals("4")) {
                        UISkipUtils.startFastTaskCorrectionActivity(getActivity(), studentMarkInfo);
                    } else if (studentMarkInfo.getTask_type().equals("1")) {
                        UISkipUtils.startTaskCorrectionCardActivity(getActivity(), studentMarkInfo);
                    }
                } else {
                    Toast.makeText(getActivity(), "请先完成作业后再批改。", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
