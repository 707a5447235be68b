/*
 * Shows a centred, single-choice list of answer options over a shaded backdrop and reports the
 * chosen option as a letter. The Boolean list marks which option is selected and is the same list
 * object the caller passed in, so a pick updates the caller's list too. Picking an option or
 * tapping the backdrop clears the shade and slides the options out, and the end of that animation
 * dismisses the window.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dradenor.app.R;
import com.dradenor.app.ui.task.answers.adapter.LXTAnswerAdapter;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.List;

public class LXTPopup extends BasePopup implements View.OnClickListener {
    public RecyclerView recyclerView;
    public RelativeLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    public OnConfirmClicked listenner;
    /**
     * One flag per option; after a pick, exactly one flag is true.
     */
    public List<Boolean> list;
    public LXTAnswerAdapter adapter;


    public LXTPopup(Activity activity,List<Boolean> list) {
        super(activity);
        this.list = list;
        init();
    }

    private void init() {
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        parent.setOnClickListener(this);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // context is the field inherited from BasePopup, since none is declared in this class.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LXTAnswerAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {

                // Clears every flag before marking the tapped row, so only one option stays
                // selected; the adapter is then told to redraw from the list.
                for (int i = 0;i<list.size();i++){
                    list.set(i,false);
                }
                list.set(position,true);
                adapter.notifyDataSetChanged();
                // The shade is removed at once so it does not linger while the options slide out.
                parent.setBackgroundColor(Color.TRANSPARENT);
                recyclerView.clearAnimation();
                recyclerView.startAnimation(closeAnimation);
                if (listenner!=null){
                    // option letter: 0 -> 'A', 1 -> 'B', ...
                    listenner.onConfirm(String.valueOf((char)(position+65)));
                }
            }
        });
        startAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_bottom);
        closeAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_out_form_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reached from an option pick, a backdrop tap or dismissPopup, whichever view ran
                // closeAnimation.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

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
        return inflater.inflate(R.layout.popup_lxt, null);
    }

    @Override
    public void showPopup(View anchor) {
        recyclerView.clearAnimation();
        recyclerView.startAnimation(startAnimation);
        // The backdrop gets a shade color while the options animate in; option picks and backdrop
        // taps set it back to transparent.
        parent.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_22000000));
        popupWindow.showAtLocation(anchor,Gravity.CENTER, 0, 0);
        // Redraws the options from the list each time the popup opens, picking up any selection
        // the caller changed in the meantime.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissPopup() {
        // Unlike a pick or a backdrop tap, this animates parent rather than recyclerView and keeps
        // the shade; the same closeAnimation still dismisses the window when it ends.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View view) {
        // A backdrop tap closes without a pick, so the listener is not called and the flags stay
        // as they were.
        parent.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.clearAnimation();
        recyclerView.startAnimation(closeAnimation);
    }

    public interface OnConfirmClicked{
       void onConfirm(String string);
    }

    public void setOnConfirmListenner(OnConfirmClicked listenner) {
        this.listenner = listenner;
    }
}
