/*
 * Callback interface with one method, onUpperFragment, implemented by the host.
 */
package com.dradenor.app.ui.task.readover.fragments;

public interface onUpperFragmentListener {
    void onUpperFragment();
}
