/*
 * Walks the peer-marking flow through real screens. Helpers seed submissions in the stub store and
 * open the marking list inside MainActivity. Each click is then followed to the next activity with
 * the Screens helpers. Assertions check both on-screen text and the store's StudentTask and Answer
 * records, so a test passes only when the UI action reached the server. Student "1" is the
 * logged-in user and student "3" the classmate being marked. Task 101 is an online practice and
 * task 106 a fast practice.
 */
package com.dradenor.app.ui.correction;

import static com.dradenor.app.ui.errorcollect.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import cn.hzw.doodle.DoodleActivity;

import server.StubServer;
import server.Store;

/**
 * 批阅：从“作业”页的“批阅”打开同学（王五）交来的练习，批改、批注、看解析并提交。
 * 种子里张三批改王五的作业。
 */
@RunWith(AppTestRunner.class)
public class CorrectionJobsTest {

    /**
     * Pairs alternating arguments into question id to answer, e.g. answers(1, "B", 2, "A") gives
     * {1="B", 2="A"}. An odd argument count throws ArrayIndexOutOfBoundsException and a wrong type
     * throws ClassCastException.
     */
    static Map<Integer, String> answers(Object... kv) {
        Map<Integer, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((Integer) kv[i], (String) kv[i + 1]);
        return m;
    }

    /** 张三自己和王五都交了“有理数运算练习”；王五的解答题配了一张图 */
    static void bothSubmitted() {
        // The user's own submission comes first. nothingToCorrectAndUnfinishedOwnPractice shows
        // that a classmate's work cannot be opened while the user's own practice is unfinished.
        submit("1", 101, answers(1, "B"));
        // The image goes onto answer 5 before the classmate submits.
        // annotateAnAnswerImageAndDeleteTheAnnotation relies on it to find a populated image list.
        task("3", 101).answers.get(5).imgs.add("/files/triangle.png");
        submit("3", 101, answers(1, "B", 2, "A", 5, "70°"));
    }

    /** 作业页点“批阅”，列出要批改的作业 */
    static RecyclerView markList() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class));
        click(main.findViewById(R.id.correction_lin));
        // The list belongs to MainActivity itself after switching to the marking tab; no new
        // activity is started.
        return main.findViewById(R.id.recycler_view);
    }

    @Test
    public void browseAndCorrectAClassmatesOnlinePractice() throws Exception {
        LoginHelper.login();
        bothSubmitted();
        RecyclerView list = markList();
        // Only the classmate's submission is listed, not the user's own.
        assertEquals(1, list.getAdapter().getItemCount());
        String row = texts(list.getChildAt(0));
        assertTrue(row, row.contains("有理数运算练习") && row.contains("王五"));

        click(list.getChildAt(0));
        TaskCorrectionCardActivity card = next();
        assertTrue(texts(card).contains("有理数运算练习"));
        click(card.findViewById(R.id.next_btn));
        TaskCorrectionActivity correction = next();
        assertTrue(texts(correction).contains("解答题"));
        click(correction.findViewById(R.id.correct));
        // Question 5 is both the only subjective question and the last, so marking it correct
        // shows the last-question toast and stores markRes 1 on that answer.
        assertEquals("已批改最后一题，请点击提交批改按钮！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, task("3", 101).answers.get(5).markRes);

        tap("提交");
        tap("确定");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(correction.isFinishing());
        // After confirming, the store holds markState "5" and the marked state label.
        assertEquals("5", task("3", 101).markState);
        assertEquals("已批改", task("3", 101).state);
    }

    /** 解答题是综合题（7）的小题：批改页按综合题分页，照样批改 */
    @Test
    public void correctAQuestionInsideAComposite() throws Exception {
        LoginHelper.login();
        // Reflection sets parentId 7 on question 5 before anything is submitted, making it a
        // sub-question of composite 7.
        ReflectionHelpers.setField(StubServer.store().questions.get(5), "parentId", 7);
        bothSubmitted();
        click(markList().getChildAt(0));
        click(next().findViewById(R.id.next_btn));
        TaskCorrectionActivity correction = next();
        click(correction.findViewById(R.id.correct));
        assertEquals(1, task("3", 101).answers.get(5).markRes);
    }

    @Test
    public void nothingToCorrectAndUnfinishedOwnPractice() throws Exception {
        LoginHelper.login();
        RecyclerView list = markList();
        // With nothing submitted, the list is empty and a no-data toast appears.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("暂无新数据", ShadowToast.getTextOfLatestToast());

        // 王五交了，张三自己还没做：先完成作业才能批改
        submit("3", 101, answers(1, "B"));
        list = markList();
        click(list.getChildAt(0));
        assertEquals("请先完成作业后再批改。", ShadowToast.getTextOfLatestToast());
        // Null means the row click started no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void annotateAnAnswerImageAndDeleteTheAnnotation() throws Exception {
        LoginHelper.login();
        bothSubmitted();
        click(markList().getChildAt(0));
        click(next().findViewById(R.id.next_btn));
        TaskCorrectionActivity correction = next();
        // The first RecyclerView with items in the decor view is taken as the answer's image
        // strip. This depends on view order: a populated list placed earlier would be picked
        // instead.
        RecyclerView images = (RecyclerView) find(correction.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter().getItemCount() > 0);
        click(images.getChildAt(0));
        CorrectionPicturePagerActivity picture = next();
        assertEquals("添加批注", texts(picture));
        click(picture.findViewById(R.id.add_mark));
        CorrectionDraftPaperActivity draft = next();
        click(draft.findViewById(R.id.save_container));
        assertEquals("批注保存成功。", ShadowToast.getTextOfLatestToast());
        int answerId = task("3", 101).answers.get(5).id;
        // Marks are keyed by answer id, and one save must add exactly one entry.
        assertEquals(1, StubServer.store().marks.get(answerId).size());

        // The comment button opens the pager over the saved marks, where delete removes the only
        // one. A later press with no marks only shows a toast.
        click(correction.findViewById(R.id.comment));
        CorrectionPicturePagerActivity marks = next();
        click(marks.findViewById(R.id.delect_mark));
        assertEquals("删除批注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.store().marks.get(answerId).size());
        click(correction.findViewById(R.id.comment));
        assertEquals("暂无批注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionNumberOnTheCardOpensItsAnalysis() throws Exception {
        LoginHelper.login();
        bothSubmitted();
        click(markList().getChildAt(0));
        TaskCorrectionCardActivity card = next();
        RecyclerView rows = card.findViewById(R.id.recycler_view);
        // The question-number row is the adapter's last item, so the list is scrolled there and
        // settled before the last child is read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        View numbers = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("1 / 2 / 3 / 4 / 5", texts(numbers));
        RecyclerView serial = (RecyclerView) find(numbers, v -> v instanceof RecyclerView);
        // In the opened analysis, fragmentList holds a single page and viewPager starts at page 0.
        click(serial.getChildAt(4));   // 第5题（解答题）
        CorrectionTaskAnalysisActivity analysis = next();
        assertEquals(1, analysis.fragmentList.size());
        assertEquals(0, analysis.viewPager.getCurrentItem());
        assertTrue(texts(analysis).contains("解答题"));
    }

    @Test
    public void correctAClassmatesFastPractice() throws Exception {
        LoginHelper.login();
        // The user and the classmate each submit the fast practice with one sheet image.
        for (String sid : new String[]{"1", "3"}) {
            Store.StudentTask fast = task(sid, 106);
            fast.sheet.imgs = Arrays.asList("/files/fast106-paper.png");
            StubServer.store().submit(fast);
        }
        click(row(markList(), "数学快速练习"));
        FastTaskCorrectionActivity fast = next();
        String shown = texts(fast);
        assertTrue(shown, shown.contains("学生姓名: 王五") && shown.contains("第1题/共3题"));
        // External storage is reported as mounted so the doodle step can save the downloaded image
        // and start DoodleActivity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(fast.doodlingTv);                   // 涂鸦：下载学生的图，存到SD卡，打开涂鸦界面
        assertEquals(DoodleActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(fast.findViewById(R.id.correct));   // 第1题全对，翻到第2题
        assertTrue(texts(fast).contains("第2题/共3题"));
        click(fast.findViewById(R.id.wrong));     // 第2题全错
        click(fast.findViewById(R.id.definition)); // 第3题（10分）给部分分：从0.5到9.5里点2.5
        // The score popup is the last attached window. Entering only a decimal point must produce
        // the enter-a-score toast instead of failing to parse.
        List<View> popups = windows();            // 只输入小数点：提示输入分数，不崩溃
        ((EditText) find(popups.get(popups.size() - 1), v -> v.getId() == R.id.score_et)).setText(".");
        tap("确定");
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        tap("2.5");
        tap("确定");
        // The answers are taken in the map's iteration order as questions 1 to 3. markRes is 1, 2
        // and 3 for the correct, wrong and partial clicks above. Score "5" is question 1's full
        // mark and "2.5" the chosen partial score.
        List<Store.Answer> marked = new ArrayList<>(task("3", 106).answers.values());
        assertEquals(1, marked.get(0).markRes);
        assertEquals("5", marked.get(0).score);
        assertEquals(2, marked.get(1).markRes);
        assertEquals(3, marked.get(2).markRes);
        assertEquals("2.5", marked.get(2).score);

        // On the last question, the next button submits. After confirming, the activity finishes
        // and markState becomes "5".
        click(fast.nextBtn);                      // 最后一题：“提交”
        tap("确定");
        assertTrue(fast.isFinishing());
        assertEquals("5", task("3", 106).markState);
    }
}
