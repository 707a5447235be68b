/*
 * Holds a subject name set in the constructor; getSubjcetName and setSubjcetName access that same
 * public field.
 */
package com.dradenor.app.api.data.live;

public class ItemLiveInfo {
    public String subjectName;
    public ItemLiveInfo(String name) {
        subjectName = name;
    }
    public String getSubjcetName() {
        return subjectName;
    }

    public void setSubjcetName(String subjectName) {
        this.subjectName = subjectName;
    }
}
