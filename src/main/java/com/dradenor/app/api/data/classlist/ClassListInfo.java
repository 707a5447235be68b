package com.dradenor.app.api.data.classlist;

/**
 * 正在开课的课堂（getOpeningNpClass.do 的 info 数组中的一项）
 */
public class ClassListInfo {

    /**
     * roomId : 聊天室id，为空时不能进入课堂
     * roomName : 课堂名称
     * teacherName : 授课老师
     * createTime : 开课时间
     */

    public String roomId;
    public String roomName;
    public String teacherName;
    public String createTime;

    public String getRoomName() {
        return roomName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
