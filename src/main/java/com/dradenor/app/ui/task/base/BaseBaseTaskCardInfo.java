/*
 * Holds what every task card row shares: the card type, whose value the adapter reads as the row's
 * view type, and a string id.
 */
package com.dradenor.app.ui.task.base;

public class BaseBaseTaskCardInfo {

    public String teacherImAccid;

    public BaseTaskCardEnum getCardEnum() {
        return cardEnum;
    }

    public String getTeacherImAccid() {
        return teacherImAccid;
    }

    public void setCardEnum(BaseTaskCardEnum cardEnum) {
        this.cardEnum = cardEnum;
    }

    public void setTeacherImAccid(String teacherImAccid) {
        this.teacherImAccid = teacherImAccid;
    }

    public BaseTaskCardEnum cardEnum;
}
