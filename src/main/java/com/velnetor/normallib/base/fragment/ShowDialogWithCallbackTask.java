/*
 * Follows the same show-or-update flow, but a newly created fragment gets the callback through
 * FragmentBase.getInstance(callback). When a dialog is already showing under the tag, the callback
 * is not handed to it and only the message changes.
 */
package com.velnetor.normallib.base.fragment;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * 显示dialog的线程
 */
public class ShowDialogWithCallbackTask implements Runnable {

    public final DialogDisplay  display;
    public final Activity       activity;
    public final FragmentBase.DialogCallback callback;
    public final String         message;

    public ShowDialogWithCallbackTask(DialogDisplay display, Activity activity, FragmentBase.DialogCallback callback, String message) {
        this.display    = display;
        this.activity   = activity;
        this.callback   = callback;
        this.message    = message;
    }

    @Override
    public void run() {

        if(activity != null) {
            FragmentManager fm = activity.getFragmentManager();
            if(fm == null) {
                return;
            }

            FragmentBase fragment = (FragmentBase) fm.findFragmentByTag(FragmentBase.class.getName());
            if(fragment == null) {
                //obtain a new fragment and show
                fragment = FragmentBase.getInstance(callback);
                fragment.showAllowingStateLoss(fm);
                // Runs the pending show transaction at once, so the fragment is added and can be
                // found by its tag before setMessage and before the next run of any of these
                // dialog tasks.
                fm.executePendingTransactions();
            }
            fragment.setMessage(message);

        }
    }
}
