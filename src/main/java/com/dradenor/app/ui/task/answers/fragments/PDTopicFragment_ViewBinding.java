/*
 * Connects PDTopicFragment's two navigation buttons, question WebView, option group, its two
 * option items and type label to views under the given root, and sends clicks on either button to
 * onViewClicked with the clicked view. Every lookup is required: a missing id or a view of another
 * type throws with the field named in the message. The buttons are also kept in this object,
 * because unbind first nulls the fragment's fields and then still has to detach their listeners.
 * unbind may run only once.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

public class PDTopicFragment_ViewBinding implements Unbinder {
  public PDTopicFragment target;

  public View view2131297968;

  public View view2131297226;

  @UiThread
  public PDTopicFragment_ViewBinding(final PDTopicFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // Debouncing ignores a second tap until the current click has been processed, so a rapid
    // double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", WebView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    target.mixed1 = Utils.findRequiredViewAsType(source, R.id.mixed_1, "field 'mixed1'", MixedTextDrawView.class);
    target.mixed2 = Utils.findRequiredViewAsType(source, R.id.mixed_2, "field 'mixed2'", MixedTextDrawView.class);
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDTopicFragment target = this.target;
    // This null check is what makes a second unbind throw instead of clearing a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upperBtn = null;
    target.nextBtn = null;
    target.title = null;
    target.mixedGroup = null;
    target.mixed1 = null;
    target.mixed2 = null;
    target.titleType = null;

    // Removing the listeners drops the buttons' references to this binding, and through it to the
    // fragment.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
