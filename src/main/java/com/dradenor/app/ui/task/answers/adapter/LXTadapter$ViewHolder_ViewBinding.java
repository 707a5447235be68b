/*
 * Connects the four views of an LXTadapter row (the container, number, answer text and arrow
 * image) to its holder and nulls them on unbind. ButterKnife.bind in the holder finds this class
 * by name and calls this constructor.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class LXTadapter$ViewHolder_ViewBinding implements Unbinder {
  public LXTadapter.ViewHolder target;

  @UiThread
  public LXTadapter$ViewHolder_ViewBinding(LXTadapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view is
    // not of the given class.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LXTadapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.numTv = null;
    target.answerTv = null;
    target.arrowIv = null;
  }
}
