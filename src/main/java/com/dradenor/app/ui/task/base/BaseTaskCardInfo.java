/*
 * Extends the shared card data (type and id) with a question's score, type name, answer lists and
 * options, stored as public fields with plain getters and setters. The setters keep the list
 * passed in, so later changes to a caller's list show through this object.
 */
package com.dradenor.app.ui.task.base;

import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;

import java.util.List;

public class BaseTaskCardInfo extends BaseBaseTaskCardInfo {

    /**
     * The score is kept as a String, so no number is parsed or checked here.
     */
    public String score;
    public String quesTypeName;
    public List<String> answer;
    public List<String> myAnswer;
    public List<String> myImgAnswer;
    /**
     * Options use the analysis card's OptionBean type directly, so this class depends on that data
     * shape.
     */
    public List<TaskAnalysisCardInfo.SheetBean.OptionBean> options;

    public List<String> getAnswer() {
        return answer;
    }

    public List<String> getMyAnswer() {
        return myAnswer;
    }

    public List<String> getMyImgAnswer() {
        return myImgAnswer;
    }

    public List<TaskAnalysisCardInfo.SheetBean.OptionBean> getOptions() {
        return options;
    }

    public String getQuesTypeName() {
        return quesTypeName;
    }

    public String getScore() {
        return score;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setMyAnswer(List<String> myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setMyImgAnswer(List<String> myImgAnswer) {
        this.myImgAnswer = myImgAnswer;
    }

    public void setOptions(List<TaskAnalysisCardInfo.SheetBean.OptionBean> options) {
        this.options = options;
    }

    public void setQuesTypeName(String quesTypeName) {
        this.quesTypeName = quesTypeName;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
