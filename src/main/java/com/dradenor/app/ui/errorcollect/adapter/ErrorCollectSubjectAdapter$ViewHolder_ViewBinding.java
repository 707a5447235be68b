/*
 * Copies view references from an inflated row into an ErrorCollectSubjectAdapter.ViewHolder, and
 * clears them again later. The constructor looks up four required views by id and casts each one
 * to its widget type. unbind undoes this, so the two calls must come in order: bind once, then
 * unbind once.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class ErrorCollectSubjectAdapter$ViewHolder_ViewBinding implements Unbinder
{
	  public ErrorCollectSubjectAdapter.ViewHolder target;

	  @UiThread
	  public ErrorCollectSubjectAdapter$ViewHolder_ViewBinding(ErrorCollectSubjectAdapter.ViewHolder target, View source)
	  {
	    this.target = target;

	    // Each lookup throws an error that names the field when the row has no view with that id.
	    target.subjectLin = Utils.findRequiredViewAsType(source, R.id.subject_lin, "field 'subjectLin'", LinearLayout.class);
	    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
	    target.subjectEnglish = Utils.findRequiredViewAsType(source, R.id.subject_english_name, "field 'subjectEnglish'", TextView.class);
	    target.errorCount = Utils.findRequiredViewAsType(source, R.id.errorCount, "field 'errorCount'", TextView.class);
	  }

	  @CallSuper
	  public void unbind()
	  {
	    ErrorCollectSubjectAdapter.ViewHolder target = this.target;
	    // A second unbind finds target already null and throws.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");
	    this.target = null;

	    target.subjectLin = null;
	    target.subjectName = null;
	    target.subjectEnglish = null;
	    target.errorCount = null;
	  }
}
