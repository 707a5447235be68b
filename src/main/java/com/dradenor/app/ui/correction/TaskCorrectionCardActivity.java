/*
 * Shows one student's answer sheet for marking as a pull-to-refresh list. onCreate reads the
 * StudentMarkInfo passed as the "info" extra, builds the list and starts a refresh. Each refresh
 * posts StudentMarkAnswerSheetRequest with that info's id, and onSuccess turns the returned sheet
 * entries into BaseTaskCardInfo cards in the shared arrayList, copying mark results back into the
 * info's question id list on the way. The next button opens the correction screen with that same
 * info, and a RESULT_OK reply from it closes this screen with RESULT_OK too.
 */
package com.dradenor.app.ui.correction;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.request.task.StudentMarkAnswerSheetRequest;
import com.dradenor.app.ui.correction.adapters.TaskCorrectionCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the data host for the list through its base class and as the callback for its own
 * answer-sheet request, so request results arrive in onStart, onFailure and onSuccess below.
 */
public class TaskCorrectionCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements MessageCenter.MessageListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.center_btn)
    public Button centerBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set from the intent in onCreate and not null past that point; onSuccess updates its
     * questionIdList in place, and the same object goes to the adapter and to the next screen.
     */
    public StudentMarkInfo mStudentMarkInfo;
    public TaskCorrectionCardAdapter taskReadOverCardAdapter;
    /**
     * A single request object reused by every refresh; initView sets its listener and student task
     * id before the first executePost.
     */
    public StudentMarkAnswerSheetRequest mStudentMarkAnswerSheetRequest = new StudentMarkAnswerSheetRequest();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStudentMarkInfo = getIntent().getParcelableExtra("info");
        // Without the "info" extra there is nothing to load, so the screen closes before any view
        // or listener is set up.
        if (mStudentMarkInfo == null) {
            finish();
            return;
        }
        MessageCenter.register(this);
        setContentView(R.layout.activity_task_read_over_card);
        // initView reads the bound views and mStudentMarkInfo, so it must follow both the null
        // check and setContentView; startRefresh comes after it so the request already has its
        // listener and id.
        initView();
        startRefresh();
    }

    private void initView() {
        navigationView.setTitle("答题卡");
        titleTv.setText(mStudentMarkInfo.getTitle());
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter receives the base class's arrayList itself, so onSuccess only edits that
        // list and then notifies.
        taskReadOverCardAdapter = new TaskCorrectionCardAdapter(this, arrayList, mStudentMarkInfo);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        bindSwipeRecycler(R.id.recycler_view, manager, taskReadOverCardAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mStudentMarkAnswerSheetRequest.setOnResponseListener(this);
        mStudentMarkAnswerSheetRequest.setStudentTaskId(mStudentMarkInfo.getId());

        // Only the next button stays visible, and onClick handles only next_btn, so the two hidden
        // buttons would do nothing if clicked.
        upperBtn.setVisibility(View.GONE);
        centerBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no message arrives at a destroyed screen.
        MessageCenter.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(int what, Bundle bundle) {
    }

    @OnClick({R.id.upper_btn, R.id.center_btn, R.id.next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Request code 10003 is the one onActivityResult checks for; the same
                // mStudentMarkInfo, with marks copied in by onSuccess, is passed on.
                UISkipUtils.startTaskCorrectionActivity(this, mStudentMarkInfo, 10003);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Each pull re-posts the same request; the result comes back through onSuccess or
        // onFailure, and both stop the refresh indicator.
        mStudentMarkAnswerSheetRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        // Stops the spinner and shows the server message; the current list stays as it was.
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        stopRefresh();
        // A null payload leaves the list unchanged, though the refresh indicator has already been
        // stopped.
        TaskAnalysisCardInfo mTaskAnalysisCardInfo = (TaskAnalysisCardInfo) response.getData();
        if (mTaskAnalysisCardInfo != null) {
            // Rebuilds from scratch each time so repeated refreshes don't duplicate cards.
            arrayList.clear();
            // index walks questionIdList in step with the sheet and advances only while that list
            // still has entries; with 4 sheet entries and 3 ids, the first three get markRes and
            // isTeacherMark and the fourth gets nothing.
            int index = 0;
            for (TaskAnalysisCardInfo.SheetBean info : mTaskAnalysisCardInfo.sheet) {
                List<StudentMarkInfo.QuestionIdListBean> idList = mStudentMarkInfo.questionIdList;
                if (idList.size() > index) {
                    idList.get(index).setMarkRes(info.markRes);
                    idList.get(index).setIsTeacherMark(info.isTeacherMark);
                    index++;
                }

                // Fill in blank answers so the student's answers line up with the correct ones
                List<String> answerList = info.answer;
                if (answerList != null && answerList.size() > 0) {
                    List<String> myAnswerList = info.myAnswer;
                    // Example: answer ["A","C","B"] with no myAnswer gives myAnswer ["","",""], so
                    // both lists have three entries.
                    if (myAnswerList == null || myAnswerList.size() == 0) {
                        info.myAnswer = new ArrayList<>();
                        for (int i = 0; i < info.answer.size(); i++) {
                            info.myAnswer.add("");
                        }
                    }
                }

                BaseTaskCardInfo taskCardInfo = new BaseTaskCardInfo();
                // Type codes pick the card kind: 1 and 3 carry answers, my answers and options; 5
                // and 6 carry answers and my answers; 2 and 9 build identical cards with image
                // answers and score; 4 and 7 carry only the type name and kind. A code with no
                // case here sets no kind.
                switch (DataUtils.getIntFromString(info.quesType)) {
                    case 1:
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                        taskCardInfo.setAnswer(info.answer);
                        taskCardInfo.setMyAnswer(info.myAnswer);
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setOptions(info.option);
                        break;
                    case 2:
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setMyImgAnswer(info.myImgAnswer);
                        taskCardInfo.setScore(info.score);
                        break;
                    case 3:
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                        taskCardInfo.setAnswer(info.answer);
                        taskCardInfo.setMyAnswer(info.myAnswer);
                        taskCardInfo.setOptions(info.option);
                        break;
                    case 4:
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                        break;
                    case 5:
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                        taskCardInfo.setAnswer(info.answer);
                        taskCardInfo.setMyAnswer(info.myAnswer);
                        break;
                    case 6:
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                        taskCardInfo.setAnswer(info.answer);
                        taskCardInfo.setMyAnswer(info.myAnswer);
                        break;
                    case 7:
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                        break;
                    case 9:
                        taskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        taskCardInfo.setQuesTypeName(info.quesTypeName);
                        taskCardInfo.setMyImgAnswer(info.myImgAnswer);
                        taskCardInfo.setScore(info.score);
                        break;
                }
                // Only cards that got a kind from the switch are listed, so unhandled type codes
                // add nothing.
                if (taskCardInfo.getCardEnum() != null) {
                    arrayList.add(taskCardInfo);
                }
            }

            // Whenever a payload arrived, one TASK_CARD_SERIAL_NUM footer card ends the list after
            // all question cards, even if no sheet entry produced a card.
            BaseTaskCardInfo footCardInfo = new BaseTaskCardInfo();
            footCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
            arrayList.add(footCardInfo);
            notifyDataSetChanged();
            // Returns to the top because the whole list was replaced.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a RESULT_OK reply to the 10003 request sent by the next button: message
        // 1005 goes out through MessageCenter, then this screen passes RESULT_OK to its own caller
        // and closes.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            MessageCenter.post(1005, null);
            setResult(RESULT_OK);
            finish();
        }
    }
}
