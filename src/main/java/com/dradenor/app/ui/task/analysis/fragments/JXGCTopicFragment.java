/*
 * Shows one proofreading question in analysis mode: the passage in one WebView, the analysis in
 * another, and the student's per-error answers in a list. The base class loads the question and
 * calls onDataLoadComplete, which fills myAnswerList and answerResultList in place. Both lists are
 * the ones the adapter was built with in onActivityCreated, so they are cleared and refilled
 * rather than replaced. The previous and next buttons hand navigation to the base class, and the
 * help entry, shown only when a teacher account was passed in, opens a chat with that teacher.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.neteaseim.session.SessionHelper;
import com.dradenor.app.ui.task.answers.adapter.GCAdapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class JXGCTopicFragment extends JXBaseTaskFragment {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    public List<String> answerResultList = new ArrayList<>();
    public List<GCInfo> myAnswerList = new ArrayList<>();
    public GCAdapter adapter;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;

    /**
     * Without a teacher account, teacherId stays null and the help entry is hidden.
     */
    public static JXGCTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        JXGCTopicFragment fragment = new JXGCTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_gc;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter keeps references to these two lists, which onDataLoadComplete later mutates.
        adapter = new GCAdapter(getContext(), myAnswerList, answerResultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataLoadComplete() {
        // Clearing first keeps entries from an earlier load from staying in the lists.
        myAnswerList.clear();
        answerResultList.clear();
        if (info == null || info.getQuestion() == null) {
            return;
        }
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        if (info.getQuestion().getAnswer() != null) {
            // The stated error count is the size of the question's answer list; three answers give
            // a title saying there are 3 errors.
            title.setText("下面短文中有" + info.getQuestion().getAnswer().size() + "处语言错误。请在有错误的地方增加、删除或修改某个单词。");

            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {

                // Each error first gets a blank GCInfo and result "0", so both lists hold exactly
                // one entry per answer even where the student gave none.
                myAnswerList.add(new GCInfo());
                answerResultList.add("0");

                // Example: with 3 answers and 2 saved answers, entries 0 and 1 are filled from
                // JSON and entry 2 stays blank.
                if (info.getQuestion().getMyAnswer() == null || info.getQuestion().getMyAnswer().size() < i + 1) {

                } else {
                    String s = info.getQuestion().getMyAnswer().get(i);

                    try {
                        // getString throws JSONException when a key is missing; all six values are
                        // read before any setter runs, so a bad entry stays fully blank with
                        // result "0" rather than half filled.
                        JSONObject object = new JSONObject(s);
                        String old = object.getString("old");
                        String word = object.getString("option");
                        String newword = object.getString("newword");
                        String index = object.getString("index");
                        String position = object.getString("location");
                        String result = object.getString("result");

                        myAnswerList.get(i).setOld(old);
                        myAnswerList.get(i).setOption(word);
                        myAnswerList.get(i).setNewword(newword);
                        myAnswerList.get(i).setLocation(position);
                        myAnswerList.get(i).setIndex(index);
                        answerResultList.set(i, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        new WebViewHelper().initWebView(webview);
        webview.setWebViewClient(new CommentWebViewClient(null));
        // The question page URL carries the task and question ids as query parameters;
        // clearCache(true) also drops cached disk files, so the page is fetched again.
        String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
        logger.log("--->url=" + url);
        webview.clearCache(true);
        // setMixedContentMode exists from API 21 on. COMPATIBILITY_MODE lets the page load http
        // images and audio inside an https page.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.loadUrl(url);

        new WebViewHelper().initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Loads the analysis page for the same question and task; the two "0" arguments are passed
        // through as given.
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0",
                taskListInfo.getId(), "0"));

        // A missing or empty teacher account hides the help entry.
        if (teacherId == null || teacherId.equals("")) {
            tv_help.setVisibility(View.GONE);
        } else {
            tv_help.setVisibility(View.VISIBLE);
            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids and the question and analysis page URLs are posted on EventBus with
                    // code 10, and only then is the chat with the teacher opened.
                    Map<String, Object> map = new HashMap<>();
                    map.put("quesId", listBeen.get(0).getId());
                    map.put("studentId", UserUtils.getIntances().getUserInfo().getId());
                    map.put("studentTaskId", taskListInfo.getId());
                    map.put("getQues", HttpUrlManager.HOST_URL_IMG + "/getTaskQuestionView.do?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());
                    map.put("getAnalysis", HttpUrlManager.HOST_URL_IMG + "/getQuesAnalysis.do?quesId=" + listBeen.get(0).getId()
                            + "&type=0&studentTaskId=" + taskListInfo.getId()
                            + "&ebookId=&directoryId=&isSimple=0&studentId=" + UserUtils.getIntances().getUserInfo().getId());
                    EventBus.getDefault().post(new EventMessage(10, map));
                    P2PMessageActivity.start(getContext(), teacherId, SessionHelper.getMyP2pCustomization(), null,
                            HttpUrlManager.HOST_URL, UserUtils.getIntances().getUserInfo().getId(), taskListInfo.getId(), listBeen.get(0).getId());
                }
            });
        }
    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler, which picks the direction from the view id.
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
        }
    }

    /**
     * Same as the two-argument factory, but it also stores the teacher account under
     * "teacherImAccid", which enables the help entry.
     */
    public static JXGCTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String teacherId) {
        JXGCTopicFragment fragment = new JXGCTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        bundle.putParcelable("taskListInfo", taskListInfo);
        bundle.putString("teacherImAccid", teacherId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Numbers are zero-based, as the "+1" in the base title shows. With a total of 5, number 0
        // hides previous and number 4 hides next; with a total of 1, both are hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void lazyLoad() {

    }
}
