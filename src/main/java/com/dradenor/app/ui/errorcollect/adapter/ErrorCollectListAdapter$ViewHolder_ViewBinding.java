/*
 * Connects a list-adapter row holder to its views. The constructor finds the title, rate, type and
 * time labels, the answer button, the question web view, the tappable container and the two
 * checkboxes in the row view, and stores them in the holder. unbind releases them again, and a
 * holder can be unbound only once.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.dradenor.app.widget.MyWebView;

import butterknife.internal.Utils;

public class ErrorCollectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ErrorCollectListAdapter.ViewHolder target;

  @UiThread
  public ErrorCollectListAdapter$ViewHolder_ViewBinding(ErrorCollectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the layout lacks the id or the view
    // is not of the requested type. This way a layout change shows up as soon as the row is bound.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.watchBtn = Utils.findRequiredViewAsType(source, R.id.watch_btn, "field 'watchBtn'", TextView.class);
    target.webviewQuestion = Utils.findRequiredViewAsType(source, R.id.webview_question, "field 'webviewQuestion'", MyWebView.class);
    target.problemContainer = Utils.findRequiredView(source, R.id.problem_container, "field 'problemContainer'");
    target.selectChb = Utils.findRequiredViewAsType(source, R.id.select_chb, "field 'selectChb'", CheckBox.class);
    target.select2Chb = Utils.findRequiredViewAsType(source, R.id.select2_chb, "field 'select2Chb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the check above instead of
    // nulling an already released holder.
    this.target = null;

    target.titleTv = null;
    target.subjectTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.watchBtn = null;
    target.webviewQuestion = null;
    target.problemContainer = null;
    target.selectChb = null;
    target.select2Chb = null;
  }
}
