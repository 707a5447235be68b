/*
 * Connects MineBindEmailActivity's fields to its layout. Taps on both the get-code view and the
 * confirm view go to the activity's onClick, which tells them apart by view id. Each lookup throws
 * if the view is missing or of the wrong type, so the layout must hold all five ids. unbind clears
 * the fields and detaches both listeners, and may run only once.
 */
package com.dradenor.app.ui.mine.personmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.widget.titlebar.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineBindEmailActivity_ViewBinding implements Unbinder {
    public MineBindEmailActivity target;

    /**
     * The get-code and confirm views are kept so that unbind can remove their listeners.
     */
    public View view2131296884;

    public View view2131296606;

    @UiThread
    public MineBindEmailActivity_ViewBinding(MineBindEmailActivity target) {
        // Searches ids from the window's decor view, covering the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineBindEmailActivity_ViewBinding(final MineBindEmailActivity target, View source) {
        this.target = target;

        View view;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", EditText.class);
        // The view is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
        view2131296884 = view;
        // Debouncing filters rapid repeat taps, so a double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", StateTextView.class);
        view2131296606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineBindEmailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.accountTv = null;
        target.getCodeTv = null;
        target.codeTv = null;
        target.confirm = null;

        // Removing the listeners drops their references to the activity.
        view2131296884.setOnClickListener(null);
        view2131296884 = null;
        view2131296606.setOnClickListener(null);
        view2131296606 = null;
    }
}
