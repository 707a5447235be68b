/*
 * Runnable that shows or updates a single FragmentBase dialog in the activity. It looks the
 * fragment up by its class-name tag, creates and shows one only when none exists, then sets the
 * message. Reusing the tagged fragment keeps repeated runs from stacking dialogs.
 */
package com.velnetor.normallib.base.fragment;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * 显示dialog的线程
 */
public class ShowDialogTask implements Runnable {

    public final DialogDisplay display;
    public final Activity activity;
    public final String message;

    public ShowDialogTask(DialogDisplay display, Activity activity, String message) {
        this.display = display;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        if (activity != null) {
            FragmentManager fm = activity.getFragmentManager();
            if (fm == null) {
                return;
            }

            FragmentBase fragment = (FragmentBase) fm.findFragmentByTag(FragmentBase.class.getName());
            if (fragment == null) {
                //obtain a new fragment and display
                fragment = FragmentBase.getInstance();
                fragment.showAllowingStateLoss(fm);

                // 立即执行挂起的事务，确保fragment已添加
                fm.executePendingTransactions();

            }

            // The message is set on both paths, so a run that finds a dialog already showing only
            // changes its text.
            fragment.setMessage(message);
        }
    }
}
