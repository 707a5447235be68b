/*
 * Callback for taps and long presses on a list item, given the view and its adapter position.
 */
package com.dradenor.app.ui.mine.myvip;

import android.view.View;

public interface OnItemClickLitener {

	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
