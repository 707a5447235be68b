/*
 * Buys one month of the math analogy subscription with WeChat Pay against the stub server. The
 * first test checks that confirm is refused until a subject is picked and that the price label
 * follows the subject. It also checks that the stored order carries the expected items, amount and
 * method, then drives WeChat's success callback itself. The second test picks math and English in
 * turn and checks the price label and the refusal that follow.
 */
package com.dradenor.app.ui.mine.myvip;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.next;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.ui.mine.ShopScreens;
import com.dradenor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

/** 任务51：按科目和时长开通举一反三，下单后去微信支付（替身答“取消”；只有测试能让它付款） */
@RunWith(AppTestRunner.class)
public class MyVipActivityTest {

    @Test
    public void buysOneMonthOfMathByWeChat() throws Exception {
        LoginHelper.login();
        MyVipActivity vip = open(MyVipActivity.class);
        assertEquals("开通举一反三", vip.navigationView.tvTitle.getText().toString());

        // No subject is selected yet, so confirm gives the subject toast and nothing is ordered.
        click("确定");
        assertEquals("请选择正确的购买的科目", ShadowToast.getTextOfLatestToast());

        click("数学举一反三");
        // The first length button's label carries the selected subject's monthly price.
        assertEquals("30.00元/月", vip.rbtn0.getText().toString());
        click("确定");
        assertTrue(screenText(), screenText().contains("您购买的是一个月套餐，总共 30.00 元。请尽快支付"));
        click("立即支付");

        Store.Order order = StubServer.store().orders.get(0);
        // Items and amount are compared as exact strings, just as the server stored them.
        assertEquals("1:1", order.items);
        assertEquals("30.00", order.amount);
        assertEquals("wxPay", order.payMethod);
        // 微信替身答“取消”：留在本页，订单未付
        WXPayEntryActivity wx = next();
        // After the cancelled reply, the WeChat entry activity is already finishing.
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(ShopScreens.app()).getNextStartedActivity());
        assertFalse(order.paid);
        // The loading dialog from ordering must be closed as well; the message names it so a
        // failure says what was left open.
        assertFalse("正在生成订单... 仍在", vip.loadDialog.isShowing());

        // 测试让微信付款：显示支付成功，回到本页看到到期时间
        order.paid = true;
        PayResp paid = new PayResp();
        paid.errCode = 0;
        wx.onResp(paid);
        BuySuccessActivity success = next();
        assertEquals("支付成功", success.navigationView.tvTitle.getText().toString());
        vip.onResume();
        ShopScreens.settle();
        // After payment and refresh, the title changes from the opening label to the plain name.
        assertEquals("举一反三", vip.navigationView.tvTitle.getText().toString());
        assertTrue(vip.vipEndtimeTv.getText().toString(), vip.vipEndtimeTv.getText().toString().startsWith("数学科目将要在"));
    }

    @Test
    public void subjectsOfOneKindOnlyAndNoZeroPrice() throws Exception {
        LoginHelper.login();
        MyVipActivity vip = open(MyVipActivity.class);
        click("数学举一反三");
        click("英语举一反三");
        // Tapping English after math changes the label to English's monthly price.
        assertEquals("60.00元/月", vip.rbtn0.getText().toString());
        click("英语举一反三");
        click("数学举一反三");
        // After English is tapped again and math once more, the label reads zero per month.
        // Confirm then gives the same refusal as having no subject.
        assertEquals("0元/月", vip.rbtn0.getText().toString());
        click("确定");
        assertEquals("请选择正确的购买的科目", ShadowToast.getTextOfLatestToast());
    }
}
