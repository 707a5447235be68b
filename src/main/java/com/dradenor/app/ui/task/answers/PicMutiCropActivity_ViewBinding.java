/*
 * Connects PicMutiCropActivity's fields and click handlers to views under a root view, and
 * disconnects them again. The one-argument constructor uses the window's decor view as that root.
 * Each id is looked up as a required view of a set type, so a missing or wrongly typed view fails
 * at bind time rather than later. unselect and select both route to onViewClicked. The views kept
 * in unselectView and selectView let unbind remove those listeners.
 */
package com.dradenor.app.ui.task.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.crop.CropImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class PicMutiCropActivity_ViewBinding implements Unbinder {
    public PicMutiCropActivity target;

    /**
     * These two views are kept only so that unbind can detach their click listeners.
     */
    public View unselectView;
    public View selectView;

    @UiThread
    public PicMutiCropActivity_ViewBinding(PicMutiCropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicMutiCropActivity_ViewBinding(final PicMutiCropActivity target, View source) {
        this.target = target;

        View view;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unselect, "field 'unselect' and method 'onViewClicked'");
        target.unselect = Utils.castView(view, R.id.unselect, "field 'unselect'", ImageView.class);
        unselectView = view;
        // The debouncing listener ignores a click that follows another too quickly, so one tap
        // cannot start two crops.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
        target.select = Utils.castView(view, R.id.select, "field 'select'", ImageView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PicMutiCropActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.cropImageView = null;
        target.title = null;
        target.unselect = null;
        target.select = null;

        unselectView.setOnClickListener(null);
        unselectView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
