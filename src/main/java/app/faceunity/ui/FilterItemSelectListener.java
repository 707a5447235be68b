/*
 * Maps a selection in the filter list to FaceU.setFilter. The adapter position indexes
 * EffectAndFilterSelectAdapter.FILTER_NAMES directly, so it must stay within that array's length.
 */
package app.faceunity.ui;

import android.util.Log;

import com.faceunity.ui.adapter.EffectAndFilterSelectAdapter;

public class FilterItemSelectListener implements EffectAndFilterSelectAdapter.OnItemSelectedListener {
    public final FaceULayout layout;

    public FilterItemSelectListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(final int position) {
        Log.d("FaceULayout", "filter item selected " + position);
        FaceULayout.getFaceU(layout).setFilter(EffectAndFilterSelectAdapter.FILTER_NAMES[position]);
    }
}
