/*
 * Renders the answer card for a corrected task, showing each question's options or answers against
 * what the student submitted. onBindViewHolder lets the base adapter bind first, then branches on
 * the card's enum, casts the holder to the matching type and fills it. Choice-style cards shade up
 * to eight option views green, red or white, and true/false cards compare two options. Fill-in,
 * connecting-line and subjective cards pass their answer lists to nested adapters. The
 * serial-number card lists question indexes that open an analysis screen, but only when the
 * optional StudentMarkInfo was supplied.
 */
package com.dradenor.app.ui.correction.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.ui.task.base.BaseTaskCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.ui.task.base.adapter.LXCardListAdapter;
import com.dradenor.app.ui.task.base.adapter.SerialNumCardListAdapter;
import com.dradenor.app.ui.task.base.adapter.TKCardListNewEtAdapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskCorrectionCardAdapter extends BaseTaskCardAdapter {
    /**
     * Option letters indexed by option position, so the view at index 2 is matched when an answer
     * list contains "C". There are only eight entries, so options past the eighth are never
     * styled.
     */
    public String[] mXZOptions = { "A", "B", "C", "D", "E", "F", "G", "H" };

    /**
     * Passed to the analysis screen from the serial-number card. It stays null when the
     * two-argument constructor is used, and taps on that card then do nothing.
     */
    public StudentMarkInfo mStudentMarkInfo;

    public TaskCorrectionCardAdapter(Context context, List list) {
        this(context,list,null);
    }

    public TaskCorrectionCardAdapter(Context context, List list, StudentMarkInfo mStudentMarkInfo) {
        super(context, list);
        this.mStudentMarkInfo = mStudentMarkInfo;
    }


    /**
     * Checks the correct answer first and the student's answer second, so an option that is both
     * ends up green rather than red. Only element 0 of each list is read, so the caller must make
     * sure both lists are non-empty. For example, if the correct answer converts to option 1 and
     * the student's converts to option 0, mixedTrue is green and mixedFalse is red.
     */
    private void showPDAnswerStatus(BaseTaskCardInfo info, int position, MixedTextDrawView mixedTextDrawView) {
        if (info.getOptions().get(position).option.equals(DataUtils.getPDConvert(info.getAnswer().get(0)))) {
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        } else if (info.getOptions().get(position).option.equals(DataUtils.getPDConvert(info.getMyAnswer().get(0)))) {
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
        } else {
            mixedTextDrawView.setChecked(false);
            mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        }
    }

    /**
     * Correct options are green and wrong picks by the student are red; all other options are
     * white and unchecked. When several options are correct, a correct option the student missed
     * gets the second green drawable instead. For example, with answers [A, C] and student [A, B],
     * A is green, C gets the second drawable, B is red and D is white.
     */
    private void showXZAnswerStatus(List<String> answerList, List<String> myAnswerList, int position, List<MixedTextDrawView> mixedXZArray) {
        // Guard against positions beyond the letter table or the view list, which quietly ignores
        // a ninth or later option.
        if (position < mXZOptions.length && position < mixedXZArray.size()) {
            String optionName = mXZOptions[position];
            if (answerList.contains(optionName)) {
                mixedXZArray.get(position).setChecked(true);
                mixedXZArray.get(position).setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
                if (answerList.size() > 1) {
                    // Several correct options: mark the ones the student did not pick
                    if (answerList.contains(optionName) && !myAnswerList.contains(optionName)) {
                        mixedXZArray.get(position).setChecked(true);
                        mixedXZArray.get(position).setParentBackgroundLight(R.drawable.shape_bg_8dc53a_right_xz_corner);
                    }
                }
            } else if (myAnswerList.contains(optionName)) {
                mixedXZArray.get(position).setChecked(true);
                mixedXZArray.get(position).setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
            } else {
                mixedXZArray.get(position).setChecked(false);
                mixedXZArray.get(position).setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
            }
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, and each case below then overwrites the views for its card
        // type.
        super.onBindViewHolder(holder, position);
        // Declared final because the click listeners below capture it and read the image list when
        // tapped.
        final BaseTaskCardInfo info = (BaseTaskCardInfo) getItem(position);
        switch (info.getCardEnum()) {
            case TASK_CARD_XZ:
            case TASK_CARD_WXTK:
            case TASK_CARD_YYTL:
                TaskCardXZHolder taskCardXZHolder = (TaskCardXZHolder) holder;
                taskCardXZHolder.tvNum.setText(" " + (position + 1) + ". ");
                taskCardXZHolder.mixedGroup.setOnlyRelation(false);

                // The views are added in A–H order so that each list index lines up with the same
                // index in mXZOptions.
                List<MixedTextDrawView> mixedXZArray = new ArrayList<>();
                mixedXZArray.add(taskCardXZHolder.mixedA);
                mixedXZArray.add(taskCardXZHolder.mixedB);
                mixedXZArray.add(taskCardXZHolder.mixedC);
                mixedXZArray.add(taskCardXZHolder.mixedD);
                mixedXZArray.add(taskCardXZHolder.mixedE);
                mixedXZArray.add(taskCardXZHolder.mixedF);
                mixedXZArray.add(taskCardXZHolder.mixedG);
                mixedXZArray.add(taskCardXZHolder.mixedH);


                // All option views are disabled, making the card read-only.
                for (int i = 0; i < mixedXZArray.size(); i++) {
                    mixedXZArray.get(i).setEnabled(false);
                }

                if (info.getOptions() != null) {
                    // With more than four options the second row is shown; unused slots are made
                    // INVISIBLE rather than GONE, so they still keep their space. For example, six
                    // options show A–F and hide G and H, while three options remove the second row
                    // and hide D.
                    if (info.getOptions().size() > 4) {
                        taskCardXZHolder.mixedGroup2.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 8; i++) {
                            if (info.getOptions().size() > i) {
                                mixedXZArray.get(i).setVisibility(View.VISIBLE);
                            } else {
                                mixedXZArray.get(i).setVisibility(View.INVISIBLE);
                            }

                        }
                    } else {
                        taskCardXZHolder.mixedGroup2.setVisibility(View.GONE);
                        for (int i = 0; i < 4; i++) {
                            if (info.getOptions().size() > i) {
                                mixedXZArray.get(i).setVisibility(View.VISIBLE);
                            } else {
                                mixedXZArray.get(i).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Runs once per option, relying on the guard in showXZAnswerStatus when there
                    // are more than eight.
                    for (int i = 0; i < info.getOptions().size(); i++) {
                        showXZAnswerStatus(info.getAnswer(), info.getMyAnswer(), i, mixedXZArray);
                    }
                }
                // Holders are reused, so the background is cleared first; otherwise a red number
                // from an earlier bind would remain. Any null or empty entry in the student's
                // answers then turns the number red.
                taskCardXZHolder.tvNum.setBackgroundResource(0);
                for (int i = 0; i < info.getMyAnswer().size(); i++) {
                    String myAns = info.getMyAnswer().get(i);
                    if (myAns == null || myAns.equals("")) {
                        taskCardXZHolder.tvNum.setBackgroundResource(R.color.color_red_ccfa3c55);
                    }
                }
                break;
            case TASK_CARD_PD:
                TaskCardPDHolder taskCardPDHolder = (TaskCardPDHolder) holder;
                taskCardPDHolder.tvNum.setText(position + 1 + ".");
                taskCardPDHolder.mixedFalse.setEnabled(false);
                taskCardPDHolder.mixedTrue.setEnabled(false);
                // An empty correct-answer list gets one "" entry so that showPDAnswerStatus can
                // safely read element 0. This changes the item's own list, so the entry is still
                // there on later binds.
                if (info.getAnswer() != null && info.getAnswer().isEmpty()) {
                    info.getAnswer().add("");
                }
                if (info.getOptions() != null) {
                    // Returns without setting text or status unless there are exactly two options
                    // and both have content.
                    if (info.getOptions().size() != 2) {
                        return;
                    }
                    if (TextUtils.isEmpty(info.getOptions().get(0).content)) {
                        return;
                    }

                    if (TextUtils.isEmpty(info.getOptions().get(1).content)) {
                        return;
                    }
                    // Text and colours are set only when a correct answer exists and the student
                    // gave exactly one answer. Option 0 always goes into mixedFalse and option 1
                    // into mixedTrue.
                    if (info.getAnswer() != null && info.getAnswer().size() >= 1 && info.getMyAnswer() != null && info.getMyAnswer().size() == 1) {
                        taskCardPDHolder.mixedFalse.setText(info.getOptions().get(0).content);
                        taskCardPDHolder.mixedTrue.setText(info.getOptions().get(1).content);
                        showPDAnswerStatus(info, 0, taskCardPDHolder.mixedFalse);
                        showPDAnswerStatus(info, 1, taskCardPDHolder.mixedTrue);
                    }
                }
                break;
            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                TaskCardTKHolder taskCardTKHolder = (TaskCardTKHolder) holder;
                taskCardTKHolder.tvNum.setText(position + 1 + ".");

                // TK cards show the student's text answers and, if present, their image answers.
                // The other card type passes the correct answers and the type name to the text
                // adapter and hides the image list.
                if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_TK)) {
                    TKCardListNewEtAdapter tkCardListNewEtAdapter = new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), false);
                    taskCardTKHolder.recyclerView.setAdapter(tkCardListNewEtAdapter);
                    if (info.getMyImgAnswer() != null && info.getMyImgAnswer().size() > 0) {
                        taskCardTKHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                        ZGCardListAdapter zgCardListAdapter = new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                        taskCardTKHolder.imgRecyclerView.setAdapter(zgCardListAdapter);
                        // Tapping an image opens the picture pager on the full list of the
                        // student's images, starting at the tapped index. Here, position refers to
                        // the nested list, not the outer card.
                        zgCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                                PicturePagerInfo detailsInfo = new PicturePagerInfo();
                                detailsInfo.setPosition(position);
                                detailsInfo.setUrlList(info.getMyImgAnswer());
                                UISkipUtils.startPicturePagerActivity(getActivity(), detailsInfo);
                            }
                        });
                    } else {
                        taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    TKCardListNewEtAdapter tkCardListNewEtAdapter = new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), info.getAnswer(), false, info.getQuesTypeName());
                    taskCardTKHolder.recyclerView.setAdapter(tkCardListNewEtAdapter);
                    taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                }
                break;
            case TASK_CARD_LX:
                TaskCardLXHolder taskCardLXHolder = (TaskCardLXHolder) holder;
                taskCardLXHolder.tvNum.setText(position + 1 + ".");
                LXCardListAdapter lxCardListAdapter = new LXCardListAdapter(getContext(), info.getMyAnswer(), info.getAnswer());
                taskCardLXHolder.recyclerView.setAdapter(lxCardListAdapter);
                break;

            case TASK_CARD_HX:
            case TASK_CARD_GC:
                TaskCardGCHolder taskCardGCHolder = (TaskCardGCHolder) holder;
                taskCardGCHolder.tvNum.setText(position + 1 + ".");
                // These two card types only show a fixed hint line, and the text depends on which
                // type it is.
                if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_HX)) {
                    taskCardGCHolder.tvDetails.setText("（划线题）点击题目序号进入详情作答");
                } else {
                    taskCardGCHolder.tvDetails.setText("（改错题）点击题目序号进入详情作答");
                }
                break;

            case TASK_CARD_ZG:
                TaskCardZGHolder taskCardZGHolder = (TaskCardZGHolder) holder;
                taskCardZGHolder.tvNum.setText(position + 1 + ".");
                // The score counter is hidden on this card.
                taskCardZGHolder.tvScroeNum.setVisibility(View.GONE);
                ZGCardListAdapter zgCardListAdapter = new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                taskCardZGHolder.recyclerView.setAdapter(zgCardListAdapter);
                zgCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                        PicturePagerInfo detailsInfo = new PicturePagerInfo();
                        detailsInfo.setPosition(position);
                        detailsInfo.setUrlList(info.getMyImgAnswer());
                        UISkipUtils.startPicturePagerActivity(getActivity(), detailsInfo);
                    }
                });
                break;
            case TASK_CARD_SERIAL_NUM:
                TaskCardSerialNumHolder taskCardSerialNumHolder = (TaskCardSerialNumHolder) holder;
                // Builds indexes 0 to size−2 over the adapter's list. For example, a list of 11
                // items gives 0–9, and a list holding only this card gives an empty list.
                List<Integer> itemNums = new ArrayList<>();
                // The last item is this serial-number card itself
                for (int i = 0; i < getArrayList().size() - 1; i++) {
                    itemNums.add(i);
                }
                SerialNumCardListAdapter serialNumCardListAdapter = new SerialNumCardListAdapter(getContext(), itemNums);
                taskCardSerialNumHolder.recyclerView.setAdapter(serialNumCardListAdapter);
                // Read from this card's item before the listener is created, so the listener can
                // capture it as a local.
                String teacherImAccid = getItem(position).getTeacherImAccid();
                serialNumCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                        // The tapped position is an index in itemNums, which matches the
                        // question's index. It is passed along with the mark info and the teacher
                        // account.
                        if (mStudentMarkInfo != null) {
                            UISkipUtils.startCorrectionTaskAnalysisActivity(getActivity(), mStudentMarkInfo, position, teacherImAccid);
                        }
                    }
                });
                break;
        }
    }
}
