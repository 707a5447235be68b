/*
 * Shows the answer sheet for a corrected task. It reads a TaskListInfo ("info") and a type
 * ("type", default 1) from the intent. It posts AnswerSheetRequest for that task on each refresh.
 * On success it shows the total score and turns each sheet entry into a BaseTaskCardInfo chosen by
 * question type, storing these in the inherited arrayList that the adapter shares. The next button
 * opens the answer-analysis screen and passes the same info and type on.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.request.task.AnswerSheetRequest;
import com.dradenor.app.ui.task.analysis.adapters.TaskAnalysisCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;

import java.util.ArrayList;

public class DocCardCorrectedActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements ApiCallback {

  @BindView(R.id.navigation_view)
  public NavigationView navigationView;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.title_tv)
  public TextView titleTv;
  @BindView(R.id.score_tv)
  public TextView scoreTv;
  /**
   * Built on the inherited arrayList, so onSuccess only has to refill that list and notify.
   */
  public TaskAnalysisCardAdapter mTaskAnalysisCardAdapter;

  /**
   * Its title fills the header and its id is the request parameter, so it must be present before
   * initView runs.
   */
  public TaskListInfo mTaskListInfo;
  public AnswerSheetRequest mAnswerSheetRequest = new AnswerSheetRequest();
  /**
   * Not used on this screen except to pass it to the analysis screen.
   */
  public int type;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_doc_card_corrected);
    // getParcelableExtra returns null when the extra is missing, and initView would then throw on
    // getTitle.
    mTaskListInfo = getIntent().getParcelableExtra("info");
    type = getIntent().getIntExtra("type", 1);
    // initView runs first because it registers this activity as the response listener and sets the
    // task id that every refresh posts.
    initView();
    startRefresh();
  }

  private void initView() {
    navigationView.setTitle("答题卡");
    titleTv.setText(mTaskListInfo.getTitle());

    bindRefreshLayout(R.id.refresh_layout);
    mTaskAnalysisCardAdapter = new TaskAnalysisCardAdapter(this, arrayList, mTaskListInfo);
    // Only this screen calls setEnable(false); the read-over card screen leaves its adapter at the
    // default.
    mTaskAnalysisCardAdapter.setEnable(false);

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setSmoothScrollbarEnabled(true);
    mLayoutManager.setAutoMeasureEnabled(true);

    bindSwipeRecycler(R.id.recycler_view, mLayoutManager, mTaskAnalysisCardAdapter);
    // Fixed size lets RecyclerView skip relayout when items change, and turning off nested
    // scrolling stops it from sending scroll events to a parent.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);

    mAnswerSheetRequest.setOnResponseListener(this);
    mAnswerSheetRequest.setStudentTaskId(mTaskListInfo.getId());
  }

  @Override
  public void onRefresh() {
    // Each refresh re-posts the same request, and the result returns through onSuccess or
    // onFailure.
    mAnswerSheetRequest.executePost();
  }

  @Override
  public void onSuccess(ApiResponse response) {
    // The refresh indicator stops before the null check, so it also stops when the response
    // carries no data.
    stopRefresh();
    TaskAnalysisCardInfo data = (TaskAnalysisCardInfo) response.getData();
    // With no data, the score and the current cards stay as they are.
    if (data == null) {
      return;
    }
    scoreTv.setText(data.taskScore);

    // Clearing first stops repeated refreshes from adding the same cards again.
    arrayList.clear();
    for (TaskAnalysisCardInfo.SheetBean bean : data.sheet) {

      // fill empty answers so the card can show one slot per correct answer
      if (bean.answer != null && bean.answer.size() > 0 && (bean.myAnswer == null || bean.myAnswer.size() == 0)) {
        // Example: answer ["A","C"] with an empty myAnswer becomes myAnswer ["",""].
        bean.myAnswer = new ArrayList<String>();
        for (int i = 0; i < bean.answer.size(); i++) {
          bean.myAnswer.add("");
        }
      }

      BaseTaskCardInfo info = new BaseTaskCardInfo();
      // Types 1, 3 and 6 copy the correct and own answers. Types 2, 5 and 9 all map to
      // TASK_CARD_ZG with image answers and a score. Types 4 and 7 set only the card kind. A code
      // outside these cases leaves the card kind null.
      switch (DataUtils.getIntFromString(bean.quesType)) {
        case 1:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          info.setOptions(bean.option);
          info.setQuesTypeName(bean.quesTypeName);
          break;
        case 3:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          info.setOptions(bean.option);
          info.setQuesTypeName(bean.quesTypeName);
          break;
        // Cases 2 and 5 share one branch, and case 9 below repeats the same assignments.
        case 2:
        case 5:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
          info.setMyImgAnswer(bean.myImgAnswer);
          info.setScore(bean.score);
          info.setQuesTypeName(bean.quesTypeName);
          break;
        case 4:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
          break;
        case 6:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
          info.setAnswer(bean.answer);
          info.setMyAnswer(bean.myAnswer);
          info.setQuesTypeName(bean.quesTypeName);
          break;
        case 7:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
          info.setQuesTypeName(bean.quesTypeName);
          break;
        case 9:
          info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
          info.setMyImgAnswer(bean.myImgAnswer);
          info.setScore(bean.score);
          info.setQuesTypeName(bean.quesTypeName);
          break;
      }
      // Drops entries whose type matched no case, so the list holds only displayable cards.
      if (info.getCardEnum() != null) {
        arrayList.add(info);
      }
    }
    notifyDataSetChanged();
    // Scrolls back to the first card after each reload.
    recyclerView.scrollToPosition(0);
  }

  @Override
  public void onStart(ApiResponse response) {
  }

  @Override
  public void onFailure(ApiResponse response) {
    // On failure the refresh stops and the server message is shown, while the cards from the last
    // success stay on screen.
    stopRefresh();
    ToastUtils.show(response.getMessage());
  }

  @OnClick(R.id.next_btn)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next_btn:
        // Passes type on unchanged.
        UISkipUtils.startDocAnswerAnalysisActivity(this, mTaskListInfo, type);
        break;
    }
  }

}
