/*
 * Shows one question as a web page in a WebView, plus a list of answer slots; tapping a slot opens
 * a popup of options, and confirming one writes it into that slot. Slot contents are joined with
 * "|" and posted as the answer, either from the next button or when the fragment stops being
 * visible. The adapter and popup receive answerList and list once in onActivityCreated, and
 * onDataLoadComplete refills those same objects in place. hasUpLoadAnswer holds -1 for nothing
 * chosen, 0 for unsent changes and 1 once sent, and advanceOnSubmit decides whether a successful
 * submit moves on.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.LXTInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.task.answers.adapter.LXTadapter;
import com.dradenor.app.utils.AlphabetTransferUtil;
import com.dradenor.app.widget.popup.LXTPopup;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class LXTopicFragmentEB extends EBBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener, LXTPopup.OnConfirmClicked {

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.level_msg)
    public RelativeLayout levelMsg;
    @BindView(R.id.content_tv)
    public WebView content_tv;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    /**
     * One LXTInfo per answer slot, in order; the adapter shows these and submitQuestion joins
     * their contents.
     */
    public ArrayList<LXTInfo> answerList = new ArrayList<>();
    /**
     * One flag per popup option; at most one is true, marking the option already stored in the
     * tapped slot.
     */
    public List<Boolean> list = new ArrayList<>();
    public LXTadapter lxTadapter;
    public LXTPopup popup;
    /**
     * The slot tapped last; onConfirm writes the popup's choice into it.
     */
    public int currentPos = 0;
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public int hasUpLoadAnswer = -1;
    public boolean isFirstLoad = true;
    public LoadingDialog delayLoadDialog;
    /**
     * True only when the pending submit came from the next button, so only that submit advances.
     */
    private boolean advanceOnSubmit = false;

    public static LXTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        LXTopicFragmentEB fg = new LXTopicFragmentEB();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        fg.setArguments(args);
        return fg;
    }

    private void submitQuestion() {
        // Joins slot contents with "|" and keeps empty slots, so slots "A", "" and "C" give
        // "A||C".
        StringBuffer content = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            content.append(answerList.get(i).getContent());

            if (i < answerList.size() - 1) {
                content.append("|");
            }
        }
        submitEbookQuestionAnswerRequest.setAnswer(content.toString());
        submitEbookQuestionAnswerRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
        submitEbookQuestionAnswerRequest.setEbookId(String.valueOf(listBeen.get(0).getEbookId()));
        submitEbookQuestionAnswerRequest.setQuesId(String.valueOf(listBeen.get(0).getId()));
        submitEbookQuestionAnswerRequest.executePost();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_lx;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lxTadapter = new LXTadapter(getActivity(), answerList);
        lxTadapter.setOnItemClickListener(this);
        popup = new LXTPopup(getActivity(), list);
        popup.setOnConfirmListenner(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lxTadapter);
    }

    //回调选项结果
    @Override
    public void onConfirm(String s) {
        // The chosen option goes into the slot tapped last, the answer becomes pending, and the
        // adapter's checked row is cleared.
        answerList.get(currentPos).setContent(s);
        hasUpLoadAnswer = 0;
        lxTadapter.setItemChecked(-1);
        lxTadapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoadComplete() {
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.setProgressListener(this);
        webViewHelper.initWebView(content_tv);
        content_tv.clearCache(true);
        content_tv.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), false, false));

        // Refilled in place so the adapter keeps seeing the same list; there is one slot per entry
        // of getAnswer(), taken from the saved answer when one exists, so a non-empty saved answer
        // needs at least that many entries.
        answerList.clear();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > 0)
                answerList.add(new LXTInfo(info.getQuestion().getMyAnswer().get(i)));
            else
                answerList.add(new LXTInfo(""));
        }

        // The first resource URL entry is parsed as the option count, so "4" gives four false
        // flags; a non-numeric value throws NumberFormatException.
        int type = Integer.parseInt(info.getQuestion().getResourceUrl().get(0));
        list.clear();
        for (int i = 0; i < type; i++) {
            list.add(false);
        }


        lxTadapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        // Dismissed on every failure, whether or not onStart showed it.
        delayLoadDialog.dismiss();

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // Taps past the last slot are ignored.
        if (answerList.size() <= position)
            return;
        lxTadapter.setItemChecked(position);

        currentPos = position;

        // All flags are reset, then the one at the index AlphabetTransferUtil.getInt returns for
        // the slot's stored content is set, so the popup opens with the current choice marked; an
        // empty slot leaves all flags unset.
        for (int i = 0; i < list.size(); i++) {
            list.set(i, false);
        }

        if (!TextUtils.isEmpty(answerList.get(position).getContent())) {
            list.set(AlphabetTransferUtil.getInt(answerList.get(position).getContent()), true);
        }

        popup.showPopup(view);
    }

    @Override
    public void onProgressChanged(int percent) {

    }


    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // The dialog only appears when a successful submit will go on to advance, i.e. it came from
        // the next button and the button does not read "下一题".
        if (response.getLength() == 3 && advanceOnSubmit && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
            delayLoadDialog.setLoadingMessage("加载中...");
            delayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.getLength() == 3) {
            // Marks the answer as sent; the fragment advances only for a submit started by the
            // next button.
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (advanceOnSubmit && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                nextQuestion();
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
        // Type 3 is the same value that onStart and onSuccess check getLength() against; setting
        // the listener here lets responses reach this fragment.
        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            // A background submit while the user moves away must not show the dialog or advance,
            // so the flag is cleared first.
            advanceOnSubmit = false;
            submitQuestion();
        }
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
                    advanceOnSubmit = true;
                    submitQuestion();
                } else {
                    nextQuestion();
                }
                break;
        }
    }
}
