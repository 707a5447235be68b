/*
 * Holds two unparsed Strings, isUseable and endTime; isUseable is assigned through setUseable, the
 * only setter here whose name differs from its field.
 */
package com.dradenor.app.api.data.mine;

/**
 * 介绍:电子书阅览接口
 */
public class UseableTimeInfo {

    /**
     * isUseable : 0
     * endTime : 未开启
     */

    public String isUseable;
    public String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getIsUseable() {
        return isUseable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUseable(String useable) {
        isUseable = useable;
    }
}
