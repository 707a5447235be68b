/*
 * Runs FaceU release on its executing thread, then counts down the shared latch, so a thread
 * waiting on it resumes only after release has finished.
 */
package app.faceunity;

import com.faceunity.FaceU;

import java.util.concurrent.CountDownLatch;

public class FaceUReleaseTask implements Runnable{
    public final FaceU faceU;
    public final CountDownLatch latch;

    public FaceUReleaseTask(FaceU faceU, CountDownLatch latch) {
        this.faceU = faceU;
        this.latch = latch;
    }

    @Override
    public void run() {
        // The latch is counted down only after release returns.
        faceU.release();
        latch.countDown();
    }
}
