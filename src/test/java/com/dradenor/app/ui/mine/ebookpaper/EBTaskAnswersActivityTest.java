/*
 * Works through one bought e-book section, from its directory row to hand-in, against the stub
 * server. The answering activity keeps one fragment per question in a view pager. The test moves
 * from the single-choice page to the judge page, answers it, then presses the last page's button
 * to submit the section. Server state is read back from the store, keyed by user id and directory
 * id joined with a bar.
 */
package com.dradenor.app.ui.mine.ebookpaper;

import static com.dradenor.app.ui.mine.ShopScreens.click;
import static com.dradenor.app.ui.mine.ShopScreens.inRow;
import static com.dradenor.app.ui.mine.ShopScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.ui.mine.MyEbookActivityTest;
import com.dradenor.app.ui.mine.MyEbookDirectoryActivity;
import com.dradenor.app.ui.mine.ebookpaper.fragments.PDTopicFragmentEB;
import com.dradenor.app.ui.mine.ebookpaper.fragments.XZTopicFragmentEB;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;
import server.Store;

/** 任务58：做买过的电子书的一个小节并提交 */
@RunWith(AppTestRunner.class)
public class EBTaskAnswersActivityTest {

    @Test
    public void worksThroughASectionAndSubmitsIt() throws Exception {
        UserInfo user = LoginHelper.login();
        MyEbookActivityTest.paidFor(user, 1);
        MyEbookDirectoryActivity directory = MyEbookActivityTest.openDirectory("七年级数学同步练习", "第一章 有理数");
        click(inRow("1.1 有理数的加法", R.id.iv_statue));
        EBTaskAnswersActivity work = open(shadowOf(directory).getNextStartedActivity());

        XZTopicFragmentEB first = (XZTopicFragmentEB) work.fragmentList.get(0);
        assertEquals("单选题", first.typeTv.getText().toString());
        // "1/2" shows the section holds two questions, so the judge page is the last one.
        assertEquals("1/2", first.titleNumberTv.getText().toString());
        click(first.nextBtn);
        assertEquals(1, work.viewPager.getCurrentItem());

        // 判断题：点“错误”即提交答案
        PDTopicFragmentEB second = (PDTopicFragmentEB) work.fragmentList.get(1);
        assertEquals("判断题", second.titleType.getText().toString());
        assertEquals("提交", second.nextBtn.getText().toString());
        click(second.mixed2);
        // The answer is fetched right after the option click and before hand-in, which proves the
        // click alone sends it.
        Store.Answer answer = StubServer.store().ebookAnswers.get(user.getId() + "|111").get(3);
        assertTrue(answer.answer, answer.answer.contains("false"));

        // 最后一题“提交”：交卷，关闭；小节记为已做，判断题判对
        click(second.nextBtn);
        assertTrue(work.isFinishing());
        assertTrue(StubServer.store().ebookDone.contains(user.getId() + "|111"));
        // markRes is read from the object fetched before hand-in, so the test expects the server
        // to mark that stored answer in place.
        assertEquals(1, answer.markRes);
    }
}
