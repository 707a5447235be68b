/*
 * Stores one edit entry entirely as Strings, with plain accessors and no parsing, so callers must
 * convert any numeric meaning in location or index themselves.
 */
package com.dradenor.app.api.data.task.answer;

/**
 * <p>
 * 类功能:  箭头flg 1 添加 2 删除 3 修改 4 调换<br>
 * </p>
 */

public class GCInfo {
    public String location; // 位置
    public String option;   // 选项
    public String old;      // 原内容 2，3
    public String newword;  // 新内容 1，3
    /**
     * Because this is a String, compare it with equals, for example "3".equals(index), not by
     * reference and not as an int.
     */
    public String index;    // 箭头flg 1 添加 2 删除 3 修改 4 调换

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getNewword() {
        return newword;
    }

    public void setNewword(String newword) {
        this.newword = newword;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
