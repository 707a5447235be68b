/*
 * Lets the user enter a score for a fast task, either by typing it or by picking a preset from a
 * five-column grid, and checks it against the question's full score. The constructor stores the
 * presets and the full score before init builds the views, so both must be set first. Confirm
 * validates the typed text, passes it to the listener and then plays the slide-out; close and back
 * only hide the keyboard and slide out. The end of the slide-out dismisses the window, and the
 * dismiss listener undoes the dimming that showPopup applies.
 */
package com.dradenor.app.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.ui.task.adapter.SubjectAdapter;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.List;

public class FastTaskScoreSelectPopup extends BasePopup implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LinearLayout parent;
    public ImageView btnClose;
    public Animation startAnimation;
    public Animation closeAnimation;
    public OnConfirmClicked listenner;
    public List<TaskDressScreeingInfo> list;
    public TextView total;
    public Button confirm;
    public Button back;
    /**
     * Full score of the question, shown in total_tv and used as the upper bound when confirming.
     */
    public double totalNum;
    public EditText scoreEt;


    public FastTaskScoreSelectPopup(Activity activity,List<TaskDressScreeingInfo > list,double totalNum) {
        super(activity);
        this.list = list;
        this.totalNum =totalNum;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        total =(TextView) getView().findViewById(R.id.total_tv) ;
        // String.valueOf of a double always includes a decimal part, so a full score of 10 shows
        // as 10.0.
        total.setText(String.valueOf(totalNum));
        scoreEt = (EditText) getView().findViewById(R.id.score_et);
        btnClose = (ImageView) getView().findViewById(R.id.btn_nav_close);
        // Reacts on touch rather than click and returns true, which consumes the event; the touch
        // hides the keyboard and starts the slide-out.
        btnClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                parent.clearAnimation();
                parent.startAnimation(closeAnimation);
                return true;
            }
        });
        confirm =(Button) getView().findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(this);
        back =(Button) getView().findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInput();
                parent.clearAnimation();
                parent.startAnimation(closeAnimation);
            }
        });
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // context is not declared in this class, so this is the field inherited from BasePopup.
        recyclerView.setLayoutManager(new GridLayoutManager(context,5));
        BaseRecyclerAdapter<SubjectAdapter.ViewHolder, TaskDressScreeingInfo> adapter = new SubjectAdapter(getContext(), list,null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Tapping a preset copies its name into the score field, replacing anything typed
                // there; a preset named "5" leaves "5" to be checked on confirm.
                TaskDressScreeingInfo mAnswerData = list.get(position);
                scoreEt.setText(mAnswerData.getName());
                hideInput();

            }
        });
        // Both animations are loaded in init, so showPopup, dismissPopup and the buttons can use
        // them at any time after construction.
        startAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every close path ends here: close, back and a valid confirm all start
                // closeAnimation, and its end removes the window.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setClosePopupListener(getView().findViewById(R.id.btn_nav_close));
    }


    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_score_select, null);
    }

    @Override
    public void showPopup(View anchor) {
        parent.clearAnimation();
        // Dims the host window to 0.55 while the popup is shown; the dismiss listener registered
        // below sets it back to 1.0 whenever the window goes away.
        backGroundAphl(0.55f);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
        popupWindow.showAtLocation(anchor,48, 0, 0);
    }

    @Override
    public void dismissPopup() {
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    //屏幕背景变暗
    public void backGroundAphl(float alp){
        WindowManager.LayoutParams window = getContext().getWindow().getAttributes();
        window.alpha = alp;
        getContext().getWindow().setAttributes(window);
    }
    //隐藏软键盘
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view is only checked for presence. The keyboard is hidden through the score
        // field's window token, and nothing happens while the window has no decor view.
        View v = getContext().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(scoreEt.getWindowToken(), 0);//隐藏软键盘
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, confirm does nothing at all: no checks, no toast and no
        // close.
        if (listenner!=null){
            // Concatenating with an empty string turns the Editable into text; an empty field
            // shows a toast asking for a score and keeps the popup open.
            if (TextUtils.isEmpty(scoreEt.getText()+"")){
                Toast.makeText(getContext(), "请输入分数", Toast.LENGTH_SHORT).show();
                return;
            }
            double score;
            try {
                // Text that is not a number, such as "abc" or a lone ".", also gets the
                // enter-a-score toast.
                score = Double.valueOf(String.valueOf(scoreEt.getText()));
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "请输入分数", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the upper bound and zero are rejected: with a full score of 10, "12" and "0"
            // each show a toast, while "7.5" passes.
            if (score>totalNum){
                Toast.makeText(getContext(), "输入分值不能大于题目分值。", Toast.LENGTH_SHORT).show();
                return;
            }
            if (score==0){
                Toast.makeText(getContext(), "输入分值不能为0。", Toast.LENGTH_SHORT).show();
                return;
            }
            hideInput();
            // The listener gets the raw field text, not the parsed number, so "07" is delivered as
            // "07". The keyboard is hidden first and the slide-out follows.
            listenner.FastTaskScoreSelectPopupOnConfirm(scoreEt.getText()+"");
            parent.clearAnimation();
            parent.startAnimation(closeAnimation);
        }
    }
    public interface OnConfirmClicked{
       /**
        * Receives the accepted score text from confirm.
        */
       void FastTaskScoreSelectPopupOnConfirm(String string);
    }

    public void setOnConfirmListenner(OnConfirmClicked listenner) {
        this.listenner = listenner;
    }
}
