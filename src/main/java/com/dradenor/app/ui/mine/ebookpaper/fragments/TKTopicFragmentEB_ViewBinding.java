/*
 * Binds the views of TKTopicFragmentEB by id into its public fields and routes taps on both
 * buttons to onViewClicked through debounced listeners. unbind reverses this by nulling every
 * field and removing both listeners, and the binding keeps the fragment and the two button views
 * until then.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class TKTopicFragmentEB_ViewBinding implements Unbinder {
    public TKTopicFragmentEB target;

    public View upperBtnClickView;
    public View nextBtnClickView;

    @UiThread
    public TKTopicFragmentEB_ViewBinding(TKTopicFragmentEB target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip_2, "field 'tip'", TextView.class);
        target.levelMsg = Utils.findRequiredViewAsType(source, R.id.level_msg, "field 'levelMsg'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);

        target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);

        // Each button's view is kept in a field so unbind can detach its click listener later.
        View view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnClickView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        TKTopicFragmentEB target = this.target;
        // A second unbind throws instead of passing silently; clearing target first marks the
        // binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeTv = null;
        target.tip = null;
        target.levelMsg = null;
        target.recyclerView = null;
        target.imgRecyclerView = null;

        target.contentWb = null;
        target.upperBtn = null;
        target.nextBtn = null;

        // Removing the listeners stops the buttons from calling into the fragment after unbinding.
        upperBtnClickView.setOnClickListener(null);
        upperBtnClickView = null;
        nextBtnClickView.setOnClickListener(null);
        nextBtnClickView = null;
    }
}
