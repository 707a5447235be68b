/*
 * Shows the answer sheet for a task being read over. It reads a TaskListInfo ("info") and a type
 * ("type", default 1) from the intent. It posts AnswerSheetRequest on each refresh and fills the
 * inherited arrayList with one BaseTaskCardInfo per sheet entry, chosen by question type. Unlike
 * the corrected screen, it shows no score and copies no question-type names. It has two buttons:
 * one opens the task document and one opens the answer analysis.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.request.task.AnswerSheetRequest;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.ui.task.readover.adapters.TaskReadOverCardAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;

import java.util.ArrayList;

public class DocReadOverCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements ApiCallback {

  @BindView(R.id.navigation_view)
  public NavigationView navigationView;
  @BindView(R.id.subject_btn)
  public Button subjectBtn;
  @BindView(R.id.analysis_btn)
  public Button analysisBtn;
  @BindView(R.id.title_tv)
  public TextView titleTv;
  /**
   * Shares the inherited arrayList, which onSuccess refills before it notifies.
   */
  public TaskReadOverCardAdapter taskReadOverCardAdapter;

  public TaskListInfo mTaskListInfo;
  public AnswerSheetRequest mAnswerSheetRequest = new AnswerSheetRequest();
  /**
   * Decides whether the subject button is shown and is passed to the analysis screen.
   */
  public int type;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_doc_read_over_card);
    mTaskListInfo = getIntent().getParcelableExtra("info");
    type = getIntent().getIntExtra("type", 1);
    // The subject button shows only when type is 1, which is also the default when the extra is
    // missing. Any other value sets it to GONE, so it takes no layout space.
    if (type == 1) subjectBtn.setVisibility(View.VISIBLE);
    else subjectBtn.setVisibility(View.GONE);
    // initView must register the listener and task id before any refresh posts the request.
    initView();
    startRefresh();
  }

  private void initView() {
    navigationView.setTitle("答题卡");
    titleTv.setText(mTaskListInfo.getTitle());

    bindRefreshLayout(R.id.refresh_layout);
    taskReadOverCardAdapter = new TaskReadOverCardAdapter(this, arrayList, mTaskListInfo);

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setSmoothScrollbarEnabled(true);
    mLayoutManager.setAutoMeasureEnabled(true);

    bindSwipeRecycler(R.id.recycler_view, mLayoutManager, taskReadOverCardAdapter);
    // Fixed size skips relayout on item changes, and nested scrolling is turned off for the list.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);

    mAnswerSheetRequest.setOnResponseListener(this);
    mAnswerSheetRequest.setStudentTaskId(mTaskListInfo.getId());
  }

  @Override
  public void onRefresh() {
    // Every refresh posts the same request for the same student task id.
    mAnswerSheetRequest.executePost();
  }

  @Override
  public void onSuccess(ApiResponse response) {
    // Stops the refresh indicator even when the data turns out to be null.
    stopRefresh();
    TaskAnalysisCardInfo data = (TaskAnalysisCardInfo) response.getData();
    if (data == null) {
      return;
    }

    // Clearing first keeps repeated refreshes from adding duplicate cards.
    arrayList.clear();
    for (TaskAnalysisCardInfo.SheetBean bean : data.sheet) {

      // fill empty answers so the card can show one slot per correct answer
      if (bean.answer != null && bean.answer.size() > 0 && (bean.myAnswer == null || bean.myAnswer.size() == 0)) {
        // Example: a correct answer ["B"] with no own answer gives myAnswer [""].
        bean.myAnswer = new ArrayList<String>();
        for (int i = 0; i < bean.answer.size(); i++) {
          bean.myAnswer.add("");
        }
      }

      BaseTaskCardInfo info = new BaseTaskCardInfo();
      // Types 1, 3 and 6 copy answers, and 2, 5 and 9 share TASK_CARD_ZG with image answers and a
      // score. Types 4 and 7 set only the kind, and any other code leaves it null.
      switch (DataUtils.getIntFromString(bean.quesType)) {
        case 1:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          info.setOptions(bean.option);
          break;
        case 3:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          info.setOptions(bean.option);
          break;
        case 2:
        case 5:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
          info.setMyImgAnswer(bean.myImgAnswer);
          info.setScore(bean.score);
          break;
        case 4:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
          break;
        case 6:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          break;
        case 7:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
          break;
        case 9:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
          info.setMyImgAnswer(bean.myImgAnswer);
          info.setScore(bean.score);
          break;
      }
      // Entries whose type matched no case are left out.
      if (info.getCardEnum() != null) {
        arrayList.add(info);
      }
    }
    notifyDataSetChanged();
    recyclerView.scrollToPosition(0);
  }

  @Override
  public void onStart(ApiResponse response) {
  }

  @Override
  public void onFailure(ApiResponse response) {
    stopRefresh();
    // The server message is shown on failure, and the existing cards stay.
    ToastUtils.show(response.getMessage());
  }

  @OnClick({R.id.subject_btn, R.id.analysis_btn})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.subject_btn:
        // The subject button opens the document screen with the task info only.
        UISkipUtils.startDocTaskActivity(this, mTaskListInfo);
        break;
      case R.id.analysis_btn:
        // The analysis button passes type on unchanged.
        UISkipUtils.startDocAnswerAnalysisActivity(this, mTaskListInfo, type);
        break;
    }
  }

}
