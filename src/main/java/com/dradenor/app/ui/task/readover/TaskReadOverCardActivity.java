/*
 * Displays the answer sheet for one student task that arrives as the intent's "info" extra.
 * onCreate reads the task, builds the views and starts a refresh, and onRefresh posts an
 * answer-sheet request. onSuccess turns each sheet entry into a BaseTaskCardInfo based on its
 * question type, then appends a serial-number card that carries the teacher IM account read from
 * the response. The three bottom buttons open the objective-question analysis, the wrong-answer
 * redo screen or the grading screen. An OK result from the grading screen closes this screen with
 * OK as well.
 */
package com.dradenor.app.ui.task.readover;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;

import java.util.ArrayList;

public class TaskReadOverCardActivity extends BaseSwipeTableActivity<BaseTaskCardInfo> implements ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public TaskReadOverCardAdapter taskReadOverCardAdapter;

    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.center_btn)
    public Button centerBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;


    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * initView sets this activity as the request's listener and sets the task id, so any refresh
     * that runs afterwards sends a complete request.
     */
    public AnswerSheetRequest mAnswerSheetRequest = new AnswerSheetRequest();


    public TaskListInfo mTaskListInfo;
    /**
     * Overwritten only when a response carries a non-null imAccid, so a later response without one
     * keeps the earlier value.
     */
    public String teacherImAccid;  // 老师的IM accid

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no task in the intent, the screen finishes before inflating, and the return stops
        // initView from reading a null task.
        mTaskListInfo = getIntent().getParcelableExtra("info");
        if (mTaskListInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_task_read_over_card);

        initView();
        // Runs after initView, so the request already has its listener and task id.
        startRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code the next button uses. When the grading screen returns OK, this
        // screen passes OK back and closes.
        if (requestCode == 10003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {

        navigationView.setTitle("答题卡");
        titleTv.setText(mTaskListInfo.getTitle());

        bindRefreshLayout(R.id.refresh_layout);


        // The adapter shares the base class's arrayList, the same list onSuccess clears and
        // refills before notifyDataSetChanged.
        taskReadOverCardAdapter = new TaskReadOverCardAdapter(this, arrayList, mTaskListInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        bindSwipeRecycler(R.id.recycler_view, layoutManager, taskReadOverCardAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mAnswerSheetRequest.setOnResponseListener(this);
        mAnswerSheetRequest.setStudentTaskId(mTaskListInfo.getId());

        // For mark types 2 and 3 the next button is hidden, so the grading screen cannot be opened
        // from here.
        if (mTaskListInfo.getMarkType() == 2 || mTaskListInfo.getMarkType() == 3) {
            nextBtn.setVisibility(View.GONE);
        }

        // The redo button shows only when wrongRedo is 1 and errorSize is positive. For example,
        // wrongRedo 1 with errorSize 0 hides it.
        if (mTaskListInfo.getWrongRedo() == 1 && mTaskListInfo.getErrorSize() > 0) {
            centerBtn.setVisibility(View.VISIBLE);
        } else {
            centerBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.upper_btn, R.id.center_btn, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upper_btn: {
                // A null or empty question list makes this button do nothing.
                if (mTaskListInfo.getQuestionIdList() != null && !mTaskListInfo.getQuestionIdList().isEmpty()) {

                    try {
                        TaskListInfo temp = (TaskListInfo) mTaskListInfo.clone();
                        // Removes every type-9 question from the clone's list. It walks backwards
                        // so each removal leaves the indexes still to visit in place. For example,
                        // types [1, 9, 9] leave [1].
                        for (int i = temp.getQuestionIdList().size() - 1; i >= 0; i--) {
                            if (temp.getQuestionIdList().get(i).getQuestionType() == 9) {
                                temp.getQuestionIdList().remove(i);
                            }
                        }

                        // If every question was type 9, a toast is shown instead of opening the
                        // analysis.
                        if (temp.getQuestionIdList().isEmpty()) {
                            ToastUtils.show("无客观题");
                        } else {
                            UISkipUtils.startTaskAnalysisActivity(this, temp, 0);
                        }
                    } catch (CloneNotSupportedException e) {
                        // A failed clone is only logged, and no screen opens.
                        e.printStackTrace();
                    }

                }
            }
            break;
            case R.id.center_btn:
                UISkipUtils.startTaskAnswersRedoActivity(this, mTaskListInfo, -1);
                break;
            case R.id.next_btn:
                // Request code 10003 ties this launch to onActivityResult.
                UISkipUtils.startTaskReadOverActivity(this, mTaskListInfo, 10003);
                break;
        }
    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onRefresh() {
        // The result arrives in onSuccess or onFailure, and both of them stop the refresh
        // indicator.
        mAnswerSheetRequest.executePost();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        stopRefresh();

        TaskAnalysisCardInfo info = (TaskAnalysisCardInfo) apiResponse.getData();
        // The response's URL field is parsed as JSON, and the teacher account is read from its
        // dataInfo, then info, then imAccid path.
        String  url=apiResponse.getUrl();
        JSONObject object=JSON.parseObject(url);
        JSONObject jsonObject=object.getJSONObject("dataInfo");
        if(jsonObject.getJSONObject("info")!=null){
            JSONObject jsonObject1=jsonObject.getJSONObject("info");
            String accid=(String) jsonObject1.get("imAccid");
            if(accid!=null){
              teacherImAccid=accid;
            }
        }
        // With null data the existing cards stay as they are, although teacherImAccid may already
        // have been updated above.
        if (info != null) {
            arrayList.clear();

            for (TaskAnalysisCardInfo.SheetBean sheetBean : info.sheet) {

                // When a correct answer exists but the student gave none, myAnswer is padded with
                // one empty string per answer so the two lists line up. For example, answer [A, C]
                // with no reply gives ["", ""].
                if (sheetBean.answer != null && sheetBean.answer.size() > 0) {
                    if (sheetBean.myAnswer == null || sheetBean.myAnswer.size() == 0) {
                        sheetBean.myAnswer = new ArrayList<>();

                        for (int i = 0; i < sheetBean.answer.size(); i++) {
                            sheetBean.myAnswer.add("");
                        }
                    }
                }

                BaseTaskCardInfo xzInfo = new BaseTaskCardInfo();
                // Types 1 to 7 and 9 map to card kinds, and type 9 is built the same way as type
                // 2. Any other value, such as 8, leaves the card kind null, and that entry is
                // dropped below.
                switch (DataUtils.getIntFromString(sheetBean.quesType)) {
                    case 1:
                        // 选择
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                        xzInfo.setAnswer(sheetBean.answer);
                        xzInfo.setMyAnswer(sheetBean.myAnswer);
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setOptions(sheetBean.option);
                        break;
                    case 2:
                        // 主观
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                        xzInfo.setScore(sheetBean.score);
                        break;
                    case 3:
                        // 判断
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                        xzInfo.setAnswer(sheetBean.answer);
                        xzInfo.setMyAnswer(sheetBean.myAnswer);
                        xzInfo.setOptions(sheetBean.option);
                        break;
                    // Types 4 and 7 carry only the type name and the card kind, with no answers or
                    // options.
                    case 4:
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                        break;
                    case 5:
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                        xzInfo.setAnswer(sheetBean.answer);
                        xzInfo.setMyAnswer(sheetBean.myAnswer);
                        break;
                    case 6:
                        // 连线
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                        xzInfo.setAnswer(sheetBean.answer);
                        xzInfo.setMyAnswer(sheetBean.myAnswer);
                        break;
                    case 7:
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                        break;
                    case 9:
                        xzInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        xzInfo.setQuesTypeName(sheetBean.quesTypeName);
                        xzInfo.setMyImgAnswer(sheetBean.myImgAnswer);
                        xzInfo.setScore(sheetBean.score);
                        break;
                }

                // Drops entries whose question type matched no case.
                if (xzInfo.getCardEnum() != null)
                    arrayList.add(xzInfo);
            }
            // One serial-number card is appended after the question cards, even for an empty
            // sheet, and teacherImAccid may still be null.
            BaseTaskCardInfo serialNumInfo=new  BaseTaskCardInfo();
            serialNumInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
            serialNumInfo.setTeacherImAccid(teacherImAccid);
            arrayList.add(serialNumInfo);

            notifyDataSetChanged();
            // Returns the list to the top after every successful reload.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        stopRefresh();
        // The refresh ends and the server's message is shown, while the cards already on screen
        // stay.
        ToastUtils.show(apiResponse.getMessage());
    }
}
