/*
 * Forwards every progress change of the red level seek bar to the layout's FaceU as
 * setRedLevel(value, 100), including changes not made by the user. The touch start and stop
 * callbacks are empty.
 */
package app.faceunity.ui;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RedLevelSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final FaceULayout layout;

    public RedLevelSeekListener(FaceULayout layout) {
        this.layout = layout;
    }


    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        FaceULayout.getFaceU(this.layout).setRedLevel(value, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
