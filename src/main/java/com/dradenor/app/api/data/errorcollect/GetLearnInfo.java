/*
 * Wraps one flag whose getter and setter read and write the public field isLearn.
 */
package com.dradenor.app.api.data.errorcollect;

public class GetLearnInfo {

    /**
     * 是否开通（false：未开通、true：已开通）
     */
    public boolean isLearn = false;

    public boolean isLearn() {
        return isLearn;
    }

    public void setLearn(boolean learn) {
        isLearn = learn;
    }
}
