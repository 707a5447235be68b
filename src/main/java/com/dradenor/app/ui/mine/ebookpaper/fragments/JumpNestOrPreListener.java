/*
 * Declares the callbacks for moving to the next or previous question.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

public interface JumpNestOrPreListener {
    void nextQuestion();

    void preQuestion();
}
