/*
 * Binds the error-collection list fragment to its layout. The constructor looks up each required
 * view under a supplied root and stores typed references in the fragment's fields. It routes six
 * clickable views to the fragment's single onClick handler, which must tell them apart by the view
 * it receives. The binding keeps its own references to those six views so that unbind can detach
 * their listeners and clear both sets of fields. Build one binding per created view and call
 * unbind once when that view is torn down, because a second call throws.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorCollectListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, so null here means the bindings were
   * already cleared.
   */
  public ErrorCollectListFragment target;

  /**
   * Each of the six View fields holds a clickable view only so unbind can remove its listener;
   * three of them have no matching field in the fragment.
   */
  public View startRedoBtnView;

  public View startOtherBtnView;

  public View allSelectChbView;

  public View cancelRedoBtnView;

  public View cancelDownloadBtnView;

  public View downloadBtnView;

  @UiThread
  public ErrorCollectListFragment_ViewBinding(final ErrorCollectListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view has the wrong type, so a layout lacking any of these views fails here
    // rather than later.
    target.dataRecyclerview = Utils.findRequiredViewAsType(source, R.id.data_recyclerview, "field 'dataRecyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.selectedCountTv = Utils.findRequiredViewAsType(source, R.id.selected_count_tv, "field 'selectedCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_redo_btn, "field 'startRedoBtn' and method 'onClick'");
    target.startRedoBtn = Utils.castView(view, R.id.start_redo_btn, "field 'startRedoBtn'", Button.class);
    startRedoBtnView = view;
    // The anonymous listener captures target; the debouncing base drops rapid repeat clicks before
    // doClick forwards the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_other_btn, "field 'startOtherBtn' and method 'onClick'");
    target.startOtherBtn = Utils.castView(view, R.id.start_other_btn, "field 'startOtherBtn'", Button.class);
    startOtherBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.redoContainer = Utils.findRequiredViewAsType(source, R.id.redo_container, "field 'redoContainer'", LinearLayout.class);
    target.downloadContainer = Utils.findRequiredViewAsType(source, R.id.download_container, "field 'downloadContainer'", LinearLayout.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_select_chb, "field 'allSelectChb' and method 'onClick'");
    target.allSelectChb = Utils.castView(view, R.id.all_select_chb, "field 'allSelectChb'", CheckBox.class);
    allSelectChbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button and the next two are wired for clicks only, so the fragment holds no field for
    // them and must recognise them by the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.cancel_redo_btn, "method 'onClick'");
    cancelRedoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_download_btn, "method 'onClick'");
    cancelDownloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_btn, "method 'onClick'");
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectListFragment target = this.target;
    // Guards against a second unbind; target is nulled before any field is cleared, so the check
    // trips on every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataRecyclerview = null;
    target.refreshLayout = null;
    target.selectedCountTv = null;
    target.startRedoBtn = null;
    target.startOtherBtn = null;
    target.redoContainer = null;
    target.downloadContainer = null;
    target.bottomContainer = null;
    target.allSelectChb = null;

    // Detaching each listener removes the link from the view back to the fragment through the
    // captured target.
    startRedoBtnView.setOnClickListener(null);
    startRedoBtnView = null;
    startOtherBtnView.setOnClickListener(null);
    startOtherBtnView = null;
    allSelectChbView.setOnClickListener(null);
    allSelectChbView = null;
    cancelRedoBtnView.setOnClickListener(null);
    cancelRedoBtnView = null;
    cancelDownloadBtnView.setOnClickListener(null);
    cancelDownloadBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
  }
}
