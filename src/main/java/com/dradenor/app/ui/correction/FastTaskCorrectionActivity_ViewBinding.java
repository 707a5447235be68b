/*
 * Connects a FastTaskCorrectionActivity to its layout using Butterknife helpers. The constructor
 * looks up sixteen views under a root view and stores them in the activity's fields. Eight of
 * those views also get debouncing click listeners that all call the activity's single onClick.
 * unbind reverses this exactly once: it nulls the activity fields, removes the listeners through
 * views it kept itself, and throws on a second call.
 */
package com.dradenor.app.ui.correction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class FastTaskCorrectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  public FastTaskCorrectionActivity target;

  /**
   * This and the seven View fields below keep the clickable views themselves, so unbind can still
   * remove their listeners after it has nulled the activity's fields.
   */
  public View upperBtnView;

  public View nextBtnView;

  public View correctView;

  public View wrongView;

  public View definitionView;

  public View visualTeacherAnswerView;

  public View doodlingTvView;

  public View originalTvView;

  @UiThread
  public FastTaskCorrectionActivity_ViewBinding(FastTaskCorrectionActivity target) {
    // Uses the activity's whole window decor view as the root to search, so every id below must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastTaskCorrectionActivity_ViewBinding(final FastTaskCorrectionActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw, naming the field in the message, when an id is absent under
    // source; a layout missing any of these ids fails here rather than later with a null field.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.quesNumTv = Utils.findRequiredViewAsType(source, R.id.ques_num_tv, "field 'quesNumTv'", TextView.class);
    target.teacherAnswer = Utils.findRequiredViewAsType(source, R.id.teacher_answer, "field 'teacherAnswer'", ViewPager.class);
    target.answerNumTv = Utils.findRequiredViewAsType(source, R.id.answer_num_tv, "field 'answerNumTv'", TextView.class);
    target.studentAnswer = Utils.findRequiredViewAsType(source, R.id.student_answer, "field 'studentAnswer'", ViewPager.class);
    // The view is found once and then cast, so the same object goes into the typed activity field
    // and into upperBtnView for later listener removal.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onClick'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", TextView.class);
    upperBtnView = view;
    // Repeated taps in quick succession are dropped by the debouncing listener; every clickable
    // view sends the tapped view to the same onClick, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleNum = Utils.findRequiredViewAsType(source, R.id.title_num, "field 'titleNum'", TextView.class);
    target.titleMark = Utils.findRequiredViewAsType(source, R.id.title_mark, "field 'titleMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onClick'");
    target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
    correctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onClick'");
    target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageView.class);
    wrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.definition, "field 'definition' and method 'onClick'");
    target.definition = Utils.castView(view, R.id.definition, "field 'definition'", ImageView.class);
    definitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.visual_teacher_answer, "field 'visualTeacherAnswer' and method 'onClick'");
    target.visualTeacherAnswer = Utils.castView(view, R.id.visual_teacher_answer, "field 'visualTeacherAnswer'", TextView.class);
    visualTeacherAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doodling_tv, "field 'doodlingTv' and method 'onClick'");
    target.doodlingTv = Utils.castView(view, R.id.doodling_tv, "field 'doodlingTv'", TextView.class);
    doodlingTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.original_tv, "field 'originalTv' and method 'onClick'");
    target.originalTv = Utils.castView(view, R.id.original_tv, "field 'originalTv'", TextView.class);
    originalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastTaskCorrectionActivity target = this.target;
    // Throws on a second unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure below leaves the binding marked as
    // unbound.
    this.target = null;

    target.navigationView = null;
    target.quesNumTv = null;
    target.teacherAnswer = null;
    target.answerNumTv = null;
    target.studentAnswer = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.titleNum = null;
    target.titleMark = null;
    target.correct = null;
    target.wrong = null;
    target.definition = null;
    target.visualTeacherAnswer = null;
    target.studentName = null;
    target.doodlingTv = null;
    target.originalTv = null;

    // The listeners are removed through the saved View fields, because the matching activity
    // fields were already set to null above.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    correctView.setOnClickListener(null);
    correctView = null;
    wrongView.setOnClickListener(null);
    wrongView = null;
    definitionView.setOnClickListener(null);
    definitionView = null;
    visualTeacherAnswerView.setOnClickListener(null);
    visualTeacherAnswerView = null;
    doodlingTvView.setOnClickListener(null);
    doodlingTvView = null;
    originalTvView.setOnClickListener(null);
    originalTvView = null;
  }
}
