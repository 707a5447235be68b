/*
 * Hosts the live channel fragment in a bare FragmentActivity and checks its list, the video-right
 * prompt, the play intent, and the start and end time checks against the stub server. Store
 * changes, such as a paid order or a room's createTime, are made before open() or followed by a
 * refresh, because the fragment reads them when it loads its list. The mine Screens helpers until
 * and settle do the waiting, and a finished refresh is detected when the adapter instance is
 * replaced.
 */
package com.dradenor.app.ui.live;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.dialog;
import static com.dradenor.app.ui.mine.Screens.settle;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.toast;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.Store;
import server.StubServer;

/** 直播频道（D6，没有按钮到达）：直播列表、开播时间检查、没有视频权限时的提示、播放。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class LiveHomePageFragmentTest {

    @SuppressWarnings("unchecked")
    static Map<String, String> room() throws Exception {
        Object seed = StubServer.store().seed;
        Field field = seed.getClass().getDeclaredField("rooms");
        field.setAccessible(true);
        return ((List<Map<String, String>>) field.get(seed)).get(0);
    }

    /** 测试里把视频服务（商品20）的订单记为已付 */
    static void paidVideoService() {
        // Stored as a paid order for student "1" with the order number, items value and amount as
        // given, and the current time.
        Store.Order order = new Store.Order();
        order.orderNo = "T1";
        order.studentId = "1";
        order.kind = "vip";
        order.items = "20:1";
        order.amount = "40.00";
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.paid = true;
        StubServer.store().orders.add(order);
    }

    /** 像宿主那样把直播频道放进一个界面 */
    static LiveHomePageFragment open() throws Exception {
        LoginHelper.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHomePageFragment live = new LiveHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        // Loading counts as done once an adapter exists and the list is non-empty.
        until(() -> live.adapter != null && live.list.size() > 0);
        return live;
    }

    /** 下拉刷新，直到列表按有视频权限重建 */
    static void refreshWithVideoRight(LiveHomePageFragment live) throws Exception {
        // Refreshes up to three times until both the fragment and its adapter report video rights,
        // each time waiting for a new adapter; the final assert fails if three rounds were not
        // enough.
        for (int i = 0; i < 3 && !(live.isvedio && live.adapter.isVedio); i++) {
            Object old = live.adapter;
            live.onRefresh();
            until(() -> live.adapter != old);
        }
        assertTrue(live.adapter.isVedio);
    }

    static void tapCover(LiveHomePageFragment live) {
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080×1920 so that position 0 has a holder
        // to click, since without a layout there is none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_img).performClick();
        settleUnchecked();
    }

    /**
     * Wraps settle so that tapCover need not declare InterruptedException.
     */
    static void settleUnchecked() {
        try {
            settle();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void playsAnOngoingLiveOnceTheVideoServiceIsBought() throws Exception {
        LiveHomePageFragment live = open();
        assertTrue(texts(live.getView()).contains("数学直播课：有理数"));
        assertTrue(texts(live.getView()).contains("王老师"));
        // 没有视频服务：提示开通
        tapCover(live);
        assertTrue(texts(dialog()).contains("请开通视频服务权限"));
        click(dialog(), "立即开通");
        assertEquals("MyVideoDetailActivity", shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        paidVideoService();
        refreshWithVideoRight(live);
        tapCover(live);
        // Once the service is bought, the ongoing live starts a player whose "rmtpUrl" extra is
        // empty here.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals("", play.getStringExtra("rmtpUrl"));
    }

    @Test
    public void checksTheLiveTimes() throws Exception {
        paidVideoService();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A start time one hour ahead gives the not-yet-started toast; three hours back, after a
        // refresh, gives the ended toast, and no screen is started.
        room().put("createTime", format.format(new Date(System.currentTimeMillis() + 3600_000)));
        LiveHomePageFragment live = open();
        refreshWithVideoRight(live);
        tapCover(live);
        assertEquals("未到开播时间。", toast());

        room().put("createTime", format.format(new Date(System.currentTimeMillis() - 3 * 3600_000)));
        Object old = live.adapter;
        live.onRefresh();
        until(() -> live.adapter != old);
        tapCover(live);
        assertEquals("直播已经结束。", toast());
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }
}
