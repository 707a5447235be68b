/*
 * Forwards every progress change of the eye enlarging seek bar to the layout's FaceU as
 * setEyeEnlarging(value, 100), whether or not the user made it. The touch start and stop callbacks
 * have no effect.
 */
package app.faceunity.ui;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EnlargeEyeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final FaceULayout layout;

    public EnlargeEyeSeekListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        FaceULayout.getFaceU(this.layout).setEyeEnlarging(value, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
