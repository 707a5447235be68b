/*
 * Asks the user to confirm a deletion. The hint layout's text is set to a delete prompt. Cancel
 * only dismisses, while confirm calls the registered delete callback and then dismisses.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

public class DeletePopu extends BasePopup implements View.OnClickListener{

    public OnDeleteClickeListener onDeleteClickeListener;

    public DeletePopu(Activity context) {
        super(context);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = View.inflate(getContext(), R.layout.popup_hint, null);
        TextView content = (TextView)view.findViewById(R.id.content);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        // The prompt is set in code and replaces whatever text popup_hint holds by default.
        content.setText("确认删除？");
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismissPopup();
                break;
            case R.id.confirm:
                // Because this call has no null check, setOnDeleteClickeListener must be called
                // before the confirm button can be tapped.
                onDeleteClickeListener.delete();
               dismissPopup();
                break;
        }
    }
    public void setOnDeleteClickeListener(OnDeleteClickeListener onDeleteClickeListener) {
        this.onDeleteClickeListener = onDeleteClickeListener;
    }

    public interface OnDeleteClickeListener {
        void delete();
    }
}
