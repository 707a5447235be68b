/*
 * Connects a LXTAnswerAdapter row's circle image and content text to its holder and releases them.
 * ButterKnife.bind in the holder finds this class by name. unbind clears the holder reference
 * first, so a repeated call throws.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class LXTAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LXTAnswerAdapter.ViewHolder target;

  @UiThread
  public LXTAnswerAdapter$ViewHolder_ViewBinding(LXTAnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with an error naming the quoted field.
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LXTAnswerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleIv = null;
    target.contentTv = null;
  }
}
