/*
 * Shows exam types as check boxes and tracks which ones are ticked. The selection lives in
 * mSelectedSet as the string form of each type's id. Binding reads the set to tick each box, and a
 * click writes the box's new state back, so callers read the set rather than the views.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.SubjectTypeInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**考试类型的adapter
 */
public class ErrorCollectTypeAdapter extends BaseRecyclerAdapter<ErrorCollectTypeAdapter.ViewHolder, SubjectTypeInfo> {

	public Set<String> mSelectedSet = new HashSet<>();

	/**
	 * Returns the live set, so changes a caller makes show up in the boxes on the next bind.
	 */
	public Set<String> getmSelectedSet() {
		return mSelectedSet;
	}

	public ErrorCollectTypeAdapter(Context context, List<SubjectTypeInfo> list) {
		super(context, list);
	}

	@Override
	public ViewHolder createNewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_error_collect_subject_item_view;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		final SubjectTypeInfo bean = getItem(position);
		holder.subjectChb.setText(bean.getName());
		// Both branches are needed because holders are recycled; without the else branch, a reused
		// box would stay ticked for an unselected type.
		if (mSelectedSet.contains(String.valueOf(bean.getId()))) {
			holder.subjectChb.setChecked(true);
		}else{
			holder.subjectChb.setChecked(false);
		}

		holder.subjectChb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the CheckBox has already toggled itself, so isChecked
				// gives the new state.
				if (holder.subjectChb.isChecked()) {
					mSelectedSet.add(String.valueOf(bean.getId()));
				}else{
					mSelectedSet.remove(String.valueOf(bean.getId()));
				}
			}
		});

	}

	public class ViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.subject_chb)
		public CheckBox subjectChb;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
}
