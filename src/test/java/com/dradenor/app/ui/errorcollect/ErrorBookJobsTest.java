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

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;
import server.Store;

/**
 * 错题本（jobs 32-37）：从主界面的“错题”页选科目，浏览（个人/班级/收藏、时间筛选）、重做、举一反三、删除。
 */
@RunWith(AppTestRunner.class)
public class ErrorBookJobsTest {

    static Map<Integer, String> answers(Object... kv) {
        Map<Integer, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((Integer) kv[i], (String) kv[i + 1]);
        return m;
    }

    /** 张三交了“有理数运算练习”：1、2、3题答错，4题半对，进了他的数学错题本 */
    static void wrongMath() {
        submit("1", 101, answers(1, "A", 2, "A", 3, "true", 4, "7|3"));
    }

    /** 主界面点“错题”，列出科目 */
    static RecyclerView subjects() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class));
        click(main.findViewById(R.id.fragment_table_schedule));
        return main.findViewById(R.id.data_recyclerview);
    }

    /** 选数学（第一行），打开它的错题本；5秒后才接受点击 */
    static ErrorCollectAnalysisActivity mathBook() throws Exception {
        click(subjects().getChildAt(0));
        ErrorCollectAnalysisActivity book = next();
        later(5000);
        return book;
    }

    @Test
    public void subjectsShowTheirErrorCountsAndOpenTheBook() throws Exception {
        LoginHelper.login();
        wrongMath();
        RecyclerView list = subjects();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("数学 / Mathematics / 4", texts(list.getChildAt(0)));
        assertEquals("英语 / English / 0", texts(list.getChildAt(1)));

        click(list.getChildAt(0));
        ErrorCollectAnalysisActivity book = next();
        assertEquals("数学", book.tvTitle.getText().toString());
        assertEquals("1/4", book.sujectNumTv.getText().toString());
        assertEquals(4, book.fragmentList.size());
        assertTrue(texts(book.fragmentList.get(0).getView()).contains("单选题"));
    }

    @Test
    public void subjectWithAnUnreleasedExamStaysShut() throws Exception {
        LoginHelper.login();
        wrongMath();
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
        submit("2", 107, answers(2, "B", 9, "false"));   // 同学李四错了第9题
        ErrorCollectAnalysisActivity book = mathBook();

        click(book.llClass);
        assertEquals("1/5", book.sujectNumTv.getText().toString());
        click(book.llCollect);
        assertEquals("0/0", book.sujectNumTv.getText().toString());
        assertEquals(View.VISIBLE, book.ivNull.getVisibility());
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
    public void redoTheCurrentQuestion() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        click(book.btMenu);
        click(book.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        Intent redo = shadowOf(app()).getNextStartedActivity();
        assertEquals(TaskAnswersRedoActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(1, redo.getIntExtra("submitType", 0));
    }

    @Test
    public void redoOnAnEmptyBookSaysSo() throws Exception {
        LoginHelper.login();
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
        click(book.indicatePopup.view.findViewById(R.id.iv_quick));
        assertEquals("您未开通举一反三，不能使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // 测试里付清一个月的数学举一反三
        Store.Order paid = new Store.Order();
        paid.studentId = "1";
        paid.kind = "vip";
        paid.items = "1:1";
        paid.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        paid.paid = true;
        StubServer.store().orders.add(paid);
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
        click(book.indicate);
        click(book.indicatePopup.view.findViewById(R.id.iv_delete));
        tap("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", book.sujectNumTv.getText().toString());

        later(3000);
        click(book.llClass);
        click(book.indicate);
        click(book.indicatePopup.view.findViewById(R.id.iv_delete));
        assertEquals("班级错题不能删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterByTypeWithTheRateChecked() throws Exception {
        LoginHelper.login();
        wrongMath();
        ErrorCollectAnalysisActivity book = mathBook();
        click(book.btMenu);
        click(book.mErrorCollectMenuPopup.view.findViewById(R.id.selector_tv));
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        ErrorCollectSelectorActivity selector = next();
        String shown = texts(selector);
        assertTrue(shown, shown.contains("单选题") && shown.contains("判断题"));

        selector.errorRateMinEt.setText("50");
        selector.errorRateMaxEt.setText("20");
        click(selector.findViewById(R.id.confirm_btn));
        assertEquals("请输入正确的错误率（0-100）", ShadowToast.getTextOfLatestToast());

        selector.errorRateMinEt.setText("0");
        selector.errorRateMaxEt.setText("100");
        tap("判断题");
        click(selector.findViewById(R.id.confirm_btn));
        assertTrue(selector.isFinishing());
        shadowOf(book).receiveResult(asked, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        settle();
        assertEquals("1/1", book.sujectNumTv.getText().toString());
        assertEquals("3", book.errorCollectInfoCache.get(0).questType);
    }
}
