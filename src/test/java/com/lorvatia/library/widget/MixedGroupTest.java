/*
 * Builds a MixedGroup of three MixedTextDrawView children with ids 100 to 102 and records each
 * item click as the id, positive when the item ends up checked and negative when it ends up
 * unchecked. One test runs the group in single-choice mode, the other in multi-choice mode.
 */
package com.lorvatia.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MixedGroupTest {

    /**
     * Sign encodes the checked state after the click: 101 means checked, -101 means unchecked.
     */
    private final List<Integer> clicked = new ArrayList<>();

    private MixedTextDrawView[] group(boolean onlyRelation) {
        Context context = RuntimeEnvironment.getApplication();
        MixedGroup group = new MixedGroup(context);
        // true gives the single-choice behaviour of the first test; false lets every item toggle
        // on its own.
        group.setOnlyRelation(onlyRelation);
        MixedTextDrawView[] items = new MixedTextDrawView[3];
        for (int i = 0; i < items.length; i++) {
            items[i] = new MixedTextDrawView(context);
            // Distinct ids let the listener's viewId tell the items apart.
            items[i].setId(100 + i);
            group.addView(items[i]);
        }
        group.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
            @Override
            public void mixedItemClick(MixedTextDrawView view, int viewId) {
                // 回调时选中状态已切换
                clicked.add(view.isChecked() ? viewId : -viewId);
            }
        });
        return items;
    }

    /** 单选：选一项取消其它项，再点一次取消 */
    @Test
    public void singleChoiceKeepsOnlyTheClickedItem() {
        MixedTextDrawView[] items = group(true);
        items[0].performClick();
        items[1].performClick();
        assertFalse(items[0].isChecked());
        assertTrue(items[1].isChecked());
        items[1].performClick();
        assertFalse(items[1].isChecked());
        // Clicking item 0 records 100; clicking item 1 records 101 and unchecks item 0 without any
        // callback for it (no -100); clicking item 1 again records -101.
        assertEquals("[100, 101, -101]", clicked.toString());
    }

    /** 多选：每项各自切换 */
    @Test
    public void multipleChoiceTogglesEachItem() {
        MixedTextDrawView[] items = group(false);
        items[0].performClick();
        items[2].performClick();
        assertTrue(items[0].isChecked());
        assertFalse(items[1].isChecked());
        assertTrue(items[2].isChecked());
        items[0].performClick();
        // A second click on a checked item unchecks it, leaving item 2 untouched.
        assertFalse(items[0].isChecked());
    }
}
