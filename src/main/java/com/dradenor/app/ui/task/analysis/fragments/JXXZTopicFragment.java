/*
 * Shows a single analysed question without a pager. When onDataLoadComplete runs with info set, it
 * fills the type label from info's own question. It then loads the question and analysis pages for
 * the first listBeen entry into two WebViews and wires the help panel to a chat screen. The next
 * and previous buttons call the inherited nextQuestion and preQuestion directly.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.api.ApiCallback;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JXXZTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;

    /**
     * Packs the question list, the task and the chat account under "listBeen", "taskListInfo" and
     * "teacherImAccid".
     */
    public static JXXZTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String accid) {

        JXXZTopicFragment fragment = new JXXZTopicFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", accid);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_xz;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * When info is null, no page loads and the help panel keeps its layout visibility.
     */
    @Override
    public void onDataLoadComplete() {

        if (info != null) {
            // Reads the type from info.getQuestion(), whereas the paged fragment reads it from the
            // parent question.
            typeTv.setText(info.getQuestion().getQuestionTypeName());

            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));

            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
            //统一用列表的第一个
            logger.log("--->url=" + url);
            webview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(url);

            // The answer WebView clears its cache but, unlike JXXZOptionFragment, keeps the
            // default cache mode.
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Uses the same analysis URL builder and arguments as a pager page, but for the first
            // listBeen entry.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", taskListInfo.getId(), "0"));

            scrollToTop();

            // The help panel shows only for a non-null, non-empty teacherId.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 跳转聊天页面
                         * 传递参数 getQues、getAnalysis
                         */
                        Map<String, String> params = new HashMap<>();
                        // The ids in the event and chat call all come from the first listBeen
                        // entry.
                        params.put("quesId", listBeen.get(0).getId());
                        params.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                        params.put("studentTaskId", taskListInfo.getId());
                        params.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        params.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId() + "&type=" + 0 + "&studentTaskId=" + taskListInfo.getId()
                                + "&ebookId=" + "" + "&directoryId=" + "" + "&isSimple=" + 0 + "&studentId=" + UserUtils.getIntances().getUserInfo().getId());

                        EventBus.getDefault().post(new EventMessage(10, params));

                        // 点击进入会话窗口
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());

                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Button visibility uses the zero-based number of the first entry. With a total of 5,
        // number 0 hides the previous button and number 4 hides the next button.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons go straight to the base class, since there are no inner pages to step through.
     */
    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
        }
    }
}
