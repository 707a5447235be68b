/*
 * Holds the grading state that read-over option fragments share: the student's answer photo paths,
 * the answer id, the score and the open-score mark, each exposed through plain getters and
 * setters.
 */
package com.dradenor.app.ui.task.readover.fragments;

import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReadOverOptionFragment extends BaseOptionFragment
{
    /**
     * Subclasses change this list in place (set, clear, addAll) and never reassign it, because
     * their image adapter is built on this same list instance.
     */
    public List<String> photoList = new ArrayList<>();

    public String answerId;
    public int score;
    public String openScoreMark;

    public BaseReadOverOptionFragment()
    {
        super();
    }

    public String getAnswerId()
    {
        return answerId;
    }

    public void setAnswerId(String answerId)
    {
        this.answerId = answerId;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public String getOpenScoreMark()
    {
        return openScoreMark;
    }

    public void setOpenScoreMark(String openScoreMark)
    {
        this.openScoreMark = openScoreMark;
    }
}
