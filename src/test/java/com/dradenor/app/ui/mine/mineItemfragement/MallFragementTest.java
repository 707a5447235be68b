/*
 * Exercises the e-book mall tab of the item-detail activity against the two seeded books. A search
 * runs when Enter is dispatched on the search field, and filtering goes through the subject
 * picker. Tapping a book starts the detail activity for a result, carrying the book's id. The
 * title bar entry starts the user's own e-book list.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.dradenor.app.ui.mine.MyEbookActivity;
import com.dradenor.app.ui.mine.MyEbookDetailyActivity;
import com.dradenor.app.ui.mine.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 任务54：电子书商城，按书名搜索、按科目筛选，点书看详情，标题栏进“我的电子书” */
@RunWith(AppTestRunner.class)
public class MallFragementTest {

    @Test
    public void browsesSearchesAndFiltersTheMall() throws Exception {
        LoginHelper.login();
        Intent intent = new Intent(ShopScreens.app(), MineItemDetailyActivity.class);
        intent.putExtra("title", "商城");
        intent.putExtra("position", 2);
        MineItemDetailyActivity mall = open(intent);
        MallFragement fragment = (MallFragement) mall.mFragments.get(2);
        // The list loads asynchronously. waitFor polls until both seeded books are in, and settle
        // flushes pending UI work so the rows exist.
        ShopScreens.waitFor(() -> fragment.arrayList.size() == 2);
        ShopScreens.settle();
        // The newline requires the price to come straight after the title in the screen text,
        // which ties each price to its book.
        assertTrue(screenText(), screenText().contains("七年级数学同步练习\n19.90元"));
        assertTrue(screenText().contains("七年级英语语法精练\n29.90元"));

        // 按书名搜索（回车）
        fragment.etSerach.setText("语法");
        // A single ACTION_DOWN for Enter is enough to start the search.
        fragment.etSerach.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ShopScreens.settle();
        assertTrue(screenText().contains("七年级英语语法精练"));
        assertFalse(screenText().contains("七年级数学同步练习"));

        // 按科目筛选：只选数学，书名“语法”仍在
        fragment.etSerach.setText("");
        // The query is emptied and Enter sent again, so the subject filter works on the full list
        // rather than on the earlier search result.
        fragment.etSerach.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        click("筛选");
        assertTrue(screenText(), screenText().contains("选择科目"));
        click("数学");
        click("确定");
        assertTrue(screenText(), screenText().contains("七年级数学同步练习"));
        assertFalse(screenText().contains("七年级英语语法精练"));

        // 点书：详情界面，带书号，等结果
        click("七年级数学同步练习");
        Intent detail = shadowOf(mall).getNextStartedActivityForResult().intent;
        assertEquals(MyEbookDetailyActivity.class.getName(), detail.getComponent().getClassName());
        // Book id 1 is the math book, the same id the other e-book tests buy.
        assertEquals(1, detail.getIntExtra("ebookId", 0));

        // 标题栏“我的电子书”
        click("我的电子书");
        assertEquals(MyEbookActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }
}
