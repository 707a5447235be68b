/*
 * Sends each progress value of the color level seek bar to the layout's FaceU through
 * setColorLevel(value, 100). Changes that do not come from the user are forwarded as well, and the
 * touch start and stop callbacks are empty.
 */
package app.faceunity.ui;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ColorLevelSeekListener implements DiscreteSeekBar.OnProgressChangeListener
{
    public final FaceULayout layout;

    public ColorLevelSeekListener(FaceULayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        FaceULayout.getFaceU(this.layout).setColorLevel(value, 100);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
