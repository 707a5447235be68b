/*
 * Exercises the error book from MainActivity's error tab. Each test seeds wrong answers in the
 * stub store, opens a subject's ErrorCollectAnalysisActivity, and checks the current/total
 * counter, the fragment list and the errorCollectInfoCache it pages through. The book accepts
 * clicks only five seconds after opening, so mathBook advances the clock, and the tests also
 * advance it before some tab clicks. Filtering goes through ErrorCollectSelectorActivity, whose
 * result confirm hands back by hand. Entry times set the order, so seeding code aligns or shifts
 * ErrorEntry.time on purpose.
 */
package com.dradenor.app.ui.errorcollect;

import static com.dradenor.app.ui.errorcollect.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StubServer;
import server.Store;

/**
 * 错题本：从主界面的“错题”页选科目，浏览（个人/班级/收藏、时间筛选）、重做、举一反三、删除。
 */
@RunWith(AppTestRunner.class)
public class ErrorBookJobsTest {

    /**
     * Alternating question id and answer, paired into a map; an odd argument count throws.
     */
    static Map<Integer, String> answers(Object... kv) {
        Map<Integer, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((Integer) kv[i], (String) kv[i + 1]);
        return m;
    }

    /** 张三交了“有理数运算练习”：1、2、3题答错，4题半对，进了他的数学错题本 */
    static void wrongMath() {
        // Answers 1 to 3 are wrong and 4 is partly right, giving four error entries for student
        // "1".
        submit("1", 101, answers(1, "A", 2, "A", 3, "true", 4, "7|3"));
        // 一次提交的错题同一时刻入本（逐题记时可能跨过一毫秒，次序就乱了）：第1题在最前
        Map<Integer, Store.ErrorEntry> book = StubServer.store().errors.get("1");
        // book.get(1) is read on every pass, but entry 1 gets its own time back when its turn
        // comes, so all entries end with that one value.
        for (Store.ErrorEntry e : book.values()) e.time = book.get(1).time;
    }

    /** 主界面点“错题”，列出科目 */
    static RecyclerView subjects() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class));
        click(main.findViewById(R.id.fragment_table_schedule));
        // After the tab switch, the subject list lives in the main activity.
        return main.findViewById(R.id.data_recyclerview);
    }

    /** 选数学（第一行），打开它的错题本；5秒后才接受点击 */
    static ErrorCollectAnalysisActivity mathBook() throws Exception {
        click(subjects().getChildAt(0));
        ErrorCollectAnalysisActivity book = next();
        // Without this, clicks made right after opening the book would be ignored.
        later(5000);
        return book;
    }

    @Test
    public void subjectsShowTheirErrorCountsAndOpenTheBook() throws Exception {
        LoginHelper.login();
        wrongMath();
        RecyclerView list = subjects();
        // Both subjects are listed even with no errors. A row reads name, English name and count,
        // e.g. 4 for the four wrong math answers.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("数学 / Mathematics / 4", texts(list.getChildAt(0)));
        assertEquals("英语 / English / 0", texts(list.getChildAt(1)));

        click(list.getChildAt(0));
        ErrorCollectAnalysisActivity book = next();
        assertEquals("数学", book.tvTitle.getText().toString());
        // The counter reads position over total: the first of four entries.
        assertEquals("1/4", book.sujectNumTv.getText().toString());
        assertTrue(texts(book), !texts(book).contains("0/0") && !book.ivNull.isShown() && book.llSingle.isShown());
        assertEquals(4, book.fragmentList.size());
        assertTrue(texts(book.fragmentList.get(0).getView()).contains("单选题"));
    }

    /** 英语练习交了错答案：错题本从完形填空开始，内层标着第1题 */
    @Test
    public void aClozeErrorOpensAtItsFirstBlank() throws Exception {
        LoginHelper.login();
        submit("1", 102, answers(21, "C", 22, "A"));
        Map<Integer, Store.ErrorEntry> book = StubServer.store().errors.get("1");
        // Giving every entry question 21's time puts the cloze question first.
        for (Store.ErrorEntry e : book.values()) e.time = book.get(21).time;   // 同时入本，完形填空在最前
        click(subjects().getChildAt(1));
        ErrorCollectAnalysisActivity english = next();
        TextView number = english.fragmentList.get(0).getView().findViewById(R.id.suject_num_tv);
        settle();   // 题目取回后才编号
        assertEquals("1/6", number.getText().toString());
    }

    @Test
    public void subjectWithAnUnreleasedExamStaysShut() throws Exception {
        LoginHelper.login();
        wrongMath();
        // An entry from test 103 before its answers are released blocks the whole subject from
        // opening.
        submit("1", 103, answers(2, "B"));   // 测验，尚未到公布答案时间
        RecyclerView list = subjects();
        click(list.getChildAt(0));
        assertEquals("存在尚未公布答案的测验考试，无法打开该科目错题本，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void browsePersonalClassFavouritesAndByTime() throws Exception {
        LoginHelper.login();
        wrongMath();
        // The classmate's submission adds to the class view only.
        submit("2", 107, answers(2, "B", 9, "false"));   // 同学李四错了第9题
        ErrorCollectAnalysisActivity book = mathBook();

        click(book.llClass);
        // The class tab shows five entries, one more than the user's own four.
        assertEquals("1/5", book.sujectNumTv.getText().toString());
        click(book.llCollect);
        // With no favourites, the counter reads 0/0 and the empty image is shown.
        assertEquals("0/0", book.sujectNumTv.getText().toString());
        assertEquals(View.VISIBLE, book.ivNull.getVisibility());
        // The clock is advanced before the next tab click, as it is before the class tab in
        // removeAQuestionButNotAClassOne.
        later(3000);
        click(book.llSingle);
        assertEquals("1/4", book.sujectNumTv.getText().toString());

        // 三道是三天前错的：“近一日”只剩一道，“所有”又是四道
        for (int q = 1; q <= 3; q++) StubServer.store().errors.get("1").get(q).time -= 3 * 86400000L;
        click(book.llScreen);
        click(book.popup.view.findViewById(R.id.tv_day));
        assertEquals("近一日", book.tvScreen.getText().toString());
        assertEquals("1/1", book.sujectNumTv.getText().toString());
        click(book.popup.view.findViewById(R.id.tv_all));
        assertEquals("1/4", book.sujectNumTv.getText().toString());
    }

    @Test
    public void swipingToTheTenthLoadsTheNextPage() throws Exception {
        LoginHelper.login();
        // 十一道数学错题，一页十道
        Map<Integer, Store.ErrorEntry> errors = StubServer.store().errors.computeIfAbsent("1", k -> new HashMap<>());
        for (int q = 1; q <= 11; q++) {
            Store.ErrorEntry e = new Store.ErrorEntry();
            e.quesId = q;
            // Entry q is q minutes old, so question 1 is newest and 11 oldest, which fixes the
            // order across both pages.
            e.time = System.currentTimeMillis() - q * 60000L;
            errors.put(q, e);
        }
        ErrorCollectAnalysisActivity book = mathBook();
        assertEquals("1/11", book.sujectNumTv.getText().toString());
        // At opening, only the first page of ten is cached.
        assertEquals(10, book.errorCollectInfoCache.size());
        // Reaching index 9, the tenth item, loads the second page and grows the cache to 11.
        book.viewPager.setCurrentItem(9);
        settle();
        assertEquals(11, book.errorCollectInfoCache.size());
        assertEquals("10/11", book.sujectNumTv.getText().toString());
        book.viewPager.setCurrentItem(10);
        settle();
        assertEquals("11/11", book.sujectNumTv.getText().toString());
        assertTrue(texts(book.fragmentList.get(10).getView()).contains("单选题"));

        // 翻过页后再筛选（时间、筛选页）：从第一页第一题重新来
        click(book.llScreen);
        click(book.popup.view.findViewById(R.id.tv_day));
        assertEquals("1/11", book.sujectNumTv.getText().toString());
        assertEquals(10, book.errorCollectInfoCache.size());
        book.viewPager.setCurrentItem(9);
        settle();
        // Even an unchanged selector, once confirmed, reloads from the start.
        confirm(book, selector(book));
        assertEquals("1/11", book.sujectNumTv.getText().toString());
        assertEquals(10, book.errorCollectInfoCache.size());
    }

    @Test
    public void redoTheCurrentQuestion() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        // The menu's redo entry opens TaskAnswersRedoActivity with submitType 1 for the current
        // question.
        click(book.btMenu);
        click(book.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        Intent redo = shadowOf(app()).getNextStartedActivity();
        assertEquals(TaskAnswersRedoActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(1, redo.getIntExtra("submitType", 0));
    }

    @Test
    public void redoOnAnEmptyBookSaysSo() throws Exception {
        LoginHelper.login();
        // With no errors seeded, the book opens at 0/0.
        ErrorCollectAnalysisActivity book = mathBook();
        assertEquals("0/0", book.sujectNumTv.getText().toString());
        click(book.btMenu);
        click(book.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void similarQuestionsNeedTheSubjectsVip() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        click(book.indicate);
        tap("举一反三");
        assertEquals("您未开通举一反三，不能使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Once the VIP is granted, the popup's quick item starts a practice with submitType 4 and
        // the first analogy's id. The toast is used as the failure message if nothing started.
        ErrorScreensTest.paidVip();
        click(book.indicate);
        click(book.indicatePopup.view.findViewById(R.id.iv_quick));
        Intent practice = shadowOf(app()).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), practice);
        assertEquals(TaskAnswersRedoActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(4, practice.getIntExtra("submitType", 0));
        assertEquals(String.valueOf(StubServer.store().analogies.get(0).id), practice.getStringExtra("juyifansanId"));
    }

    @Test
    public void removeAQuestionButNotAClassOne() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        // 删的是眼前的第2题
        book.viewPager.setCurrentItem(1);
        settle();
        click(book.indicate);
        click(book.indicatePopup.view.findViewById(R.id.iv_delete));
        tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", book.sujectNumTv.getText().toString());
        assertEquals("1", book.errorCollectInfoCache.get(0).questionId);
        assertEquals("3", book.errorCollectInfoCache.get(1).questionId);

        later(3000);
        click(book.llClass);
        click(book.indicate);
        click(book.indicatePopup.view.findViewById(R.id.iv_delete));
        // Class entries cannot be deleted; the delete item only shows a toast.
        assertEquals("班级错题不能删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterByTypeWithTheRateChecked() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        ErrorCollectSelectorActivity selector = selector(book);
        String shown = texts(selector);
        assertTrue(shown, shown.contains("单选题") && shown.contains("判断题"));

        selector.errorRateMinEt.setText("50");
        // A minimum of 50 above a maximum of 20 is refused with the 0-100 range toast.
        selector.errorRateMaxEt.setText("20");
        click(selector.findViewById(R.id.confirm_btn));
        assertEquals("请输入正确的错误率（0-100）", ShadowToast.getTextOfLatestToast());

        selector.errorRateMinEt.setText("0");
        selector.errorRateMaxEt.setText("100");
        // With only true/false selected, question 3 is the only one of the four errors that
        // remains, with questType "3".
        tap("判断题");
        confirm(book, selector);
        assertEquals("1/1", book.sujectNumTv.getText().toString());
        assertEquals("3", book.errorCollectInfoCache.get(0).questType);
    }

    @Test
    public void filterByKnowledgePointAndChapterStepByStep() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        ErrorCollectSelectorActivity selector = selector(book);
        RecyclerView points = selector.testCenterRecyclerview;
        RecyclerView chapters = selector.chapterRecyclerview;

        // 考点：一级、二级、三级依次选
        click(rowAt(points, 1));
        // A lower level is refused until the level above it is chosen. Each row click is followed
        // by tapping the named option.
        assertEquals("请先选择考点", ShadowToast.getTextOfLatestToast());
        click(rowAt(points, 0));
        tap("数与代数");
        click(rowAt(points, 1));
        tap("有理数");
        click(rowAt(points, 2));
        tap("有理数乘法");
        // 教材章节（另一页）：教材、学段、章节、二级章节；这个二级章节下没有三级
        tap("章节");
        click(rowAt(chapters, 1));
        assertEquals("请先选择教材", ShadowToast.getTextOfLatestToast());
        click(rowAt(chapters, 0));
        tap("人教版");
        click(rowAt(chapters, 1));
        tap("七年级上册");
        click(rowAt(chapters, 2));
        tap("第一章 有理数");
        click(rowAt(chapters, 3));
        tap("1.2 有理数的乘法");
        click(rowAt(chapters, 4));
        // The chosen second-level chapter has no third level, so the fifth row only shows a toast.
        assertEquals("无三级章节可选", ShadowToast.getTextOfLatestToast());

        confirm(book, selector);
        // 错的四道里只有第2题是有理数乘法、1.2节
        assertEquals("1/1", book.sujectNumTv.getText().toString());
        // Question 2 is the only entry matching both the knowledge point and the chapter.
        assertEquals("2", book.errorCollectInfoCache.get(0).questionId);
    }

    /** 菜单→筛选 */
    static ErrorCollectSelectorActivity selector(ErrorCollectAnalysisActivity book) throws Exception {
        // Opens the menu, picks its filter item and returns the selector activity that starts.
        click(book.btMenu);
        click(book.mErrorCollectMenuPopup.view.findViewById(R.id.selector_tv));
        return next();
    }

    /** 筛选页“确定”：它关上，把条件交回错题本 */
    static void confirm(ErrorCollectAnalysisActivity book, ErrorCollectSelectorActivity selector) throws Exception {
        click(selector.findViewById(R.id.confirm_btn));
        // The selector must finish itself on confirm.
        assertTrue(selector.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller on its own, so
        // the selector's result code and intent are handed to the book here.
        shadowOf(book).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // settle lets the filtered reload finish before the counter is read.
        settle();
    }

    /** 列表的第position行（先滚过去） */
    static View rowAt(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        // A row's view holder exists only once the row is laid out.
        // findViewHolderForAdapterPosition returns null otherwise, which is why the list is
        // scrolled and settled first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
