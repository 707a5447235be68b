/*
 * Connects PicPreCropActivity's navigationView and imageview to views under a root view, which
 * defaults to the window's decor view. Both ids are required, so a missing or wrongly typed view
 * fails at bind time. unbind nulls both fields and throws if it is called a second time.
 */
package com.dradenor.app.ui.task.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class PicPreCropActivity_ViewBinding implements Unbinder {
    public PicPreCropActivity target;

    @UiThread
    public PicPreCropActivity_ViewBinding(PicPreCropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicPreCropActivity_ViewBinding(PicPreCropActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PicPreCropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.imageview = null;
    }
}
