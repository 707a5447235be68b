/*
 * Shows the analysis of a true/false question: a web view with the question page, two disabled
 * option views coloured by the correct and the chosen answer, a second web view with the analysis
 * page, and previous/next buttons. Views are bound through the matching view binding class.
 * onViewCreated hides the navigation buttons at the ends of the question range, and
 * onDataLoadComplete fills the rest once the inherited info field holds the question. Question and
 * task IDs come from the first entry of listBeen and from taskListInfo. A help panel, shown only
 * when a teacher ID is set, passes the question context on to a chat screen.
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
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.netease.nim.uikit.api.data.EventMessage;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import app.api.ApiCallback;
import app.util.WebViewHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JXPDTopicFragment extends JXBaseTaskFragment implements WebViewHelper.ProgressListener,ApiCallback {
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.tv_help)
    public LinearLayout tv_help;
    /**
     * The two option views show option 0 and option 1 of the question. They are disabled in
     * onViewCreated, so only showPDAnswerStatus changes their checked state.
     */
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;

    public JXPDTopicFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_topic_jx_pd;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Question numbers start at zero, so number 0 hides the previous button and number total-1
        // hides the next one. With 5 questions, index 4 is the last; a single-question task hides
        // both buttons.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

        // Disabled so the options act as a read-only display of the result.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);
    }

    /**
     * Packs the question list, the task and the teacher chat account into the arguments bundle
     * under the keys listBeen, taskListInfo and teacherImAccid; this class reads none of them back
     * directly.
     */
    public static JXPDTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, String teacherImAccid) {
        JXPDTopicFragment mFragment = new JXPDTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putString("teacherImAccid", teacherImAccid);

        mFragment.setArguments(args);
        return mFragment;


    }


    /**
     * Does nothing while info is null, so the layout keeps its defaults until the question has
     * been loaded.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());

            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The cache is cleared before loading, so the question page is fetched fresh. On
            // Lollipop and later, compatibility mode lets a secure page load some insecure
            // resources.
            webview.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId());

            // If the student left the question unanswered, myAnswer is padded with one empty
            // string per correct answer, so showPDAnswerStatus can read element 0 without an index
            // error. With two correct answers and no reply, it becomes two empty strings.
            if (info.getQuestion().getAnswer() != null && info.getQuestion().getAnswer().size() > 0) {//答案解析时的不同作答状态显示
                if (info.getQuestion().getMyAnswer() == null || info.getQuestion().getMyAnswer().size() == 0) {//无作答
                    info.getQuestion().setMyAnswer(new ArrayList<String>());
                    for (int j = 0; j < info.getQuestion().getAnswer().size(); j++) {
                        info.getQuestion().getMyAnswer().add("");
                    }
                }
                // Option 0 goes to the true view and option 1 to the false view, so the question
                // must carry at least two options.
                showPDAnswerStatus(info.getQuestion(), 0, mixedTrue);
                showPDAnswerStatus(info.getQuestion(), 1, mixedFalse);
            }

            WebViewHelper webViewHelper2 = new WebViewHelper();
            webViewHelper2.initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(listBeen.get(0).getId(), "0", taskListInfo.getId(), "0"));

            scrollToTop();

            // The help entry appears only for a non-empty teacherId. A click posts the question
            // context with code 10 on the default EventBus and then opens the one-to-one chat with
            // that teacher.
            if (teacherId != null && !teacherId.equals("")) {
                tv_help.setVisibility(View.VISIBLE);
                tv_help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Map<String,String> strintent =new HashMap<String,String>();
                        strintent.put("quesId",listBeen.get(0).getId());
                        strintent.put("studentId",UserUtils.getIntances().getUserInfo().getId());
                        strintent.put("studentTaskId",taskListInfo.getId());
                        // These links are built by hand from HOST_URL_IMG, not from the helpers
                        // used for the web views, and the analysis link also carries the student
                        // ID.
                        strintent.put("getQues", HttpUrlManager.HOST_URL_IMG+"/getTaskQuestionView.do?"+"studentTaskId="+taskListInfo.getId()+"&quesId="+listBeen.get(0).getId());
                        strintent.put("getAnalysis", HttpUrlManager.HOST_URL_IMG+"/getQuesAnalysis.do?"+"quesId="+listBeen.get(0).getId()+"&type=0&studentTaskId="+taskListInfo.getId()+"&ebookId=&directoryId=&isSimple=0&studentId="+ UserUtils.getIntances().getUserInfo().getId());

                        // Posted before the chat screen starts; as a plain, non-sticky post, it
                        // reaches only subscribers registered at that moment.
                        EventBus.getDefault().post(new EventMessage(10, strintent));

                        P2PMessageActivity.start(getContext(),teacherId , SessionHelper.getMyP2pCustomization(), null,HttpUrlManager.HOST_URL,UserUtils.getIntances().getUserInfo().getId(),taskListInfo.getId(),listBeen.get(0).getId());

                    }
                });
            } else {
                tv_help.setVisibility(View.GONE);
            }

        }
    }

    @Override

    public void lazyLoad() {

    }

    /**
     * Colours one option, and the correct-answer check runs first and wins. A correct reply shows
     * one green option and one plain option; a wrong reply shows green on the correct option and
     * red on the chosen one. Only element 0 of answer and myAnswer is compared, each converted by
     * DataUtils.getPDConvert before it is matched against the option code.
     */
    private void showPDAnswerStatus(QuestionInfo.Question question, int number, MixedTextDrawView mixedTextDrawView) {
        mixedTextDrawView.setText(question.getOption().get(number).getContent());

        if (question.getOption().get(number).getOption().equals(DataUtils.getPDConvert(question.getAnswer().get(0)))) {//答案显示
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        } else if (question.getOption().get(number).getOption().equals(DataUtils.getPDConvert(question.getMyAnswer().get(0)))) {//我的答案显示
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
        } else {
            mixedTextDrawView.setChecked(false);
            mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);

        }
    }

    /**
     * Both buttons share this handler, and the view ID picks the inherited preQuestion or
     * nextQuestion step.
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
    public void onProgressChanged(int percent) {

    }
}
