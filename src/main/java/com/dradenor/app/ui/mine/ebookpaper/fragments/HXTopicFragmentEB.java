/*
 * Shows one question's HTML content in a selectable text view, lets the user pick a span of it
 * through a popup menu, highlights that span and sends it as the answer. The menu click records
 * the start offset, length and text, and marks the answer as pending. The pending answer is posted
 * when the next button is pressed or when the fragment stops being visible to the user. Responses
 * arrive in onStart, onSuccess and onFailure, which show or dismiss a loading dialog and, after a
 * successful submit, move to the next question. hasUpLoadAnswer ties these steps together: -1
 * means nothing picked, 0 means picked but not sent, and 1 means sent.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.widget.FreeTextView;
import com.dradenor.app.widget.NewSelectableTextView;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

public class HXTopicFragmentEB extends EBBaseTaskFragment implements FreeTextView.onTextSelectedListener {
    @BindView(R.id.content_tv)
    public NewSelectableTextView tvContent;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    /**
     * One request object is reused for every submit; onViewCreated registers this fragment as its
     * listener and sets its type to 3, so it must run before any submit.
     */
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public int selectionStart;
    public int selectionEnd;
    public String selectText;
    public View menuView;
    public Spanned spanned;
    public int hasUpLoadAnswer = -1;
    //划线起始位置
    public int startPosition;
    //划线字符长度
    public int length;
    public LoadingDialog delayLoadDialog;

    /**
     * Used both as the highlight background for a saved or newly picked answer and as the view's
     * default selection color.
     */
    public int color = Color.parseColor("#27CFD3");


    /**
     * The fragment's code reads only the first entry of listBeen, so the list passed here should
     * not be empty.
     */
    public static HXTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        HXTopicFragmentEB fg = new HXTopicFragmentEB();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_hx;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Sends the answer as "start|length|text"; a pick of "ab\ncd" starting at 12 gives
     * "12|5|abcd", because length is counted before newlines are stripped from the text.
     */
    private void submitQuestion() {
        submitEbookQuestionAnswerRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
        submitEbookQuestionAnswerRequest.setEbookId(String.valueOf(listBeen.get(0).getEbookId()));
        submitEbookQuestionAnswerRequest.setQuesId(String.valueOf(listBeen.get(0).getId()));
        submitEbookQuestionAnswerRequest.setAnswer(String.format("%d|%d|%s", startPosition, length, selectText));
        submitEbookQuestionAnswerRequest.executePost();
    }

    @Override
    public void onDataLoadComplete() {
        // The saved answer's first two entries are parsed as start offset and length, the same
        // first two fields submitQuestion writes, and the span from start to start plus length is
        // shown in white on the highlight color.
        Spanned spanned = Html.fromHtml(info.getQuestion().getContent());
        //回显答案
        if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.white));
            int start = DataUtils.getIntFromString(info.getQuestion().getMyAnswer().get(0));
            int end = start + DataUtils.getIntFromString(info.getQuestion().getMyAnswer().get(1));
            // A negative length would put end before start; swapping gives setSpan a forward
            // range.
            if (end < start) {
                int data = end;
                end = start;
                start = data;
            }
            spannable.setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannable);
        } else {
            tvContent.setText(spanned);
        }

    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        // Dismissed on every failure, whether or not onStart showed it.
        delayLoadDialog.dismiss();

    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // Only responses whose length is 3, the request type set in onViewCreated, show the
        // dialog, and only while the fragment is visible and the next button does not read "下一题"
        // (next question); a submit fired from setUserVisibleHint(false) sees a false hint here
        // and shows nothing.
        if (response.getLength() == 3 && getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
            delayLoadDialog.setLoadingMessage("加载中...");
            delayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Marks the answer as sent, so a later hide or next press will not post it again; the
        // fragment advances only if it is still visible.
        if (response.getLength() == 3) {
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        delayLoadDialog = new LoadingDialog(getContext());
        // For example, a 1920 px screen at 3x density gives 1920 - 705 = 1215 px as the minimum
        // height.
        tvContent.setMinimumHeight(ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(getContext(), 235));//必须计算手机高度
        tvContent.setDefaultSelectionColor(color);//默认选中字体背景色
        //点击选择按钮

        menuView = LayoutInflater.from(getContext()).inflate(R.layout.tpl_select_menu, null);
        menuView.findViewById(R.id.select_menu_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewSelectableTextView.SelectionInfo selectionInfo = tvContent.getCursorSelection();
                //获取选中的文字
                selectText = selectionInfo.getSelectedText().toString();
                startPosition = selectionInfo.getStart();
                length = selectText.length();
                hasUpLoadAnswer = 0;
                selectText = selectText.replace("\n", "");
                //回显答案
                Spanned spanned = Html.fromHtml(info.getQuestion().getContent());
                SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);
                BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(color);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResColor(R.color.white));
                int start = selectionInfo.getStart();
                int end = selectionInfo.getEnd();
                // A selection dragged backwards gives end before start; swapping keeps the span
                // range valid.
                if (end < start) {
                    int data = end;
                    end = start;
                    start = data;
                }
                spannable.setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannable);

                tvContent.hideCursor();
            }
        });
        //滚动监听
        NestedScrollView scrollView = (NestedScrollView) getView().findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                tvContent.hideCursor();
            }
        });
        //添加菜单View
        tvContent.setPopupMenuView(menuView);
        // Registering here lets responses reach this fragment's onStart, onSuccess and onFailure.
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        submitEbookQuestionAnswerRequest.setRequestType(3);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.log("hasUpLoadAnswer-->" + hasUpLoadAnswer);
        // When the user moves away with a picked but unsent answer, it is posted in the
        // background; because the hint is already false, onSuccess will not advance.
        if (!isVisibleToUser && hasUpLoadAnswer == 0)
            submitQuestion();
    }

    @Override
    public void onTextSelected(String selected) {
        ToastUtils.show(selected);
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // If the button reads "下一题", it only navigates; otherwise a pending answer is
                // submitted and onSuccess advances, and with no pending answer it navigates
                // straight away.
                if (TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                    nextQuestion();
                } else if (hasUpLoadAnswer == 0) {
                    submitQuestion();
                } else {
                    nextQuestion();
                }
                break;
        }
    }

}
