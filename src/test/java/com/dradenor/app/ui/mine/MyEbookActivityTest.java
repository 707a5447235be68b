/*
 * Covers a bought ebook seen from "my ebooks". paidFor makes a book count as bought by adding a
 * paid order straight to the StubServer store. openDirectory clicks the book, checks the
 * bought-book extras on the started intent, then opens the directory and expands its first
 * chapter. The test checks that the book is absent before payment. After payment, an unanswered
 * section leads to EBTaskAnswersActivity, and a section whose "userId|111" key is in ebookDone
 * leads to ETaskAnalysisActivity.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.inRow;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.ui.mine.ebookanalysis.ETaskAnalysisActivity;
import com.dradenor.app.ui.mine.ebookpaper.EBTaskAnswersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;
import server.Store;

/** 任务57：我的电子书（买过的书），打开目录：没做的小节去做题，做完的小节看解析 */
@RunWith(AppTestRunner.class)
public class MyEbookActivityTest {

    /** 测试让一本书的订单付清 */
    public static void paidFor(UserInfo user, int ebookId) {
        Store.Order order = new Store.Order();
        // Order number is "TEST" plus the book id, e.g. ebookId 1 gives "TEST1".
        order.orderNo = "TEST" + ebookId;
        order.studentId = user.getId();
        order.kind = "ebook";
        // Same items format the WeChat purchase test finds on its order, e.g. "ebook:1".
        order.items = "ebook:" + ebookId;
        order.amount = "0";
        // Setting paid to true is what makes the book appear as bought. The amount of "0" is not
        // checked by these tests.
        order.paid = true;
        // The order is appended with no duplicate check, so calling this twice for one book adds
        // two orders.
        StubServer.store().orders.add(order);
    }

    /** 从“我的电子书”点第一本书，打开它的目录并展开第一章 */
    public static MyEbookDirectoryActivity openDirectory(String book, String chapter) throws Exception {
        MyEbookActivity mine = open(MyEbookActivity.class);
        assertEquals("我的电子书", mine.navigationView.tvTitle.getText().toString());
        click(book);
        // The started intent is taken from the shadow and checked before it is opened, so its
        // extras can be asserted.
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // A bought book carries price "-1" and isBuy true. The unbought trial path in the detail
        // test carries the real price "29.90" and isBuy false.
        assertEquals("-1", intent.getStringExtra("price"));
        assertTrue(intent.getBooleanExtra("isBuy", false));
        MyEbookDirectoryActivity directory = open(intent);
        // The group is expanded and the looper settled before screenText reads the child rows,
        // since collapsed rows are not shown.
        directory.elvKuoZhan.expandGroup(0);
        ShopScreens.settle();
        // screenText is passed as the failure message so a failed check prints what was on screen.
        assertTrue(screenText(), screenText().contains(chapter));
        return directory;
    }

    @Test
    public void opensABoughtBookAndItsSections() throws Exception {
        UserInfo user = LoginHelper.login();
        open(MyEbookActivity.class);
        // Before paidFor runs, the store holds no paid order for book 1, so the title must be
        // missing from the list.
        assertFalse(screenText(), screenText().contains("七年级数学同步练习"));

        paidFor(user, 1);
        MyEbookDirectoryActivity directory = openDirectory("七年级数学同步练习", "第一章 有理数");
        // screenText joins texts in view-tree order, so the two sections must appear as adjacent
        // rows in this order.
        assertTrue(screenText().contains("1.1 有理数的加法\n1.2 有理数的乘法"));

        // 没做过的小节：进入做题，带上书号、小节号和价格-1
        click(inRow("1.2 有理数的乘法", R.id.iv_statue));
        Intent work = shadowOf(directory).getNextStartedActivity();
        assertEquals(EBTaskAnswersActivity.class.getName(), work.getComponent().getClassName());
        // The answer screen gets an "info" parcelable list with two entries.
        assertEquals(2, work.getParcelableArrayListExtra("info").size());

        // 做完（提交过）的小节：进入解析
        StubServer.store().ebookDone.add(user.getId() + "|111");
        // onResume is called directly so the directory reloads with the new done state. The group
        // is expanded again before the row is clicked.
        directory.onResume();
        ShopScreens.settle();
        directory.elvKuoZhan.expandGroup(0);
        ShopScreens.settle();
        click(inRow("1.1 有理数的加法", R.id.iv_statue));
        assertEquals(ETaskAnalysisActivity.class.getName(), shadowOf(directory).getNextStartedActivity().getComponent().getClassName());
    }
}
