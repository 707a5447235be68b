/*
 * Covers the trial of an unbought ebook. tryFirstSection opens the directory through "试做" and
 * checks that the second section is locked. It then answers the first section up to the
 * end-of-trial message. After that, "返回" is expected to finish the answer screen and record the
 * section as done. "购买" is expected to start the detail screen with showPay, and that intent is
 * delivered to the existing detail instance so its pay popup opens.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.inRow;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static com.dradenor.app.ui.mine.ShopScreens.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.ui.mine.ebookpaper.EBTaskAnswersActivity;
import com.dradenor.app.ui.mine.ebookpaper.fragments.PDTopicFragmentEB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** 任务56：没买的电子书试做第一节；做完时“返回”交卷，“购买”回到详情并弹出支付 */
@RunWith(AppTestRunner.class)
public class MyEbookDirectoryActivityTest {

    private EBTaskAnswersActivity tryFirstSection(MyEbookDetailyActivity detail) throws Exception {
        click("试做");
        // The directory intent is taken from the detail activity's shadow, which recorded the "试做"
        // start.
        MyEbookDirectoryActivity directory = open(shadowOf(detail).getNextStartedActivity());
        directory.elvKuoZhan.expandGroup(0);
        ShopScreens.settle();
        // 没买：只有第一章第一节能做
        click(inRow("1.2 有理数的乘法", R.id.iv_statue));
        // A null next intent shows that tapping the locked section started nothing.
        assertNull(shadowOf(directory).getNextStartedActivity());
        click(inRow("1.1 有理数的加法", R.id.iv_statue));
        EBTaskAnswersActivity work = open(shadowOf(directory).getNextStartedActivity());
        // "下一题" moves to the second question. The next button of the second fragment (fragmentList
        // index 1) then runs past the end of the trial.
        click("下一题");
        click(((PDTopicFragmentEB) work.fragmentList.get(1)).nextBtn);
        assertTrue(screenText(), screenText().contains("您本次试做已经结束，如果继续做题，请购买电子书。"));
        return work;
    }

    @Test
    public void theTrialEndsAndReturnHandsItIn() throws Exception {
        UserInfo user = LoginHelper.login();
        Intent intent = new Intent(ShopScreens.app(), MyEbookDetailyActivity.class).putExtra("ebookId", 1);
        EBTaskAnswersActivity work = tryFirstSection(open(intent));
        click("返回");
        assertTrue(work.isFinishing());
        // The key written on return has the user id plus "|111" format that MyEbookActivityTest
        // uses to mark a section done.
        assertTrue(StubServer.store().ebookDone.contains(user.getId() + "|111"));
    }

    @Test
    public void buyFromTheTrialBringsBackTheDetailWithThePayChooser() throws Exception {
        LoginHelper.login();
        Intent intent = new Intent(ShopScreens.app(), MyEbookDetailyActivity.class).putExtra("ebookId", 1);
        // The controller is kept so that the later intent can be delivered to this same detail
        // instance. ShopScreens.open would not return the controller.
        ActivityController<MyEbookDetailyActivity> controller = Robolectric.buildActivity(MyEbookDetailyActivity.class, intent).setup();
        ShopScreens.settle();
        EBTaskAnswersActivity work = tryFirstSection(controller.get());
        click("购买");
        Intent buy = shadowOf(work).getNextStartedActivity();
        assertEquals(MyEbookDetailyActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("showPay", false));
        // 详情页是singleTask：系统把这个intent交给已打开的详情页
        ActivityInfo info = ShopScreens.app().getPackageManager().getActivityInfo(buy.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent calls onNewIntent on the existing instance. That is where showPay must bring
        // up the pay popup.
        controller.newIntent(buy);
        ShopScreens.settle();
        assertTrue(screenText(), screenText().contains("立即支付"));
        assertTrue(controller.get().showPayPopu.isShowing());
    }
}
