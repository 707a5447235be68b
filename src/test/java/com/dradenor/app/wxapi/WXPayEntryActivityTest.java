/*
 * Checks that the WeChat pay callback screen reports each payment answer through MessageCenter and
 * closes itself. A pay request sent through the SDK yields the intent that starts
 * WXPayEntryActivity. The listener collects every message 1002 in arrival order, so each index of
 * results matches one answer. The test then feeds further PayResp objects straight into onResp.
 */
package com.dradenor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.manager.MessageCenter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信回调界面：支付结果经MessageCenter以1002转给付款界面（取消/成功/被拒绝/其他），然后关闭；
 * 没有带回结果的WXEntryActivity直接关闭。
 */
@RunWith(AppTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * The application is both the context for the SDK and the object whose shadow records the
     * started callback activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in delivery order: index 0 comes from creating the screen, indices 1 to 3 from the
     * three answer() calls.
     */
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Only message 1002 is kept; any other message MessageCenter sends is ignored.
     */
    private final MessageCenter.MessageListener listener = (what, data) -> {
        if (what == 1002) results.add(data);
    };

    /**
     * MessageCenter is reached through static calls, so a listener left registered would keep
     * filling this instance's list during later tests.
     */
    @After
    public void unregister() {
        MessageCenter.unregister(listener);
    }

    /**
     * Builds a response with only errCode set and calls onResp directly, without going through the
     * SDK.
     */
    private void answer(WXPayEntryActivity entry, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
    }

    @Test
    public void payAnswerIsHandedOnAndTheScreenCloses() {
        // Registered before the request so that the message posted while the screen is created is
        // not missed.
        MessageCenter.register(listener);
        assertTrue(WXAPIFactory.createWXAPI(app, "wx").sendReq(new PayReq()));
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());
        // Creating the screen from the callback intent alone posts "取消" with resultFlag false and
        // finishes it, as the next three asserts show.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, callback).create().get();

        assertTrue(entry.isFinishing());
        assertEquals("取消", results.get(0).getString("result"));
        assertFalse(results.get(0).getBoolean("resultFlag"));
        // errCode 0 maps to "成功" with resultFlag true, and -4 maps to "被拒绝".
        answer(entry, 0);
        assertEquals("成功", results.get(1).getString("result"));
        assertTrue(results.get(1).getBoolean("resultFlag"));
        answer(entry, -4);
        assertEquals("被拒绝", results.get(2).getString("result"));
        // -1 falls into the remaining case and is reported as "返回".
        answer(entry, -1);
        assertEquals("返回", results.get(3).getString("result"));

        // WXEntryActivity started without any intent finishes during create.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
    }
}
