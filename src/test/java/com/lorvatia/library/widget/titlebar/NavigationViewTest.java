/*
 * Puts a NavigationView into a running Activity and checks that its right text button shows and
 * fires the given listener without closing anything, and that its back button finishes the
 * activity.
 */
package com.lorvatia.library.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorvatia.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NavigationViewTest {

    /** 返回按钮关闭所在的Activity；右边文字按钮显示并响应点击 */
    @Test
    public void backClosesTheActivityAndRightButtonClicks() {
        // setup() takes the activity through resume, so finishing can be observed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created in code with no attribute set.
        NavigationView navigationView = new NavigationView(activity, null);
        activity.setContentView(navigationView);
        final boolean[] clicked = new boolean[1];
        navigationView.setRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        assertEquals(View.VISIBLE, navigationView.getTxtBtn().getVisibility());
        navigationView.getTxtBtn().performClick();
        assertTrue(clicked[0]);
        // The right button's listener runs without closing the screen.
        assertFalse(activity.isFinishing());

        // The back button is found by its layout id inside the navigation view.
        navigationView.findViewById(R.id.back_ibtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
