/*
 * Plain holder of a subject name and an end time, both kept as strings and read through getters.
 */
package com.dradenor.app.ui.mine.myvip;

/**
 * 已开通的会员科目及到期时间（getVipTime.do 的 info 数组）
 */
public class VipTimeInfo {

    public String subjectName;
    public String endTime;

    public String getSubjectName() {
        return subjectName;
    }

    public String getEndTime() {
        return endTime;
    }
}
