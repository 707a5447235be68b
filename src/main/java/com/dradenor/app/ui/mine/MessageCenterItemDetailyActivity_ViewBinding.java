/*
 * Connects the message detail activity's navigation bar and its three text views, for title, time
 * and body, to their views by id, and clears them in unbind. The one-argument constructor looks
 * the views up under the activity window's decor view, and a missing required id makes the lookup
 * fail.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MessageCenterItemDetailyActivity_ViewBinding implements Unbinder {
  public MessageCenterItemDetailyActivity target;

  @UiThread
  public MessageCenterItemDetailyActivity_ViewBinding(MessageCenterItemDetailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterItemDetailyActivity_ViewBinding(MessageCenterItemDetailyActivity target,
      View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterItemDetailyActivity target = this.target;
    // Guards against a second unbind: the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these views until it is bound again.
    target.navigationView = null;
    target.tvMessageTitle = null;
    target.tvMessageTime = null;
    target.tvMessage = null;
  }
}
