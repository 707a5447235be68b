/*
 * Feeds a score wheel from a string list held by reference, so later changes to that list show up
 * in the wheel.
 */
package com.dradenor.app.ui.task.readover.adapters;

import com.lorvatia.library.widget.wheel.WheelAdapter;

import java.util.List;

/**
 * 打分滚轮的数据：每项为一个分数
 */
public class SelectGradesAdapter implements WheelAdapter<String> {

    public List<String> list;

    public SelectGradesAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index);
    }
}
