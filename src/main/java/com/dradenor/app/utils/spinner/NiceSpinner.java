/*
 * Acts as a dropdown: the text shows the adapter item at selectedIndex, a click opens a
 * ListPopupWindow anchored to this view, and picking a new row updates index and text before
 * calling the listener. The same adapter feeds the popup, so nothing opens until setAdapter has
 * been called.
 */
package com.dradenor.app.utils.spinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * 下拉选择框: 显示当前选中的一项, 点击后在下方弹出列表, 选了另一项时通知 OnItemSelectedListener。
 * setAdapter 之后选中第一项(不通知, 由调用方自己处理第一项)。
 */
public class NiceSpinner extends AppCompatTextView {

    public ArrayAdapter<String> adapter;
    public ListPopupWindow listPopupWindow;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        listPopupWindow = new ListPopupWindow(context);
        // Modal, so the popup takes all touch and key input while shown.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // Picking the current row only closes the list: no text change, no callback.
                if (position == selectedIndex) {
                    return;
                }
                selectedIndex = position;
                setText(adapter.getItem(position));
                if (onItemSelectedListener != null) {
                    // parent here is the popup's list, not this spinner.
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        listPopupWindow.setAdapter(adapter);
        // An empty adapter leaves blank text and an index pointing at no item; clicks then open
        // nothing.
        setText(adapter.getCount() > 0 ? adapter.getItem(0) : "");
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (adapter != null && adapter.getCount() > 0 && !listPopupWindow.isShowing()) {
            listPopupWindow.setAnchorView(this);
            listPopupWindow.show();
            // Called after show(), since the popup's list exists only while it shows; it scrolls
            // the list to the current item.
            listPopupWindow.setSelection(selectedIndex);
        }
        return handled;
    }
}
