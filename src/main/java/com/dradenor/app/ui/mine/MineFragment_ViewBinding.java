/*
 * Connects MineFragment's layout to its fields and click handler. The constructor looks up each
 * required view under a root view, assigns the typed ones to the fragment's fields, and gives each
 * of the 14 clickable rows a debouncing listener that forwards the clicked view to
 * MineFragment.onClick. Every clickable view is also kept in a field here, so unbind can detach
 * exactly those listeners. unbind clears the fragment's fields and the listeners and may run only
 * once; a second call throws.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.CircleImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public MineFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the five fields from
   * extensionCodeView onward have no matching field in the fragment and exist here only for that.
   */
  public View linePersonInfoView;
  public View lineMyVipView;
  public View lineMallView;
  public View lineHadDownloadErrorQuestionsView;
  public View lineJuYiFanSanView;
  public View lineMyParentView;
  public View lineMyTeacherView;
  public View lineSettingView;
  public View lineNoticeView;
  public View extensionCodeView;
  public View myBasicAuthorityView;
  public View myVideoView;
  public View myClassView;
  public View userManualView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each value is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // Views without a click handler are looked up and cast in one step.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.ivPersonIcon = Utils.findRequiredViewAsType(source, R.id.iv_person_icon, "field 'ivPersonIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvStudentID = Utils.findRequiredViewAsType(source, R.id.tv_studentID, "field 'tvStudentID'", TextView.class);
    // A view that is both a field and a click target is found once and then cast to the field's
    // type, e.g. line_personInfo must be a RelativeLayout and line_myVip a LinearLayout.
    view = Utils.findRequiredView(source, R.id.line_personInfo, "field 'linePersonInfo' and method 'onClick'");
    target.linePersonInfo = Utils.castView(view, R.id.line_personInfo, "field 'linePersonInfo'", RelativeLayout.class);
    linePersonInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it. A quick
    // double tap starts a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the view itself, so MineFragment.onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    // tvOpenVip is only a field and gets no listener.
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_openVip, "field 'tvOpenVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_myVip, "field 'lineMyVip' and method 'onClick'");
    target.lineMyVip = Utils.castView(view, R.id.line_myVip, "field 'lineMyVip'", LinearLayout.class);
    lineMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mall, "field 'lineMall' and method 'onClick'");
    target.lineMall = Utils.castView(view, R.id.line_mall, "field 'lineMall'", TextView.class);
    lineMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_had_download_error_questions, "field 'lineHadDownloadErrorQuestions' and method 'onClick'");
    target.lineHadDownloadErrorQuestions = Utils.castView(view, R.id.line_had_download_error_questions, "field 'lineHadDownloadErrorQuestions'", TextView.class);
    lineHadDownloadErrorQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_juYiFanSan, "field 'lineJuYiFanSan' and method 'onClick'");
    target.lineJuYiFanSan = Utils.castView(view, R.id.line_juYiFanSan, "field 'lineJuYiFanSan'", TextView.class);
    lineJuYiFanSanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myParent, "field 'lineMyParent' and method 'onClick'");
    target.lineMyParent = Utils.castView(view, R.id.line_myParent, "field 'lineMyParent'", TextView.class);
    lineMyParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myTeacher, "field 'lineMyTeacher' and method 'onClick'");
    target.lineMyTeacher = Utils.castView(view, R.id.line_myTeacher, "field 'lineMyTeacher'", TextView.class);
    lineMyTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_setting, "field 'lineSetting' and method 'onClick'");
    target.lineSetting = Utils.castView(view, R.id.line_setting, "field 'lineSetting'", TextView.class);
    lineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_notice, "field 'lineNotice' and method 'onClick'");
    target.lineNotice = Utils.castView(view, R.id.line_notice, "field 'lineNotice'", TextView.class);
    lineNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These five rows get a listener but no fragment field, so the lookup text names only the
    // method.
    view = Utils.findRequiredView(source, R.id.line_extension_code, "method 'onClick'");
    extensionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myBasicAuthority, "method 'onClick'");
    myBasicAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myVideo, "method 'onClick'");
    myVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_myClass, "method 'onClick'");
    myClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_user_manual, "method 'onClick'");
    userManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of this layout.
    target.navigationView = null;
    target.ivPersonIcon = null;
    target.tvUserName = null;
    target.tvStudentID = null;
    target.linePersonInfo = null;
    target.tvOpenVip = null;
    target.lineMyVip = null;
    target.lineMall = null;
    target.lineHadDownloadErrorQuestions = null;
    target.lineJuYiFanSan = null;
    target.lineMyParent = null;
    target.lineMyTeacher = null;
    target.lineSetting = null;
    target.lineNotice = null;

    // Removing each listener also drops that listener's reference to the fragment, which it holds
    // through the captured target.
    linePersonInfoView.setOnClickListener(null);
    linePersonInfoView = null;
    lineMyVipView.setOnClickListener(null);
    lineMyVipView = null;
    lineMallView.setOnClickListener(null);
    lineMallView = null;
    lineHadDownloadErrorQuestionsView.setOnClickListener(null);
    lineHadDownloadErrorQuestionsView = null;
    lineJuYiFanSanView.setOnClickListener(null);
    lineJuYiFanSanView = null;
    lineMyParentView.setOnClickListener(null);
    lineMyParentView = null;
    lineMyTeacherView.setOnClickListener(null);
    lineMyTeacherView = null;
    lineSettingView.setOnClickListener(null);
    lineSettingView = null;
    lineNoticeView.setOnClickListener(null);
    lineNoticeView = null;
    extensionCodeView.setOnClickListener(null);
    extensionCodeView = null;
    myBasicAuthorityView.setOnClickListener(null);
    myBasicAuthorityView = null;
    myVideoView.setOnClickListener(null);
    myVideoView = null;
    myClassView.setOnClickListener(null);
    myClassView = null;
    userManualView.setOnClickListener(null);
    userManualView = null;
  }
}
