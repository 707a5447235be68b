/*
 * Read-only holder of one teacher entry: position, name, phone, group name and group leader, all
 * kept as strings.
 */
package com.dradenor.app.api.data.mine;

/**
 * 我的老师（getTeacherList.do 的 info 数组中的一项）
 */
public class TeacherInfo {

    public String position;
    public String userName;
    public String phone;
    public String groupName;
    public String groupLeader;

    public String getPosition() {
        return position;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupLeader() {
        return groupLeader;
    }
}
