/*
 * Connects a TKTadapter row's answer box to its holder and nulls it on unbind. ButterKnife.bind in
 * the holder finds this class by name, and a repeated unbind throws.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class TKTadapter$ViewHolder_ViewBinding implements Unbinder {
  public TKTadapter.ViewHolder target;

  @UiThread
  public TKTadapter$ViewHolder_ViewBinding(TKTadapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is absent or the view is not an EditText.
    target.answerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'answerEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKTadapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerEt = null;
  }
}
