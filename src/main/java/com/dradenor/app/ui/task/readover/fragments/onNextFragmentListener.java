/*
 * Host callback that the topic fragment calls after posting each mark.
 */
package com.dradenor.app.ui.task.readover.fragments;

/**
 * Desction:下一题
 */
public interface onNextFragmentListener {
    void onNestFragment();
}
