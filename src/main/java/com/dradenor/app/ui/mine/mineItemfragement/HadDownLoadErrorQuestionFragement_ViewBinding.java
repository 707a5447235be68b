/*
 * Wires the list view of HadDownLoadErrorQuestionFragement from the fragment's view and clears it
 * on unbind.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

/**
 * Binds the list of downloaded error-book files.
 */
public class HadDownLoadErrorQuestionFragement_ViewBinding implements Unbinder {
  public HadDownLoadErrorQuestionFragement target;

  @UiThread
  public HadDownLoadErrorQuestionFragement_ViewBinding(HadDownLoadErrorQuestionFragement target, View source) {
    this.target = target;

    // Throws if R.id.recycler_view is missing or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadDownLoadErrorQuestionFragement target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
