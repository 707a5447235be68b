/*
 * Runs one grammar-correction question: the passage is split into tappable words, and a list of
 * answer slots, one per expected error, records which word each slot changes and how.
 * onDataLoadComplete builds the spans and slots and restores saved answers. Tapping a word selects
 * or releases it, or offers to cancel it. Tapping a slot's type opens the action popup, and
 * onItemSelect ties the selected word to that slot. selectMap (word index to choice) and list
 * (slot data) must change together. hasUpLoadAnswer tracks unsent edits, which are posted when the
 * page is hidden or the next button is pressed.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.dradenor.app.api.data.task.answer.GCSelectInfo;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.ui.task.answers.adapter.GCAdapter;
import com.dradenor.app.utils.ExpendClickableSpan;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.popup.SelectAlterActionPopup;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语法纠错题型
 */

public class GCTopicFragment extends BaseTaskFragment implements SelectAlterActionPopup.OnItemSelectLisener,
        HintPopUp.CancleOrConfirmListener {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public TaskAnswersActivity taskAnswersActivity;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.title_head)
    public TextView titleHead;

    public SpannableString spannable;
    public GCAdapter adapter;
    /**
     * Answer-slot index whose type button opened the action popup; -1 when none is pending.
     */
    public int currentClickPosition = -1;
    /**
     * Word index of the word currently highlighted but not yet tied to a slot; -1 when none. The
     * span click handler and onItemSelect test it to decide whether a pending highlight must be
     * reverted or whether a word is available.
     */
    public int currentWordPosition = -1;
    /**
     * Character offset of the pending word, saved as the slot's location so the highlight can be
     * redrawn when saved answers are restored.
     */
    public int currentWordStart = -1;
    public String currentWord;

    /**
     * Keyed by word index, so a word can be tied to at most one slot; each value's modifyPosition
     * points back into list.
     */
    public Map<Integer, GCSelectInfo> selectMap = new HashMap<>();
    public List<GCInfo> list;
    public LoadingDialog delayLoadDialog;
    public SubmitQuestionRequest submitRequest = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();

    public HintPopUp hintPop;
    public SelectAlterActionPopup actionPopup;

    /**
     * Range and word index captured when an already-answered word is tapped, and used by confirm()
     * if the user agrees to cancel it.
     */
    public int cancleWordStart;
    public int cancleWordEnd;
    public int canclePosition;

    /**
     * Word index to start offset of its clickable span, filled by getEachWord.
     */
    public Map<Integer, Integer> wordsPosition = new HashMap<>();

    /**
     * Highlight range of the pending word, so a later tap can repaint it in the default colours.
     */
    public int preWordStart;
    public int preWordEnd;

    //-1 无改动，0 有未提交的修改，1 已提交
    public int hasUpLoadAnswer = -1;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_gc;
    }

    /**
     * Default type -1 makes submitQuestion use submitRequest instead of errQuesRequest.
     */
    public static GCTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBean,
                                              TaskListInfo task) {
        return GCTopicFragment.newInstance(listBean, task, -1);
    }

    public static GCTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBean,
                                              TaskListInfo task, int type) {
        GCTopicFragment gcTopicFragment = new GCTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBean);
        bundle.putParcelable("taskListInfo", task);
        bundle.putInt("type", type);
        gcTopicFragment.setArguments(bundle);
        return gcTopicFragment;
    }


    @Override
    public void onDataLoadComplete() {
        // A negative type hides the collect icon, which is provided by the base class.
        if (type < 0) {
            collectIv.setVisibility(View.GONE);
        }
        int answerCount = info.getQuestion().getAnswer().size();
        title.setText("下面短文中有" + answerCount + "处错误语言。请在有错误的地方增加、删除或修改某个单词。");
        titleHead.setText(info.getQuestion().getQuestionTypeName());

        content.setText(info.getQuestion().getContent());
        // The spannable must exist before getEachWord, because getEachWord and the restore loop
        // below add their spans to it.
        spannable = new SpannableString(content.getText());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        getEachWord(content);

        // Builds one empty GCInfo per expected answer, so list.size() equals the error count shown
        // in the title. Saved answers fill slots by position. A slot whose JSON fails to parse
        // stays empty, and the exception is only printed.
        list = new ArrayList<>();
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            list.add(new GCInfo());
            if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() >= (i + 1)) {
                String json = info.getQuestion().getMyAnswer().get(i);
                try {
                    JSONObject jsonObject = new JSONObject(json);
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
                    // Saved answers are put into selectMap under their word index, so restored
                    // words count as taken, just as newly selected ones do.
                    selectMap.put(Integer.parseInt(index), selectInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Restored slots are highlighted from location for the length of old. For example, old
        // "go" at location 5 highlights characters 5 to 7.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getIndex())) {//修改
                int length = list.get(i).getOld().length();
                int location = Integer.parseInt(list.get(i).getLocation());
                spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#2ACDD4")), location, location + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), location, location + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        content.setText(spannable);

        adapter = new GCAdapter(getContext(), list);
        adapter.setListener(new GCAdapter.OnDataChangeListener() {
            @Override
            public void onDataChange(int position, String edit) {
                // Any edit in a slot marks the answer as unsent, so the next button or leaving the
                // page submits it.
                hasUpLoadAnswer = 0;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnTypeClickListener(new GCAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                // A slot that already has an option cannot be retyped while another word is
                // pending. This keeps that word from being left highlighted with no slot.
                if (!TextUtils.isEmpty(list.get(position).getOption())) {
                    if (currentWordPosition != -1) {
                        ToastUtils.show("请先取消最新选中的单词再做修改");
                        return;
                    }
                }
                currentClickPosition = position;
                actionPopup.showPopup(R.id.base_id);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There is no previous question when the first bean's current question number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        delayLoadDialog = new LoadingDialog(getContext());

        hintPop = new HintPopUp(getActivity());
        hintPop.setStringCancel("取消");
        hintPop.setStringConfirm("确定");
        hintPop.setStringContent("此处已做修改，是否取消修改？");
        hintPop.setCancleOrConfirmListener(this);

        actionPopup = new SelectAlterActionPopup(getActivity());
        actionPopup.setOnItemSelectLisener(this);

        submitRequest.setOnResponseListener(this);
        // Both requests use request type 3. The response callbacks below check for that same
        // value.
        submitRequest.setRequestType(3);
        errQuesRequest.setRequestType(3);
        if (type == 4) {
            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
        } else {
            errQuesRequest.setSubjectId("0");
        }

        errQuesRequest.setOnResponseListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Leaving the page with unsent changes posts them automatically. The pending word
            // index is cleared in every case.
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
        currentWordPosition = -1;
    }

    /**
     * Builds a JSON object keyed by consecutive counters over the filled slots only. If slots 0
     * and 2 are filled, the result is {"0":slot0,"1":slot2}. If no slot is filled, the answer
     * string is empty. Type -1 posts a task answer; any other type posts through errQuesRequest,
     * with the first bean's subject id for type 4 and "0" otherwise.
     */
    private void submitQuestion() {
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getIndex())) {
                Gson gson = new Gson();
                if (index == 0) {
                    buffer.append("{\"" + index + "\":" + gson.toJson(list.get(i)));
                } else {
                    buffer.append(",\"" + index + "\":" + gson.toJson(list.get(i)));
                }
                index++;
            }
        }
        if (buffer.length() > 0) {
            // The closing brace is added only when the opening one was, so an empty answer stays
            // "".
            buffer.append("}");
        }
        if (type == -1) {
            submitRequest.setStudentTaskId(taskListInfo.getId());
            submitRequest.setQuesId(info.getQuestion().getQuesId());
            submitRequest.setAnswer(buffer.toString());
            submitRequest.executePost();
        } else {
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskListInfo.getId());
            errQuesRequest.setQuesId(info.getQuestion().getQuesId());
            errQuesRequest.setAnswer(buffer.toString());
            if (type == 4) {
                errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
            } else {
                errQuesRequest.setSubjectId("0");
            }
            errQuesRequest.executePost();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        int length = response.getLength();
        // Only responses whose length is 3 are handled here; 3 is also the request type set on
        // both requests in onViewCreated. The loading dialog appears only while this page is
        // visible and the next button does not show the next-question label.
        if (length == 3) {
            if (getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        int length = response.getLength();
        // Marks the answer as sent. When the next button is not in its next-question state, a
        // successful submit also closes the dialog and advances, if the page is visible.
        if (length == 3) {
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
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // The button advances directly when it shows the next-question label or nothing is
                // unsent. Otherwise it submits, and onSuccess advances afterwards.
                if (TextUtils.equals(getViewStr(nextBtn), "下一题") || hasUpLoadAnswer != 0) {
                    nextQuestion();
                } else {
                    submitQuestion();
                }
                break;
        }
    }

    /**
     * 如果该位置为删除、增加或修改则显示True
     */
    private boolean containsAnswerPositon(int position) {
        for (int key : selectMap.keySet()) {
            if (selectMap.get(key).getModifyPosition() == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the span for word index position. It relies on the selection that LinkMovementMethod
     * sets over the touched span to read the word and its range. There are four cases: an
     * already-chosen word opens the cancel prompt; tapping the pending word again releases it;
     * when every slot is used, a toast is shown; otherwise the previous pending word is repainted
     * and this one is highlighted.
     */
    private ClickableSpan getExpendClickableSpan(final int position) {
        ClickableSpan clickableSpan = new ExpendClickableSpan(position) {
            @Override
            public void onClick(View widget) {
                TextView textView = (TextView) widget;
                String word = textView.getText().subSequence(textView.getSelectionStart(), textView.getSelectionEnd()).toString();
                if (selectMap.containsKey(getPosition())) {
                    // A trailing period or comma is excluded from the range that confirm() will
                    // repaint.
                    cancleWordStart = textView.getSelectionStart();
                    cancleWordEnd = textView.getSelectionEnd();
                    if (word.endsWith(".") || word.endsWith(",")) {
                        cancleWordEnd = cancleWordEnd - 1;
                    }
                    canclePosition = getPosition();
                    // Any other pending highlight is repainted in default colours before the
                    // prompt opens, and the pending index is cleared.
                    if (currentWordPosition != -1) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    content.setText(spannable);
                    currentWordPosition = -1;
                    hintPop.showPopup(R.id.parent);

                } else if (currentWordPosition == getPosition()) {
                    spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setText(spannable);
                    currentWordPosition = -1;
                } else if (selectMap.size() >= list.size()) {
                    ToastUtils.show("已修改完毕，如果想修改答案请先取消某一选项");
                } else {
                    if (currentWordPosition != -1) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    currentWordPosition = getPosition();
                    currentWordStart = textView.getSelectionStart();
                    preWordStart = textView.getSelectionStart();
                    preWordEnd = textView.getSelectionEnd();
                    if (word.endsWith(".") || word.endsWith(",")) {
                        preWordEnd = preWordEnd - 1;
                    }
                    currentWord = word;
                    if (word.endsWith(".") || word.endsWith(",")) {
                        // The stored word drops a trailing period or comma, so slot data holds the
                        // bare word.
                        currentWord = currentWord.substring(0, currentWord.length() - 1);
                    }
                    if (word.endsWith(".") || word.endsWith(",")) {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#2ACDD4")), preWordStart, preWordEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), preWordStart, preWordEnd - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#2ACDD4")), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), preWordStart, preWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    content.setText(spannable);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        return clickableSpan;
    }

    /**
     * Splits the trimmed text on whitespace after turning , . ? ! : into spaces, then finds each
     * word's offset in order. For "  He go home, then.", words are He, go, home, then. The first
     * starts at 2 and ends at 4. The next search for "go" begins at 4 and finds 5. Spans therefore
     * cover words without punctuation, and index i matches the selectMap keys.
     */
    public void getEachWord(TextView view) {
        String raw = content.getText().toString();
        String text = raw.replaceAll("[,.?!:]", " ");
        String[] words = raw.trim().replaceAll("[,.?!:]", " ").split("\\s+");
        int currentPosition = raw.indexOf(raw.trim());
        for (int i = 0; i < words.length; i++) {
            int start = currentPosition;
            int end = start + words[i].length();
            ClickableSpan clickableSpan = getExpendClickableSpan(i);
            spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordsPosition.put(i, start);
            // Searching from the previous word's end keeps repeated words mapped to their own
            // occurrence.
            if (i + 1 < words.length) currentPosition = text.indexOf(words[i + 1], end);
        }
        content.setText(spannable);
    }

    @Override
    public void onItemSelect(String option) {
        // If the slot already has a word, only its modification type changes. Otherwise a pending
        // word is required: it is recorded in selectMap and its text, index and offset are copied
        // into the slot.
        if (containsAnswerPositon(currentClickPosition)) {
            for (int key : selectMap.keySet()) {
                GCSelectInfo selectInfo = selectMap.get(key);
                if (selectInfo.getModifyPosition() == currentClickPosition) {
                    selectInfo.setModifyType(option);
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
            selectInfo.setModifyType(option);
            selectMap.put(currentWordPosition, selectInfo);

            list.get(currentClickPosition).setOld(currentWord);
            list.get(currentClickPosition).setIndex(String.valueOf(currentWordPosition));
            list.get(currentClickPosition).setLocation(String.valueOf(currentWordStart));
        }
        list.get(currentClickPosition).setOption(option);
        // Clearing the pending word leaves its highlight in place as a marked answer, and later
        // taps will not repaint it.
        currentWord = "";
        currentWordPosition = -1;
        currentWordStart = -1;
        currentClickPosition = -1;

        hasUpLoadAnswer = 0;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onEditChange() {
        hasUpLoadAnswer = 0;
    }

    @Override
    public void confirm(String message) {
        hintPop.dismissPopup();
        // Repaints the cancelled word in default colours and empties every field of its slot, so
        // submitQuestion skips that slot.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), cancleWordStart, cancleWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#F5F5FA")), cancleWordStart, cancleWordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannable);

        GCSelectInfo selectInfo = selectMap.get(canclePosition);
        list.get(selectInfo.getModifyPosition()).setOption("");
        list.get(selectInfo.getModifyPosition()).setNewword("");
        list.get(selectInfo.getModifyPosition()).setOld("");
        list.get(selectInfo.getModifyPosition()).setIndex("");
        list.get(selectInfo.getModifyPosition()).setLocation("");

        // Removing the entry frees the word and the slot, so selecting words is no longer blocked
        // by the all-slots-used check.
        selectMap.remove(canclePosition);
        canclePosition = -1;
        currentWordPosition = -1;
        adapter.notifyDataSetChanged();
        hasUpLoadAnswer = 0;
    }

    @Override
    public void cancel() {
        // Only closes the prompt; the answer and its highlight are kept.
        hintPop.dismissPopup();
    }
}
