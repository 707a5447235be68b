/*
 * Connects FastTaskActivity's view fields to the views in its layout. The constructor looks up
 * each id under the source view, assigns it to the matching public field, and wires the right_ibtn
 * click to the activity's onClick. unbind reverses this by nulling every field and detaching the
 * click listener, and it can run only once per binding.
 */
package com.dradenor.app.ui.task.fastmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.titlebar.SubjectTitleRightbtnBar;

public class FastTaskActivity_ViewBinding implements Unbinder
{
	/**
	 * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
	 */
	public FastTaskActivity target;
	/**
	 * Kept so that unbind can remove the click listener installed here.
	 */
	public View rightIbtnView;

	@UiThread
	public FastTaskActivity_ViewBinding(FastTaskActivity target)
	{
		// Without an explicit root, views are searched under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FastTaskActivity_ViewBinding(final FastTaskActivity target,
			View source)
	{
		this.target = target;
		// Each required lookup fails with an error naming the field if the id is missing or the
		// view has a different type.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.subject_title_right_bar, "field 'titleBar'", SubjectTitleRightbtnBar.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
		target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
		target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
		target.pushtimeTv = Utils.findRequiredViewAsType(source, R.id.pushtime_tv, "field 'pushtimeTv'", TextView.class);
		target.totalLin = Utils.findRequiredViewAsType(source, R.id.total_lin, "field 'totalLin'", LinearLayout.class);
		target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
		target.recyclerViewSubject = Utils.findRequiredViewAsType(source, R.id.recycler_view_subject, "field 'recyclerViewSubject'", RecyclerView.class);
		target.recyclerViewAnswer = Utils.findRequiredViewAsType(source, R.id.recycler_view_answer, "field 'recyclerViewAnswer'", RecyclerView.class);
		target.recyclerViewReferenceAnswer = Utils.findRequiredViewAsType(source, R.id.recycler_view_reference_answer, "field 'recyclerViewReferenceAnswer'", RecyclerView.class);
		target.refAnswerLin = Utils.findRequiredViewAsType(source, R.id.reference_answer_lin, "field 'refAnswerLin'", LinearLayout.class);
		target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
		target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
		View view;
		view = Utils.findRequiredView(source, R.id.right_ibtn, "method 'onClick'");
		rightIbtnView = view;
		// The debouncing listener drops rapid repeat clicks before forwarding to the activity.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@CallSuper
	public void unbind()
	{
		FastTaskActivity t = this.target;
		// A second call throws because target is already null.
		if (t == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		t.titleBar = null;
		t.swipeRefreshLayout = null;
		t.titleNameTv = null;
		t.subjectTv = null;
		t.teacherTv = null;
		t.pushtimeTv = null;
		t.totalLin = null;
		t.totalTv = null;
		t.recyclerViewSubject = null;
		t.recyclerViewAnswer = null;
		t.recyclerViewReferenceAnswer = null;
		t.refAnswerLin = null;
		t.backBtn = null;
		t.submitBtn = null;

		// Detaches the listener so the view no longer holds a reference back to the activity.
		rightIbtnView.setOnClickListener(null);
		rightIbtnView = null;
	}
}
