/*
 * Shows a question whose HTML content the student answers by selecting a span of text. The select
 * menu's choice button records the selection, highlights it and marks the answer pending;
 * onDataLoadComplete restores a saved answer the same way. The next button, or the page losing
 * visibility, sends the pending answer through one of two requests chosen by type. The requests
 * report back to onStart, onSuccess and onFailure, which show or dismiss the loading dialog and
 * move to the next question once the answer is stored; hasUpLoadAnswer is the state all these
 * steps share.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.widget.FreeTextView;
import com.dradenor.app.widget.NewSelectableTextView;

import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;
import app.api.ApiResponse;

import java.util.ArrayList;

public class HXTopicFragment extends BaseTaskFragment implements FreeTextView.onTextSelectedListener {


    @BindView(R.id.content_tv)
    public NewSelectableTextView tvContent;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    public LoadingDialog delayLoadDialog;

    public TaskAnswersActivity taskAnswersActivity;
    /**
     * Selected text with line breaks removed; it is the third part of the submitted answer and
     * must be non-empty for submitQuestion to send anything.
     */
    public String selectText;
    public View menuView;
    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();
    /**
     * -1 until a selection is made; the select menu sets 0, onSuccess sets 1, and the next button
     * and setUserVisibleHint read it to decide whether to submit.
     */
    public int hasUpLoadAnswer = -1;//0: 有未提交的选择; 1: 已提交
    public int color = Color.parseColor("#27CFD3");
    /**
     * Length of the raw selection, counted before line breaks are stripped, so "ab\ncd" gives 5
     * while selectText becomes "abcd".
     */
    public int length;
    /**
     * Zero-based lower end of the selection; submitQuestion adds 1 before sending.
     */
    public int startPosition;


    /**
     * Type -1 makes submitQuestion use submitQuestionRequest instead of errQuesRequest.
     */
    public static HXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info) {
        return newInstance(listBeen, info, -1);
    }

    /**
     * In submitQuestion, -1 routes to SubmitQuestionRequest and any other value to
     * SubmitErrQuesRequest. Type 4 also sends the subject id of the first list entry.
     */
    public static HXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info, int type) {
        HXTopicFragment fragment = new HXTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", info);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_hx;
    }


    @Override
    public void onTextSelected(String text) {
        ToastUtils.show(text);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Question number 0 is the first question, so there is no previous one to go back to.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        delayLoadDialog = new LoadingDialog(getContext());

        // Minimum height is the screen height minus 235dp; on a 1920px screen at density 3 that is
        // 1920 - 705 = 1215px.
        tvContent.setMinimumHeight(ScreenUtils.getScreenHeight(getContext())- ScreenUtils.dp2px(getContext(), 235.0F));
        tvContent.setDefaultSelectionColor(color);
        /**自定义弹框**/
        menuView = LayoutInflater.from(getContext()).inflate(R.layout.tpl_select_menu, null);
        menuView.findViewById(R.id.select_menu_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewSelectableTextView.SelectionInfo curInfo =  tvContent.getCursorSelection();
                selectText = curInfo.getSelectedText().toString();
                // The selection may be dragged backwards, so the smaller end is the start; start
                // 12 and end 5 give 5.
                startPosition = Math.min(curInfo.getStart(), curInfo.getEnd());
                length = selectText.length();
                hasUpLoadAnswer = 0;
                selectText = selectText.replace("\n", "");
                /**变色**/
                Spanned spanned = Html.fromHtml(info.getQuestion().getContent());
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.white));
                int start = curInfo.getStart();
                int end = curInfo.getEnd();
                // setSpan rejects an end before its start, so a backward selection is swapped
                // first.
                if(end < start){
                    int temp = start;
                    start = end;
                    end = temp;
                }
                spannableStringBuilder.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringBuilder);

                tvContent.hideCursor();
            }
        });
        ((NestedScrollView)getView().findViewById(R.id.scroll_view)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll of the surrounding NestedScrollView hides the selection cursor.
                tvContent.hideCursor();
            }
        });
        // The inflated menu, with its choice handler, is what the text view shows for a selection.
        tvContent.setPopupMenuView(menuView);


        // Both requests report to this fragment, so their results arrive in onStart, onSuccess and
        // onFailure below.
        submitQuestionRequest.setOnResponseListener(HXTopicFragment.this);
        submitQuestionRequest.setRequestType(3);
        errQuesRequest.setRequestType(3);
        // The subject id is set again in submitQuestion, which is what is in effect when a request
        // is sent.
        if (type == 4) {
            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
        } else {
            errQuesRequest.setSubjectId("0");
        }

        errQuesRequest.setOnResponseListener(HXTopicFragment.this);
    }

    @Override
    public void onDataLoadComplete() {
        // The default type -1 from newInstance takes this branch and hides the collect icon.
        if (type < 0) {
            collectIv.setVisibility(View.GONE);
        }
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        Spanned spanned = Html.fromHtml(info.getQuestion().getContent());
        // A saved answer holds the 1-based start and the length. For "5" and "3", start is 4 and
        // end is 7, so characters 4 to 6 are highlighted, matching what submitQuestion sends.
        if(info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.white));
            int start = DataUtils.getIntFromString(info.getQuestion().getMyAnswer().get(0)) - 1;
            int end = start + DataUtils.getIntFromString(info.getQuestion().getMyAnswer().get(1));
            // A negative length would put end before start, which setSpan rejects, so the two are
            // swapped.
            if(end < start){
                int temp = end;
                end = start;
                start = temp;
            }
            spannableStringBuilder.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        }else{
            tvContent.setText(spanned);
        }
    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Advances directly when the button reads "下一题" or nothing is pending. Otherwise
                // it submits, and onSuccess advances after the answer is stored.
                if (TextUtils.equals(getViewStr(nextBtn), "下一题") || hasUpLoadAnswer != 0) {

                    nextQuestion();
                } else {
                    submitQuestion();
                }
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // setUserVisibleHint checks for null, so it can still run after the view is released here.
        if(tvContent != null){
            tvContent.removeSelection();
            tvContent.hideCursor();
            tvContent = null;
        }
        super.onDestroy();
    }


    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        logger.log("hasUpLoadAnswer-->" + hasUpLoadAnswer);
        // When the page is left with a pending selection, it is sent in the background. Because
        // the page is not visible, onStart shows no dialog and onSuccess does not navigate.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {//如果本地保留了选择答案，直接提交
            submitQuestion();
        }
        if(!isVisibleToUser){
            if(tvContent != null) tvContent.hideCursor();
        }
    }

    private void submitQuestion() {

        if (!TextUtils.isEmpty(selectText)) {
            logger.log("--->selectText=" + selectText);
            //答案格式: 起始位置(从1开始)|长度|选中文字
            String answerStr = startPosition+1 + "|" + length + "|"+selectText;
            // Type -1 sends to SubmitQuestionRequest; every other type goes to
            // SubmitErrQuesRequest with the type and a subject id.
            if (type == -1) {
                submitQuestionRequest.setStudentTaskId(taskListInfo.getId());
                submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
                submitQuestionRequest.setAnswer(answerStr);
                submitQuestionRequest.executePost();
            } else {
                errQuesRequest.setType(type);
                errQuesRequest.setStudentTaskId(taskListInfo.getId());
                errQuesRequest.setQuesId(info.getQuestion().getQuesId());
                errQuesRequest.setAnswer(answerStr);
                if (type == 4) {
                    errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
                } else {
                    errQuesRequest.setSubjectId("0");
                }
                errQuesRequest.executePost();
            }

        }

    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // Only responses whose getLength() is 3 are handled, the same value both requests get from
        // setRequestType. The dialog appears only while the page is visible.
        if (response.getLength() == 3) {

            if (getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.getLength() == 3) {
            // Once submitted, the next button goes straight to nextQuestion and leaving the page
            // submits nothing more.
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {//如果下一题按钮是显示文字，则不必跳转
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        // hasUpLoadAnswer stays 0 after a failure, so the next click on the next button tries the
        // submit again.
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }
}
