/*
 * Shows a task question for review, with its analysis page and a list of answer cards that pairs
 * each correct answer with the student's answer. The fragment reads listBeen, taskListInfo, info
 * and teacherId from its base class. onActivityCreated prepares the recycler view.
 * onDataLoadComplete, which does nothing while info is null, loads both WebViews from the task id
 * and the first listBeen entry, then rebuilds answerList and sets a new adapter. A non-empty
 * teacherId shows a help button, which posts the question links on EventBus and then opens a
 * one-to-one chat. The previous and next buttons are hidden at the ends of the question range.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.LXCardListAdapter;
import com.dradenor.app.widget.UnionDragFragment;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JXLXTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener{

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.level_msg)
    public RelativeLayout levelMsg;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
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
     * Reused across loads. onDataLoadComplete clears it and refills it with one entry per correct
     * answer before passing it to the adapter.
     */
    public ArrayList<String> answerList = new ArrayList<>();


    /**
     * Stores the list under "listBeen" and the task under "taskListInfo". The three-argument
     * newInstance further down also adds "teacherImAccid".
     */
    public static JXLXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {

        JXLXTopicFragment fragment = new JXLXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_lx;
    }

    /**
     * The layout manager and spacing decoration are set once here, so onDataLoadComplete only
     * swaps in a new adapter. LinearLayoutManager with just a context lays items out vertically.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(1, 12));
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDataLoadComplete() {
        // With a null info no WebView, card list or help button is touched.
        if (info != null) {

            typeTv.setText(info.getQuestion().getQuestionTypeName());


            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // Only listBeen.get(0) is read, so the list must not be empty. For task id t1 and
            // question id q7 the query is "?studentTaskId=t1&quesId=q7".
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
            logger.log("--->url=" + url);
            // Passing true also drops cached disk files, so the page is fetched again.
            webview.clearCache(true);
            // The guard is needed because setMixedContentMode exists only from API 21.
            // Compatibility mode lets some http content load inside an https page.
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
            // Same question and task ids as the question page, plus two fixed "0" arguments to
            // getQuesAnalysisFullUrl.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", taskListInfo.getId(), "0"));


            // Use the student's answers only when there is one for every blank
            answerList.clear();
            // With 3 correct answers and a myAnswer of size 3, the answers are copied in order. A
            // myAnswer of size 2, or a null one, gives three empty strings. No correct answers
            // leaves the list empty.
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() == info.getQuestion().getAnswer().size()) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            // Both lists always have the same length, because answerList is built from the size of
            // getAnswer().
            LXCardListAdapter adapter = new LXCardListAdapter(getContext(), answerList, info.getQuestion().getAnswer());

            recyclerView.setAdapter(adapter);

            scrollToTop();

            // A null or empty teacherId hides the help button. Otherwise the button gets a new
            // listener on every load.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the question, student and task ids and two full links built on
                        // HOST_URL_IMG. The map is posted on the default EventBus before the chat
                        // activity starts with the same ids.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the numbers of the first listBeen entry. With a total of 4, current 0 hides
        // previous and current 3 hides next; a total of 1 hides both buttons.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the debounced listeners from JXLXTopicFragment_ViewBinding. Any other id is
     * ignored.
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
    public void onProgressChanged(int progress) {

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


    public static JXLXTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String teacherImAccid) {

        JXLXTopicFragment fragment = new JXLXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", teacherImAccid);
        fragment.setArguments(bundle);
        return fragment;

    }


}
