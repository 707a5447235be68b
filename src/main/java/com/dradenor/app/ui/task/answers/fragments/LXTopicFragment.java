/*
 * Shows a question page loaded into a WebView by URL, together with a list of answer slots.
 * Tapping a slot opens a popup of options with the slot's current choice flagged. Confirming
 * writes the choice into that slot and marks the answer pending. Submission joins the slot
 * contents with "|" and sends them through one of two requests chosen by type. The request
 * callbacks and hasUpLoadAnswer drive the loading dialog and move to the next question as in the
 * text-selection variant.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.LXTInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.ui.task.answers.adapter.LXTadapter;
import com.dradenor.app.utils.AlphabetTransferUtil;
import com.dradenor.app.widget.popup.LXTPopup;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;
import app.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class LXTopicFragment extends BaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener,
        LXTPopup.OnConfirmClicked {

    @BindView(R.id.content_tv)
    public WebView content_tv;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.level_msg)
    public RelativeLayout levelMsg;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public LoadingDialog delayLoadDialog;

    public TaskAnswersActivity taskAnswersActivity;

    /**
     * One entry per answer slot; the adapter displays them and submitQuestion joins their
     * contents.
     */
    public ArrayList<LXTInfo> answerList = new ArrayList<>();

    public LXTadapter lxTadapter;
    public LXTPopup popup;
    /**
     * The slot whose popup is open; onConfirm writes the chosen content into it.
     */
    public int currentPos = 0;
    /**
     * -1 initially, 0 after onConfirm, 1 after onSuccess.
     */
    public int hasUpLoadAnswer = -1;

    /**
     * One flag per option. It is passed to the popup at construction and afterwards only modified
     * in place, never reassigned.
     */
    public List<Boolean> list = new ArrayList<>();

    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();


    public static LXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info) {
        return newInstance(listBeen, info, -1);
    }

    public static LXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo info, int type) {
        LXTopicFragment fragment = new LXTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", info);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_lx;
    }


    @Override
    public void onProgressChanged(int newProgress) {
    }

    /**
     * Empty slots keep their places, so slots "A", "" and "C" give "A||C". Unlike the
     * text-selection variant, there is no check for an empty answer here.
     */
    private void submitQuestion() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            sb.append(answerList.get(i).getContent());
            if (i < answerList.size() - 1) {
                sb.append("|");
            }
        }

        if (type == -1) {
            submitQuestionRequest.setStudentTaskId(taskListInfo.getId());
            submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
            submitQuestionRequest.setAnswer(sb.toString());
            submitQuestionRequest.executePost();
        } else {
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskListInfo.getId());
            errQuesRequest.setQuesId(info.getQuestion().getQuesId());
            errQuesRequest.setAnswer(sb.toString());
            if (type == 4) {
                errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
            } else {
                errQuesRequest.setSubjectId("0");
            }
            errQuesRequest.executePost();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDataLoadComplete notifies lxTadapter, so the adapter has to exist by the time that
        // method runs.
        lxTadapter = new LXTadapter(getActivity(), answerList);
        lxTadapter.setOnItemClickListener(this);
        popup = new LXTPopup(getActivity(), list);
        popup.setOnConfirmListenner(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lxTadapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Question number 0 is the first question, so the previous button is hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        delayLoadDialog = new LoadingDialog(getContext());

        submitQuestionRequest.setRequestType(3);
        submitQuestionRequest.setOnResponseListener(LXTopicFragment.this);

        // The subject id is set again in submitQuestion before each send.
        errQuesRequest.setRequestType(3);
        if (type == 4) {
            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
        } else {
            errQuesRequest.setSubjectId("0");
        }

        errQuesRequest.setOnResponseListener(LXTopicFragment.this);
    }

    @Override
    public void onDataLoadComplete() {
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(content_tv);
        helper.setProgressListener(this);
        // The cache is cleared so the page is loaded again rather than served from a previous
        // load.
        content_tv.clearCache(true);
        // setMixedContentMode exists only from API 21, so older versions keep the default.
        if(Build.VERSION.SDK_INT >= 21) content_tv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Type 0 or below uses the task view URL built from the task id and the first entry's id.
        // Type 1 passes two extra arguments to getQuestionViewFullUrl; any other type uses the
        // shorter call.
        if(type <= 0){

            collectIv.setVisibility(View.GONE);
            content_tv.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId="+taskListInfo.getId()+"&quesId="+listBeen.get(0).getId());
        }else if(type == 1){
            content_tv.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(),String.valueOf(type),"","",false,false,"0","1"));
        }else{
            content_tv.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(),String.valueOf(type),"","",false,false));
        }
        // One slot is created per expected answer, prefilled from the saved answers when there are
        // any, otherwise empty.
        answerList.clear();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            if(info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0){
                answerList.add(new LXTInfo(info.getQuestion().getMyAnswer().get(i)));
            }else{
                answerList.add(new LXTInfo(""));
            }
        }
        // The option count is parsed from the first resource URL entry; "4" yields four false
        // flags. A non-numeric value throws NumberFormatException.
        int count = Integer.parseInt(info.getQuestion().getResourceUrl().get(0));
        list.clear();
        for (int i = 0; i < count; i++){
            list.add(false);
        }
        lxTadapter.notifyDataSetChanged();
    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Advances directly when the button reads "下一题" or nothing is pending; otherwise
                // it submits and lets onSuccess advance.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Leaving the page with an unsent answer submits it in the background, with no dialog and
        // no navigation.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {//如果本地保留了选择答案，直接提交
            submitQuestion();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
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
        // Marks the answer stored; the dialog is dismissed and the page moves on only when the
        // button does not read "下一题".
        if (response.getLength() == 3) {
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
        // hasUpLoadAnswer stays 0 after a failure, so the next click retries the submit.
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // All flags are reset, then the flag at the index AlphabetTransferUtil.getInt gives for
        // the slot's content is set, so the popup opens with that slot's current choice.
        lxTadapter.setItemChecked(position);
        currentPos = position;
        for (int i = 0; i < list.size(); i++){
            list.set(i, false);
        }
        if(!TextUtils.isEmpty(answerList.get(position).getContent())){
            list.set(AlphabetTransferUtil.getInt(answerList.get(position).getContent()), true);
        }
        popup.showPopup(view);
    }

    @Override
    public void onConfirm(String content) {
        // The content goes into the slot remembered by onItemClick. Clearing the check mark and
        // setting the pending state make the next button submit.
        answerList.get(currentPos).setContent(content);
        hasUpLoadAnswer = 0;
        lxTadapter.setItemChecked(-1);
        lxTadapter.notifyDataSetChanged();
    }
}
