/*
 * Wraps a content String with a checked flag. The only constructor requires the content, and
 * isCheck stays false until setCheck changes it.
 */
package com.dradenor.app.api.data.task.answer;

public class LXTInfo {
    public boolean isCheck;
    public String content;
    public LXTInfo(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
