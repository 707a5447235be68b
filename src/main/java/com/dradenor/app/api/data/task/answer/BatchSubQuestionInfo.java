/*
 * Plain mutable record of a question id, a text answer and an image URL, reachable as public
 * fields or through matching accessors, with no validation or defaults.
 */
package com.dradenor.app.api.data.task.answer;

/**
 * 大题下小题提交和保存bean
 */

public class BatchSubQuestionInfo {

    public String quesId;
    public String answer;
    public String imgUrl;

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
