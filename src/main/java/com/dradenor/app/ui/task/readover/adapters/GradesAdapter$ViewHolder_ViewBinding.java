/*
 * Binds a GradesAdapter.ViewHolder to its layout: the constructor finds the circle_iv and
 * content_tv views inside the source view, casts them and stores them in the holder's fields.
 * unbind() then sets both fields back to null and can only run once per binding.
 */
package com.dradenor.app.ui.task.readover.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class GradesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GradesAdapter.ViewHolder target;

    @UiThread
    public GradesAdapter$ViewHolder_ViewBinding(GradesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the source view or has the
        // wrong view type, so a layout mismatch fails here at bind time.
        target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradesAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so a second call throws here and does not clear
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleIv = null;
        target.contentTv = null;
    }
}
