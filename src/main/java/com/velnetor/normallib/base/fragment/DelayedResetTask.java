package com.velnetor.normallib.base.fragment;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * Waits about 500 ms on a background thread. Then, on the main thread, it calls reset on the given
 * FragmentBase if that fragment is still added to its activity.
 */
public class DelayedResetTask extends AsyncTask<String, Integer, Long> {

    public final FragmentBase fragment;

    public DelayedResetTask(FragmentBase fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public Long doInBackground(String... params) {
        // SystemClock.sleep ignores interrupts, so cancelling the task does not cut the wait
        // short.
        SystemClock.sleep(500);
        return null;
    }

    @Override
    public void onPostExecute(Long result) {
        super.onPostExecute(result);

        if (fragment.isAdded()) {
            fragment.reset();
        }
        else {
            if (fragment.isAdded()) {
                fragment.reset();
            }
        }
    }
}
