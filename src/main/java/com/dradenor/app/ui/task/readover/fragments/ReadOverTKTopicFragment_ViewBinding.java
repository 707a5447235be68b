/*
 * Connects ReadOverTKTopicFragment's view fields to the views in its layout and sends clicks on
 * the correct, wrong, definition and comment views to onViewClicked, which tells them apart by id.
 * The constructor looks up each required view by id and assigns it to the matching fragment field.
 * unbind undoes this: it nulls those fields and removes the click listeners, and a second call
 * throws.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.meltavio.zx5webview.ZX5WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReadOverTKTopicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public ReadOverTKTopicFragment target;

  /**
   * The four clickable views are also kept here, so their listeners can still be removed after the
   * fragment's own fields have been nulled.
   */
  public View view2131296646;

  public View view2131298038;

  public View view2131296680;

  public View view2131296604;

  @UiThread
  public ReadOverTKTopicFragment_ViewBinding(final ReadOverTKTopicFragment target, View source) {
    this.target = target;

    View view;
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    target.webContentx5 = Utils.findRequiredViewAsType(source, R.id.web_content_x5, "field 'webContentx5'", ZX5WebView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.answerIv = Utils.findRequiredViewAsType(source, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    target.imgContainer = Utils.findRequiredView(source, R.id.img_container, "field 'imgContainer'");
    target.webAnalysis = Utils.findRequiredViewAsType(source, R.id.web_analysis, "field 'webAnalysis'", WebView.class);
    // Each clickable view is found once, cast into its fragment field, stored locally and given a
    // debouncing listener that forwards the click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onViewClicked'");
    target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and assigned.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onViewClicked'");
    target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageView.class);
    view2131298038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.definition, "field 'definition' and method 'onViewClicked'");
    target.definition = Utils.castView(view, R.id.definition, "field 'definition'", ImageView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCorrect = Utils.findRequiredViewAsType(source, R.id.title_correct, "field 'titleCorrect'", TextView.class);
    target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadOverTKTopicFragment target = this.target;
    // Throws when the bindings were already cleared, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment's null checks, such as the one in showReadOverStatus,
    // detect that the views are gone.
    target.questionName = null;
    target.webContentx5 = null;
    target.webContent = null;
    target.recyclerView = null;
    target.imgRecyclerView = null;
    target.answerIv = null;
    target.imgContainer = null;
    target.webAnalysis = null;
    target.correct = null;
    target.scrollView = null;
    target.wrong = null;
    target.definition = null;
    target.titleCorrect = null;
    target.taskNumber = null;
    target.comment = null;

    // Removes each stored listener before dropping the reference, so the views no longer call back
    // into the fragment.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131298038.setOnClickListener(null);
    view2131298038 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
