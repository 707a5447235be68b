/*
 * Shows an ebook grammar-correction question in its analysis view. The view has a header with the
 * question type and the number of errors in the passage, a list of the student's saved
 * corrections, and two web views for the question page and its analysis. onActivityCreated
 * attaches a GCAdapter to myAnswerList and answerResultList. onDataLoadComplete later refills
 * those same list objects from the inherited info and notifies the adapter, so the adapter must
 * exist before data arrives. Both pages are addressed by the id and ebook id of the first entry of
 * listBeen, and the previous and next buttons are hidden at the ends of the question range.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.adapter.GCAdapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.ExpendClickableSpan;

import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EJXGCTopicFragment extends EJXBaseTaskFragment {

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

    /**
     * Built once in onActivityCreated around the two lists below and never replaced, so those
     * lists must be changed in place rather than reassigned.
     */
    public GCAdapter adapter;
    /**
     * Holds one result string per expected answer, "0" until a saved answer supplies its own; it
     * is kept the same length as myAnswerList.
     */
    public List<String> answerResultList = new ArrayList<>();
    /**
     * Holds one GCInfo per expected answer, left blank unless a saved answer for that position
     * parses.
     */
    public List<GCInfo> myAnswerList = new ArrayList<>();
    public SpannableStringBuilder spannable;
    public Map<Integer,Integer> wordsPosition=new HashMap<>();


    /**
     * Packs the question entries into the arguments under the key "listBeen"; the methods here
     * only ever read the first entry.
     */
    public static EJXGCTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXGCTopicFragment fragment = new EJXGCTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new GCAdapter(getContext(), myAnswerList, answerResultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataLoadComplete() {
        // Both lists are cleared first because the adapter holds these same instances; without
        // this, a second load would append a second set of rows.
        answerResultList.clear();
        myAnswerList.clear();
        if (info != null && info.getQuestion() != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            if (info.getQuestion().getAnswer() != null) {
                // The Chinese title says the passage has N language errors and asks for one word
                // to be added, deleted or changed at each; N is the size of the expected answer
                // list.
                title.setText("下面短文中有" + info.getQuestion().getAnswer().size() + "处语言错误。请在有错误的地方增加、删除或修改某个单词。");
                for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                    // Each position first gets a blank entry and "0", so both lists match
                    // getAnswer() in length even when nothing was saved; with 3 expected answers
                    // and 2 saved, row 3 stays blank with result "0".
                    myAnswerList.add(new GCInfo());
                    answerResultList.add("0");
                    // A saved entry is used only when myAnswer reaches index i, that is, when its
                    // size is at least i + 1.
                    if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() >= i + 1) {
                        String s1 = info.getQuestion().getMyAnswer().get(i);
                        JSONObject jsonObject = null;
                        try {
                            // Each saved answer is a JSON object with the string keys old, option,
                            // newword, index and result. All five are read before any setter runs,
                            // so one missing key throws JSONException and leaves that row blank
                            // with "0".
                            jsonObject = new JSONObject(s1);
                            String old = jsonObject.getString("old");
                            String option = jsonObject.getString("option");
                            String newword = jsonObject.getString("newword");
                            String index = jsonObject.getString("index");
                            String result = jsonObject.getString("result");
                            myAnswerList.get(i).setOld(old);
                            myAnswerList.get(i).setOption(option);
                            myAnswerList.get(i).setNewword(newword);
                            myAnswerList.get(i).setIndex(index);
                            answerResultList.set(i, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This needs onActivityCreated to have run, since adapter is null until then.
                adapter.notifyDataSetChanged();
            }
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The cache is cleared with disk files included, so the page is fetched anew for this
            // question.
            webview.clearCache(true);
            // The question page URL is built from the student id in LoadStore, type 5, and the
            // question and ebook ids of the first listBeen entry.
            webview.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + listBeen.get(0).getId() + "&ebookId=" + listBeen.get(0).getEbookId());
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            // Loads the analysis page for the same question and ebook, with the URL built by
            // HttpUrlManager from six string arguments.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(listBeen.get(0).getId()), "5", "", String.valueOf(listBeen.get(0).getEbookId()),"","0"));
        }
    }

    private ClickableSpan getExpendClickableSpan(final int position) {

        return new ExpendClickableSpan(position) {
            // Left empty with no super call, so the span's text is drawn without the underline and
            // link colour that a ClickableSpan applies by default.
            @Override
            public void updateDrawState(TextPaint p) {
            }

            @Override
            public void onClick(View widget) {

            }

        };
    }


    /**
     * Returns every index at which c occurs in s, in ascending order, by restarting indexOf one
     * past each hit. For s = "a_b_c" and c = '_' it returns [1, 3]; an empty s, or one without c,
     * gives an empty array.
     */
    public static Integer[] getIndices(String s, char c) {
        int pos = s.indexOf(c, 0);
        List<Integer> indices = new ArrayList<>();
        while (pos != -1) {
            indices.add(pos);
            pos = s.indexOf(c, pos + 1);
        }
        return (Integer[]) indices.toArray(new Integer[0]);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Question numbers count from 0: question 0 hides the previous button and question total -
        // 1 hides next, so with a total of 1 both are hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // Routes the click by view id to the inherited previous or next navigation.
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
    public int getLayoutId() {
        // Layout that holds the views bound by id above.
        return R.layout.fragment_topic_jx_gc;
    }
}
