/*
 * Maps a selection in the effect list to FaceU.setEffect. The adapter position is used directly as
 * an index into EffectAndFilterSelectAdapter.EFFECT_NAMES, so the position must lie inside that
 * array.
 */
package app.faceunity.ui;

import android.util.Log;

import com.faceunity.ui.adapter.EffectAndFilterSelectAdapter;

public class EffectItemSelectListener implements EffectAndFilterSelectAdapter.OnItemSelectedListener {
    public final FaceULayout layout;

    public EffectItemSelectListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(final int position) {
        Log.d("FaceULayout", "effect item selected " + position);
        FaceULayout.getFaceU(layout).setEffect(EffectAndFilterSelectAdapter.EFFECT_NAMES[position]);
    }
}
