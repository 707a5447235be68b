/*
 * Shows the analysis of a single true/false question: the question page, the analysis page, and
 * the two options marked read-only as right, wrong or neutral. The request is sent at most once
 * successfully, only after the page is visible and the view is bound. setUserVisibleHint and
 * onViewCreated each call loadData, and whichever runs second sends the request. onSuccess stores
 * info, notifies any registered callback and calls initData, which fills both WebViews and marks
 * the options.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link JXPDOptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JXPDOptionFragment extends JXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {
    /**
     * Tracks the last visibility hint. loadData sends a request only while this is true.
     */
    public boolean isVisible=false;
    /**
     * Cleared only by a successful response of length 1, so a failed or empty response leaves
     * loading open for the next visibility change.
     */
    public boolean isFirstLoad = true;
    /**
     * Reused for each load. onViewCreated configures it before the first send.
     */
    public GetQuestionRequest request = new GetQuestionRequest();

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;

    public String taskId;
    public String quesId;

    public JXPDOptionFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment JXPDOptionFragment.
     */
    public static JXPDOptionFragment newInstance(String taskId,String quesId) {
        JXPDOptionFragment fragment = new JXPDOptionFragment();
        Bundle args = new Bundle();
        args.putString("taskId",taskId);
        args.putString("quesId",quesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_jx_pd_option;
    }
    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is now bound, so webView is non-null and loadData can send if the page is
        // already visible.
        request.setRequestType(1);
        request.setOnResponseListener(this);
        // The two options are disabled so the analysis view shows the marking and cannot be
        // answered.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);
        loadData();
    }
    @Override
    public void onSuccess(ApiResponse response) {
        // Only a response of length 1 is accepted. Any other length is ignored, and isFirstLoad
        // stays true.
        if(response.getLength()==1){
            info = (QuestionInfo) response.getData();
            if(callback!=null&&info!=null)
                callback.onGetInfo(info);
            isFirstLoad=false;
            initData();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {

    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void setOnChildCallBack(OnChildCallBack callBack) {
        // If info arrived before the callback was registered, the callback is called at once, so a
        // late registrant does not miss the data.
        this.callback=callBack;
        if(callback!=null&&info!=null)
            callback.onGetInfo(info);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible=true;
        }else{
            isVisible=false;
        }
        // Each visibility change retries the load, and loadData's checks decide whether a request
        // is actually sent.
        loadData();
    }

    private void loadData() {
        // All three conditions are needed: the page is visible, nothing has loaded yet, and the
        // view is bound.
        if(isVisible&&isFirstLoad&&webView!=null) {
            request.setQuesId(quesId);
            request.setStudentTaskId(taskId);
            request.executePost();
        }
    }
    private void initData(){
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webView);
        helper.setProgressListener(this);
        // The question page is never served from cache, and the cache is also cleared before
        // loading.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        String url = HttpUrlManager.getTaskQuestionViewUrl+"?studentTaskId="+taskId+"&quesId="+quesId;
        logger.log("--->url="+url);
        webView.clearCache(true);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);

        /****答案解析**/
        new WebViewHelper().initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The analysis is loaded through a URL helper with the question and task ids.
        String fullUrl = HttpUrlManager.getQuesAnalysisFullUrl(quesId,"0",taskId,"0");
        answerWebview.loadUrl(fullUrl);
        // Options are marked only when a correct answer exists. Otherwise the option views keep
        // their default state.
        if(info.getQuestion().getAnswer()!=null&&info.getQuestion().getAnswer().size()>0){
            // A missing or empty myAnswer is padded with one empty string per correct answer, so
            // get(0) below cannot fail. An empty entry can then only match an option if the
            // converted value equals that option.
            if(info.getQuestion().getMyAnswer()==null||info.getQuestion().getMyAnswer().size()==0){
                info.getQuestion().setMyAnswer(new ArrayList<>());
                for (int i=0;i<info.getQuestion().getAnswer().size();i++){
                    info.getQuestion().getMyAnswer().add("");
                }
            }
                // Index 0 is the "true" option and index 1 is the "false" option. Only the first
                // correct answer and the first submitted answer are compared.
                showPDAnswerStatus(info.getQuestion(), 0, mixedTrue);
                showPDAnswerStatus(info.getQuestion(), 1, mixedFalse);
        }
    }

    /**
     * Marks one option in priority order: green if it is the correct answer, otherwise red if it
     * is the student's answer, otherwise unchecked with a grey border. A correct student answer
     * therefore shows green only.
     */
    private void showPDAnswerStatus(QuestionInfo.Question question,int index,MixedTextDrawView mixedTextDrawView){
        mixedTextDrawView.setText(question.getOption().get(index).getContent());
        // Each comparison uses answer text converted with DataUtils.getPDConvert against the
        // option's label. The option list must hold at least index+1 entries.
        if(question.getOption().get(index).getOption().equals(DataUtils.getPDConvert(question.getAnswer().get(0)))){
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        }else{
            //*****判断我的答案是不是一致*****
            if(question.getOption().get(index).getOption().equals(DataUtils.getPDConvert(question.getMyAnswer().get(0)))){
                mixedTextDrawView.setChecked(true);
                mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
            }else {
                mixedTextDrawView.setChecked(false);
                mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
            }
        }
    }
}
