/*
 * Binds and unbinds the four EditText fields of MyParentFragement. The constructor looks up each
 * required view by id in the given root view and assigns it to the fragment's public field, and
 * unbind sets them back to null.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class MyParentFragement_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    public MyParentFragement target;

    @UiThread
    public MyParentFragement_ViewBinding(MyParentFragement target, View source) {
        this.target = target;

        target.etPatriarchName1 = Utils.findRequiredViewAsType(source, R.id.et_patriarchName1, "field 'etPatriarchName1'", EditText.class);
        target.etPatriarchPhone1 = Utils.findRequiredViewAsType(source, R.id.et_patriarchPhone1, "field 'etPatriarchPhone1'", EditText.class);
        target.etPatriarchName2 = Utils.findRequiredViewAsType(source, R.id.et_patriarchName2, "field 'etPatriarchName2'", EditText.class);
        target.etPatriarchPhone2 = Utils.findRequiredViewAsType(source, R.id.et_patriarchPhone2, "field 'etPatriarchPhone2'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyParentFragement target = this.target;
        // A second call to unbind throws. Clearing target first makes unbind work only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPatriarchName1 = null;
        target.etPatriarchPhone1 = null;
        target.etPatriarchName2 = null;
        target.etPatriarchPhone2 = null;
    }
}
