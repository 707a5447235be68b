/*
 * Lets the user mark grammar errors in a passage. Each word of the content text becomes a
 * clickable span, and a tapped word is highlighted. Choosing a modify type from a popup for a row
 * of the answer list then links that word to the row. selectMap, keyed by word index, and list,
 * with one GCInfo per expected answer, are the shared state that onItemSelect, confirm and
 * onDataLoadComplete keep in step. onDataLoadComplete must run before any word or row tap, since
 * it creates spannable, list and adapter. Answers are serialized and posted through
 * submitEbookQuestionAnswerRequest when the user leaves or advances while hasUpLoadAnswer is 0.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.dradenor.app.api.data.task.answer.GCSelectInfo;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.task.answers.adapter.GCAdapter;
import com.dradenor.app.utils.ExpendClickableSpan;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.popup.SelectAlterActionPopup;

import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语法修改
 */
public class GCTopicFragmentEB extends EBBaseTaskFragment implements SelectAlterActionPopup.OnItemSelectLisener, HintPopUp.CancleOrConfirmListener {

    public SelectAlterActionPopup actionPopup;//多选弹框
    public List<GCInfo> list;
    public GCAdapter adapter;
    /**
     * Index into list of the row whose type button was last tapped; onItemSelect resets it to -1.
     */
    public int currentClickPosition = -1;//当前点击position
    /**
     * Word index (from getEachWord) of the highlighted word not yet linked to a row, or -1 when
     * none is pending; every branch of the word click handler tests or resets it.
     */
    public int currentWordPosition = -1;//当前选择单词的位置
    public int currentWordStart = -1;//标记每个单词开始位置
    public String currentWord;
    /**
     * Word index to its linked selection. Its size compared with list.size() blocks new selections
     * once every answer row is used.
     */
    public Map<Integer, GCSelectInfo> selectMap = new HashMap<Integer, GCSelectInfo>();
    /**
     * Built once in onDataLoadComplete; all click and color spans go onto it and are shown by
     * passing it back to content.setText.
     */
    public SpannableString spannable;
    /**
     * Word index to the character offset where that word starts in the content text; filled by
     * getEachWord.
     */
    public Map<Integer, Integer> wordsPosition = new HashMap<Integer, Integer>();
    /**
     * preWordStart and preWordEnd hold the range of the pending highlight so it can be reset to
     * the plain colors when another word is tapped.
     */
    public int preWordStart;//标记切换单词,前面一个单词start
    public int preWordEnd;//标记切换单词,前面一个单词end
    public HintPopUp hintPop;
    /**
     * Word index and character range that confirm() clears; set when an already linked word is
     * tapped.
     */
    public int canclePosition;
    public int cancleWordStart;
    public int cancleWordEnd;
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public int hasUpLoadAnswer = -1;//是否已经上传数据, 0 未上传 1已经上传 默认-1
    public LoadingDialog delayLoadDialog;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.title_head)
    public TextView titleHead;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_gc;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The list is stored in the arguments under "listBeen"; this class itself only reads element 0
     * of the inherited listBeen.
     */
    public static GCTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        GCTopicFragmentEB pwFragment = new GCTopicFragmentEB();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        pwFragment.setArguments(args);
        return pwFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A current question number of 0 means there is no earlier question, so the previous
        // button is hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        delayLoadDialog = new LoadingDialog(getContext());
        hintPop = new HintPopUp(getActivity());
        hintPop.setStringCancel("取消");
        hintPop.setStringConfirm("确定");
        hintPop.setStringContent("此处已做修改，是否取消修改？");
        // Confirming this popup runs confirm(), which unlinks the tapped word; cancelling only
        // closes it.
        hintPop.setCancleOrConfirmListener(this);

        actionPopup = new SelectAlterActionPopup(getActivity());
        actionPopup.setOnItemSelectLisener(this);

        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        // onStart and onSuccess below react only to responses whose getLength() is 3.
        submitEbookQuestionAnswerRequest.setRequestType(3);

    }


    /**
     * Linear scan of selectMap values; true when answer row position already has a linked word.
     * onItemSelect uses it to choose between updating a type and creating a new link.
     */
    private boolean containsAnswerPositon(int position) {
        Iterator iter = selectMap.keySet().iterator();
        while (iter.hasNext()) {
            int key = (int) iter.next();
            GCSelectInfo item = selectMap.get(key);
            if (item.getModifyPosition() == position) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取点击事件
     *
     * @param positon 单词序号
     * @return 单词的点击span
     */
    private ClickableSpan getExpendClickableSpan(final int positon) {
        // The tapped word is read from the TextView selection, which LinkMovementMethod sets to
        // the clicked span's range. The checks run in order: a linked word asks to cancel, the
        // pending word is unhighlighted, a full selectMap shows a toast, and otherwise the word
        // becomes the pending selection.
        return new ExpendClickableSpan(positon) {
            @Override
            public void updateDrawState(TextPaint ds) {

            }

            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                String word = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString();
                logger.log("getSelectionStart-->" + tv.getSelectionStart());

                logger.log("positon-->" + positon);
                if (selectMap.containsKey(getPosition())) {//弹窗取消
                    cancleWordStart = tv.getSelectionStart();
                    cancleWordEnd = tv.getSelectionEnd();

                    // A trailing period or comma is left out of the range so that character keeps
                    // its colors.
                    if (word.endsWith(".") || word.endsWith(",")) {
                        cancleWordEnd--;
                    }
                    canclePosition = getPosition();

                    // This clears a pending unlinked selection (preWordStart..preWordEnd), if any, not
                    // the tapped word. The tapped word's colors are reset only in confirm().
                    if (currentWordPosition != -1) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    content.setText(spannable);

                    // The cancel popup replaces any pending selection, so nothing stays pending
                    // for onItemSelect.
                    currentWordPosition = -1;

                    hintPop.showPopup(R.id.parent);


                } else if (currentWordPosition == getPosition()) {
                    // Tapping the pending word a second time removes its highlight and clears the
                    // pending state.
                    spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    content.setText(spannable);

                    currentWordPosition = -1;
                } else if (selectMap.size() >= list.size()) {
                    // Every answer row already has a word, so a new word cannot be picked until
                    // one link is cancelled.
                    ToastUtils.show("已修改完毕，如果想修改答案请先取消某一选项");
                } else {
                    //切换到其他单词
                    if (currentWordPosition != -1) {
                        //删除上次选中
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // These values are what onItemSelect stores into the new GCSelectInfo and the
                    // answer row.
                    currentWordPosition = getPosition();//设置position
                    currentWordStart = tv.getSelectionStart();

                    //remember last word
                    preWordStart = tv.getSelectionStart();
                    preWordEnd = tv.getSelectionEnd();

                    //remove .
                    if (word.endsWith(".") || word.endsWith(",")) {
                        preWordEnd--;
                    }

                    currentWord = word;

                    // currentWord is stored without the trailing period or comma.
                    if (currentWord.endsWith(".") || currentWord.endsWith(",")) {
                        currentWord = currentWord.substring(0, currentWord.length() - 1);
                    }

                    if (word.endsWith(".") || word.endsWith(",")) {//带标点符号
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#2ACDD4")), preWordStart, preWordEnd - 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), preWordStart, preWordEnd - 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#2ACDD4")), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), preWordStart, preWordEnd,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    }

                    content.setText(spannable);
                }

            }
        };
    }


    public void getEachWord(TextView tv) {
        String content = this.content.getText().toString();
        int start = content.indexOf(content.trim());

        String strWord = content.replaceAll("[,.?!\\:]", " ");

        String[] words = content.trim().replaceAll("[,.?!\\:]", " ").split("\\s+");

        for (int i = 0; i < words.length; i++) {
            int end = start + words[i].length();
            //为每个单词设置点击span
            ClickableSpan clickSpan = getExpendClickableSpan(i);

            spannable.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            wordsPosition.put(i, start);

            // The next start is the offset of the next word in strWord at or after this word's
            // end. Any punctuation or spaces in between are skipped this way.
            if (i + 1 < words.length) {
                // The next start is the offset of the next word in strWord at or after this word's
                // end, so any punctuation and spaces between them are skipped.
                start = strWord.indexOf(words[i + 1], end);
            }
        }
        this.content.setText(spannable);
    }

    @Override
    public void onDataLoadComplete() {
        // The error count in the title is the number of expected answers.
        title.setText("下面短文中有" + info.getQuestion().getAnswer().size() + "处错误语言。请在有错误的地方增加、删除或修改某个单词。");
        titleHead.setText(info.getQuestion().getQuestionTypeName());
        content.setText(info.getQuestion().getContent());

        // spannable is built from the text just set, so the span offsets from getEachWord match
        // what is shown.
        spannable = new SpannableString(content.getText());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        getEachWord(content);

        list = new ArrayList<GCInfo>();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            GCInfo sentence = new GCInfo();
            list.add(sentence);

            // Saved answers are restored by position: myAnswer entry i is JSON with old, option,
            // newword, index and location. It fills row i and becomes a selectMap entry keyed by
            // index, with i as its modify position. If a key is missing, JSONException is thrown
            // before any setter runs, and the row stays blank.
            if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() >= (i + 1)) {
                String temp = info.getQuestion().getMyAnswer().get(i);

                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    String old = jsonObject.getString("old");
                    String option = jsonObject.getString("option");
                    String newword = jsonObject.getString("newword");
                    String index = jsonObject.getString("index");
                    String location = jsonObject.getString("location");

                    list.get(i).setOld(old);
                    list.get(i).setOption(option);
                    list.get(i).setNewword(newword);
                    list.get(i).setIndex(index);
                    list.get(i).setLocation(location);

                    GCSelectInfo selectInfo = new GCSelectInfo();
                    selectInfo.setWord(old);
                    selectInfo.setPosition(Integer.parseInt(index));
                    selectInfo.setModifyPosition(i);
                    selectInfo.setModifyType(option);

                    selectMap.put(Integer.parseInt(index), selectInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Restored links are highlighted from location and the length of old. For example,
        // location "12" and old "went" color 12..16.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getIndex())) {
                int len = list.get(i).getOld().length();
                int start = Integer.parseInt(list.get(i).getLocation());
                int end = start + len;
                spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_2ACDD4)), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        content.setText(spannable);

        adapter = new GCAdapter(getContext(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // A row that already has a type cannot be retyped while another word is pending. Otherwise
        // the row is remembered and the type popup opens.
        adapter.setOnTypeClickListener(new GCAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                if (!TextUtils.isEmpty(list.get(position).getOption()) && currentWordPosition != -1) {
                    ToastUtils.show("请先取消最新选中的单词再做修改");

                } else {
                    currentClickPosition = position;
                    actionPopup.showPopup(R.id.base_id);
                }

            }
        });

    }

    @Override
    public void onEditChange() {
        hasUpLoadAnswer = 0;
    }

    @Override
    public void cancel() {
        hintPop.dismissPopup();
    }

    /**
     * Undoes one link: the word's range goes back to plain colors, the row's fields are emptied
     * and the selectMap entry is removed. The change is marked as not yet uploaded.
     */
    @Override
    public void confirm(String msg) {
        hintPop.dismissPopup();

        spannable.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.color_666666)), cancleWordStart,
                cancleWordEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new BackgroundColorSpan(
                        getResColor(R.color.transparent)), cancleWordStart,
                cancleWordEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText(spannable);

        GCSelectInfo item = selectMap.get(canclePosition);
        list.get(item.getModifyPosition()).setOption("");
        list.get(item.getModifyPosition()).setNewword("");

        list.get(item.getModifyPosition()).setOld("");
        list.get(item.getModifyPosition()).setIndex("");
        list.get(item.getModifyPosition()).setLocation("");

        selectMap.remove(canclePosition);
        canclePosition = -1;


        currentWordPosition = -1;

        adapter.notifyDataSetChanged();

        hasUpLoadAnswer = 0;
    }


    @Override
    public void onItemSelect(String type) {
        // A row that already has a word keeps it and only changes its type. A new link needs a
        // pending word, and is stored under both the word index and the row.
        if (containsAnswerPositon(currentClickPosition)) {//更新
            Iterator iter = selectMap.keySet().iterator();
            while (iter.hasNext()) {
                int key = (int) iter.next();
                GCSelectInfo item = selectMap.get(key);
                if (item.getModifyPosition() == currentClickPosition) {
                    item.setModifyType(type);
                    break;
                }
            }
        } else {
            if (currentWordPosition == -1) {
                ToastUtils.show("请先选中需要修改的单词");
                return;
            }
            GCSelectInfo selectInfo = new GCSelectInfo();
            selectInfo.setPosition(currentWordPosition);
            selectInfo.setWord(currentWord);
            selectInfo.setModifyPosition(currentClickPosition);
            selectInfo.setModifyType(type);
            selectMap.put(currentWordPosition, selectInfo);

            list.get(currentClickPosition).setOld(currentWord);
            list.get(currentClickPosition).setIndex(String.valueOf(currentWordPosition));
            list.get(currentClickPosition).setLocation(String.valueOf(currentWordStart));
        }

        // The row's option is set in both branches, so the adapter shows the chosen type.
        list.get(currentClickPosition).setOption(type);

        // The pending word and row are cleared, so the next tap starts a fresh selection.
        currentWord = "";
        currentWordPosition = -1;
        currentWordStart = -1;
        currentClickPosition = -1;

        hasUpLoadAnswer = 0;

        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // Submits only when the button text is not "下一题" and there are changes not yet
                // uploaded. Otherwise it moves on without submitting; after a successful submit,
                // onSuccess calls nextQuestion.
                if (!TextUtils.equals(getViewStr(nextBtn), "下一题") && hasUpLoadAnswer == 0) {
                    submitQuestion();
                } else {
                    nextQuestion();
                }
                break;
        }
    }

    private void submitQuestion() {
        submitEbookQuestionAnswerRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
        submitEbookQuestionAnswerRequest.setEbookId(String.valueOf(listBeen.get(0).getEbookId()));
        submitEbookQuestionAnswerRequest.setQuesId(String.valueOf(listBeen.get(0).getId()));

        // Builds a JSON object by hand over linked rows only, keyed by a running counter. For
        // example, if rows 0 and 2 are linked, the answer is {"0":row0,"1":row2}. If no row is
        // linked, the answer is an empty string.
        StringBuffer temp = new StringBuffer();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getIndex())) {
                Gson gson = new Gson();
                if (index == 0) {
                    temp.append("{\"" + index + "\":" + gson.toJson(list.get(i)));
                } else {
                    temp.append(",\"" + index + "\":" + gson.toJson(list.get(i)));
                }
                index++;
            }
        }

        if (temp.length() > 0) {
            temp.append("}");
        }

        submitEbookQuestionAnswerRequest.setAnswer(temp.toString());
        submitEbookQuestionAnswerRequest.executePost();


    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());

        // The loading dialog shown in onStart is closed on failure as well.
        delayLoadDialog.dismiss();
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);

        // No loading dialog is shown when the button reads "下一题"; otherwise it is shown only while
        // this fragment is visible to the user.
        if (response.getLength() == 3 && TextUtils.equals(getViewStr(nextBtn), "下一题")) {

        } else if (response.getLength() == 3 && getUserVisibleHint()) {
            delayLoadDialog.setLoadingMessage("加载中...");
            delayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        if (response.getLength() == 3) {

            // Marking the answer uploaded stops setUserVisibleHint and the next button from
            // submitting again until another edit sets it back to 0.
            hasUpLoadAnswer = 1;
            logger.log("submit success");

            // Advancing after a submit only happens when the button is not "下一题" and the fragment
            // is still visible.
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //未提交数据 切换其他part 提交
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            submitQuestion();
        }

        //选择单词切换Part
        currentWordPosition = -1;
    }
}
