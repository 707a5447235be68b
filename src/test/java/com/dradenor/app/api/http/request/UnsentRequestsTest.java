/*
 * Sends three requests straight to the stub server without going through their screens, then
 * checks what the server store recorded or returned. Each test logs in first so the request
 * carries a student. Two requests go through LoginHelper.send, and the VIP order is filled on the
 * request object held by an opened MyVipActivity and posted from there. The assertions read
 * StubServer.store() directly: its opinions list, orders list and ebookDone set.
 */
package com.dradenor.app.api.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.request.mine.SubmitTryDoDirectoryRequest;
import com.dradenor.app.api.http.request.task.SubmitAppealTaskRequest;
import com.dradenor.app.ui.mine.ShopScreens;
import com.dradenor.app.ui.mine.myvip.MyVipActivity;
import com.dradenor.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import app.api.ApiResponse;
import server.StubServer;
import server.Store;

/** D8：代码里准备好却从不发出的请求，按它们的代码走到底 */
@RunWith(AppTestRunner.class)
public class UnsentRequestsTest {

    @Test
    public void appealAJudgement() throws Exception {
        UserInfo user = LoginHelper.login();
        Store.StudentTask task = null;
        // The loop keeps the last task, in the map's iteration order, whose student id equals the
        // logged-in user's id.
        for (Store.StudentTask t : StubServer.store().studentTasks.values()) if (t.student.id.equals(user.getId())) task = t;
        SubmitAppealTaskRequest appeal = new SubmitAppealTaskRequest();
        appeal.setStudentTaskId(String.valueOf(task.id));
        appeal.setStudentId(user.getId());
        appeal.setQueId("1");
        appeal.setMsg("第1题判错了");
        // The appeal reply's data is read as the student's task list, expected to hold one task.
        ApiResponse response = LoginHelper.send(appeal);
        List<TaskListInfo> tasks = (List<TaskListInfo>) response.getData();
        assertEquals(1, tasks.size());
        // The newest opinion is the list's last element. Index 1 holds its kind and index 2 its
        // text, which must end with the question id, a colon and the message set above.
        String[] recorded = StubServer.store().opinions.get(StubServer.store().opinions.size() - 1);
        assertEquals("appeal", recorded[1]);
        assertTrue(recorded[2], recorded[2].endsWith("1: 第1题判错了"));
    }

    @Test
    public void saveAVipOrderGoesToWeChatPay() throws Exception {
        UserInfo user = LoginHelper.login();
        MyVipActivity vip = ShopScreens.open(MyVipActivity.class);
        // Both the activity's payMethod and the request's own pay method are set to wxPay. The
        // expected outcome is that WXPayEntryActivity is the next activity started.
        vip.payMethod = "wxPay";
        vip.orderRequest.setStudentId(user.getId());
        vip.orderRequest.setVipId("1");
        vip.orderRequest.setPayAmount("30.00");
        vip.orderRequest.setPayMethod("wxPay");
        vip.orderRequest.executePost();
        // settle lets queued work run before the store and the started activities are read.
        ShopScreens.settle();
        // The first order in the store is checked against the vip id and the amount set on the
        // request.
        Store.Order order = StubServer.store().orders.get(0);
        assertEquals("1:1", order.items);
        assertEquals("30.00", order.amount);
        assertEquals(WXPayEntryActivity.class.getName(),
                shadowOf(ShopScreens.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void handInATriedSection() throws Exception {
        UserInfo user = LoginHelper.login();
        SubmitTryDoDirectoryRequest request = new SubmitTryDoDirectoryRequest();
        request.setDriectoryId("111");
        LoginHelper.send(request);
        // Finished entries are keyed as user id, a pipe and directory id, e.g. "1|111" for user 1
        // and directory 111.
        assertTrue(StubServer.store().ebookDone.contains(user.getId() + "|111"));
    }
}
