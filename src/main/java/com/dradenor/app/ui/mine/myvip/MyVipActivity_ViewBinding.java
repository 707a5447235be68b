/*
 * Wires MyVipActivity's views to its layout. The constructor finds each required view, stores it
 * in the activity's fields and sends taps on the confirm view to onViewClicked. unbind undoes all
 * of this. A missing view or a view of the wrong type makes the lookup throw, so the layout must
 * already be in place and hold every id. unbind may run only once.
 */
package com.dradenor.app.ui.mine.myvip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyVipActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here is how a second unbind is detected.
     */
    public MyVipActivity target;

    /**
     * Keeps the confirm view so that unbind can detach its click listener.
     */
    public View view2131296606;

    @UiThread
    public MyVipActivity_ViewBinding(MyVipActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
        this.target = target;

        View view;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.rbtn0 = Utils.findRequiredViewAsType(source, R.id.rbtn_0, "field 'rbtn0'", RadioButton.class);
        target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.rbtn_1, "field 'rbtn1'", RadioButton.class);
        target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.rbtn_2, "field 'rbtn2'", RadioButton.class);
        target.radioGroupPrice = Utils.findRequiredViewAsType(source, R.id.radio_group_price, "field 'radioGroupPrice'", RadioGroup.class);
        target.payWx = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWx'", RadioButton.class);
        target.payAli = Utils.findRequiredViewAsType(source, R.id.pay_ali, "field 'payAli'", RadioButton.class);
        target.radioGroupPaymethod = Utils.findRequiredViewAsType(source, R.id.radio_group_paymethod, "field 'radioGroupPaymethod'", RadioGroup.class);
        target.vipEndtimeTv = Utils.findRequiredViewAsType(source, R.id.vip_endtime_tv, "field 'vipEndtimeTv'", TextView.class);
        target.subject_recyclerView =
                Utils.findRequiredViewAsType(source, R.id.subject_recyclerView, "field 'subject_recyclerView'", RecyclerView.class);
        // The confirm view is bound only for its click; it is not stored in a field of the
        // activity.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        view2131296606 = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVipActivity target = this.target;
        // A second call finds target already null and throws here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.rbtn0 = null;
        target.rbtn1 = null;
        target.rbtn2 = null;
        target.radioGroupPrice = null;
        target.payWx = null;
        target.payAli = null;
        target.radioGroupPaymethod = null;
        target.vipEndtimeTv = null;
        target.subject_recyclerView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
    }
}
