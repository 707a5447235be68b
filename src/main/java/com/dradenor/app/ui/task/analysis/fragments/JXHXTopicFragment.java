/*
 * Shows one task question with its analysis for review. Two WebViews load the question page and
 * the analysis page, both built from the task id and the first listBeen entry. The fragment reads
 * listBeen, taskListInfo, info and teacherId from JXHXTopicFragment's base class, which also
 * supplies the navigation and scroll methods. onDataLoadComplete does its work only when info is
 * set. When teacherId is non-empty it shows a help button, which posts the question links on
 * EventBus and then opens a one-to-one chat. The previous and next buttons are hidden at the two
 * ends of the question range.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.widget.FreeTextView;
import com.dradenor.app.widget.UnionDragFragment;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Anything selected in a FreeTextView is only shown back as a toast through onTextSelected.
 */
public class JXHXTopicFragment extends JXBaseTaskFragment implements FreeTextView.onTextSelectedListener {


    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.union_drag)
    public UnionDragFragment unionDrag;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;

    /**
     * Stores the list under "listBeen" and the task under "taskListInfo". The three-argument
     * newInstance at the end of the class uses the same keys and also adds "teacherImAccid".
     */
    public static JXHXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {

        JXHXTopicFragment fragment = new JXHXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_hx;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDataLoadComplete() {
        // With a null info no view, URL or help button is touched.
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());


            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // Only listBeen.get(0) is read, so the list must not be empty. For task id t1 and
            // question id q7 this appends "?studentTaskId=t1&quesId=q7" to getTaskQuestionViewUrl.
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
            logger.log("--->url=" + url);
            // Passing true also drops the cached disk files, so the page is fetched again rather
            // than read from a stored copy.
            webview.clearCache(true);
            // setMixedContentMode exists only from API 21, hence the version guard. Compatibility
            // mode lets the page load some http content while it is served over https.
            if (Build.VERSION.SDK_INT >= 21) {

                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(url);


            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {

                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Uses the same question and task ids as the question page, plus two fixed "0"
            // arguments to getQuesAnalysisFullUrl.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", taskListInfo.getId(), "0"));



            scrollToTop();

            // A null or empty teacherId hides the help button. Otherwise the button gets a new
            // click listener on every load.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map holds the question, student and task ids and two full links
                        // built on HOST_URL_IMG. It is posted on the default EventBus before the
                        // chat activity is started with the same ids.
                        Map<String ,String> map = new HashMap<String, String>();
                        map.put("quesId" , listBeen.get(0).getId());
                        map.put("studentId" , UserUtils.getIntances().getUserInfo().getId());
                        map.put("studentTaskId" , taskListInfo.getId());
                        map.put("getQues" , HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                        map.put("getAnalysis" , HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId="+listBeen.get(0).getId()+"&type=0&studentTaskId="+taskListInfo.getId()+"&ebookId=&directoryId=&isSimple=0&studentId="+UserUtils.getIntances().getUserInfo().getId());
                        EventBus.getDefault().post(new EventMessage(10,map ));
                        P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null, HttpUrlManager.HOST_URL,  UserUtils.getIntances().getUserInfo().getId() , taskListInfo.getId() , listBeen.get(0).getId());

                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onTextSelected(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the numbers of the first listBeen entry. With a total of 5, current 0 hides
        // previous and current 4 hides next; a total of 1 hides both buttons.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the debounced listeners that JXHXTopicFragment_ViewBinding attaches. Any
     * other id does nothing.
     */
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
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (unionDrag != null) {
            // Scroll the content by one pixel and back shortly after
            unionDrag.getChildAt(0).scrollBy(0, 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    unionDrag.getChildAt(0).scrollBy(0, -1);
                }
            }, 200);
        }
    }

    public static JXHXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String teacherImAccid) {

        JXHXTopicFragment fragment = new JXHXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", teacherImAccid);
        fragment.setArguments(bundle);
        return fragment;

    }

}
