/*
 * Carries two Strings, isPlayable and endTime, exactly as set; neither is parsed, so callers
 * compare isPlayable as text and convert endTime themselves.
 */
package com.dradenor.app.api.data.mine;

/**
 * 介绍:用户是否可以观看视频
 */
public class PlayableInfo {

    /**
     * isPlayable : 1
     * endTime : 2020-03-18 01:12:18
     */

    public String isPlayable;
    public String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getIsPlayable() {
        return isPlayable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsPlayable(String isPlayable) {
        this.isPlayable = isPlayable;
    }
}
