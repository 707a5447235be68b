// Stand-in for the Doodle library (cn.hzw.doodle.DoodleParams), which no registry serves: how the doodle screen
// opens.
package cn.hzw.doodle;

import java.io.Serializable;

public class DoodleParams implements Serializable {

    /** Path of the image to draw on. */
    public String mImagePath;
    public boolean mIsFullScreen;
    /** Stroke width unit: the pen is this many times 4dp wide. */
    public float mPaintUnitSize = 1f;
    public int mPaintColor = 0xFFFF0000;
    /** Kept; the stand-in has no movable items to scale. */
    public boolean mSupportScaleItem = true;
}
