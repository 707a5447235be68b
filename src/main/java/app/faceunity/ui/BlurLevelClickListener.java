package app.faceunity.ui;

import android.view.View;

public class BlurLevelClickListener implements View.OnClickListener {
    public final FaceULayout layout;
    public final int level;

    public BlurLevelClickListener(FaceULayout layout, int level) {
        this.layout = layout;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        // Marks the tapped level's view and hands the level, its index in blurLevelViews, to FaceU.
        FaceULayout.setBlurLevelSelected(this.layout, FaceULayout.getBlurLevelViews(this.layout)[this.level]);
        FaceULayout.getFaceU(this.layout).setBlurLevel(this.level);
    }
}
