/*
 * Links the fragment's view fields to the views in its layout and sends clicks on five of them to
 * onViewClicked. The constructor looks up each view by id and casts it where a type is needed; a
 * required view that is missing makes the lookup throw. The clickable views are also kept in
 * fields so that unbind can remove their listeners. unbind clears the fragment's fields and can
 * run only once, because a second call throws.
 */
package com.dradenor.app.ui.correction.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class CorrectionZGTopicFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  public CorrectionZGTopicFragment target;

  /**
   * Holds the large image view so unbind can remove its click listener.
   */
  public View view2131296996;

  public View view2131296604;

  public View view2131296646;

  public View view2131298038;

  public View view2131296680;

  /**
   * Must run on the UI thread with the fragment's inflated root view as source.
   */
  @UiThread
  public CorrectionZGTopicFragment_ViewBinding(final CorrectionZGTopicFragment target,
      View source) {
    this.target = target;

    View view;
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    // A view that is both bound to a field and clickable is fetched untyped first, so the same
    // reference can be cast for the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.large_image, "field 'largeImage' and method 'onViewClicked'");
    target.largeImage = Utils.castView(view, R.id.large_image, "field 'largeImage'", NetImageView.class);
    view2131296996 = view;
    // The debouncing listener filters out rapid repeat clicks, so one quick double tap does not
    // post a mark twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webAnalysis = Utils.findRequiredViewAsType(source, R.id.web_analysis, "field 'webAnalysis'", WebView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onViewClicked'");
    target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // imgContainer is bound as a plain View, so no cast is made.
    target.imgContainer = Utils.findRequiredView(source, R.id.imgContainer, "field 'imgContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.titleCorrect = Utils.findRequiredViewAsType(source, R.id.title_correct, "field 'titleCorrect'", TextView.class);
    target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionZGTopicFragment target = this.target;
    // target is nulled before any other work, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionName = null;
    target.largeImage = null;
    target.recyclerView = null;
    target.comment = null;
    target.webAnalysis = null;
    target.webContent = null;
    target.correct = null;
    target.wrong = null;
    target.definition = null;
    target.imgContainer = null;
    target.scrollView = null;
    target.titleCorrect = null;
    target.taskNumber = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // click listeners.
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131298038.setOnClickListener(null);
    view2131298038 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
  }
}
