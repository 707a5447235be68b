/*
 * One list entry with an id, a title and a state that can be changed; the nested Question type
 * reuses the error book's similar-question structure.
 */
package com.dradenor.app.api.data.mine;

import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionInfo;

/**
 * 举一反三列表中的一项（learnByAnalogy.do 的 info 数组）
 * state : 0 还未生成，点击后查看解析；1 已生成，点击后开始做题
 */
public class JuyiFanSanInfo {

    public int id;
    public int state;
    public String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    /**
     * This is the only setter, so a list can update an entry's state in place, for example from 0
     * to 1.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 举一反三的题目（learnByAnalogyQuestion.do 的 info 数组），与错题的相似题同一结构
     */
    public static class Question extends ErrorCollectSameQuestionInfo {
    }
}
