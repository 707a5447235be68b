/*
 * Supplies the WheelView with its item count and the item at each index.
 */
package com.lorvatia.library.widget.wheel;

/**
 * WheelView的数据
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
