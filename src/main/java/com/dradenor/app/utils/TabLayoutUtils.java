/*
 * Resizes and spaces the tabs of a TabLayout by reaching its private tab strip and each tab's text
 * view through reflection. The work is queued with post, and each tab's width becomes its text
 * width plus padding on both sides, with the given margin on left and right.
 */
package com.dradenor.app.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static void setMarginLeftRight(final TabLayout tabLayout, final int marginLeftRight, final int paddingLeftRight) {
        // Posting queues the work behind the pending layout, so getWidth can return the text's
        // laid-out width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    int dp10 = marginLeftRight;
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Clearing the tab's own padding makes the width set below the whole tab
                        // width.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth()+paddingLeftRight*2;
                        // Zero means the text is not laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs to get its natural size, e.g. text 120 px with padding
                        // 10 gives 140.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth()+paddingLeftRight*2;
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
