/*
 * Records one selection: the clicked position as an int, a word, the edit type as a String, and a
 * second int position used by some edit types; only accessors, with no logic.
 */
package com.dradenor.app.api.data.task.answer;

public class GCSelectInfo {
    public int position; // 点击位置
    public String word;
    /**
     * Unlike the two int positions, the type is text, so it must be matched against the strings
     * "1" through "4".
     */
    public String modifyType; // modifyType 1 添加 2 删除 3 修改 4 调换
    public int modifyPosition; // 1,3 添加后的位置


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getModifyPosition() {
        return modifyPosition;
    }

    public void setModifyPosition(int modifyPosition) {
        this.modifyPosition = modifyPosition;
    }

    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }
}
