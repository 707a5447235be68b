/*
 * Covers the live class tab of the main activity and the class entry in the mine tab, both backed
 * by the stub server's seeded rooms. rooms() reaches the seed's private room list by reflection,
 * so a test can change it after a screen has loaded. The server's next answers then differ from
 * what the list shows. The tests enter an ongoing class through the confirm popup, see the
 * refusals for a room that is gone or has an empty room id, and check the mine tab's dialog and
 * toast.
 */
package com.dradenor.app.ui.myclass;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.dialog;
import static com.dradenor.app.ui.mine.Screens.mainTab;
import static com.dradenor.app.ui.mine.Screens.next;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.toast;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** 课堂：进入正在上的直播课（38），从“我的”查看老师是否在上课（39）。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class MyClassFragmentTest {

    /**
     * Reads the private "rooms" field of the seed by reflection and returns that same list, so
     * clearing or adding to it changes what the server answers next. The unchecked cast assumes
     * every room is a map of strings.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, String>> rooms() throws Exception {
        Object seed = StubServer.store().seed;
        Field field = seed.getClass().getDeclaredField("rooms");
        field.setAccessible(true);
        return (List<Map<String, String>>) field.get(seed);
    }

    @Test
    public void joinsTheOngoingLiveClass() throws Exception {
        MainActivity main = mainTab(2);
        MyClassFragment fragment = main.myClassFragment;
        // The class list loads asynchronously, so until polls for the first item.
        until(() -> fragment.classList.size() > 0);
        assertTrue(texts(fragment.recyclerView).contains("数学直播课：有理数\n王老师"));

        click(fragment.recyclerView, "数学直播课：有理数");
        assertEquals("进入 数学直播课：有理数 课堂?", fragment.mHintPopUp.content.getText().toString());
        fragment.mHintPopUp.confirm.performClick();
        // The classroom starts after a server round trip. peek waits without taking the intent,
        // which next() below still needs.
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent room = shadowOf(app()).peekNextStartedActivity();
        // The extras are compared as strings exactly as the room activity receives them.
        assertEquals("2700", room.getStringExtra("duration"));
        assertEquals("s_20230001", room.getStringExtra("account"));
        Activity classRoom = next();
        // The started classroom shows the room id from the seeded room.
        assertTrue(texts(classRoom.getWindow().getDecorView()).contains("课堂: room_math_1"));
    }

    @Test
    public void aClassThatEndedIsNotEntered() throws Exception {
        MainActivity main = mainTab(2);
        MyClassFragment fragment = main.myClassFragment;
        until(() -> fragment.classList.size() > 0);
        // 列表显示后老师下课：服务器拒绝进入
        rooms().clear();
        click(fragment.recyclerView, "数学直播课：有理数");
        fragment.mHintPopUp.confirm.performClick();
        until(() -> "老师已经下课了".equals(toast()));
        // Nothing was started; the popup's confirm led only to the toast.
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());

        // 没有房间号的课：不弹确认，提示刷新
        rooms().add(Map.of("roomId", "", "roomName", "英语直播课", "teacherName", "李老师", "classId", "1",
                "createTime", "now-0d", "duration", "600"));
        // onRefresh reloads from the server. The until condition waits for exactly the new room,
        // the only one left.
        fragment.onRefresh();
        until(() -> fragment.classList.size() == 1 && "".equals(fragment.classList.get(0).roomId));
        click(fragment.recyclerView, "英语直播课");
        // With an empty room id, the tap shows this toast at once, with no confirm popup.
        assertEquals("老师已经下课了，请刷新一下。", toast());
    }

    @Test
    public void mineTellsWhetherMyTeacherIsInClass() throws Exception {
        MainActivity main = mainTab(4);
        MineFragment mine = main.mineFragment1;
        mine.getView().findViewById(R.id.line_myClass).performClick();
        // The dialog appears after a request, so the test waits until it is showing and holds the
        // expected text.
        until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && texts(dialog()).contains("你的老师正在上课"));
        click(dialog(), app().getString(R.string.text_confirm));
        // Confirming stores the teacher's room id in LoadStore.
        assertEquals("room_math_1", LoadStore.getInstances().getImRoomId());

        rooms().clear();
        mine.getView().findViewById(R.id.line_myClass).performClick();
        // With no rooms, the same entry gives a toast instead of the dialog.
        until(() -> "你订阅的老师还没开课".equals(toast()));
    }
}
