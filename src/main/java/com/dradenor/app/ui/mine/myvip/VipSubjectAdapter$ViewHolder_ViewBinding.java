/*
 * Binds the vipSubjectBtn text view of one VipSubjectAdapter row. The constructor finds the view
 * in the row and stores it in the holder, and throws if the view is absent or is not a TextView.
 * unbind clears the field.
 */
package com.dradenor.app.ui.mine.myvip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class VipSubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
    public VipSubjectAdapter.ViewHolder target;

    @UiThread
    public VipSubjectAdapter$ViewHolder_ViewBinding(VipSubjectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.vipSubjectBtn = Utils.findRequiredViewAsType(source, R.id.vipSubjectBtn, "field 'vipSubjectBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipSubjectAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipSubjectBtn = null;
    }
}
