/*
 * Passes every progress change of the cheek-thinning seek bar to the layout's FaceU as
 * setCheekThinning(value, 100). fromUser is ignored, so programmatic changes are forwarded too,
 * and the touch start and stop callbacks do nothing.
 */
package app.faceunity.ui;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CheekThinSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final FaceULayout layout;

    public CheekThinSeekListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        FaceULayout.getFaceU(this.layout).setCheekThinning(value, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
