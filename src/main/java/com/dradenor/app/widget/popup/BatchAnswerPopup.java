/*
 * Shows a small dropdown with two buttons below an anchor view and reports which one was tapped as
 * an index. setContextView inflates the layout and routes both buttons to onClick. onClick sends 0
 * for the from_draft button or 1 for the from_camera button to the registered listener, if there
 * is one, and then dismisses the popup.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;
import app.util.ScreenUtils;

public class BatchAnswerPopup extends BasePopup implements View.OnClickListener{

    public BatchAnswerItemClickListener batchAnswerItemClickListener;

    public BatchAnswerPopup(Activity context) {
        // The window size is given in dp and converted to pixels for this context: 105 dp wide by
        // 97 dp high.
        super(context, ScreenUtils.dp2px(context,105),ScreenUtils.dp2px(context,97));
        // Colour 0 is fully transparent, so only the inflated layout's own drawing is visible
        // around the buttons.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

    }

    @Override
    public void showPopup(View view) {
        popupWindow.showAsDropDown(view);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_batch_answer,null);
        Button button1 = view.findViewById(R.id.from_draft);
        Button button2 = view.findViewById(R.id.from_camera);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches neither case and is ignored. For the two buttons,
        // dismissal happens whether or not a listener is set.
        switch (v.getId()){
            case R.id.from_draft:

                if(batchAnswerItemClickListener !=null){
                    batchAnswerItemClickListener.batchAnswerItemClick(0);
                }
                dismissPopup();

                break;
            case R.id.from_camera:

                if(batchAnswerItemClickListener !=null){
                    batchAnswerItemClickListener.batchAnswerItemClick(1);
                }
                dismissPopup();
                break;
        }
    }

    public void setBatchAnswerItemClickListener(BatchAnswerItemClickListener batchAnswerItemClickListener) {
        this.batchAnswerItemClickListener = batchAnswerItemClickListener;
    }

    public interface BatchAnswerItemClickListener {
        void batchAnswerItemClick(int index);
    }
}
