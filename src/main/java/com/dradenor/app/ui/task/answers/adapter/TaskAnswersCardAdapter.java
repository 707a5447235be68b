/*
 * Binds each row of an answer-sheet list, one AnswerSheetInfo.Sheet per item, and picks the work
 * from the sheet's card enum. The card kinds are lettered choice buttons, a two-button judgement
 * pair, text blanks with an optional photo grid, linked items, photo-only answers, prompt-only
 * cards and a grid of question numbers. Each bind redraws the recycled holder from the sheet's
 * myAnswer and myImgAnswer lists. Most branches install new listeners that write edits back into
 * those lists and set the sheet's change flag, then rebind through notifyItemChanged or
 * notifyDataSetChanged. Photo uploads, linked-item clicks and number clicks go out through three
 * public listener fields, which are read at click time, so they may be set at any point before a
 * click.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.api.data.task.answer.LXTInfo;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardAdapter;
import com.dradenor.app.ui.task.base.adapter.SerialNumCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseTaskCardAdapter, which receives the item list and supplies getItem and getArrayList;
 * this class adds the per-card binding and three outward click callbacks.
 */
public class TaskAnswersCardAdapter extends BaseTaskCardAdapter {

    /**
     * Receives upload requests from the photo grids of the TASK_CARD_TK, TASK_CARD_YYTK and
     * TASK_CARD_ZG cards; while it is null, those clicks do nothing.
     */
    public OnUpImageListener listener;
    /**
     * Receives clicks on items inside a TASK_CARD_LX card; while it is null, those clicks are
     * ignored.
     */
    public LXItemClickListener lxItemClickListener;

    /**
     * Receives clicks in the question-number grid; while it is null, a click finishes the hosting
     * activity with a result instead.
     */
    public NumberItemClickListener numberItemClickListener;

    /**
     * The list is raw-typed, but onBindViewHolder casts every item it binds to
     * AnswerSheetInfo.Sheet, so the list must hold only sheets.
     */
    public TaskAnswersCardAdapter(Context context, List arrayList) {
        super(context, arrayList);
    }

    /**
     * Each branch casts the holder to the type for its card enum, so the holder created for a
     * position must match that sheet's enum or the cast throws. Question numbers are written as
     * position + 1 followed by a separator; the int addition runs before string concatenation, so
     * position 0 shows as 1. Listeners installed here capture this bind's sheet and position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AnswerSheetInfo.Sheet info = (AnswerSheetInfo.Sheet) getItem(position);

        // Cases without braces share one switch scope, so the TASK_CARD_XZ case is braced to keep
        // its xzHolder from clashing with the xzHolder declared in the next case.
        switch (info.getCardEnum()) {
            case TASK_CARD_XZ: {
                TaskCardXZHolder xzHolder = (TaskCardXZHolder) holder;
                // Either of the two multi-answer type names turns off single selection in both
                // rows; any other name, null included, makes each row single-select.
                if (TextUtils.equals(info.getQuesTypeName(), "多选题")
                        || TextUtils.equals(info.getQuesTypeName(), "不定项选择题")) {
                    xzHolder.mixedGroup.setOnlyRelation(false);
                    xzHolder.mixedGroup2.setOnlyRelation(false);
                } else {
                    xzHolder.mixedGroup.setOnlyRelation(true);
                    xzHolder.mixedGroup2.setOnlyRelation(true);
                }
                // A null or empty option list ends the bind here, after the selection mode is set
                // but before numbering, visibility, checks and listeners are applied.
                if (info.getOption() == null || info.getOption().size() < 0 || info.getOption().size() == 0) {
                    return;
                }
                //显示两行中的第二行
                if (info.getOption().size() > 4) {
                    // Five or more options need the second row, which holds E to H; the first row
                    // holds A to D, matching the ids each row's click listener handles.
                    xzHolder.mixedGroup2.setVisibility(View.VISIBLE);
                } else {
                    xzHolder.mixedGroup2.setVisibility(View.GONE);
                }
                //设置题号
                xzHolder.tvNum.setText(position + 1 + "、");
                //根据选项数量来显示控件
                switch (info.getOption().size()) {
                    // Each count lists its own letters from A upward, so exactly the first count
                    // letters become visible; with 6 options, A to F are shown and the next switch
                    // hides G and H.
                    case 8:
                        xzHolder.mixedH.setVisibility(View.VISIBLE);
                        xzHolder.mixedG.setVisibility(View.VISIBLE);
                        xzHolder.mixedF.setVisibility(View.VISIBLE);
                        xzHolder.mixedE.setVisibility(View.VISIBLE);
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        xzHolder.mixedG.setVisibility(View.VISIBLE);
                        xzHolder.mixedF.setVisibility(View.VISIBLE);
                        xzHolder.mixedE.setVisibility(View.VISIBLE);
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        xzHolder.mixedF.setVisibility(View.VISIBLE);
                        xzHolder.mixedE.setVisibility(View.VISIBLE);
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        xzHolder.mixedE.setVisibility(View.VISIBLE);
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        xzHolder.mixedB.setVisibility(View.VISIBLE);
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        xzHolder.mixedA.setVisibility(View.VISIBLE);
                        break;
                }
                switch (info.getOption().size()) {
                    // Falls through on purpose, so a count of n hides every letter after the nth;
                    // a count of 3 enters at D and runs on to H. INVISIBLE keeps each hidden
                    // button's space in its row, unlike GONE.
                    case 2:
                        xzHolder.mixedC.setVisibility(View.INVISIBLE);
                    case 3:
                        xzHolder.mixedD.setVisibility(View.INVISIBLE);
                    case 4:
                        xzHolder.mixedE.setVisibility(View.INVISIBLE);
                    case 5:
                        xzHolder.mixedF.setVisibility(View.INVISIBLE);
                    case 6:
                        xzHolder.mixedG.setVisibility(View.INVISIBLE);
                    case 7:
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                }
                // After the per-letter hiding, the whole second row is removed again for four or
                // fewer options, so it takes no layout space.
                if (info.getOption().size() <= 4) {
                    xzHolder.mixedGroup2.setVisibility(View.GONE);
                }
                //设置是否勾选
                xzHolder.mixedA.setChecked(false);
                xzHolder.mixedB.setChecked(false);
                xzHolder.mixedC.setChecked(false);
                xzHolder.mixedD.setChecked(false);
                xzHolder.mixedE.setChecked(false);
                xzHolder.mixedF.setChecked(false);
                xzHolder.mixedG.setChecked(false);
                xzHolder.mixedH.setChecked(false);
                // All eight buttons were cleared just above because holders are recycled and would
                // otherwise keep checks from another sheet; this loop then checks each letter
                // found in myAnswer and ignores any other string.
                for (String s : info.getMyAnswer()) {
                    switch (s) {
                        case "A":
                            xzHolder.mixedA.setChecked(true);
                            break;
                        case "B":
                            xzHolder.mixedB.setChecked(true);
                            break;
                        case "C":
                            xzHolder.mixedC.setChecked(true);
                            break;
                        case "D":
                            xzHolder.mixedD.setChecked(true);
                            break;
                        case "E":
                            xzHolder.mixedE.setChecked(true);
                            break;
                        case "F":
                            xzHolder.mixedF.setChecked(true);
                            break;
                        case "G":
                            xzHolder.mixedG.setChecked(true);
                            break;
                        case "H":
                            xzHolder.mixedH.setChecked(true);
                            break;
                    }
                }

                //第一行点击事件
                xzHolder.mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                    @Override
                    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
                        // Sets the change flag before looking at the click, so every click on a
                        // choice marks the sheet as edited, even one that leaves myAnswer
                        // unchanged.
                        info.setHasChangeData(true);
                        // Single-select types drop the old answer first, so at most the clicked
                        // letter remains: myAnswer [A] plus a checked B gives [B]. Multi-answer
                        // types keep the other letters: [A] plus a checked C gives [A, C], and
                        // unchecking A then leaves [C].
                        if (!(TextUtils.equals(info.getQuesTypeName(), "多选题") || TextUtils.equals(info.getQuesTypeName(), "不定项选择题"))) {
                            info.getMyAnswer().clear();
                        }
                        //点击控件逻辑
                        switch (i) {
                            case R.id.mixed_a:
                                // Each branch reads the button's checked state at callback time. A
                                // letter is added only when checked and absent and removed only
                                // when unchecked and present, so myAnswer never holds a letter
                                // twice.
                                if (xzHolder.mixedA.isChecked()) {
                                    if (!info.getMyAnswer().contains("A")) {
                                        info.getMyAnswer().add("A");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("A")) {
                                        info.getMyAnswer().remove("A");
                                    }
                                }
                                break;
                            case R.id.mixed_b:
                                if (xzHolder.mixedB.isChecked()) {
                                    if (!info.getMyAnswer().contains("B")) {
                                        info.getMyAnswer().add("B");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("B")) {
                                        info.getMyAnswer().remove("B");
                                    }
                                }
                                break;
                            case R.id.mixed_c:
                                if (xzHolder.mixedC.isChecked()) {
                                    if (!info.getMyAnswer().contains("C")) {
                                        info.getMyAnswer().add("C");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("C")) {
                                        info.getMyAnswer().remove("C");
                                    }
                                }
                                break;
                            case R.id.mixed_d:
                                if (xzHolder.mixedD.isChecked()) {
                                    if (!info.getMyAnswer().contains("D")) {
                                        info.getMyAnswer().add("D");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("D")) {
                                        info.getMyAnswer().remove("D");
                                    }
                                }
                                break;
                        }
                        // Rebinds this row through the position captured at bind time, so the
                        // checks are redrawn from the updated myAnswer and both row listeners are
                        // replaced.
                        notifyItemChanged(position);
                    }
                });
                //第二行的点击事件
                xzHolder.mixedGroup2.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                    @Override
                    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
                        info.setHasChangeData(true);
                        // Both rows share one myAnswer, so in a single-select question picking E
                        // here also drops a letter chosen earlier in the first row.
                        if (!(TextUtils.equals(info.getQuesTypeName(), "多选题") || TextUtils.equals(info.getQuesTypeName(), "不定项选择题"))) {
                            info.getMyAnswer().clear();
                        }
                        //点击控件逻辑
                        switch (i) {
                            // Same add-if-checked and remove-if-unchecked rule as the first row,
                            // applied to the ids E to H.
                            case R.id.mixed_e:
                                if (xzHolder.mixedE.isChecked()) {
                                    if (!info.getMyAnswer().contains("E")) {
                                        info.getMyAnswer().add("E");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("E")) {
                                        info.getMyAnswer().remove("E");
                                    }
                                }
                                break;
                            case R.id.mixed_f:
                                if (xzHolder.mixedF.isChecked()) {
                                    if (!info.getMyAnswer().contains("F")) {
                                        info.getMyAnswer().add("F");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("F")) {
                                        info.getMyAnswer().remove("F");
                                    }
                                }
                                break;
                            case R.id.mixed_g:
                                if (xzHolder.mixedG.isChecked()) {
                                    if (!info.getMyAnswer().contains("G")) {
                                        info.getMyAnswer().add("G");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("G")) {
                                        info.getMyAnswer().remove("G");
                                    }
                                }
                                break;
                            case R.id.mixed_h:
                                if (xzHolder.mixedH.isChecked()) {
                                    if (!info.getMyAnswer().contains("H")) {
                                        info.getMyAnswer().add("H");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("H")) {
                                        info.getMyAnswer().remove("H");
                                    }
                                }
                                break;
                        }
                        // Rebinds the row so the first row's buttons also lose any check cleared
                        // from myAnswer above.
                        notifyItemChanged(position);
                    }
                });
                break;
            }
            // TASK_CARD_YYTL and TASK_CARD_WXTK share one branch that repeats the choice-card
            // binding; only the two visibility switches are written differently.
            case TASK_CARD_YYTL:
            case TASK_CARD_WXTK:
                TaskCardXZHolder xzHolder = (TaskCardXZHolder) holder;
                if (TextUtils.equals(info.getQuesTypeName(), "多选题")
                        || TextUtils.equals(info.getQuesTypeName(), "不定项选择题")) {
                    xzHolder.mixedGroup.setOnlyRelation(false);
                    xzHolder.mixedGroup2.setOnlyRelation(false);
                } else {
                    xzHolder.mixedGroup.setOnlyRelation(true);
                    xzHolder.mixedGroup2.setOnlyRelation(true);
                }
                // As in the choice card, an absent or empty option list stops the bind before
                // numbering, checks and listeners.
                if (info.getOption() == null || info.getOption().size() < 0 || info.getOption().size() == 0) {
                    return;
                }
                //显示两行中的第二行
                if (info.getOption().size() > 4) {
                    xzHolder.mixedGroup2.setVisibility(View.VISIBLE);
                } else {
                    xzHolder.mixedGroup2.setVisibility(View.GONE);
                }
                //设置题号
                xzHolder.tvNum.setText(position + 1 + "、");
                //根据选项数量来显示控件
                switch (info.getOption().size()) {
                    // Falls through from the highest letter down to C, so a count of 6 shows F, E,
                    // D and C. A and B are not set here, and counts 1 and 2 match no case, so
                    // those buttons keep the visibility they already had.
                    case 8:
                        xzHolder.mixedH.setVisibility(View.VISIBLE);
                    case 7:
                        xzHolder.mixedG.setVisibility(View.VISIBLE);
                    case 6:
                        xzHolder.mixedF.setVisibility(View.VISIBLE);
                    case 5:
                        xzHolder.mixedE.setVisibility(View.VISIBLE);
                    case 4:
                        xzHolder.mixedD.setVisibility(View.VISIBLE);
                    case 3:
                        xzHolder.mixedC.setVisibility(View.VISIBLE);
                        break;
                }
                // The explicit per-count lists hide the same letters as the fall-through in the
                // choice card for counts 2–7. Counts 1 and 8 match no case here.
                switch (info.getOption().size()) {
                    case 2:
                        xzHolder.mixedC.setVisibility(View.INVISIBLE);
                    case 3:
                        xzHolder.mixedD.setVisibility(View.INVISIBLE);
                        xzHolder.mixedE.setVisibility(View.INVISIBLE);
                        xzHolder.mixedF.setVisibility(View.INVISIBLE);
                        xzHolder.mixedG.setVisibility(View.INVISIBLE);
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        xzHolder.mixedE.setVisibility(View.INVISIBLE);
                        xzHolder.mixedF.setVisibility(View.INVISIBLE);
                        xzHolder.mixedG.setVisibility(View.INVISIBLE);
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        xzHolder.mixedF.setVisibility(View.INVISIBLE);
                        xzHolder.mixedG.setVisibility(View.INVISIBLE);
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        xzHolder.mixedG.setVisibility(View.INVISIBLE);
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                    case 7:
                        xzHolder.mixedH.setVisibility(View.INVISIBLE);
                        break;
                }
                // Removes the second row from the layout for four or fewer options, as in the
                // choice card.
                if (info.getOption().size() <= 4) {
                    xzHolder.mixedGroup2.setVisibility(View.GONE);
                }
                //设置是否勾选
                xzHolder.mixedA.setChecked(false);
                xzHolder.mixedB.setChecked(false);
                xzHolder.mixedC.setChecked(false);
                xzHolder.mixedD.setChecked(false);
                xzHolder.mixedE.setChecked(false);
                xzHolder.mixedF.setChecked(false);
                xzHolder.mixedG.setChecked(false);
                xzHolder.mixedH.setChecked(false);
                // Same reset-then-check pass as the choice card; strings other than A to H in
                // myAnswer check no button.
                for (String s : info.getMyAnswer()) {
                    switch (s) {
                        case "A":
                            xzHolder.mixedA.setChecked(true);
                            break;
                        case "B":
                            xzHolder.mixedB.setChecked(true);
                            break;
                        case "C":
                            xzHolder.mixedC.setChecked(true);
                            break;
                        case "D":
                            xzHolder.mixedD.setChecked(true);
                            break;
                        case "E":
                            xzHolder.mixedE.setChecked(true);
                            break;
                        case "F":
                            xzHolder.mixedF.setChecked(true);
                            break;
                        case "G":
                            xzHolder.mixedG.setChecked(true);
                            break;
                        case "H":
                            xzHolder.mixedH.setChecked(true);
                            break;
                    }
                }
                //第一行点击事件
                xzHolder.mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                    @Override
                    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
                        // Click handling matches the choice card's first row: the flag is set,
                        // single-select types replace myAnswer, others toggle the clicked letter,
                        // and the row is rebound.
                        info.setHasChangeData(true);
                        if (!(TextUtils.equals(info.getQuesTypeName(), "多选题") || TextUtils.equals(info.getQuesTypeName(), "不定项选择题"))) {
                            info.getMyAnswer().clear();
                        }
                        //点击控件逻辑
                        switch (i) {
                            case R.id.mixed_a:
                                if (xzHolder.mixedA.isChecked()) {
                                    if (!info.getMyAnswer().contains("A")) {
                                        info.getMyAnswer().add("A");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("A")) {
                                        info.getMyAnswer().remove("A");
                                    }
                                }
                                break;
                            case R.id.mixed_b:
                                if (xzHolder.mixedB.isChecked()) {
                                    if (!info.getMyAnswer().contains("B")) {
                                        info.getMyAnswer().add("B");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("B")) {
                                        info.getMyAnswer().remove("B");
                                    }
                                }
                                break;
                            case R.id.mixed_c:
                                if (xzHolder.mixedC.isChecked()) {
                                    if (!info.getMyAnswer().contains("C")) {
                                        info.getMyAnswer().add("C");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("C")) {
                                        info.getMyAnswer().remove("C");
                                    }
                                }
                                break;
                            case R.id.mixed_d:
                                if (xzHolder.mixedD.isChecked()) {
                                    if (!info.getMyAnswer().contains("D")) {
                                        info.getMyAnswer().add("D");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("D")) {
                                        info.getMyAnswer().remove("D");
                                    }
                                }
                                break;
                        }
                        notifyItemChanged(position);
                    }
                });
                //第二行的点击事件
                xzHolder.mixedGroup2.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                    @Override
                    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
                        // Second-row handling matches the choice card, for the ids E to H, and
                        // also clears first-row letters in single-select questions.
                        info.setHasChangeData(true);
                        if (!(TextUtils.equals(info.getQuesTypeName(), "多选题") || TextUtils.equals(info.getQuesTypeName(), "不定项选择题"))) {
                            info.getMyAnswer().clear();
                        }
                        //点击控件逻辑
                        switch (i) {
                            case R.id.mixed_e:
                                if (xzHolder.mixedE.isChecked()) {
                                    if (!info.getMyAnswer().contains("E")) {
                                        info.getMyAnswer().add("E");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("E")) {
                                        info.getMyAnswer().remove("E");
                                    }
                                }
                                break;
                            case R.id.mixed_f:
                                if (xzHolder.mixedF.isChecked()) {
                                    if (!info.getMyAnswer().contains("F")) {
                                        info.getMyAnswer().add("F");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("F")) {
                                        info.getMyAnswer().remove("F");
                                    }
                                }
                                break;
                            case R.id.mixed_g:
                                if (xzHolder.mixedG.isChecked()) {
                                    if (!info.getMyAnswer().contains("G")) {
                                        info.getMyAnswer().add("G");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("G")) {
                                        info.getMyAnswer().remove("G");
                                    }
                                }
                                break;
                            case R.id.mixed_h:
                                if (xzHolder.mixedH.isChecked()) {
                                    if (!info.getMyAnswer().contains("H")) {
                                        info.getMyAnswer().add("H");
                                    }
                                } else {
                                    if (info.getMyAnswer().contains("H")) {
                                        info.getMyAnswer().remove("H");
                                    }
                                }
                                break;
                        }
                        notifyItemChanged(position);
                    }
                });
                break;
            // The judgement card needs at least two options: option 0 labels mixedFalse and option
            // 1 labels mixedTrue, and get(1) throws when only one option exists.
            case TASK_CARD_PD://答题卡判断题
                TaskCardPDHolder pdHolder = (TaskCardPDHolder) holder;

                //如果选项为空直接return
                if (info.getOption() == null || info.getOption().size() < 0 || info.getOption().size() == 0) {
                    return;
                }
                //设置选项的内容
                pdHolder.mixedFalse.setText(info.getOption().get(0).getContent());
                // Labels come from option content, while the code read from option 0 decides which
                // button stands for the stored answer.
                pdHolder.mixedTrue.setText(info.getOption().get(1).getContent());
                // The checked button depends on both the stored answer and option 0's code. With
                // "true" and code "0", mixedFalse is checked. With "true" and any other code,
                // mixedTrue is checked. With any other answer it is the reverse. With no stored
                // answer both are unchecked.
                pdHolder.mixedFalse.setChecked(false);
                pdHolder.mixedTrue.setChecked(false);
                if (info.getMyAnswer().size() > 0) {
                    if (TextUtils.equals(info.getMyAnswer().get(0), "true")) {
                        //如果我的答案为true,且第一项的编号为0
                        if (info.getOption().get(0).getOption().equals("0")) {
                            //第一项选中
                            pdHolder.mixedFalse.setChecked(true);
                            pdHolder.mixedTrue.setChecked(false);
                        } else {
                            pdHolder.mixedFalse.setChecked(false);
                            pdHolder.mixedTrue.setChecked(true);
                        }
                    } else {
                        //如果我的答案不为true,且第一项的编号为0
                        if (info.getOption().get(0).getOption().equals("0")) {
                            pdHolder.mixedFalse.setChecked(false);
                            pdHolder.mixedTrue.setChecked(true);
                        } else {
                            pdHolder.mixedFalse.setChecked(true);
                            pdHolder.mixedTrue.setChecked(false);
                        }
                    }
                }
                //设置题号
                pdHolder.tvNum.setText(position + 1 + "、");
                //选择的监听
                pdHolder.mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                    @Override
                    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
                        // Only a click that leaves a button checked replaces the answer; an
                        // unchecking click only sets the flag. This card is not rebound after a
                        // change.
                        info.setHasChangeData(true);
                        switch (i) {
                            case R.id.mixed_false:
                                if (pdHolder.mixedFalse.isChecked()) {
                                    //先清空我的答案
                                    info.getMyAnswer().clear();
                                    Log.i("select", "mixed_false");
                                    // Inverse of the bind mapping: with option 0's code "0",
                                    // checking mixedFalse stores "true", otherwise "false".
                                    // Binding again therefore checks the same button, e.g. code
                                    // "1" stores "false", which the bind shows on mixedFalse.
                                    info.getMyAnswer().add(info.getOption().get(0).getOption().equals("0") ? "true" : "false");
                                }
                                break;
                            case R.id.mixed_true:
                                if (pdHolder.mixedTrue.isChecked()) {
                                    //先清空我的答案
                                    info.getMyAnswer().clear();
                                    Log.i("select", "mixed_true");
                                    // Mirror of the mixed_false case: with option 0's code "0" the
                                    // stored answer is "false", otherwise "true".
                                    info.getMyAnswer().add(info.getOption().get(0).getOption().equals("0") ? "false" : "true");
                                }
                                break;
                        }
                    }
                });
                break;
            // TASK_CARD_TK and TASK_CARD_YYTK cards show one text blank per entry of the sheet's
            // answer list, plus a photo grid for most question types.
            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                // For this single type name the card shows only its number and a prompt, then
                // returns, so no blanks or photo grid are built; equals here needs a non-null type
                // name.
                if (info.getQuesTypeName().equals("完形填空")) {
                    TaskCardTKHolder h = (TaskCardTKHolder) holder;
                    h.tvNum.setText(position + 1 + "、请点击题号，返回详情.");
                    return;
                }

                TaskCardTKHolder tkHolder = (TaskCardTKHolder) holder;
                tkHolder.tvNum.setText(position + 1 + "、");

                List<String> tList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                //初始化数据
                if (info.getMyAnswer().size() == 0) {
                    // An empty myAnswer is padded with one empty string per expected answer, so
                    // each blank has a slot to write into. A non-empty list is left as it is,
                    // whatever its length.
                    for (int i = 0; i < info.getAnswer().size(); i++) {
                        info.getMyAnswer().add("");
                    }
                }
                // tList holds exactly one entry per expected answer: stored text where myAnswer is
                // long enough, empty text otherwise. With three answers and myAnswer [x], tList is
                // [x, "", ""]; myAnswer entries past the answer count are not shown.
                for (int i = 0; i < info.getAnswer().size(); i++) {
                    if (info.getMyAnswer().size() > i) {
                        tList.add(info.getMyAnswer().get(i));
                    } else {
                        tList.add("");
                    }
                }
                // A new layout manager and blank adapter are created on every bind, so the blanks
                // always reflect the tList built just above.
                tkHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                TKTadapter adapter = new TKTadapter(getContext(), tList);
                // Each blank's edit is written straight into myAnswer at the blank's index. set()
                // needs that index to exist, so missing entries up to it are first padded with "".
                adapter.setListener((position1, s) -> {
                    info.setHasChangeData(true);
                    while (info.getMyAnswer().size() <= position1) {
                        info.getMyAnswer().add("");
                    }
                    info.getMyAnswer().set(position1, s);
                });
                tkHolder.recyclerView.setAdapter(adapter);

                // Question type 5 hides the photo grid and every other type shows it; the grid's
                // adapter below is still built whenever myImgAnswer is non-null.
                if (info.getQuesType() == 5) {
                    tkHolder.imgRecyclerView.setVisibility(View.GONE);
                } else {
                    tkHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                }

                // The photo grid is built only when myImgAnswer is non-null. Otherwise
                // imgRecyclerView's adapter is cleared.
                if (info.getMyImgAnswer() != null) {

                    // imgList is a copy of myImgAnswer taken at bind time. The picture pager gets
                    // this copy, while removal edits myImgAnswer itself and relies on the rebind
                    // to refresh the copy.
                    imgList.clear();
                    imgList.addAll(info.getMyImgAnswer());
                    UpPhotoAdapter upPhotoAdapter = new UpPhotoAdapter(getContext(), imgList);
                    // The photo grid lays out four tiles per row.
                    tkHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    tkHolder.imgRecyclerView.setAdapter(upPhotoAdapter);
                    upPhotoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position1) {
                            // Indices inside myImgAnswer open the picture pager at that image. A
                            // click at or past its size, such as index 3 with three images,
                            // becomes an upload request for this card's position instead.
                            if (info.getMyImgAnswer().size() > position1) {
                                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                                pagerInfo.setPosition(position1);
                                pagerInfo.setUrlList(imgList);
                                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                            } else {
                                if (null != listener) {
                                    // The change flag is set only when a listener exists to take
                                    // the upload request.
                                    info.setHasChangeData(true);
                                    listener.onUpImage(position);
                                }
                            }
                        }
                    });
                    upPhotoAdapter.setOnDataRemoveListener(new UpPhotoAdapter.OnDataRemoveListener() {
                        @Override
                        public void onDtataRemove(int position1) {
                            info.setHasChangeData(true);
                            // position1 is an int, so this calls remove by index, not remove by
                            // value. The full rebind that follows makes this card rebuild imgList
                            // and the grid from the shortened list.
                            info.getMyImgAnswer().remove(position1);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Clearing the adapter keeps a recycled holder from showing the photo grid of
                    // the sheet it was last bound to.
                    tkHolder.imgRecyclerView.setAdapter(null);
                }
                break;
            case TASK_CARD_LX:
                final TaskCardLXHolder lxHolder = (TaskCardLXHolder) holder;
                lxHolder.tvNum.setText(position + 1 + "、");//题号
                List<LXTInfo> lxList = new ArrayList();
                // Builds one LXTInfo per expected answer. An absent or empty myAnswer gives all
                // empty entries; otherwise myAnswer is read at each answer index, so it must hold
                // at least as many entries as the answer list.
                for (int i = 0; i < info.getAnswer().size(); i++) {
                    if (null == info.getMyAnswer() || info.getMyAnswer().size() <= 0) {
                        lxList.add(new LXTInfo(""));
                    } else {
                        lxList.add(new LXTInfo(info.getMyAnswer().get(i)));
                    }
                }
                LXTadapter lxTadapter = new LXTadapter(getContext(), lxList);
                lxHolder.recyclerView.setAdapter(lxTadapter);
                lxTadapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position1) {
                        if (null != lxItemClickListener) {
                            // Passes the card's adapter position and the tapped item's index
                            // inside the card; this adapter changes no answer for these clicks.
                            lxItemClickListener.lxItemClick(position, position1);
                        }
                    }
                });
                break;
            // TASK_CARD_GC and TASK_CARD_HX show only the number and a fixed prompt; no answer is
            // edited on these cards, and no listener is installed.
            case TASK_CARD_GC:
                final TaskCardGCHolder gcHolder = (TaskCardGCHolder) holder;
                gcHolder.tvNum.setText(position + 1 + "、");//题号
                gcHolder.tvDetails.setText("（改错题）点击题目序号进入详情作答");
                break;
            case TASK_CARD_HX:
                // Reuses the TASK_CARD_GC holder type, so the holder created for TASK_CARD_HX must
                // also be a TaskCardGCHolder.
                final TaskCardGCHolder hxHolder = (TaskCardGCHolder) holder;
                hxHolder.tvNum.setText(position + 1 + "、");//题号
                hxHolder.tvDetails.setText("（划线题）点击题目序号进入详情作答");

                break;
            case TASK_CARD_ZG:
                final TaskCardZGHolder zgHolder = (TaskCardZGHolder) holder;
                //题号
                zgHolder.tvNum.setText(position + 1 + "、");

                // Unlike the fill-in grid there is no null check here, so myImgAnswer must be
                // non-null for these cards. zgList is a copy taken at bind time and is what the
                // pager receives.
                List<String> zgList = new ArrayList<>();
                for (int i = 0; i < info.getMyImgAnswer().size(); i++) {
                    zgList.add(info.getMyImgAnswer().get(i));
                }
                UpPhotoAdapter upPhotoAdapter = new UpPhotoAdapter(getContext(), zgList);
                zgHolder.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                zgHolder.recyclerView.setAdapter(upPhotoAdapter);
                upPhotoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position1) {
                        if (info.getMyImgAnswer().size() > position1) {
                            // Within this branch, info names the new pager object and shadows the
                            // sheet; the size check above still read the sheet's myImgAnswer.
                            PicturePagerInfo info = new PicturePagerInfo();
                            info.setPosition(position1);
                            info.setUrlList(zgList);
                            UISkipUtils.startPicturePagerActivity(getActivity(), info);
                        } else {
                            // Unlike the fill-in grid, an upload request here does not set the
                            // change flag; only removing a photo does.
                            if (null != listener) {
                                listener.onUpImage(position);
                            }
                        }
                    }
                });
                upPhotoAdapter.setOnDataRemoveListener(new UpPhotoAdapter.OnDataRemoveListener() {
                    @Override
                    public void onDtataRemove(int position1) {
                        info.setHasChangeData(true);
                        // Same index removal and full rebind as the fill-in photo grid, so zgList
                        // is rebuilt from the shortened list.
                        info.getMyImgAnswer().remove(position1);
                        notifyDataSetChanged();
                    }
                });
                break;
            case TASK_CARD_SERIAL_NUM:
                TaskCardSerialNumHolder snHolder = (TaskCardSerialNumHolder) holder;
                List<Integer> snList = new ArrayList<>();
                // Lists indices 0 to size - 2, one fewer than the adapter's items: with 11 items
                // the grid offers 0 to 9. One item or none gives an empty grid.
                for (int i = 0; i < getArrayList().size() - 1; i++) {
                    snList.add(i);
                }
                BaseRecyclerAdapter<SerialNumCardListAdapter.SerialNumCardHolder, Integer> adapter1 = new SerialNumCardListAdapter(getContext(), snList);
                snHolder.recyclerView.setAdapter(adapter1);
                adapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position1) {
                        //需要回调给作答界面
                        if (null != numberItemClickListener) {
                            // The listener gets the zero-based index tapped in the number grid.
                            numberItemClickListener.onNumberItemClick(position1);
                        } else {
                            // Without a listener, the index goes back to the caller as the extra
                            // "position" with result code 100, and the hosting activity finishes;
                            // this path needs getActivity() to be non-null.
                            Intent intent = new Intent();
                            intent.putExtra("position", position1);
                            getActivity().setResult(100, intent);
                            getActivity().finish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets the upload listener used by the photo grids; it is read when a click happens, so
     * setting it after binding still takes effect.
     */
    public void setListener(OnUpImageListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the linked-item listener; like the other listeners, it is read at click time rather
     * than captured at bind time.
     */
    public void setLxItemClickListener(LXItemClickListener lxItemClickListener) {
        this.lxItemClickListener = lxItemClickListener;
    }

    /**
     * position is the sheet's position in this adapter, not an index within the photo grid.
     */
    public interface OnUpImageListener {
        void onUpImage(int position);
    }

    /**
     * position is the card's adapter position, and position1 is the index of the tapped item
     * inside that card.
     */
    public interface LXItemClickListener {
        void lxItemClick(int position, int position1);
    }

    /**
     * While this listener is null, number clicks finish the activity with a result instead.
     */
    public void setNumberItemClickListener(NumberItemClickListener numberItemClickListener) {
        this.numberItemClickListener = numberItemClickListener;
    }

    /**
     * position is the zero-based question index from the number grid, not the grid card's own
     * position.
     */
    public interface NumberItemClickListener {
        void onNumberItemClick(int position);
    }

}
