/*
 * Shows a full-screen, slide-in list of per-answer scores for a fast task, with a title that adds
 * up all the scores. The constructor stores the list and the title, then init finds the views,
 * sums the scores, binds the list adapter and loads the slide animations, so showing and
 * dismissing rely on init having run. Opening dims the host window. Closing plays a slide-out
 * whose end dismisses the window, and the dismiss listener then restores the brightness. Tapping a
 * row closes the popup and reports the row position to the registered listener.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentFastTaskInfo;
import com.dradenor.app.ui.task.adapter.FastTaskScoreAdapter;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.List;

public class FastTaskScorePopup extends BasePopup implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Own copy of the constructor's Activity, handed to the adapter; the rest of the class reaches
     * the context through getContext().
     */
    public Context context;
    public RelativeLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    public OnConfirmClicked listenner;
    public List<StudentFastTaskInfo.answerDetails> list;
    public TextView title;
    public View view;
    public TextView confirm;
    /**
     * Passed unchanged to the adapter; this class does not read it anywhere else.
     */
    public int selectnum;
    public String titleDetails;


    public FastTaskScorePopup(Activity activity, List<StudentFastTaskInfo.answerDetails> list,int selectnum,String titleDetails) {
        super(activity);
        this.context = activity;
        this.selectnum = selectnum;
        this.list = list;
        this.titleDetails = titleDetails;
        // Must run last, after the fields above are set, because it reads list, selectnum and
        // titleDetails.
        init();
    }

    private void init() {
        title = (TextView) getView().findViewById(R.id.title);
        title.setTextSize(16);
        view = (View) getView().findViewById(R.id.view);
        view.setVisibility(View.GONE);

        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        confirm =(TextView) getView().findViewById(R.id.confirm);
        // Running total of every non-empty score string. For example, scores "2", "" and "3.5"
        // give 5.5, which appears as 总分:5.5 after a blank line under the title.
        double number =0.0;
        if (list != null && list.size()>0){
            for (int i=0;i<list.size();i++){
                if (list.get(i).getScore()!=null&&!list.get(i).getScore().equals("")){
                    // Double.valueOf throws NumberFormatException for a non-numeric score, and
                    // that exception escapes the constructor; null and empty strings are skipped
                    // by the check above.
                    number += Double.valueOf(list.get(i).getScore());
                }
            }
            title.setText(titleDetails+"\n\n总分:"+number);
            // The confirm view is hidden in both branches; with a null or empty list the title
            // keeps the layout's own text.
            confirm.setVisibility(View.GONE);
        }else {
            confirm.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseRecyclerAdapter<FastTaskScoreAdapter.ViewHolder, StudentFastTaskInfo.answerDetails> adapter = new FastTaskScoreAdapter(context, list,selectnum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            // A row tap closes the popup and sends the zero-based position as text, e.g. the third
            // row gives "2"; when no listener is set, only the close runs.
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                parent.clearAnimation();
                parent.startAnimation(closeAnimation);
                if (listenner!=null){
                    listenner.onFaskTaskConfirm(position+"");
                }
            }
        });
        startAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        // closeAnimation is loaded here, after the click handler is set; taps can only arrive
        // after the constructor returns, so the handler always finds it loaded.
        closeAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end of the slide-out lets the animation finish; both
                // dismissPopup and row taps reach this point through closeAnimation.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setClosePopupListener(getView().findViewById(R.id.cancel_btn));

    }

    public void setReport() {

    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        // Fills the screen and takes focus; setOutsideTouchable(false) leaves closing to the views
        // inside the popup.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_subject_select, null);
    }

    @Override
    public void showPopup(View anchor) {
        // Clearing first restarts the slide-in from its beginning if an earlier animation is still
        // running; the window stays dimmed to 0.55 until the dismiss listener sets it back to 1.0.
        parent.clearAnimation();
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
        // Does not dismiss at once: the slide-out plays, its end listener dismisses the window,
        // and that dismissal runs the listener that restores brightness.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Sets the alpha of the host Activity's window, from 0 (invisible) to 1 (opaque), so the
     * screen under the popup fades.
     */
    public void backGroundAphl(float alp){
        WindowManager.LayoutParams window = getContext().getWindow().getAttributes();
        window.alpha = alp;
        getContext().getWindow().setAttributes(window);
    }
    /**
     * Callback for row taps; position is the adapter index as a decimal string.
     */
    public interface OnConfirmClicked{
       void onFaskTaskConfirm(String position);
    }

    public void setOnConfirmListenner(OnConfirmClicked listenner) {
        this.listenner = listenner;
    }
}
