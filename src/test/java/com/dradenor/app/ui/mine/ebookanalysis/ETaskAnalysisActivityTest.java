/*
 * Drives the analysis screen for an e-book section that the stub server already records as handed
 * in. A shared helper buys the book and sends one wrong judge answer and a submit request straight
 * to the server. It then refreshes the already open directory and opens the section's analysis
 * activity from its row. The tests walk the activity's fragment list in page order, checking the
 * single-choice page, a favourite stored on the server, and the judge page's marks, including a
 * judge question nested inside a composite page.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.dradenor.app.api.http.request.mine.SubmitEbookDirectoryRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.mine.MyEbookActivityTest;
import com.dradenor.app.ui.mine.MyEbookDirectoryActivity;
import com.dradenor.app.ui.mine.ShopScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/** 任务59：看做完的电子书小节的解析，收藏一题 */
@RunWith(AppTestRunner.class)
public class ETaskAnalysisActivityTest {

    @Test
    public void reviewsAFinishedSection() throws Exception {
        UserInfo user = LoginHelper.login();
        ETaskAnalysisActivity review = reviewSection(user);
        // Both the empty placeholder and the single-page layout must be hidden, which shows the
        // questions reached the pager.
        assertTrue(!review.findViewById(R.id.iv_null).isShown() && !review.findViewById(R.id.ll_single).isShown());

        EJXXZTopicFragment first = (EJXXZTopicFragment) review.fragmentList.get(0);
        assertEquals("单选题", first.typeTv.getText().toString());
        // The loaded URL is also the failure message, so a mismatch shows what the web view
        // actually loaded.
        assertTrue(shadowOf(first.answerWebview).getLastLoadedUrl(), shadowOf(first.answerWebview).getLastLoadedUrl().contains("1"));
        click(first.collectIv);
        // Favourites are keyed first by user id, then by question id, so the click must reach the
        // server under this login.
        assertTrue(StubServer.store().favourites.get(user.getId()).containsKey(1));

        click(first.nextBtn);
        // This cast holds only because the next button has moved to the second page and that page
        // is a judge question.
        EJXPDTopicFragment second = (EJXPDTopicFragment) review.fragmentList.get(1);
        assertEquals("判断题", second.typeTv.getText().toString());
        // 正确答案“错误”标为选中；答错的“正确”也标为选中（红）
        assertTrue(second.mixedFalse.isChecked());
        assertTrue(second.mixedTrue.isChecked());
    }

    /** 判断题是综合题（7）的小题：综合题页里的判断小题也载入它的解析 */
    @Test
    public void aJudgeQuestionInsideACompositeLoads() throws Exception {
        UserInfo user = LoginHelper.login();
        // The parent id must be changed before the helper opens the screen. The second page is
        // then built as a composite fragment whose first child is the judge question.
        ReflectionHelpers.setField(StubServer.store().questions.get(3), "parentId", 7);
        ETaskAnalysisActivity review = reviewSection(user);
        click(((EJXXZTopicFragment) review.fragmentList.get(0)).nextBtn);
        EJXPDOptionFragment judge = (EJXPDOptionFragment) ((EJXMoreTopicFragment) review.fragmentList.get(1)).fragmentList.get(0);
        assertTrue(judge.mixedFalse.isChecked());
    }

    /** 买了书，第一章1.1节的判断题答“正确”（错了）并交卷，再从目录打开这一节的解析 */
    private static ETaskAnalysisActivity reviewSection(UserInfo user) throws Exception {
        MyEbookActivityTest.paidFor(user, 1);
        MyEbookDirectoryActivity directory = MyEbookActivityTest.openDirectory("七年级数学同步练习", "第一章 有理数");
        // The answer and the submit go through LoginHelper.send, not through the answering screen,
        // so the section's state comes only from these two requests.
        LoginHelper.send(answer("3", "true"));
        LoginHelper.send(submit());
        // The directory was opened before the submit, so onResume is called by hand to reload its
        // section statuses.
        directory.onResume();
        ShopScreens.settle();
        // The first chapter group must be expanded before the section row exists, and settle lets
        // the list lay it out.
        directory.elvKuoZhan.expandGroup(0);
        ShopScreens.settle();
        click(inRow("1.1 有理数的加法", R.id.iv_statue));
        return open(shadowOf(directory).getNextStartedActivity());
    }

    /**
     * Answer request for e-book 1 and directory 111, with the question id and the answer both sent
     * as strings.
     */
    private static SubmitEbookQuestionAnswerRequest answer(String quesId, String answer) {
        SubmitEbookQuestionAnswerRequest request = new SubmitEbookQuestionAnswerRequest();
        request.setEbookId("1");
        request.setDirectoryId("111");
        request.setQuesId(quesId);
        request.setAnswer(answer);
        return request;
    }

    /**
     * Submit request for directory 111; the helper sends it only after the answer it covers.
     */
    private static SubmitEbookDirectoryRequest submit() {
        SubmitEbookDirectoryRequest request = new SubmitEbookDirectoryRequest();
        request.setDriectoryId("111");
        return request;
    }
}
