/*
 * Shows a true/false ebook question with two choices and submits the selected choice at once. The
 * arguments hold a list of EbookDirectoryQuestionInfo, and every id used here comes from its first
 * entry. onViewCreated prepares the title WebView, the loading dialog and the submit request (type
 * 3). onDataLoadComplete then fills in the title and options, restores a saved answer and installs
 * the click listener that submits. The next button's label decides when the fragment moves on. If
 * it reads "下一题", a click advances immediately. Otherwise the fragment waits behind the loading
 * dialog and advances in onSuccess.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 判断题
 *
 */

public class PDTopicFragmentEB extends EBBaseTaskFragment {


    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.title_type)
    public TextView titleType;
    @BindView(R.id.title)
    public WebView title;
    @BindView(R.id.mixed_group)
    public MixedGroup mixedGroup;
    @BindView(R.id.mixed_1)
    public MixedTextDrawView mixed1;
    @BindView(R.id.mixed_2)
    public MixedTextDrawView mixed2;

    /**
     * Set to request type 3 in onViewCreated, so responses whose getLength() is 3 in onStart and
     * onSuccess come from this submit.
     */
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();

    /**
     * The whole list is stored, but this class reads only the entry at index 0.
     */
    public static PDTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        PDTopicFragmentEB pdTopicFragment = new PDTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        pdTopicFragment.setArguments(bundle);
        return pdTopicFragment;
    }

    /**
     * Created in onViewCreated; onStart, onSuccess and onFailure call it, so it must exist before
     * any response arrives.
     */
    public LoadingDialog delayLoadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_pd;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDataLoadComplete() {
        if (info != null) {

            titleType.setText(info.getQuestion().getQuestionTypeName());
            //webView的加载
            title.clearCache(true);
            title.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5",String.valueOf(listBeen.get(0).getEbookId()),String.valueOf(listBeen.get(0).getDirectoryId()), false, false));
            // Assumes at least two options: index 0 fills mixed1 and index 1 fills mixed2.
            mixed1.setText(info.getQuestion().getOption().get(0).getContent());
            mixed2.setText(info.getQuestion().getOption().get(1).getContent());

            // Only the first saved answer is used. It is converted with DataUtils.getPDConvert and
            // compared with each option's letter, and if it matches neither, both choices stay
            // unchecked.
            if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0) {
                String myAnswer = DataUtils.getPDConvert(info.getQuestion().getMyAnswer().get(0));
                if (info.getQuestion().getOption().get(0).getOption().equals(myAnswer)) {
                    mixed1.setChecked(true);
                } else if (info.getQuestion().getOption().get(1).getOption().equals(myAnswer)) {
                    mixed2.setChecked(true);
                }
            }

            mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                @Override
                public void mixedItemClick(MixedTextDrawView view, int id) {
                    // An id matching neither choice leaves the answer empty, and that empty answer
                    // is still submitted.
                    String myAnswer = "";
                    switch (id) {
                        case R.id.mixed_1:
                            myAnswer = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(0).getOption());
                            break;
                        case R.id.mixed_2:
                            myAnswer = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(1).getOption());
                            break;
                    }
                    submitEbookQuestionAnswerRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
                    submitEbookQuestionAnswerRequest.setEbookId(String.valueOf(listBeen.get(0).getEbookId()));
                    submitEbookQuestionAnswerRequest.setQuesId(String.valueOf(listBeen.get(0).getId()));
                    submitEbookQuestionAnswerRequest.setAnswer(myAnswer);
                    submitEbookQuestionAnswerRequest.executePost();

                    // With the "下一题" label the fragment advances without waiting for the submit
                    // result. In the other case onSuccess advances once the server confirms.
                    if (TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                        nextQuestion();
                    }
                }
            });
        }


    }


    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }


    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // The dialog appears only in the waiting case, the same label test that onSuccess uses to
        // decide whether to advance.
        if (response.getLength() == 3) {
            if (TextUtils.equals(getViewStr(nextBtn), "下一题")) {
            } else {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.getLength() == 3) { // success to submit answer
            logger.log("submit success");
            // Left empty because the click handler has already advanced in this case.
            if (TextUtils.equals(getViewStr(nextBtn), "下一题")) {
            } else {
                delayLoadDialog.dismiss();
                nextQuestion();
            }
        }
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Question number 0 is the first, so there is no previous question and the back button is
        // hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        delayLoadDialog = new LoadingDialog(getContext());
        WebViewHelper hp = new WebViewHelper();
        hp.initWebView(title);
        // Set after initWebView, so if the helper installs its own client, this one replaces it.
        title.setWebViewClient(new CommentWebViewClient(null));
        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
    }

}
