/*
 * Binds a list of error-collection subject entries to RecyclerView rows, handing the base class
 * the row layout through getLayoutId and new holders through createNewHolder. Each row shows the
 * subject name and its error count. For eleven known Chinese subject names, the row also gets an
 * English label and a background color read from color resources. The nested ViewHolder has its
 * four view fields filled by ButterKnife when it is constructed.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectSubjectInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/** 错题集页面科目列表的adapter
 */
public class ErrorCollectSubjectAdapter extends BaseRecyclerAdapter<ErrorCollectSubjectAdapter.ViewHolder, ErrorCollectSubjectInfo> {

	public ErrorCollectSubjectAdapter(Context context, List<ErrorCollectSubjectInfo> dataList) {
		super(context, dataList);
	}

	@Override
	public ViewHolder createNewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_error_subject_item;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		ErrorCollectSubjectInfo info = getItem(position);
		// When getItem yields null for this position, the row keeps showing whatever the recycled
		// holder last held.
		if(info==null){
			return;
		}

		// Appending "" turns the count into a String, so setText treats it as text rather than as
		// a resource id.
		holder.errorCount.setText(info.getErrorCount()+"");
		holder.subjectName.setText(info.getName());
		// Recycled holders keep the previous row's label and background, so both are cleared here
		// before the name checks. A name outside the known list ends with an empty English label
		// and no background.
		holder.subjectEnglish.setText("");
		holder.subjectLin.setBackground(null);

		// The checks are separate ifs rather than else-if, but the names are all different, so at
		// most one matches. For example, a name of "数学" sets "Mathematics" and the color parsed
		// from subject_mathematics_lin_color.
		if(info.getName().equals("英语")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("English");
			// The color resource is read as a string and passed to Color.parseColor, so it must be
			// in a form that method accepts, such as #RRGGBB.
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_english_lin_color))));
		}
		if(info.getName().equals("数学")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Mathematics");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_mathematics_lin_color))));
		}
		if(info.getName().equals("物理")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Physics");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_physics_lin_color))));
		}
		if(info.getName().equals("生物")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Biology");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_biology_lin_color))));
		}
		if(info.getName().equals("语文")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Chinese");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_chinese_lin_color))));
		}
		if(info.getName().equals("通用")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("General");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_general_lin_color))));
		}
		if(info.getName().equals("化学")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Chemistry");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_chemistry_lin_color))));
		}
		if(info.getName().equals("政治")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Politics");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_politics_lin_color))));
		}
		if(info.getName().equals("信息")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Information");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_information_lin_color))));
		}
		if(info.getName().equals("地理")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("Geography");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_geography_lin_color))));
		}
		if(info.getName().equals("历史")){
			holder.subjectName.setText(info.getName());
			holder.subjectEnglish.setText("History");
			holder.subjectLin.setBackground(new ColorDrawable(Color.parseColor(getString(R.color.subject_history_lin_color))));
		}
	}

	/**
	 * This is an inner, non-static class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.subject_lin)
		public LinearLayout subjectLin;
		@BindView(R.id.subject_name)
		public TextView subjectName;
		@BindView(R.id.subject_english_name)
		public TextView subjectEnglish;
		@BindView(R.id.errorCount)
		public TextView errorCount;

		public ViewHolder(View itemView) {
			super(itemView);
			// ButterKnife.bind fills the four annotated fields from itemView, so they are set
			// before onBindViewHolder uses them.
			ButterKnife.bind(this,itemView);
		}
	}
}
