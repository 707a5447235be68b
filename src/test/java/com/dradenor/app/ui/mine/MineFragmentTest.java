/*
 * Exercises the mine tab of MainActivity against StubServer's Store, using helpers imported from
 * Screens to open tabs, tap views, follow started activities and wait on conditions. Each test
 * reaches MineFragment through mine(), which waits until the profile name has loaded. The test
 * then opens a row or the message icon and checks both the text on screen and the Student record
 * returned by me(). Any setup change, such as clearing the phone, is made directly on that record
 * before the screen loads it.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.dialog;
import static com.dradenor.app.ui.mine.Screens.idle;
import static com.dradenor.app.ui.mine.Screens.mainTab;
import static com.dradenor.app.ui.mine.Screens.next;
import static com.dradenor.app.ui.mine.Screens.settle;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.tap;
import static com.dradenor.app.ui.mine.Screens.toast;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.mineItemfragement.MyTeacherFragement;
import com.dradenor.app.ui.mine.personmessage.MineBindEmailActivity;
import com.dradenor.app.ui.mine.personmessage.MineBindPhoneActivity;
import com.dradenor.app.ui.mine.personmessage.PersonMessageChangeActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.Store;
import server.StubServer;

/** 我的：头部与未读标记（43），通知（44），头像（45），绑定/更换手机和邮箱（46-48），家长（49），教师（50）。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class MineFragmentTest {

    /**
     * Finds the student with id "1" among the store's students; get() throws if there is none,
     * which fails the test at once.
     */
    static Store.Student me() {
        return StubServer.store().students.values().stream().filter(s -> s.id.equals("1")).findFirst().get();
    }

    static MineFragment mine() throws Exception {
        MainActivity main = mainTab(4);
        MineFragment mine = main.mineFragment1;
        // Waiting until the name shows "张三" means the profile reply has reached the fragment
        // before any test reads other fields.
        until(() -> "张三".equals(mine.tvUserName.getText().toString()));
        return mine;
    }

    /** 点“我的”里的一行，打开它启动的界面 */
    static <T extends Activity> T row(MineFragment mine, int id) throws Exception {
        tap(mine.getView().findViewById(id));
        return next();
    }

    static int messageIcon(MineFragment mine) {
        ImageButton icon = mine.navigationView.findViewById(R.id.right_ibtn);
        // Tells the icons apart by the resource each drawable was created from, which separates
        // the unread and normal message images.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsMyProfileAndTheUnreadBadge() throws Exception {
        MineFragment mine = mine();
        assertEquals("20230001", mine.tvStudentID.getText().toString());
        until(() -> messageIcon(mine) == R.mipmap.icon_have_message);

        // Marks messages 1 to 4 as read for student 1, keyed as "1|id"; the refresh should then
        // switch the badge back to the normal icon.
        for (int id = 1; id <= 4; id++) StubServer.store().readMessages.add("1|" + id);
        mine.onRefresh();
        until(() -> messageIcon(mine) == R.mipmap.icon_normal_message);
        assertEquals(R.mipmap.icon_normal_message, messageIcon(mine));
    }

    @Test
    public void readsNoticesAndTaskNotifications() throws Exception {
        MineFragment mine = mine();
        tap(mine.navigationView.findViewById(R.id.right_ibtn));
        MineItemDetailyActivity center = next();
        MessageCenterFragement messages = (MessageCenterFragement) center.mFragments.get(0);
        // Waits for both lists: two notices, and the task tab text, which gains a count in
        // parentheses once its request returns.
        until(() -> messages.noticeArrayLists.size() == 2 && messages.tvTask.getText().toString().contains("("));
        assertEquals("我的通知(2)", messages.tvNotice.getText().toString());
        assertEquals("作业通知(2)", messages.tvTask.getText().toString());
        assertEquals("作业通知(2)\n", texts(messages.taskNotice));
        assertTrue(texts(messages.recyclerView).contains("期中考试安排"));

        click(messages.recyclerView, "期中考试安排");
        MessageCenterItemDetailyActivity detail = next();
        until(() -> texts(detail.getWindow().getDecorView()).contains("期中考试将于下周三开始"));
        // The detail page shows title, time and body in that order; the time is read from the view
        // rather than written out.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("期中考试安排\n" + detail.tvMessageTime.getText() + "\n期中考试将于下周三开始"));

        // Tapping the task tab swaps the list to task notifications, two of them.
        tap(messages.taskNotice);
        until(() -> messages.arrayList.size() == 2);
        assertTrue(texts(messages.recyclerView).contains("新作业：英语课堂练习 Unit 1"));
    }

    @Test
    public void changesMyAvatar() throws Exception {
        MineFragment mine = mine();
        MineItemDetailyActivity person = row(mine, R.id.line_personInfo);
        tap(person.findViewById(R.id.line_personInfo));
        // The avatar row starts the image picker for a result; only the class's short name is
        // compared, with any package prefix stripped.
        ShadowActivity.IntentForResult picker = shadowOf(person).getNextStartedActivityForResult();
        assertEquals("NewImageGridActivity", picker.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // 选图并裁剪好的文件由选图界面交回
        File file = new File(app().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small real PNG gives the upload an actual image file to read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the result as the picker would, with the item list under "extra_result_items",
        // which triggers the upload.
        shadowOf(person).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
        // The logo path in Store starts with "/cos/" once the upload is saved; the next wait
        // checks that the fragment's static copy has caught up.
        until(() -> me().logoPath.startsWith("/cos/"));
        until(() -> me().logoPath.equals(MineFragment.studentMessageInfo.getLogoPath()));
        // The parent name is unchanged, so saving the avatar did not overwrite other profile
        // fields.
        assertEquals("张父", me().patriarchName1);
    }

    @Test
    public void bindsAPhoneAndAnEmail() throws Exception {
        // Clearing the phone before loading makes the row show "未绑定" and open
        // MineBindPhoneActivity rather than the change screen.
        me().phone = "";
        MineFragment mine = mine();
        MineItemDetailyActivity person = row(mine, R.id.line_personInfo);
        assertEquals("未绑定", ((android.widget.TextView) person.findViewById(R.id.tv_phone_number)).getText().toString());

        tap(person.findViewById(R.id.line_person_phone_number));
        MineBindPhoneActivity phone = next();
        assertFalse(texts(phone.getWindow().getDecorView()).contains("跳过"));
        phone.accountTv.setText("13811112222");
        tap(phone.confirm);
        // Confirming before any code was requested fails on the empty code field.
        assertEquals("请输入验证码", toast());
        tap(phone.getCodeTv);
        until(() -> "验证码已发送至手机".equals(toast()));
        phone.codeTv.setText(StubServer.store().codes.get("13811112222"));
        tap(phone.confirm);
        until(phone::isFinishing);
        assertEquals("13811112222", me().phone);

        tap(person.findViewById(R.id.line_email));
        MineBindEmailActivity email = next();
        email.accountTv.setText("zhangsan@school.example");
        tap(email.getCodeTv);
        until(() -> "验证码已发送至邮箱".equals(toast()));
        // A wrong code, "x", is rejected with a toast and the screen stays open.
        email.codeTv.setText("x");
        tap(email.confirm);
        until(() -> "验证码错误".equals(toast()));
        email.codeTv.setText(StubServer.store().codes.get("zhangsan@school.example"));
        tap(email.confirm);
        until(email::isFinishing);
        assertEquals("zhangsan@school.example", me().email);
    }

    @Test
    public void changesMyBoundPhoneAndEmail() throws Exception {
        // A bound email makes the email row open PersonMessageChangeActivity, as the bound phone
        // row does.
        me().email = "old@school.example";
        MineFragment mine = mine();
        MineItemDetailyActivity person = row(mine, R.id.line_personInfo);
        tap(person.findViewById(R.id.line_person_phone_number));
        PersonMessageChangeActivity change = next();
        assertEquals("13800000001", change.tvNumberOld.getText().toString());
        tap(change.confirm);
        assertEquals("号码不能为空，请重新输入", toast());
        // The seven-digit "1381111" fails the number check when a code is requested; the
        // eleven-digit number below passes it.
        change.etNewNumber.setText("1381111");
        tap(change.getCodeTv);
        assertEquals("请输入正确的号码", toast());
        change.etNewNumber.setText("13811113333");
        tap(change.confirm);
        assertEquals("请输入验证码", toast());
        tap(change.getCodeTv);
        until(() -> "验证码已发送至手机".equals(toast()));
        change.etCheckCode.setText(StubServer.store().codes.get("13811113333"));
        tap(change.confirm);
        until(change::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13811113333", me().phone);

        tap(person.findViewById(R.id.line_email));
        PersonMessageChangeActivity email = next();
        tap(email.getCodeTv);
        assertEquals("新邮箱不能为空", toast());
        email.etNewNumber.setText("new@school.example");
        tap(email.getCodeTv);
        until(() -> "验证码已发送至邮箱".equals(toast()));
        email.etCheckCode.setText(StubServer.store().codes.get("new@school.example"));
        tap(email.confirm);
        until(email::isFinishing);
        assertEquals("new@school.example", me().email);
    }

    @Test
    public void editsMyParentsContacts() throws Exception {
        MineFragment mine = mine();
        MineItemDetailyActivity parents = row(mine, R.id.line_myParent);
        android.widget.EditText name1 = parents.findViewById(R.id.et_patriarchName1);
        android.widget.EditText phone1 = parents.findViewById(R.id.et_patriarchPhone1);
        android.widget.EditText name2 = parents.findViewById(R.id.et_patriarchName2);
        android.widget.EditText phone2 = parents.findViewById(R.id.et_patriarchPhone2);
        assertEquals("张父", name1.getText().toString());
        // Each save taps the title bar's right button and confirms the "是否要保存信息?" dialog; any
        // validation message then appears as a toast.
        Runnable save = () -> {
            tap(parents.navigationView.findViewById(R.id.right_ibtn));
            idle();
            assertTrue(texts(dialog()).contains("是否要保存信息?"));
            click(dialog(), "确认");
        };

        // First a second parent name without a phone fails, then "12345" fails as a malformed
        // phone, and then clearing both names fails with the no-parent message.
        name2.setText("张母");
        save.run();
        assertEquals("家长2手机号码不能为空", toast());
        phone2.setText("12345");
        save.run();
        assertEquals("请输入正确的家长2手机号", toast());
        name1.setText("");
        name2.setText("");
        save.run();
        assertEquals("请输入家长信息", toast());

        name1.setText("张父");
        name2.setText("张母");
        phone2.setText("13700000002");
        save.run();
        until(parents::isFinishing);
        assertEquals("已保存成功", toast());
        assertEquals("张母", me().patriarchName2);
        assertEquals("13700000002", me().patriarchPhone2);
        // The first parent's phone is left as it was by the save.
        assertEquals("13700000001", me().patriarchPhone1);
    }

    @Test
    public void listsMyTeachers() throws Exception {
        MineFragment mine = mine();
        MineItemDetailyActivity teachers = row(mine, R.id.line_myTeacher);
        // Index 6 of mFragments is the teacher list opened by this row.
        MyTeacherFragement fragment = (MyTeacherFragement) teachers.mFragments.get(6);
        until(() -> fragment.arrayList.size() == 3);
        settle();
        String shown = texts(teachers.findViewById(R.id.recycler_view));
        // Each expected value (subject titles, names, a phone number and a group) must appear
        // somewhere in the list's text; on failure, the assertion message shows the whole text.
        for (String text : new String[]{"数学老师", "王老师", "13900000001", "数学组", "英语老师", "赵老师"}) {
            assertTrue(shown, shown.contains(text));
        }
    }
}
