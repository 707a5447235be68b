/*
 * Covers the ebook detail screen for book 1: title, buyer count, price and total. Paying by WeChat
 * creates an unpaid order and opens WXPayEntryActivity while the detail screen stays open. The
 * test then marks the order paid and delivers a successful PayResp. It expects the success toast,
 * the detail screen closing with RESULT_OK, and the book listed once in "my ebooks". A second test
 * checks that the trial button on unbought book 2 starts the directory with its id, price and
 * isBuy false.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.next;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

/** 任务55：电子书详情，用微信购买（替身答“取消”；只有测试能让它付款），买到的书进“我的电子书” */
@RunWith(AppTestRunner.class)
public class MyEbookDetailyActivityTest {

    @Test
    public void showsTheBookAndBuysItByWeChat() throws Exception {
        LoginHelper.login();
        Intent intent = new Intent(ShopScreens.app(), MyEbookDetailyActivity.class);
        // The detail screen reads "ebookId", while the directory intent at the end of this file is
        // checked under "eBookId".
        intent.putExtra("ebookId", 1);
        MyEbookDetailyActivity detail = open(intent);
        assertEquals("七年级数学同步练习", detail.tvBookTitle.getText().toString());
        assertEquals("128人已购买", detail.tvHadBuy.getText().toString());
        assertEquals("19.90", detail.tvBookPrice.getText().toString());
        // The total is shown as "总计: " plus the price plus "元", e.g. "总计: 19.90元" for 19.90.
        assertEquals("总计: 19.90元", detail.tvTotalPrice.getText().toString());

        // ShopScreens.click settles after each tap, so the popup and its choices exist before the
        // next click.
        click("立即购买");
        click("微信");
        click("立即支付");
        // The first order in the store is taken as the one just placed by "立即支付".
        Store.Order order = StubServer.store().orders.get(0);
        assertEquals("ebook:1", order.items);
        assertEquals("19.90", order.amount);
        assertEquals("微信", order.payMethod);
        WXPayEntryActivity wx = next();
        // Nothing else was started after the WeChat entry screen, and the detail screen stays open
        // while payment is pending.
        assertNull(shadowOf(ShopScreens.app()).getNextStartedActivity());
        assertFalse(detail.isFinishing());

        // 测试让微信付款：“购买成功”，详情页带RESULT_OK关闭（商城据此刷新）
        order.paid = true;
        PayResp paid = new PayResp();
        // errCode 0 is WeChat's success code, which is the case that leads to "购买成功".
        paid.errCode = 0;
        wx.onResp(paid);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        MyEbookActivity mine = open(MyEbookActivity.class);
        assertTrue(screenText(), screenText().contains("七年级数学同步练习"));
        // Exactly one book is listed, the one paid for here.
        assertEquals(1, mine.arrayList.size());
    }

    @Test
    public void tryingOpensTheDirectoryUnbought() throws Exception {
        LoginHelper.login();
        Intent intent = new Intent(ShopScreens.app(), MyEbookDetailyActivity.class);
        intent.putExtra("ebookId", 2);
        MyEbookDetailyActivity detail = open(intent);
        click("试做");
        Intent directory = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyEbookDirectoryActivity.class.getName(), directory.getComponent().getClassName());
        // The directory gets the book id, the real price as a string, and isBuy false, unlike the
        // "-1"/true pair used for bought books.
        assertEquals(2, directory.getIntExtra("eBookId", 0));
        assertEquals("29.90", directory.getStringExtra("price"));
        assertFalse(directory.getBooleanExtra("isBuy", true));
    }
}
