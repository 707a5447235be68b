/*
 * Shows an already answered error-correction question for review. The passage and its analysis
 * each load into a WebView, and the learner's earlier corrections are listed through GCAdapter.
 * onActivityCreated gives the adapter myAnswerList and answerResultList. Once the inherited info
 * is available, onDataLoadComplete refills those two lists in place and loads both pages from
 * quesId and errorType. onViewCreated reads indexStr to hide the previous or next button at either
 * end of the set.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.adapter.GCAdapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题解析-改错
 */

public class ErrorJXGCTopicFragment extends ErrorJXBaseTaskFragment {

    @BindView(R.id.title)
    public TextView title;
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

    public SpannableStringBuilder  spannable;
    public GCAdapter adapter;
    /**
     * Holds one result string per blank, matched to myAnswerList by index; each blank starts as
     * "0" until a saved result replaces it.
     */
    public List<String> answerResultList = new ArrayList<>();
    /**
     * Holds one GCInfo per expected answer; an entry stays empty when no saved answer exists at
     * its index.
     */
    public List<GCInfo> myAnswerList = new ArrayList<>();
    public Map<Integer,Integer> wordsPosition = new HashMap<>();//对应关系

    /**
     * Passes the position label (for example "3/10"), the question and its error type through the
     * arguments Bundle, which the system restores when it recreates the fragment.
     */
    public static ErrorJXGCTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info,String errorType) {
        ErrorJXGCTopicFragment fragment = new ErrorJXGCTopicFragment();
        Bundle args = new Bundle();
        args.putString("indexStr",indexStr);
        args.putSerializable("info",info);
        args.putString("errorType",errorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets the same list objects that onDataLoadComplete clears and refills, so
        // that method must run after this one or adapter is still null at notifyDataSetChanged.
        adapter = new GCAdapter(getContext(),myAnswerList,answerResultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataLoadComplete() {
        // The lists are emptied rather than replaced, so the adapter keeps the same objects and a
        // repeated load does not append duplicates.
        answerResultList.clear();
        myAnswerList.clear();
        if (info != null) {
            if (info.getQuestion() != null) {
                if (info.getQuestion().getAnswer() != null) {
                    // The title tells the learner that the passage has N language errors, where N
                    // is the answer count, and asks them to add, delete or change one word at each
                    // error.
                    title.setText("下面短文中有"+ info.getQuestion().getAnswer().size() + "处语言错误。" +
                            "请在有错误的地方增加、删除或修改某个单词。");

                    for(int i = 0;i<info.getQuestion().getAnswer().size();i++) {
                        //每个小问题的答案选项
                        myAnswerList.add(new GCInfo());
                        answerResultList.add("0");
                        // A saved answer is restored only if one exists at this index. With 3
                        // answers and 2 saved entries, blanks 0 and 1 are restored and blank 2
                        // stays empty with result "0".
                        if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() >= i+1) {
                            //做过往回显
                            String json = info.getQuestion().getMyAnswer().get(i);
                            try {
                                // All five keys are read before any setter runs, so bad JSON or a
                                // missing key throws before the entry is touched, and the entry
                                // keeps its defaults.
                                JSONObject jsonObject = new JSONObject(json);
                                String old = jsonObject.getString("old");
                                String option = jsonObject.getString("option");
                                String newword = jsonObject.getString("newword");
                                String index = jsonObject.getString("index");
                                String result = jsonObject.getString("result");
                                myAnswerList.get(i).setOld(old);
                                myAnswerList.get(i).setOption(option);
                                myAnswerList.get(i).setNewword(newword);
                                myAnswerList.get(i).setIndex(index);
                                answerResultList.set(i,result);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                new WebViewHelper().initWebView(webview);
                webview.setWebViewClient(new CommentWebViewClient(null));
                webview.clearCache(true);
                // setMixedContentMode needs API 21, so older devices skip it; compatibility mode
                // lets an HTTPS page load some HTTP content.
                if (Build.VERSION.SDK_INT >= 21) {
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                // The upper WebView shows the question, and answerWebview shows its analysis. Both
                // load even when the answer list is null, as long as the question exists.
                webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId,errorType, "", "", true, false));

                new WebViewHelper().initWebView(answerWebview);
                answerWebview.setWebViewClient(new CommentWebViewClient(null));
                answerWebview.clearCache(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    WebSettings webSettings = answerWebview.getSettings();
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId,errorType, "", "0"));

            }

        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_gc;
    }


    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.next_btn, R.id.upper_btn})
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // indexStr has the form "current/total": "1/5" hides the previous button and "5/5" hides
        // next. The comparison is textual, so both numbers must be written the same way.
        String[] split = indexStr.split("/");
        if (split[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }
        if (split[0].equals(split[1])) {
            nextBtn.setVisibility(View.GONE);
        }
    }
}
