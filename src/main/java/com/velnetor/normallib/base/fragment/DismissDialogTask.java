/*
 * Runnable that finds the FragmentBase dialog registered under its class name in the activity's
 * fragment manager and dismisses it with dismissAllowingStateLoss, so it can run after the
 * activity has saved its state. A null activity, a null manager or a missing fragment makes the
 * run a no-op.
 */
package com.velnetor.normallib.base.fragment;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * destory dialog的线程
 */
public class DismissDialogTask implements Runnable {


    public final DialogDisplay  display;
    public final Activity       activity;

    public DismissDialogTask(DialogDisplay display, Activity activity) {
        this.display  = display;
        this.activity = activity;
    }

    @Override
    public void run() {

        if(activity != null) {
            FragmentManager fm = activity.getFragmentManager();
            if(fm == null) {
                return;
            }

            FragmentBase fragment = (FragmentBase) fm.findFragmentByTag(FragmentBase.class.getName());

            if(fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

}
