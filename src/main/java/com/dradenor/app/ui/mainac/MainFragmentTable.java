/*
 * A tab bar view that inflates five MixedTextDrawView items into itself and keeps at most one
 * checked. A tap clears all checks, passes the item's position (0–4) to the registered listener,
 * then checks the tapped item. setMixedStatus applies the same check state from code without
 * calling the listener.
 */
package com.dradenor.app.ui.mainac;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

/**
 * 自定义表格
 */

public class MainFragmentTable extends RelativeLayout {

    public MixedTextDrawView mixedStudent;
    public MixedTextDrawView mixedSchedule;
    public MixedTextDrawView mixedLive;
    public MixedTextDrawView mixedTool;
    public MixedTextDrawView mixedMine;

    /**
     * Receives tab taps; while null, taps only change the check state.
     */
    public OnTableItemClickListener listener;

    /**
     * Both constructors take an AttributeSet, as used when the view is built from XML, and each
     * runs init to inflate the items.
     */
    public MainFragmentTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MainFragmentTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this view as root, so the items become its children and findViewById finds
        // them here.
        LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_table_view, this);
        mixedStudent = findViewById(R.id.fragment_table_student);
        mixedSchedule = findViewById(R.id.fragment_table_schedule);
        mixedLive = findViewById(R.id.fragment_table_live);
        mixedTool = findViewById(R.id.fragment_table_tool);
        mixedMine = findViewById(R.id.fragment_table_mine);

        // Each item gets its own listener instance; all run the same logic keyed on view id.
        mixedStudent.setOnClickListener(new MixedModeClickListener());
        mixedSchedule.setOnClickListener(new MixedModeClickListener());
        mixedLive.setOnClickListener(new MixedModeClickListener());
        mixedTool.setOnClickListener(new MixedModeClickListener());
        mixedMine.setOnClickListener(new MixedModeClickListener());

    }

    private class MixedModeClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mixedStudent.setChecked(false);
            mixedSchedule.setChecked(false);
            mixedLive.setChecked(false);
            mixedTool.setChecked(false);
            mixedMine.setChecked(false);
            // Maps view id to position: student 0, schedule 1, live 2, tool 3, mine 4. The
            // listener runs before the tapped item is checked, so during the callback all items
            // are unchecked.
            switch (v.getId()) {
                case R.id.fragment_table_student:
                    callBack(v, 0);
                    mixedStudent.setChecked(true);
                    break;
                case R.id.fragment_table_schedule:
                    callBack(v, 1);
                    mixedSchedule.setChecked(true);
                    break;
                case R.id.fragment_table_live:
                    callBack(v, 2);
                    mixedLive.setChecked(true);
                    break;
                case R.id.fragment_table_tool:
                    callBack(v, 3);
                    mixedTool.setChecked(true);
                    break;
                case R.id.fragment_table_mine:
                    callBack(v, 4);
                    mixedMine.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Ignores taps while no listener is set.
     */
    private void callBack(View v, int position) {
        if (listener == null) {
            return;
        }
        listener.tableItemClick(v, position);
    }

    /**
     * Same position mapping as the tap handler; a position outside 0–4, such as 5, leaves every
     * item unchecked.
     */
    public void setMixedStatus(int position) {
        mixedStudent.setChecked(false);
        mixedSchedule.setChecked(false);
        mixedLive.setChecked(false);
        mixedTool.setChecked(false);
        mixedMine.setChecked(false);
        switch (position) {
            case 0:
                mixedStudent.setChecked(true);
                break;
            case 1:
                mixedSchedule.setChecked(true);
                break;
            case 2:
                mixedLive.setChecked(true);
                break;
            case 3:
                mixedTool.setChecked(true);
                break;
            case 4:
                mixedMine.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * MainActivity registers itself here from initMainFragment and onRestoreInstanceState.
     */
    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnTableItemClickListener {
        void tableItemClick(View v, int position);
    }
}
