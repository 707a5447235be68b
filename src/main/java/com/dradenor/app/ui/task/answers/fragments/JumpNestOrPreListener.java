/*
 * Declares the two navigation callbacks: next question and previous question.
 */
package com.dradenor.app.ui.task.answers.fragments;

public interface JumpNestOrPreListener {
    void nextQuestion();
    void preQuestion();
}
