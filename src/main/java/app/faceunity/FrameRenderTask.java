/*
 * Renders one camera frame through the faceunity native renderer on the thread that runs it, then
 * counts down a latch for the waiting caller. Before rendering it syncs the frame size kept on
 * FaceU, reloads the effect and beauty items and applies the beauty parameters, so every frame
 * uses the current settings.
 */
package app.faceunity;

import com.faceunity.FaceU;
import com.faceunity.wrapper.faceunity;

import java.util.concurrent.CountDownLatch;

public class FrameRenderTask implements Runnable{
    public final FaceU faceU;
    public final int width;
    public final int height;
    public final byte[] data;
    // 传进来的buffer的格式，支持NV21（YUV420SP）和I420（YUV420P）
    public final FaceU.VIDEO_FRAME_FORMAT format;
    public final CountDownLatch latch;


    /**
     * The mheight argument is stored as height, and data is the frame buffer handed to the render
     * call.
     */
    public FrameRenderTask(FaceU faceU, int width, int mheight, FaceU.VIDEO_FRAME_FORMAT format, byte[] data, CountDownLatch latch) {
        this.faceU = faceU;
        this.width = width;
        this.height = mheight;
        this.format = format;
        this.data = data;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Both branches store the new width and height. Only the mismatch branch also releases
        // the items and restarts tracking.
        if (faceU.getFrameWidth() == 0) {
            faceU.setFrameWidth(width);
            faceU.setFrameHeight(height);
        } else if (faceU.getFrameWidth() != width || faceU.getFrameHeight() != height) {
            faceU.setFrameWidth(width);

            faceU.setFrameHeight(height);
            faceU.release();
            faceU.onCameraChange();
        }

        faceU.loadEffect();
        faceU.loadBeauty();
        faceU.applyBeautyParams();

        // Any format other than I420 takes the NV21 path, and nextFrameId is called once per frame
        // in either branch.
        if (format == FaceU.VIDEO_FRAME_FORMAT.I420) {
            faceunity.fuRenderToI420Image(data, width, height, faceU.nextFrameId(), FaceU.getItems());
        } else {
            faceunity.fuRenderToNV21Image(data, width, height, faceU.nextFrameId(), FaceU.getItems());
        }
        latch.countDown();
    }
}
