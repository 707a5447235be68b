/*
 * Connects DocTaskActivity's view fields to the views of its layout and routes five views' clicks
 * to target.onClick; unbind undoes all of it. The constructor looks up each view under source,
 * assigns the field, and keeps the clickable views in the view fields so unbind can detach their
 * listeners. unbind may run at most once, after which the activity's view fields are null.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;
import com.lorvatia.library.widget.pictureimage.PictureImageView;

/**
 * DocTaskActivity   文档练习
 */
public class DocTaskActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
	 */
	public DocTaskActivity target;

	/**
	 * Clickable views kept only so unbind can remove their listeners.
	 */
	public View view2131297840;
	public View view2131297837;
	public View view2131296979;
	public View view2131296991;
	public View view2131296569;

	@UiThread
	public DocTaskActivity_ViewBinding(DocTaskActivity target) {
		// Without an explicit root, views are looked up under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DocTaskActivity_ViewBinding(final DocTaskActivity target, View source) {
		this.target = target;

		View view;
		// The findRequired calls throw when the id is absent from source or the view has the wrong
		// type, so the layout must contain every bound id.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.subject_title_bar, "field 'titleBar'", SubjectTitleBar.class);
		target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
		// check_tv is both a field and a click source, so it is fetched once, then cast, stored
		// and given a listener.
		view = Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv' and method 'onClick'");
		target.checkTv = Utils.castView(view, R.id.check_tv, "field 'checkTv'", TextView.class);
		view2131296569 = view;
		// The debouncing listener drops a repeat click that arrives too soon and forwards the rest
		// to target.onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.levelCheck = Utils.findRequiredViewAsType(source, R.id.level_check, "field 'levelCheck'", LinearLayout.class);
		target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PictureImageView.class);
		target.pageTv = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'pageTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_upper, "field 'ivUpper' and method 'onClick'");
		target.ivUpper = Utils.castView(view, R.id.iv_upper, "field 'ivUpper'", ImageView.class);
		view2131296991 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
		target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
		view2131296979 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// tv_btn and tv_card have no field on the activity; they are looked up only to attach the
		// click handler.
		view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClick'");
		view2131297837 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_card, "method 'onClick'");
		view2131297840 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DocTaskActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.titleBar = null;
		target.pdfView = null;
		target.checkTv = null;
		target.levelCheck = null;
		target.imageView = null;
		target.pageTv = null;
		target.ivUpper = null;
		target.ivNext = null;

		// Listeners are removed so the views stop calling into the activity after unbind.
		view2131296569.setOnClickListener(null);
		view2131296569 = null;
		view2131296991.setOnClickListener(null);
		view2131296991 = null;
		view2131296979.setOnClickListener(null);
		view2131296979 = null;
		view2131297837.setOnClickListener(null);
		view2131297837 = null;
		view2131297840.setOnClickListener(null);
		view2131297840 = null;
	}
}
