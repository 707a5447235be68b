/*
 * Hands each progress value of the face shape seek bar to the layout's FaceU through
 * setFaceShapeLevel(value, 100). The fromUser flag is not checked, and the touch start and stop
 * callbacks do nothing.
 */
package app.faceunity.ui;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FaceShapeSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final FaceULayout layout;

    public FaceShapeSeekListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        FaceULayout.getFaceU(this.layout).setFaceShapeLevel(value, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
