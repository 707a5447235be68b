/*
 * One selectable filter option with a string id and name, plus a check flag that is read by
 * isCheck and changed by setCheck.
 */
package com.dradenor.app.api.data.task;

/**
 * 筛选条件（科目、年级等，queryConditionList.do 的 info 数组），也用作分数选项
 * check 只在本地表示是否选中
 */
public class TaskDressScreeingInfo {

    public String id;
    public String name;
    public boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
