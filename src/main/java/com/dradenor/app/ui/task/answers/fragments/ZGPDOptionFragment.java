/*
 * Shows a two-option question: once the page is visible and its view exists, it fetches the
 * question, loads the question page into the WebView, fills the two option views, pre-checks any
 * earlier answer, and posts a new answer on each option tap. The fetch goes through request when
 * type is zero or less and through getErrorQuestionRequest otherwise. Both fetches report to
 * onSuccess, the only caller of initData. isVisible, isFirstLoad and webView together gate the
 * fetch, so it can start from setUserVisibleHint or onViewCreated, whichever comes last, and runs
 * once after a success.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;

public class ZGPDOptionFragment extends BaseOptionFragment implements ApiCallback, WebViewHelper.ProgressListener {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.mixed_group)
    public MixedGroup mixedGroup;
    @BindView(R.id.mixed_1)
    public MixedTextDrawView mixed1;
    @BindView(R.id.mixed_2)
    public MixedTextDrawView mixed2;

    public String taskId;
    public String quesId;
    public QuestionInfo info;
    public int type;
    public boolean isVisible = false;
    /**
     * Cleared only after a successful fetch, so a failed fetch is tried again the next time the
     * page becomes visible.
     */
    public boolean isFirstLoad = true;
    public GetQuestionRequest request = new GetQuestionRequest();
    public GetErrorQuestionRequest getErrorQuestionRequest = new GetErrorQuestionRequest();
    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();

    public ZGPDOptionFragment() {

    }

    /**
     * Passes -1, the value that makes an option tap post through submitQuestionRequest instead of
     * errQuesRequest.
     */
    public static ZGPDOptionFragment newInstance(String TaskId, String QuesId) {
        return newInstance(TaskId, QuesId,-1);
    }

    public static ZGPDOptionFragment newInstance(String TaskId, String QuesId, int type) {
        ZGPDOptionFragment fragment = new ZGPDOptionFragment();
        Bundle data = new Bundle();
        data.putString("taskId", TaskId);
        data.putString("quesId", QuesId);
        data.putInt("type",type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgpdoption;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
        // Falls back to 0 when the arguments hold no type; both newInstance overloads store one.
        type = getArguments().getInt("type",0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onSuccess acts only when response.getLength() is 1, the type given here to both fetch
        // requests; the submit requests get type 2, and their successes pass through onSuccess
        // unused.
        request.setRequestType(1);
        request.setOnResponseListener(this);

        getErrorQuestionRequest.setRequestType(1);
        getErrorQuestionRequest.setOnResponseListener(this);
        getErrorQuestionRequest.setType(String.valueOf(type));

        submitQuestionRequest.setRequestType(2);
        submitQuestionRequest.setOnResponseListener(this);

        errQuesRequest.setRequestType(2);
        errQuesRequest.setOnResponseListener(this);

        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webView);
        helper.setProgressListener(this);

        if (Build.VERSION.SDK_INT >= 21) {//设置加载http和https混合的page页面
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Needed when setUserVisibleHint(true) came first and loadData returned early because
        // webView was still null.
        loadData();
    }

    /**
     * Runs after the first successful fetch with info set; it indexes options 0 and 1 directly, so
     * the question must carry at least two options.
     */
    private void initData() {
        if (null != callback) {
            callback.onGetInfo(info);
        }

        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // For type 0 or less the page URL is built by hand, e.g. taskId "t1" and quesId "q9"
        // append "?studentTaskId=t1&quesId=q9"; other types go through getQuestionViewFullUrl with
        // the type as a string.
        if (type <= 0) {
            webView.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId);
        } else {
            webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, String.valueOf(type), "", "", false,false));
        }

        mixed1.setText(info.getQuestion().getOption().get(0).getContent());

        mixed2.setText(info.getQuestion().getOption().get(1).getContent());

        // Only the first stored answer is used: it is converted by DataUtils.getPDConvert and
        // compared with each option's letter, and if neither matches, no option is checked.
        if(null != info.getQuestion().getMyAnswer() && info.getQuestion().getMyAnswer().size()>0){
            String pdStr = DataUtils.getPDConvert(info.getQuestion().getMyAnswer().get(0));

            if(info.getQuestion().getOption().get(0).getOption().equals(pdStr)){
                mixed1.setChecked(true);
            }else if(info.getQuestion().getOption().get(1).getOption().equals(pdStr)){
                mixed2.setChecked(true);
            }
        }

        // Each tap posts at once without waiting for the reply, then casts the parent fragment to
        // ZGTopicFragment to advance, so this fragment has to be hosted by one.
        mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
            @Override
            public void mixedItemClick(MixedTextDrawView view, int position) {
                String pdStr = "";
                // The switch is on the tapped view's id, not an index; any other id leaves pdStr
                // empty, and the empty answer is still posted.
                switch (position) {
                    case R.id.mixed_1:
                        pdStr = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(0).getOption());
                        break;
                    case R.id.mixed_2:
                        pdStr = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(1).getOption());
                        break;
                }

                // Only -1 takes the normal task submit; every other type, 0 included, posts to
                // errQuesRequest with a fixed subject id "0".
                if(type==-1) {
                    submitQuestionRequest.setStudentTaskId(taskId);
                    submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
                    submitQuestionRequest.setAnswer(pdStr);
                    submitQuestionRequest.executePost();
                }else{
                    errQuesRequest.setType(type);
                    errQuesRequest.setStudentTaskId(taskId);
                    errQuesRequest.setQuesId(info.getQuestion().getQuesId());
                    errQuesRequest.setAnswer(pdStr);
                    errQuesRequest.setSubjectId("0");
                    errQuesRequest.executePost();
                }

                ((ZGTopicFragment) getParentFragment()).nextQuestion();
            }
        });
    }

    /**
     * Retries the fetch on every visibility change; loadData ignores the call while hidden, before
     * the view exists, or after the first success.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }

    private void loadData() {
        if (isVisible && isFirstLoad && null != webView) {
            if (type <= 0) {
                request.setQuesId(quesId);
                request.setStudentTaskId(taskId);
                request.executePost();
            } else {
                getErrorQuestionRequest.setQuesId(quesId);
                getErrorQuestionRequest.executePost();
            }
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any failed request, fetch or submit, only shows the server message; nothing is reset
        // here.
        ToastUtils.show(response.getMessage());

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();

            // Cleared before initData so that later visibility changes do not fetch and rebuild
            // the page again.
            isFirstLoad = false;

            initData();
        }
    }
}
