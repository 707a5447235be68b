/*
 * Buys a year of the video service through WeChat Pay and checks that a zero price is refused. The
 * order is stored on the stub server and the WeChat entry activity opens; its first reply is a
 * cancel, so nothing further starts. The test then marks the order paid and calls onResp with a
 * success response itself. That opens the success screen, and resuming the purchase screen shows
 * the new end time.
 */
package com.dradenor.app.ui.mine.myvideodetail;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.next;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.ui.mine.ShopScreens;
import com.dradenor.app.ui.mine.myvip.BuySuccessActivity;
import com.dradenor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

/** 任务53：开通视频服务，下单后去微信支付（替身答“取消”；只有测试能让它付款） */
@RunWith(AppTestRunner.class)
public class MyVideoDetailActivityTest {

    @Test
    public void buysAYearOfVideoByWeChat() throws Exception {
        LoginHelper.login();
        MyVideoDetailActivity screen = open(MyVideoDetailActivity.class);
        assertEquals("视频播放权限", screen.navigationView.tvTitle.getText().toString());
        assertEquals(View.GONE, screen.endTimeTv.getVisibility());
        click("360.00元/年");
        click("确定");
        assertTrue(screenText(), screenText().contains("您购买的是一年套餐，总共 360.00 元。请尽快支付"));
        click("立即支付");

        // The order is read without any wait, so it must already be stored when the click returns.
        Store.Order order = StubServer.store().orders.get(0);
        assertEquals("20:12", order.items);
        assertEquals("wxPay", order.payMethod);
        WXPayEntryActivity wx = next();
        // After the cancelled reply nothing else starts, and the purchase screen stays.
        assertNull(shadowOf(ShopScreens.app()).getNextStartedActivity());
        assertFalse(order.paid);

        // The order is marked paid before the callback, so the later refresh can show an end time.
        order.paid = true;
        PayResp paid = new PayResp();
        // Error code 0 is the WeChat SDK's success code, which leads to the success screen.
        paid.errCode = 0;
        wx.onResp(paid);
        BuySuccessActivity success = next();
        assertEquals("支付成功", success.navigationView.tvTitle.getText().toString());
        screen.onResume();
        ShopScreens.settle();
        // Visibility flips from gone to visible only after the refresh.
        assertEquals(View.VISIBLE, screen.endTimeTv.getVisibility());
        // The check stops at the first two digits of the year, so it does not depend on today's
        // date.
        assertTrue(screen.endTimeTv.getText().toString(), screen.endTimeTv.getText().toString().startsWith("视频播放功能到期时间: 20"));
    }

    @Test
    public void aZeroPriceIsRefused() throws Exception {
        LoginHelper.login();
        // With the seeded monthly price at zero, confirm shows this screen's own refusal text and
        // stores no order.
        StubServer.store().seed.products.get(3).put("oneMonthPrice", "0");
        open(MyVideoDetailActivity.class);
        click("确定");
        assertEquals("请选择购买的时长。", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().orders.isEmpty());
    }
}
