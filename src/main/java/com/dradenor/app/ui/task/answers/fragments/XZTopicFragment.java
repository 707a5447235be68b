/*
 * Shows a single question in a WebView, with its stem page chosen by type from listBeen's first
 * entry. onDataLoadComplete resets cookies and the cache, attaches a CommentWebViewClient and
 * loads the URL. The prev and next buttons, and the WebView client's item-click callback, hand
 * navigation to the base class's preQuestion and nextQuestion.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class XZTopicFragment extends BaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback, CommentWebViewClient.OnItemClickListener {


    public static XZTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        return newInstance(listBeen, taskListInfo, -1);
    }
    /**
     * The list, task and mode go into the argument bundle under the keys "listBeen",
     * "taskListInfo" and "type".
     */
    public static XZTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int mode) {
        XZTopicFragment fragment = new XZTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putInt("type", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_xz;
    }



    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    /**
     * Declared but never assigned in this class.
     */
    public TaskAnswersActivity taskAnswersActivity;

    @Override
    public void onDataLoadComplete() {
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webview);
        helper.setProgressListener(this);

        // clearWebCache sets the WebView client to null, so CommentWebViewClient must be attached
        // after it, or it would be removed.
        clearWebCache();
        webview.setWebViewClient(new CommentWebViewClient(this));

        if (Build.VERSION.SDK_INT >= 21) {
           webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // type <= 0 uses the student task URL and logs it; type 4 passes the first entry's subject
        // id and null. type 1 passes "0", "1", and any other type uses the six-argument form.
        if (type <= 0) {

            collectIv.setVisibility(View.GONE);
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
            logger.log("--->url=" + url);
            webview.loadUrl(url);
        } else if(type == 4){
            String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false, listBeen.get(0).getSubjectId(),null);
            webview.loadUrl(url);
        }else if (type == 1) {
            String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false, "0", "1");
            webview.loadUrl(url);
        }else {
            String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type), "", "", false, false);
            webview.loadUrl(url);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listBeen must hold at least one entry. The upper button hides when the first question's
        // number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Clears every cookie, drops whatever chrome and view clients the WebView has at that point,
     * then deletes memory and disk cache.
     */
    private void clearWebCache() {
        // CookieSyncManager.getInstance requires createInstance to run first.
        CookieSyncManager.createInstance(GSAppApplication.getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.clearCache(true);
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;

            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

    }

    @Override
    public void onItemClick() {
        nextQuestion();
    }
}
