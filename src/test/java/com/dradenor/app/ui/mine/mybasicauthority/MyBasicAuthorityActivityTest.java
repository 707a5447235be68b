/*
 * Orders the half-year basic authority package paid by Alipay, and checks the screen after both
 * Alipay outcomes and after a zero price. The shared helper picks the package and method,
 * confirms, pays, and waits until the stub server stores an order. Without extra shadows, Alipay
 * answers as cancelled and the screen stays open. The PayingAlipay shadow, turned on for a single
 * test through @Config, sends the same flow on to the success screen.
 */
package com.dradenor.app.ui.mine.mybasicauthority;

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

import com.alipay.sdk.app.PayTask;
import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.ui.mine.ShopScreens;
import com.dradenor.app.ui.mine.myvip.BuySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

/** 任务52：开通基础权限，下单后去支付宝（替身答“取消”；只有测试能让它付款） */
@RunWith(AppTestRunner.class)
public class MyBasicAuthorityActivityTest {

    /** 测试里的支付宝：付款成功 */
    @Implements(PayTask.class)
    public static class PayingAlipay {
        /**
         * Replaces PayTask.pay so the app gets this fixed result string at once instead of calling
         * Alipay; both arguments are ignored.
         */
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};result={};memo={}";
        }
    }

    private MyBasicAuthorityActivity orderHalfYearByAlipay() throws Exception {
        LoginHelper.login();
        MyBasicAuthorityActivity screen = open(MyBasicAuthorityActivity.class);
        // Before any purchase the end time is hidden; the success test later checks the text it
        // shows.
        assertEquals(View.GONE, screen.endTimeTv.getVisibility());
        click("100.00元/半年");
        click("支付宝支付");
        click("确定");
        assertTrue(screenText(), screenText().contains("您购买的是半年套餐，总共 100.00 元。请尽快支付"));
        click("立即支付");
        // Ordering is asynchronous, so waitFor polls the store until the order exists.
        ShopScreens.waitFor(() -> !StubServer.store().orders.isEmpty());
        Store.Order order = StubServer.store().orders.get(0);
        // The items string is compared literally against the fixed value for this package.
        assertEquals("10:6", order.items);
        assertEquals("aliPay", order.payMethod);
        ShopScreens.settle();
        return screen;
    }

    @Test
    public void alipayAnswersCancelledAndTheScreenStays() throws Exception {
        orderHalfYearByAlipay();
        // Nothing else has started, so a cancelled payment neither opens the success screen nor
        // leaves this one.
        assertNull(shadowOf(ShopScreens.app()).getNextStartedActivity());
        assertFalse(StubServer.store().orders.get(0).paid);
    }

    @Test
    @Config(shadows = PayingAlipay.class)
    public void paidByAlipayShowsSuccessAndTheNewEndTime() throws Exception {
        MyBasicAuthorityActivity screen = orderHalfYearByAlipay();
        BuySuccessActivity success = next();
        assertEquals("支付成功", success.navigationView.tvTitle.getText().toString());
        // The test marks the order paid before resuming, so the refreshed screen can show an end
        // time.
        StubServer.store().orders.get(0).paid = true;
        screen.onResume();
        ShopScreens.settle();
        // Only the prefix and the first digits of a year are checked, so the test does not depend
        // on today's date.
        assertTrue(screen.endTimeTv.getText().toString(), screen.endTimeTv.getText().toString().startsWith("基础权限到期时间: 20"));
    }

    @Test
    public void aZeroPriceIsRefused() throws Exception {
        LoginHelper.login();
        // The seeded product's monthly price is set to "0" before the screen opens. Confirming
        // with the default choice then gives the toast, and no order is stored.
        StubServer.store().seed.products.get(2).put("oneMonthPrice", "0");
        open(MyBasicAuthorityActivity.class);
        click("确定");
        assertEquals("请选择正确的购买时长。", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().orders.isEmpty());
    }
}
