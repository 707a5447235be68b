/*
 * Counts down on the main thread: a main-looper Handler reposts one tick Runnable every interval
 * seconds, so listener calls arrive on the UI thread. start resets current to total and waits one
 * interval before the first tick; stop only cancels pending ticks and leaves current as it is.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：每interval秒减少step，直到0。每一跳回调countDownUpdate(false, 剩余秒数)，到0时回调(true, 0)。
 * start()从total重新开始，stop()停止。
 */
public class CountDownHelper {

    public int total;
    public int interval;
    public int step;
    public int current;
    public CountDownListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tick = new Runnable() {
        @Override
        public void run() {
            current -= step;
            // For example, total 10 and step 3 report 7, 4 and 1; the next value, -2, is clamped
            // to 0 and ends the chain.
            if (current <= 0) {
                current = 0;
                if (listener != null) listener.countDownUpdate(true, 0);
            } else {
                if (listener != null) listener.countDownUpdate(false, current);
                handler.postDelayed(this, interval * 1000L);
            }
        }
    };

    public CountDownHelper(int total, int interval, int step) {
        this.total = total;
        this.interval = interval;
        this.step = step;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Dropping any pending tick first keeps a restart from running two chains at once.
        handler.removeCallbacks(tick);
        current = total;
        handler.postDelayed(tick, interval * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public interface CountDownListener {
        void countDownUpdate(boolean isEnd, int number);
    }
}
