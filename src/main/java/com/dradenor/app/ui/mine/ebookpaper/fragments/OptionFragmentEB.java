/*
 * Shows one ebook question in a WebView once the fragment is both visible to the user and has its
 * view bound. newInstance puts the ebook, question and directory ids into the arguments, and
 * onCreate reads them back. loadData runs from both onViewCreated and setUserVisibleHint, so
 * whichever of the two happens last with both conditions true sends the request. On success, the
 * loaded QuestionInfo goes to the inherited callback and the WebView loads the question page built
 * from the same ids; on failure the server message is shown as a toast.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;
import app.util.WebViewHelper;

public class OptionFragmentEB extends BaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {


    @BindView(R.id.webview)
    public WebView webView;

    /**
     * Kept as strings, but loadData parses ebookId and quesId with Integer.parseInt, so both must
     * hold decimal integers or a NumberFormatException is thrown.
     */
    public String ebookId;
    public String quesId;
    public String directoryId;

    /**
     * Mirrors the last user-visibility hint; loadData sends nothing while it is false.
     */
    public boolean isVisible = false;
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();

    public QuestionInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_option;
    }

    /**
     * The ids travel in the arguments bundle so they are restored when the system recreates the
     * fragment; onCreate reads them under the same three keys.
     */
    public static OptionFragmentEB newInstance(String ebookId, String quesId, String directoryId){
        OptionFragmentEB optionFragment = new OptionFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putString("ebookId", ebookId);
        bundle.putString("quesId", quesId);
        bundle.putString("directoryId", directoryId);
        optionFragment.setArguments(bundle);
        return optionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request type and listener are set before the first loadData so its response reaches
        // onSuccess, which only accepts responses whose getLength() is 1.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        loadData();

    }

    private void loadData(){
        // Both checks are needed because the visibility hint can arrive before the view is bound
        // (webView still null) and onViewCreated can run while the page is hidden. Every later
        // change of the hint to true sends the request again.
        if(isVisible && webView != null) {
            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.executePost();
        }

    }


    private void initData() {

        // The inherited callback gets the question data before the page starts loading; with no
        // callback set, only the page is shown.
        if(callback!=null){
            callback.onGetInfo(info);
        }

        WebViewHelper hp = new WebViewHelper();
        hp.initWebView(webView);

        hp.setProgressListener(this);
        // Dropping the cache makes the question page and its resources load fresh instead of from
        // an earlier copy.
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, "5", ebookId,directoryId, false, false));
    }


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


    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {

        // Only responses whose length is 1, the number passed to setRequestType above, are treated
        // as question data.
        if(response.getLength() == 1){
            info = (QuestionInfo) response.getData();
            initData();
        }

    }

    @Override
    public void onFailure(ApiResponse response) {
        ToastUtils.show(response.getMessage());
    }
}
