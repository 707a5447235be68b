/*
 * Binds the title bar of MineItemDetailyActivity, looked up under the window's decor view when no
 * root is given, and clears it again on unbind.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MineItemDetailyActivity_ViewBinding implements Unbinder {
    public MineItemDetailyActivity target;

    @UiThread
    public MineItemDetailyActivity_ViewBinding(MineItemDetailyActivity target) {
        // The decor view is the root of the whole window, so the lookup covers everything set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineItemDetailyActivity_ViewBinding(MineItemDetailyActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineItemDetailyActivity target = this.target;
        // The target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;

    }
}
