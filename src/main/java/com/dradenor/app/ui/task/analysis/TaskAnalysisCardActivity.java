/*
 * Shows the answer sheet for one student task, read from the intent extra "info", and lets the
 * user open the analysis of all questions or only the wrong ones. A refresh posts the answer sheet
 * request. onSuccess turns each sheet entry into a typed BaseTaskCardInfo and appends a closing
 * serial-number card. The next button opens a popup: one choice starts the analysis screen
 * directly, and the other posts the error-list request, whose result starts the same screen later
 * from onSuccess. Both requests report back to this activity, and responses are told apart by
 * getLength(): 1 is handled as the answer sheet and 2 as the error list, matching the request
 * types set in initView.
 */
package com.dradenor.app.ui.task.analysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.request.task.AnswerSheetRequest;
import com.dradenor.app.api.http.request.task.TaskErrorListRequest;
import com.dradenor.app.ui.task.analysis.adapters.TaskAnalysisCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskAnalysisCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements ApiCallback{
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.score_tv)
    public TextView scoreTv;
    public TaskListInfo mTaskListInfo;//列表数据
    public AnswerSheetRequest mAnswerSheetRequest = new AnswerSheetRequest();
    public TaskErrorListRequest mTaskErrorListRequest = new TaskErrorListRequest();
    public TaskAnalysisCardAdapter mTaskAnalysisCardAdapter;
    public LoadingDialog mDelayLoadDialog;
    public HintPopUp mHintPopUp;
    /**
     * Filled from any successful response whose JSON carries dataInfo.info.imAccid, and kept from
     * earlier responses otherwise. Used by the serial-number card and by the "view all" path.
     */
    public String teacherImAccid; //老师ACCId


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_analysis_card);

        // initView dereferences this straight away, so the activity needs the "info" extra to
        // start.
        mTaskListInfo = getIntent().getParcelableExtra("info");

        initView();
        // initView runs before this so both requests already have their listener, type and task id
        // when a refresh posts.
        startRefresh();
    }


    private void initView(){
        navigationView.setTitle("答题卡");

        titleTv.setText(mTaskListInfo.getTitle());
        bindRefreshLayout(R.id.refresh_layout);
        mTaskAnalysisCardAdapter = new TaskAnalysisCardAdapter(this, arrayList, mTaskListInfo);
        mTaskAnalysisCardAdapter.setEnable(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        bindSwipeRecycler(R.id.recycler_view, mLayoutManager, mTaskAnalysisCardAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mDelayLoadDialog = new LoadingDialog(this);

        // Both requests share this activity as callback; the type numbers 1 and 2 are what the
        // callbacks switch on.
        mAnswerSheetRequest.setOnResponseListener(this);
        mAnswerSheetRequest.setRequestType(1);
        mAnswerSheetRequest.setStudentTaskId(mTaskListInfo.getId());

        mTaskErrorListRequest.setRequestType(2);
        mTaskErrorListRequest.setOnResponseListener(TaskAnalysisCardActivity.this);
        mTaskErrorListRequest.setStudentTaskId(mTaskListInfo.getId());
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only the error-list request shows the blocking, non-cancelable dialog; the answer sheet
        // relies on the refresh indicator.
        if (response.getLength()==2){
            mDelayLoadDialog.setCancelable(false);
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        mAnswerSheetRequest.executePost();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Both the dialog and the refresh indicator are stopped for either response kind before
        // the response is examined.
        mDelayLoadDialog.dismiss();
        stopRefresh();
        try {
            // The teacher account is read by parsing getUrl() as JSON at dataInfo.info.imAccid.
            // Any exception, such as missing dataInfo or text that is not JSON, is swallowed, and
            // a null imAccid is skipped; either way teacherImAccid keeps its earlier value.
            if (JSON.parseObject(response.getUrl()).getJSONObject("dataInfo").getJSONObject("info") != null){
                String imAccid = (String) JSON.parseObject(response.getUrl()).getJSONObject("dataInfo").getJSONObject("info").get("imAccid");
                if (imAccid!=null){
                    teacherImAccid = imAccid;
                }
            }
        }catch (Exception e){
            //ignore
        }
        switch (response.getLength()) {
            case 1:
                //答题卡成功
                TaskAnalysisCardInfo taskAnalysisCardInfo = (TaskAnalysisCardInfo) response.getData();
                // A null payload leaves the score and the current cards unchanged.
                if (taskAnalysisCardInfo != null) {
                    scoreTv.setText(taskAnalysisCardInfo.taskScore);
                    // Cleared so each refresh replaces the cards instead of appending a second
                    // copy.
                    arrayList.clear();
                    for (TaskAnalysisCardInfo.SheetBean sheetBean : taskAnalysisCardInfo.sheet) {
                        // Padding happens only when myAnswer is null or empty; for example, three
                        // answers and no myAnswer give ["", "", ""]. A non-empty myAnswer is kept
                        // as it is even if its length differs.
                        if (sheetBean.answer != null && sheetBean.answer.size() > 0) {
                            if (sheetBean.myAnswer == null || sheetBean.myAnswer.size() == 0) {
                                sheetBean.myAnswer = new ArrayList<>();
                                for (int i = 0; i < sheetBean.answer.size(); i++) {
                                    sheetBean.myAnswer.add("");
                                }
                            }
                        }

                        BaseTaskCardInfo mTaskCardInfo = new BaseTaskCardInfo();
                        // Codes without a case, such as 8, leave cardEnum null, and the entry is
                        // dropped by the check below. Types 4 and 7 carry only the type name.
                        switch (DataUtils.getIntFromString(sheetBean.quesType)) {
                            case 1:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                                mTaskCardInfo.setAnswer(sheetBean.answer);
                                mTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                mTaskCardInfo.setOptions(sheetBean.option);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 2:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                mTaskCardInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                                mTaskCardInfo.setScore(sheetBean.score);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 3:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                                mTaskCardInfo.setAnswer(sheetBean.answer);
                                mTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                mTaskCardInfo.setOptions(sheetBean.option);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 4:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);

                                break;
                            case 5:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                                mTaskCardInfo.setAnswer(sheetBean.answer);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                mTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                break;
                            case 6:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                                mTaskCardInfo.setAnswer(sheetBean.answer);
                                mTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 7:
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            // Code 9 gets the same card kind and fields as code 2.
                            case 9:// 复用2的UI
                                mTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                mTaskCardInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                                mTaskCardInfo.setScore(sheetBean.score);
                                mTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            default:
                                break;
                        }
                        if (mTaskCardInfo.getCardEnum() != null)
                            arrayList.add(mTaskCardInfo);
                    }

                    // The serial-number card is always appended last, after every question card,
                    // and carries the teacher account parsed from this same response.
                    BaseTaskCardInfo baseTaskCardInfo = new BaseTaskCardInfo();
                    baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
                    baseTaskCardInfo.setTeacherImAccid(teacherImAccid);
                    arrayList.add(baseTaskCardInfo);

                    notifyDataSetChanged();
                    // Scrolls back to the top so a refreshed sheet starts at its first card.
                    recyclerView.scrollToPosition(0);
                }
                break;
            case 2:
                //该任务所有题目错题列表成功
                List<TaskListInfo.QuestionIdListBean> resultList = (List<TaskListInfo.QuestionIdListBean>) response.getData();

                // Null or empty results only show a toast, and no screen is opened.
                if (resultList == null || resultList.isEmpty()) {
                    ToastUtils.show("无错题");
                } else {
                    try {
                        // The question list of a cloned task is replaced with the wrong questions.
                        // The teacher id then comes from the first wrong question, which the
                        // non-empty check makes safe, rather than from teacherImAccid.
                        TaskListInfo taskErrorListInfo = (TaskListInfo) this.mTaskListInfo.clone();
                        taskErrorListInfo.getQuestionIdList().clear();
                        taskErrorListInfo.getQuestionIdList().addAll(resultList);
                        UISkipUtils.startTaskAnalysisActivity(this, taskErrorListInfo, 0, taskErrorListInfo.getQuestionIdList().get(0).getTeacherImId());
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the error is only printed and nothing opens.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // On failure the cards already shown stay as they were, and only the server message is
        // toasted.
        mDelayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @OnClick(R.id.next_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                showAnswerQuestionType();
                break;
        }
    }

    private void showAnswerQuestionType(){
        // The popup is built once and reused. The listener is set again on every show, which does
        // no harm because it only refers to activity fields.
        if(mHintPopUp == null){
            mHintPopUp = new HintPopUp(this);
            mHintPopUp.setStringTitle("");
            mHintPopUp.setStringContent("温馨提示: 是否需要查看错题?");
            mHintPopUp.setStringCancel("查看全部");
            mHintPopUp.setStringConfirm("只看错题");
        }
        mHintPopUp.setCancleOrConfirmListener(new HintPopUp.CancleOrConfirmListener() {
            @Override
            public void cancel() {
                // "View all" opens the analysis with the task as received. It passes
                // teacherImAccid, which is still null if no response has supplied it yet.
                UISkipUtils.startTaskAnalysisActivity(TaskAnalysisCardActivity.this,mTaskListInfo,0,teacherImAccid);
                mHintPopUp.dismissPopup();
            }

            @Override
            public void confirm(String content) {
                // "Wrong questions only" only posts the request; navigation waits for case 2 of
                // onSuccess.
                mTaskErrorListRequest.executePost();
                mHintPopUp.dismissPopup();
            }
        });
        mHintPopUp.showPopup(navigationView, Gravity.CENTER);
    }
}
