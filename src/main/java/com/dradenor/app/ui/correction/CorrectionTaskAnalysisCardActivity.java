/*
 * Shows the answer sheet of one marked student task as a refreshable list of cards, and opens the
 * per-question analysis screen. onCreate reads a StudentMarkInfo from the "info" extra. initView
 * binds the adapter to the shared arrayList and makes this activity the callback of both requests.
 * onRefresh posts the answer-sheet request. Both requests report through the same onStart,
 * onSuccess and onFailure, which tell them apart by response.getLength(); its cases 1 and 2 line
 * up with the request types 1 and 2 set in initView. Case 1 rebuilds arrayList from the sheet, and
 * case 2 opens the analysis screen limited to the returned questions.
 */
package com.dradenor.app.ui.correction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.request.task.CorrectionTaskErrorListRequest;
import com.dradenor.app.api.http.request.task.StudentMarkAnswerSheetRequest;
import com.dradenor.app.ui.correction.adapters.CorrectionTaskAnalysisCardAdapter;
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

/**
 * Rows live in the inherited arrayList of BaseTaskCardInfo, which the adapter renders and
 * onSuccess refills before calling notifyDataSetChanged.
 */
public class CorrectionTaskAnalysisCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.score_tv)
    public TextView scoreTv;

    public CorrectionTaskAnalysisCardAdapter mCorrectionTaskAnalysisCardAdapter;
    /**
     * The task passed in: its title fills titleTv, its id keys both requests, and case 2 of
     * onSuccess clones it.
     */
    public StudentMarkInfo mStudentTaskListInfo;
    /**
     * Both requests are created with the activity, so initView only has to configure them.
     */
    public StudentMarkAnswerSheetRequest mStudentMarkAnswerSheetRequest = new StudentMarkAnswerSheetRequest();
    public CorrectionTaskErrorListRequest mCorrectionTaskErrorListRequest = new CorrectionTaskErrorListRequest();
    public LoadingDialog mDelayLoadDialog;
    public HintPopUp mHintPopUp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction_task_analysis_card);

        // The "info" extra is required: initView dereferences it straight away, so a missing extra
        // fails at getTitle.
        mStudentTaskListInfo = getIntent().getParcelableExtra("info");
        initView();
        // Runs only after initView has bound the refresh layout and set the student task id on the
        // requests.
        startRefresh();
    }

    private void initView() {
        navigationView.setTitle("答题卡");
        titleTv.setText(mStudentTaskListInfo.getTitle());
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter gets the same arrayList instance, so clearing and refilling it in onSuccess
        // followed by notifyDataSetChanged is enough to update the list.
        mCorrectionTaskAnalysisCardAdapter = new CorrectionTaskAnalysisCardAdapter(this, arrayList, mStudentTaskListInfo);
        mCorrectionTaskAnalysisCardAdapter.setEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        bindSwipeRecycler(R.id.recycler_view, layoutManager, mCorrectionTaskAnalysisCardAdapter);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not start nested scrolls with an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        mDelayLoadDialog = new LoadingDialog(this);
        mStudentMarkAnswerSheetRequest.setOnResponseListener(this);
        // Type 1 pairs with case 1 in onSuccess. Type 2 below pairs with case 2 and with the
        // dialog check in onStart.
        mStudentMarkAnswerSheetRequest.setRequestType(1);
        mStudentMarkAnswerSheetRequest.setStudentTaskId(mStudentTaskListInfo.getId());

        mCorrectionTaskErrorListRequest.setRequestType(2);
        mCorrectionTaskErrorListRequest.setOnResponseListener(this);
        mCorrectionTaskErrorListRequest.setStudentTaskId(mStudentTaskListInfo.getId());
    }

    /**
     * Opens the analysis screen at position 0 with the unfiltered task info, so every question is
     * included.
     */
    private void showAnswerQuestionType() {
        UISkipUtils.startCorrectionTaskAnalysisActivity(this, mStudentTaskListInfo, 0);
    }

    @OnClick({R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                showAnswerQuestionType();
                break;
        }
    }

    @Override
    public void onRefresh() {
        mStudentMarkAnswerSheetRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only case 2 gets the non-cancelable loading dialog; case 1 relies on the refresh layout,
        // which stopRefresh ends.
        if (response.getLength() == 2) {
            mDelayLoadDialog.setCancelable(false);
            mDelayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Dialog and refresh state are cleared before the switch, whichever request answered.
        mDelayLoadDialog.dismiss();
        stopRefresh();
        switch (response.getLength()) {
            case 1:
                TaskAnalysisCardInfo taskAnalysisCardInfo = (TaskAnalysisCardInfo) response.getData();
                if (taskAnalysisCardInfo != null) {
                    scoreTv.setText(taskAnalysisCardInfo.taskScore);
                    // Cleared first so that a refresh replaces the cards instead of appending a
                    // second copy.
                    arrayList.clear();
                    BaseTaskCardInfo baseTaskCardInfo;
                    for (TaskAnalysisCardInfo.SheetBean sheetBean : taskAnalysisCardInfo.sheet) {
                        // Pads myAnswer to one empty string per correct answer, but only when
                        // myAnswer is null or empty. For example, answer of size 3 with no
                        // myAnswer gives ["", "", ""]. A non-empty myAnswer shorter than answer is
                        // kept as given.
                        if (sheetBean.answer != null &&
                                sheetBean.answer.size() > 0) {
                            if (sheetBean.myAnswer == null ||
                                    sheetBean.myAnswer.size() == 0) {
                                sheetBean.myAnswer = new ArrayList<>();
                                for (int i = 0; i < sheetBean.answer.size(); i++) {
                                    sheetBean.myAnswer.add("");
                                }
                            }
                        }
                        baseTaskCardInfo = new BaseTaskCardInfo();
                        // Types 1 to 7 and 9 each set a card enum, with 2 and 9 both mapping to
                        // TASK_CARD_ZG. Any other value, such as 8, leaves the enum unset, and the
                        // check after the switch keeps only cards whose getCardEnum is non-null.
                        switch (DataUtils.getIntFromString(sheetBean.quesType)) {
                            case 1:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                                baseTaskCardInfo.setAnswer(sheetBean.answer);
                                baseTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                baseTaskCardInfo.setOptions(sheetBean.option);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            // Fields differ by type. Types 1 and 3 carry answer, myAnswer and
                            // options. Types 5 and 6 carry answer and myAnswer. Types 2 and 9
                            // carry image answers and score. Types 4 and 7 carry only the type
                            // name.
                            case 2:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                baseTaskCardInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                                baseTaskCardInfo.setScore(sheetBean.score);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 3:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                                baseTaskCardInfo.setAnswer(sheetBean.answer);
                                baseTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                baseTaskCardInfo.setOptions(sheetBean.option);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 4:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 5:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                                baseTaskCardInfo.setAnswer(sheetBean.answer);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                baseTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                break;
                            case 6:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                                baseTaskCardInfo.setAnswer(sheetBean.answer);
                                baseTaskCardInfo.setMyAnswer(sheetBean.myAnswer);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 7:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                            case 9:
                                baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                baseTaskCardInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                                baseTaskCardInfo.setScore(sheetBean.score);
                                baseTaskCardInfo.setQuesTypeName(sheetBean.quesTypeName);
                                break;
                        }
                        if (baseTaskCardInfo.getCardEnum() != null) {
                            arrayList.add(baseTaskCardInfo);
                        }
                    }
                    // One TASK_CARD_SERIAL_NUM card is always appended after the question cards,
                    // even when no sheet entry produced a card.
                    baseTaskCardInfo = new BaseTaskCardInfo();
                    baseTaskCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
                    arrayList.add(baseTaskCardInfo);
                    notifyDataSetChanged();
                    // Returns to the top so a refresh shows the list from its first card.
                    recyclerView.scrollToPosition(0);
                }
                break;
            case 2:
                // The returned list replaces the question id list of a clone rather than of
                // mStudentTaskListInfo, and the clone is what the analysis screen receives.
                List wrongList = (List) response.getData();
                if (wrongList != null &&
                        !wrongList.isEmpty()) {
                    try {
                        StudentMarkInfo studentMarkInfo = (StudentMarkInfo) mStudentTaskListInfo.clone();
                        studentMarkInfo.getQuestionIdList().clear();
                        studentMarkInfo.getQuestionIdList().addAll(wrongList);
                        UISkipUtils.startCorrectionTaskAnalysisActivity(this, studentMarkInfo, 0);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null or empty list shows a toast instead of navigating.
                    ToastUtils.show("无错题");
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Failure does the same cleanup as success for either request, then shows the server
        // message.
        mDelayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }
}
