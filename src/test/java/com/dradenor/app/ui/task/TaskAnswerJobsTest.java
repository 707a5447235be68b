/*
 * Drives the practice tab of the app under Robolectric against a stub server, and checks both what
 * the screens show and what the server's store recorded. Each test logs in first. It opens
 * MainActivity through practiceTab, which waits for the seven fixture tasks. It reaches an answer
 * screen through tapTask and next, then acts on fragments, popups and web pages. The helpers at
 * the bottom stand in for the system. open builds an activity with a running-task entry and a
 * bound MediaService. settle, waitFor and idle pump the main looper while sleeping, so that
 * replies produced on other threads get delivered.
 */
package com.dradenor.app.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dradenor.app.ui.task.TaskReviewJobsTest.answer;
import static com.dradenor.app.ui.task.TaskReviewJobsTest.submit;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.task.adapter.TaskAdapter;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.ui.task.answers.fragments.*;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;
import org.robolectric.shadows.ShadowDialog;
import server.Store;
import com.dradenor.app.ui.task.answers.TaskAnswersCardActivity;
import com.dradenor.app.ui.task.answers.PicMutiCropActivity;
import com.dradenor.app.ui.task.answers.PicPreCropActivity;
import com.dradenor.app.ui.errorcollect.ErrorCollectAnalysisActivity;
import com.dradenor.app.api.http.request.task.SubmitTaskRequest;
import com.dradenor.app.ui.task.analysis.TaskAnalysisActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverCardActivity;
import server.StubServer;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.ui.mainac.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * 练习中心（练习子页）的工作：浏览筛选任务、在线答题、提交、答题卡、收藏、草稿纸、错题重做、查看已提交的答题卡。
 */
@RunWith(AppTestRunner.class)
public class TaskAnswerJobsTest {

    /**
     * The static helpers below call RuntimeEnvironment.getApplication() themselves, because they
     * cannot reach this instance field; the tests use it to read the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lists the seven tasks, filters them down to English, tries to load more, and opens the
     * newest task, checking that the started intent carries task 104.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // 真实的字宽，行排得下才看得全
    public void browseAndFilterMyTasks() throws Exception {
        LoginHelper.login();
        MainActivity main = open(new Intent(app, MainActivity.class), MainActivity.class);
        TaskFragment fragment = main.taskFragment;
        // The list fills asynchronously from the stub server, so the test waits for the full seven
        // before reading rows.
        waitFor(() -> fragment.arrayList.size() == 7);
        // 最新安排的在前：标题、科目、类型、测验类型
        List<String> rows = texts(fragment.recyclerView);
        assertEquals("英语课堂练习 Unit 1", fragment.arrayList.get(0).getTitle());
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("英语课堂练习 Unit 1", "英语", "在线练习", "随堂练习")));
        // 一行的标题、科目、类型、截止时间、状态都整个在屏幕上
        TaskAdapter.ViewHolder row = (TaskAdapter.ViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        // A field passes only if its globally visible rect is exactly its own size. A 300px-wide
        // title clipped to 250px gives shown.width() 250 and fails. The width > 0 check keeps a
        // zero-width view from matching trivially.
        for (View field : new View[]{row.titleTv, row.subjetTv, row.typeTv, row.endTimeTv, row.stateIv}) {
            Rect shown = new Rect();
            assertTrue(field.getGlobalVisibleRect(shown) && shown.width() == field.getWidth() && shown.height() == field.getHeight() && shown.width() > 0);
        }
        // 筛选：只看英语
        fragment.navigationView.findViewById(R.id.right_ibtn).performClick();
        // Lets the filter popup appear and load its subject list before it is inspected.
        settle();
        View popup = fragment.popup.getView();
        // A RecyclerView creates its item views only after layout, so the popup is measured and
        // laid out before its texts are read.
        layout(popup);
        assertTrue(texts(popup).containsAll(java.util.Arrays.asList("全部", "数学", "英语")));
        // The predicate keeps only direct children of the popup's list, so the click lands on the
        // row view that contains "英语" and not on a TextView nested inside it.
        for (View item : findAll(fragment.popup.recyclerView, v -> v.getParent() == fragment.popup.recyclerView)) {
            if (texts(item).contains("英语")) item.performClick();
        }
        fragment.popup.confirm.performClick();
        // Confirming the filter replaces the list with the server's English-only result, two
        // tasks.
        waitFor(() -> fragment.arrayList.size() == 2);
        for (com.dradenor.app.api.data.task.TaskListInfo t : fragment.arrayList) assertEquals("英语", t.getName());
        // 上拉加载更多：没有了
        fragment.loadMore();
        // The server has nothing beyond the filtered two, so the fragment shows the no-more-data
        // toast and the list size must stay at 2.
        waitFor(() -> "暂无新数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, fragment.arrayList.size());
        // 点在线练习“待完成”的任务：开始答题
        tapTask(main, "英语课堂练习 Unit 1");
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // started activity can be read only once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskAnswersActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("104", ((com.dradenor.app.api.data.task.TaskListInfo) started.getParcelableExtra("info")).getId());
    }

    /**
     * Walks task 101's five questions through the UI: a web-rendered choice, a skipped question,
     * true/false, two blanks, and a last page whose button reads submit. It then checks the
     * reported time and that a re-entry resumes at question 2.
     */
    @Test
    public void answerAnOnlineTaskQuestionByQuestion() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        Store.StudentTask task = StubServer.store().studentTasks.get(101);

        // 1/5 单选题：题目页来自服务器，页面里点选项即提交，随后翻到下一题
        XZTopicFragment choice = (XZTopicFragment) answers.fragmentList.get(0);
        // The question info arrives asynchronously after the fragment is created.
        waitFor(() -> choice.info != null);
        assertEquals("1/5", choice.titleNumberTv.getText().toString());
        // The question body is a server page addressed by student task id and question id, loaded
        // into the fragment's WebView.
        assertEquals(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=101&quesId=1", shadowOf(choice.webview).getLastLoadedUrl());
        // Robolectric's WebView does not run the page's own form post, so the test sends the same
        // answer request directly to the server.
        SubmitQuestionRequest posted = new SubmitQuestionRequest();
        posted.setStudentTaskId("101");
        posted.setQuesId("1");
        posted.setAnswer("B");
        LoginHelper.send(posted);
        // Calling the client's shouldInterceptRequest with the submit URL mimics the page posting
        // its form. The assertion below shows that this moves the pager on.
        shadowOf(choice.webview).getWebViewClient().shouldInterceptRequest(choice.webview, HttpUrlManager.submitQuestionUrl);
        settle();
        assertEquals(1, answers.viewPager.getCurrentItem());
        // 2/5 不答，下一题
        answers.fragmentList.get(1).getView().findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals(2, answers.viewPager.getCurrentItem());
        // 3/5 判断题：选“错误”
        PDTopicFragment judge = (PDTopicFragment) answers.fragmentList.get(2);
        waitFor(() -> judge.info != null);
        settle();   // 页面变为可见时题目会再取一次：等它回来再作答
        // mixed2 is the "false" option; tapping it both saves the answer and turns the page, as
        // the two waits below show.
        judge.mixed2.performClick();
        waitFor(() -> answers.viewPager.getCurrentItem() == 3);
        waitFor(() -> "false".equals(task.answers.get(3).answer));
        // 4/5 填空题：两个空，离开本页时提交“7|-3”
        TKTopicFragment blanks = (TKTopicFragment) answers.fragmentList.get(3);
        waitFor(() -> blanks.info != null);
        settle();   // 页面变为可见时题目会再取一次：等它回来再作答
        // The fill-in page's inputs exist only after its RecyclerView is laid out.
        layout(blanks.getView());
        List<View> fields = findAll(blanks.recyclerView, v -> v instanceof EditText);
        assertEquals(2, fields.size());
        ((EditText) fields.get(0)).setText("7");
        ((EditText) fields.get(1)).setText("-3");
        // The blanks are joined with "|" in field order, so "7" and "-3" are stored as "7|-3". The
        // pager stays at index 4, the last page.
        blanks.nextBtn.performClick();
        waitFor(() -> "7|-3".equals(task.answers.get(4).answer));
        assertEquals(4, answers.viewPager.getCurrentItem());
        // 5/5 最后一题：按钮是“提交”
        assertEquals("提交", ((TextView) answers.fragmentList.get(4).getView().findViewById(R.id.next_btn)).getText().toString());

        // 离开：上报用时（答了十秒），列表随之刷新
        int shown = answers.titleBar.getTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        answers.onBackPressed();
        // The back press finishes after delayed main-thread work, so 600 ms of clock time pass
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(answers.isFinishing());
        waitFor(() -> DateTimeUtils.formatSecond(task.answerTime) == shown + 10);
        // 再进：从第一道未做的题（第2题）接着做
        waitFor(() -> main.taskFragment.arrayList.size() == 7 && "2".equals(String.valueOf(findTask(main, "有理数运算练习").getLastQuesNo())));
        TaskAnswersActivity again = startTask(main, "有理数运算练习");
        // Pager positions are zero-based, so index 1 is question 2.
        assertEquals(1, again.viewPager.getCurrentItem());
    }

    /**
     * Opens English task 104, which has five pages. It answers cloze, listening, matching and
     * error-correction questions, then submits and checks per-blank marking.
     */
    @Test
    public void everyEnglishQuestionType() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "英语课堂练习 Unit 1");
        Store.StudentTask task = StubServer.store().studentTasks.get(104);
        assertEquals(5, answers.fragmentList.size());
        // 完形填空：两小题同一页
        WXTKTopicFragment cloze = (WXTKTopicFragment) answers.fragmentList.get(0);
        waitFor(() -> cloze.info != null);
        // texts returns visible texts in depth-first order, and the second one on the cloze page
        // is its type heading.
        assertEquals("完形填空", texts(cloze.getView()).get(1));
        // 每个空一页选项按钮：两空都点“A”
        for (int i = 0; i < 2; i++) {
            cloze.viewPager.setCurrentItem(i);
            settle();
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // this finds the child fragment for blank i.
            OptionFragment blank = (OptionFragment) cloze.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            waitFor(() -> blank.info != null);
            // press loads the blank's option page and posts the form behind button "A", as a
            // browser would on a tap.
            press(shadowOf(blank.webView).getLastLoadedUrl(), "A");
        }
        // Only blank 22 is read here; the marks at the end show that 21 is the other blank.
        assertEquals("A", task.answers.get(22).answer);
        // 听力题：父题带录音
        answers.viewPager.setCurrentItem(1);
        settle();
        YYTLTopicFragment listening = (YYTLTopicFragment) answers.fragmentList.get(1);
        waitFor(() -> listening.info != null);
        assertTrue(texts(listening.getView()).contains("英语听力"));
        // The recording belongs to the parent question and is its first resource URL.
        assertEquals("/files/listening1.wav", listening.info.getParentQuestion().getResourceUrl().get(0));
        // 连线题：给第1项连B，第2项连A
        answers.viewPager.setCurrentItem(3);
        settle();
        LXTopicFragment matching = (LXTopicFragment) answers.fragmentList.get(3);
        waitFor(() -> matching.info != null);
        assertEquals(2, matching.answerList.size());
        // Each item is selected and then given a letter. Answers are joined in item order, so item
        // 1 to B and item 2 to A yields "B|A".
        matching.onItemClick(null, matching.getView(), 0);
        matching.onConfirm("B");
        matching.onItemClick(null, matching.getView(), 1);
        matching.onConfirm("A");
        matching.nextBtn.performClick();
        waitFor(() -> "B|A".equals(task.answers.get(25).answer));
        // 改错题：未选单词就选修改方式
        GCTopicFragment correction = (GCTopicFragment) answers.fragmentList.get(4);
        waitFor(() -> correction.info != null);
        assertTrue(texts(correction.getView()).contains("下面短文中有1处错误语言。请在有错误的地方增加、删除或修改某个单词。"));
        // A click position is set but no word is chosen, so choosing a correction type is refused
        // with a toast.
        correction.currentClickPosition = 0;
        correction.onItemSelect("update");
        assertEquals("请先选中需要修改的单词", ShadowToast.getTextOfLatestToast());
        // 选中一个词，改为删除，点“提交”：答案送到服务器
        correction.currentWordPosition = 1;
        correction.currentWord = "x";
        correction.onItemSelect("delete");
        correction.nextBtn.performClick();
        // The question id is read from the loaded info instead of being fixed in the test.
        int gcId = Integer.parseInt(correction.info.getQuestion().getQuesId());
        waitFor(() -> task.answers.get(gcId).answer.contains("delete"));
        // 提交：完形填空每个空各自批改
        submit("104");
        // After submission the two blanks carry different mark results, 1 and 2, which shows that
        // each blank is marked on its own.
        assertEquals(1, task.answers.get(21).markRes);
        assertEquals(2, task.answers.get(22).markRes);
    }

    /** 点网页上的选项按钮：像浏览器那样把按钮所在的表单POST出去 */
    static void press(String url, String option) throws Exception {
        String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        Matcher form = Pattern.compile("<form method='post' action='([^']*)'>(.*?)</form>").matcher(page);
        while (form.find()) {
            if (!form.group(2).endsWith("<button type='submit'>" + option + "</button>")) continue;
            StringBuilder body = new StringBuilder();
            Matcher input = Pattern.compile("name='([^']*)' value='([^']*)'").matcher(form.group(2));
            while (input.find()) body.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2), "UTF-8")).append('&');
            HttpURLConnection post = (HttpURLConnection) new URL(form.group(1)).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(body.toString().getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
            return;
        }
        throw new AssertionError("no button " + option + " on " + page);
    }

    /**
     * Selects words in the underline question by long-pressing and dragging, then checks the
     * stored "start|length|text" answer and that the right answer is marked correct.
     */
    @Test
    public void underlineByDraggingOverTheWords() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "英语课堂练习 Unit 1");
        Store.StudentTask task = StubServer.store().studentTasks.get(104);
        answers.viewPager.setCurrentItem(2);
        settle();
        HXTopicFragment underline = (HXTopicFragment) answers.fragmentList.get(2);
        waitFor(() -> underline.info != null);
        settle();
        // The text view needs real layout so that touch coordinates map to character offsets.
        layout(answers.getWindow().getDecorView());
        // 长按第一行，向右拖，松手后点浮出菜单里的“选择”
        com.dradenor.app.widget.NewSelectableTextView content = underline.tvContent;
        long t = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, 5, 0));
        // 600 ms of looper time passes the default 500 ms long-press timeout, so the down event
        // becomes a long press before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_MOVE, 200, 5, 0));
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 200, 5, 0));
        assertTrue(content.popupWindow.isShowing());
        underline.menuView.findViewById(R.id.select_menu_choice).performClick();
        String picked = underline.selectText;
        // The picked text must be longer than one character and must begin the content, since the
        // drag started at the first line's left edge.
        assertTrue(picked, picked.length() > 1 && content.getText().toString().startsWith(picked));
        // 离开本页时提交“起点|长度|文字”
        underline.nextBtn.performClick();
        answers.viewPager.setCurrentItem(3);
        // The saved answer starts at 1 and carries the picked length and text; picking "The" would
        // give "1|3|The".
        waitFor(() -> ("1|" + picked.length() + "|" + picked).equals(task.answers.get(24).answer));
        // 划对谓语动词（第15字起5个字“reads”），提交后判为对
        answer("104", "24", "15|5|reads");
        submit("104");
        assertEquals(1, task.answers.get(24).markRes);
    }

    /**
     * For an exam, the answer card is refused before the answer release time. Once the limit time
     * lies in the past, moving to the next question is refused and the pager stays on page 0.
     */
    @Test
    public void examThatHasEndedTakesNoMoreAnswers() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "第一单元测验");
        // 答题卡：测验未到公布答案时间
        answers.findViewById(R.id.tv_card).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该测验考试尚未到公布答案时间，请 "));
        // 考试时间在答题中过去了
        answers.info.setLimitTime("2000-01-01 00:00:00 000");
        answers.fragmentList.get(0).getView().findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals("该测验考试已经结束，请退出当前测验", ShadowToast.getTextOfLatestToast());
        assertEquals(0, answers.viewPager.getCurrentItem());
    }

    /**
     * Tries submission three times: with nothing answered, with some answered, and with all
     * answered. Only the last confirm submits. It then follows the mistakes dialog into redo.
     */
    @Test
    public void submitAnOnlineTask() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        // 未做任何题
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        answers.viewPager.setCurrentItem(4);
        settle();
        View last = answers.fragmentList.get(4).getView();
        last.findViewById(R.id.next_btn).performClick();
        waitFor(() -> answers.hintPopUp.popupWindow.isShowing());
        assertEquals("您还没做过题目哦，请完成后再提交吧", answers.hintPopUp.content.getText().toString());
        // Confirming on an empty task closes the prompt but must not change the server state to
        // submitted.
        answers.hintPopUp.confirm.performClick();   // 确认也不交空练习
        settle();
        assertNotEquals("已提交", StubServer.store().studentTasks.get(101).state);
        // 做了一部分
        for (String[] a : new String[][]{{"1", "B"}, {"2", "A"}, {"3", "false"}}) answer("101", a[0], a[1]);
        last.findViewById(R.id.next_btn).performClick();
        waitFor(() -> answers.hintPopUp.content.getText().toString().startsWith("还有没完成的题目"));
        assertEquals("坚持提交", answers.hintPopUp.confirm.getText().toString());
        // 全部做完：确认提交，有错题，去错题重做
        answer("101", "4", "7|-3");
        answer("101", "5", "70°");
        last.findViewById(R.id.next_btn).performClick();
        waitFor(() -> "是否提交作业（提交之后不可再更改）".equals(answers.hintPopUp.content.getText().toString()));
        answers.hintPopUp.confirm.performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已提交", StubServer.store().studentTasks.get(101).state);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("还存在小瑕疵。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent redo = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskAnswersRedoActivity.class.getName(), redo.getComponent().getClassName());
        // These answers differ from the all-right set in allRightOrNothingObjective only at
        // question 2 (A instead of B), so exactly one question goes to redo.
        assertEquals(1, ((com.dradenor.app.api.data.task.TaskListInfo) redo.getParcelableExtra("info")).getQuestionIdList().size());
        assertTrue(answers.isFinishing());
    }

    @Test
    public void allRightOrNothingObjective() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        // 客观题全对
        for (String[] a : new String[][]{{"1", "B"}, {"2", "B"}, {"3", "false"}, {"4", "7|-3"}, {"5", "70°"}}) answer("101", a[0], a[1]);
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        answers.viewPager.setCurrentItem(4);
        settle();
        answers.fragmentList.get(4).getView().findViewById(R.id.next_btn).performClick();
        waitFor(() -> answers.hintPopUp.popupWindow.isShowing());
        answers.hintPopUp.confirm.performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("客观题完整正确，太棒了！", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Submits task 101 and exam 107 through the helpers, then checks what tapping each submitted
     * task does: a toast for the unreleased exam, and the read-over card for the practice. Each
     * card button starts its own screen.
     */
    @Test
    public void viewASubmittedTasksCard() throws Exception {
        LoginHelper.login();
        for (String[] a : new String[][]{{"1", "B"}, {"2", "A"}, {"3", "false"}}) answer("101", a[0], a[1]);
        submit("101");
        answer("107", "2", "B");
        submit("107");
        MainActivity main = practiceTab();
        // 测验考试：未到公布答案时间
        tapTask(main, "第一单元测验");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该测验考试尚未到公布答案时间，请 "));
        // Nothing may be queued, since the exam tap only shows a toast.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // 已提交的练习：答题卡
        tapTask(main, "有理数运算练习");
        TaskReadOverCardActivity card = next(TaskReadOverCardActivity.class);
        waitFor(() -> card.arrayList.size() > 0);
        List<String> shown = texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("有理数运算练习", " 1. ", " 2. ", "错误", "正确", "查看解析", "错题重做", "开始批阅")));
        assertTrue(card.centerBtn.isShown());
        assertTrue(card.nextBtn.isShown());
        // 看解析
        card.upperBtn.performClick();
        // Runs the click's posted work so that the analysis screen is started before the queue is
        // read.
        idle();
        assertEquals(TaskAnalysisActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // 错题重做
        card.centerBtn.performClick();
        idle();
        assertEquals(TaskAnswersRedoActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // 自批
        card.nextBtn.performClick();
        idle();
        assertEquals(TaskReadOverActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Draws one stroke on the scratch paper for subjective question 5 and saves it as an image
     * answer. It checks the result intent, the stored draft, and that the image is saved when the
     * page changes.
     */
    @Test
    public void scratchPaperSavedAsAnImageAnswer() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        answers.viewPager.setCurrentItem(4);
        settle();
        ZGTopicSingFragment subjective = (ZGTopicSingFragment) answers.fragmentList.get(4);
        waitFor(() -> subjective.info != null);
        // 草稿纸：画一笔，保存为图片答案
        assertEquals("草稿纸", ((TextView) answers.findViewById(R.id.tv_btn)).getText().toString());
        answers.findViewById(R.id.tv_btn).performClick();
        DraftPaperActivity draft = next(DraftPaperActivity.class);
        assertTrue(draft.saveContainer.isShown());
        layout(draft.paintView);
        long t = android.os.SystemClock.uptimeMillis();
        draft.paintView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        draft.paintView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 300, 0));
        draft.paintView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 300, 300, 0));
        // A down, move and up sequence is needed before the paint view counts as edited.
        assertTrue(draft.paintView.isEdited());
        draft.saveContainer.performClick();
        waitFor(draft::isFinishing);
        Intent result = shadowOf(draft).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(draft).getResultCode());
        assertEquals("5", result.getStringExtra("quesId"));
        String path = result.getStringExtra("path");
        // 草稿也存到了服务器
        assertTrue(StubServer.store().drafts.values().toString(), !StubServer.store().drafts.isEmpty());
        // 回到题目：图片答案随“提交”按钮之前的保存一起提交
        shadowOf(answers).receiveResult(draft.getIntent(), Activity.RESULT_OK, result);
        settle();
        assertEquals(java.util.Collections.singletonList(path), subjective.info.getQuestion().getMyImgAnswer());
        // Leaving page 5 saves its answer, which is when the image path reaches the server.
        answers.viewPager.setCurrentItem(3);
        waitFor(() -> StubServer.store().studentTasks.get(101).answers.get(5).imgs.contains(path));
    }

    /**
     * Stores seven image answers for question 5 before opening it. Saving the scratch paper is
     * then refused with a toast, and the draft screen stays open.
     */
    @Test
    public void noRoomForMoreImageAnswers() throws Exception {
        LoginHelper.login();
        SubmitQuestionRequest full = new SubmitQuestionRequest();
        full.setStudentTaskId("101");
        full.setQuesId("5");
        full.setAnswer("");
        // Image URLs are joined with "|", so seven copies form one field.
        full.setImgUrls(String.join("|", java.util.Collections.nCopies(7, "/files/triangle.png")));
        LoginHelper.send(full);
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        answers.viewPager.setCurrentItem(4);
        settle();
        waitFor(() -> ((ZGTopicSingFragment) answers.fragmentList.get(4)).info != null);
        answers.findViewById(R.id.tv_btn).performClick();
        DraftPaperActivity draft = next(DraftPaperActivity.class);
        draft.saveContainer.performClick();
        assertEquals("图片答案数量已最大，无法再保存为图片答案", ShadowToast.getTextOfLatestToast());
        assertTrue(!draft.isFinishing());
    }

    /**
     * Submits with questions 2 and 3 answered wrongly, opens redo from the task row's button,
     * answers the true/false page again, and checks that the redo is recorded and the redo
     * analysis opens.
     */
    @Test
    public void redoTheWrongQuestions() throws Exception {
        LoginHelper.login();
        for (String[] a : new String[][]{{"1", "B"}, {"2", "A"}, {"3", "true"}, {"4", "7|-3"}}) answer("101", a[0], a[1]);
        submit("101");
        MainActivity main = practiceTab();
        // 任务行上的“错题重做”
        TaskFragment fragment = main.taskFragment;
        int index = fragment.arrayList.indexOf(findTask(main, "有理数运算练习"));
        fragment.recyclerView.scrollToPosition(index);
        settle();
        // The redo button is looked up in the row's own view holder, which exists only after
        // scrolling to it and settling.
        View redoButton = fragment.recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.redo_tv);
        assertTrue(redoButton.isShown());
        redoButton.performClick();
        TaskAnswersRedoActivity redo = next(TaskAnswersRedoActivity.class);
        waitFor(() -> redo.fragmentList.size() == 2);
        // 判断题重做：选“错误”
        redo.viewPager.setCurrentItem(1);
        settle();
        PDTopicFragment judge = (PDTopicFragment) redo.fragmentList.get(1);
        waitFor(() -> judge.info != null);
        settle();   // 页面变为可见时题目会再取一次：等它回来再作答
        judge.mixed2.performClick();
        // The redo answer is stored under the error entry for question 3; the test waits for it to
        // appear before reading it.
        waitFor(() -> StubServer.store().errors.get("1").get(3).redo != null);
        assertEquals("false", StubServer.store().errors.get("1").get(3).redo.answer);
        // 最后一题之后：看重做题的解析
        waitFor(redo::isFinishing);
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorCollectAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("1", analysis.getStringExtra("isRedo"));
    }

    /**
     * Opens the answer card with all five answers stored, checks the prefilled fill-in row, and
     * submits from the card.
     */
    @Test
    public void submitFromTheAnswerCard() throws Exception {
        LoginHelper.login();
        for (String[] a : new String[][]{{"1", "B"}, {"2", "B"}, {"3", "false"}, {"4", "7|-3"}, {"5", "70°"}}) answer("101", a[0], a[1]);
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        TaskAnswersCardActivity card = card(answers);
        // Six entries means five question rows plus the last card, which holds the question-number
        // grid.
        assertEquals(6, card.answerSheetInfo.getSheet().size());
        assertEquals(java.util.Collections.singletonList("B"), card.answerSheetInfo.getSheet().get(0).getMyAnswer());
        // 填空题（第4题）：每个空一栏，填着我的答案
        RecyclerView rows = card.findViewById(R.id.recycler_view);
        rows.scrollToPosition(3);
        settle();
        // Row 3 is question 4; it gets one EditText per blank, prefilled with the stored "7|-3".
        List<View> blanks = findAll(rows.findViewHolderForAdapterPosition(3).itemView, v -> v instanceof EditText);
        assertEquals(2, blanks.size());
        assertEquals("-3", ((EditText) blanks.get(1)).getText().toString());
        // 提交：保存改动、确认、提交
        card.findViewById(R.id.next_btn).performClick();
        waitFor(() -> card.hintPopUp.popupWindow.isShowing());
        assertEquals("是否提交作业（提交之后不可再更改）", card.hintPopUp.content.getText().toString());
        card.hintPopUp.confirm.performClick();
        waitFor(card::isFinishing);
        assertEquals("作业已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("已提交", StubServer.store().studentTasks.get(101).state);
    }

    /**
     * Tapping number 3 in the card's last row finishes the card with a result. Delivering that
     * result moves the answer pager to index 2, which is question 3.
     */
    @Test
    public void aNumberOnTheCardJumpsBackToItsQuestion() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        TaskAnswersCardActivity card = card(answers);
        // 最后一张卡片是题号：点“3”
        RecyclerView rows = card.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        // The last laid-out child is the number card, and its nested RecyclerView holds the
        // numbers in order.
        View numbers = rows.getChildAt(rows.getChildCount() - 1);
        RecyclerView serial = (RecyclerView) findAll(numbers, v -> v instanceof RecyclerView).get(0);
        assertEquals("3", texts(serial.getChildAt(2)).get(0));
        serial.getChildAt(2).performClick();
        waitFor(card::isFinishing);
        shadowOf(answers).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        settle();
        assertEquals(2, answers.viewPager.getCurrentItem());
    }

    /**
     * Feeds a blank 400x600 PNG back from the scratch paper as a sheet answered on paper. The
     * image is cropped for the only question that accepts image answers, and leaving the card
     * saves one image for question 5.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // 照片真的解码（读文件描述符要开放java.io）
    public void paperAnswersCroppedPerQuestion() throws Exception {
        LoginHelper.login();
        MainActivity main = practiceTab();
        TaskAnswersActivity answers = startTask(main, "有理数运算练习");
        TaskAnswersCardActivity card = card(answers);
        // 批量答题 → 草稿纸：草稿纸交回一张纸上作答的图片
        card.navigationView.getTxtBtn().performClick();
        card.answerPopup.getView().findViewById(R.id.from_draft).performClick();
        Intent draft = shadowOf(app).getNextStartedActivity();
        assertEquals(DraftPaperActivity.class.getName(), draft.getComponent().getClassName());
        java.io.File paper = new java.io.File(app.getCacheDir(), "paper.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(paper)) {
            android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is handed to the card directly, with a path to the written file, because no
        // real draft screen runs here.
        shadowOf(card).receiveResult(draft, 300, new Intent().putExtra("path", paper.getPath()));
        PicPreCropActivity preview = next(PicPreCropActivity.class);
        preview.navigationView.getTxtBtn().performClick();   // 裁剪
        PicMutiCropActivity crop = next(PicMutiCropActivity.class);
        // 只有第5题（解答题）可截图作答
        assertEquals("截取的是题目5的答案", crop.title.getText().toString());
        layout(crop.cropImageView);
        crop.select.performClick();
        waitFor(() -> "已截取到最后一题,请点击“完成裁剪”".equals(ShadowToast.getTextOfLatestToast()));
        crop.navigationView.getTxtBtn().performClick();      // 完成裁剪
        settle();
        // 离开答题卡时保存：第5题有了一张图片答案
        card.navigationView.findViewById(R.id.back_ibtn).performClick();
        waitFor(card::isFinishing);
        assertEquals(1, StubServer.store().studentTasks.get(101).answers.get(5).imgs.size());
    }

    @Test
    public void favouriteAQuestion() throws Exception {
        LoginHelper.login();
        for (String[] a : new String[][]{{"1", "B"}, {"2", "A"}, {"3", "true"}, {"4", "7|-3"}}) answer("101", a[0], a[1]);
        submit("101");
        MainActivity main = practiceTab();
        tapTask(main, "有理数运算练习");
        TaskReadOverCardActivity card = next(TaskReadOverCardActivity.class);
        card.centerBtn.performClick();
        idle();
        TaskAnswersRedoActivity redo = next(TaskAnswersRedoActivity.class);
        waitFor(() -> redo.fragmentList.size() == 2);
        XZTopicFragment choice = (XZTopicFragment) redo.fragmentList.get(0);
        waitFor(() -> choice.info != null);
        assertTrue(choice.collectIv.isShown());
        // 收藏，再取消
        choice.collectIv.performClick();
        waitFor(() -> StubServer.store().favourites.getOrDefault("1", java.util.Collections.emptyMap()).containsKey(2));
        waitFor(() -> choice.info.getQuestion().getIsCollect() == 1);
        choice.collectIv.performClick();
        waitFor(() -> choice.info.getQuestion().getIsCollect() == 0);
        assertTrue(!StubServer.store().favourites.get("1").containsKey(2));
    }

    /**
     * Returns the first task with the exact title, or null if none matches.
     */
    static com.dradenor.app.api.data.task.TaskListInfo findTask(MainActivity main, String title) {
        for (com.dradenor.app.api.data.task.TaskListInfo t : main.taskFragment.arrayList) if (title.equals(t.getTitle())) return t;
        return null;
    }

    /**
     * Forces a 720x1280 exact layout, so views that only build children after layout can be
     * inspected.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /**
     * Depth-first and pre-order; the root itself is included when it matches.
     */
    static List<View> findAll(View view, Predicate<View> wanted) {
        List<View> out = new ArrayList<>();
        if (wanted.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(findAll(((ViewGroup) view).getChildAt(i), wanted));
        }
        return out;
    }

    /** 主界面，练习页的七个任务都列出来了 */
    static MainActivity practiceTab() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        waitFor(() -> main.taskFragment.arrayList.size() == 7);
        return main;
    }

    /** 点开一个待完成的在线练习，开始答题 */
    static TaskAnswersActivity startTask(MainActivity main, String title) throws Exception {
        tapTask(main, title);
        return next(TaskAnswersActivity.class);
    }

    /** 答题页的“答题卡” */
    static TaskAnswersCardActivity card(TaskAnswersActivity answers) throws Exception {
        answers.findViewById(R.id.tv_card).performClick();
        idle();
        TaskAnswersCardActivity card = next(TaskAnswersCardActivity.class);
        waitFor(() -> card.answerSheetInfo != null);
        return card;
    }

    /** 在练习列表里点标题为title的任务 */
    static void tapTask(MainActivity main, String title) throws InterruptedException {
        TaskFragment fragment = main.taskFragment;
        int index = -1;
        for (int i = 0; i < fragment.arrayList.size(); i++) if (title.equals(fragment.arrayList.get(i).getTitle())) index = i;
        assertTrue("no task " + title, index >= 0);
        fragment.recyclerView.scrollToPosition(index);
        settle();
        RecyclerView.ViewHolder holder = fragment.recyclerView.findViewHolderForAdapterPosition(index);
        assertNotNull(holder);
        holder.itemView.performClick();
        settle();
    }

    // ---------------------------------------------------------------- plumbing

    /** ButterKnife的点击防抖在主线程上重新放开点击：测试结束前把它跑完，免得下一个测试的点击被吞掉 */
    @After
    public void runLeftoverTasks() {
        idle();
    }

    /** 像系统那样建立Activity（设好正在运行的任务），等它的请求应答 */
    static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Intents from getNextStartedActivity already name a component; a bare one gets the class
        // so that the task entry and the build have it.
        if (intent.getComponent() == null) intent.setClass(app, type);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // 系统把答题页的媒体浏览器连到应用的MediaService
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setClass(app, MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, browse.getComponent(),
                Robolectric.buildService(MediaService.class, browse).create().get().onBind(browse));
        // setup runs create, start, resume and makes the activity visible; settle then lets its
        // first requests finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** 打开被启动的下一个界面 */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent, type);
    }

    /**
     * Twenty rounds of a 20 ms sleep plus a looper drain give about 400 ms for replies from other
     * threads to be posted and run. LoginHelper then waits for requests still in flight.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        LoginHelper.awaitRequests();
    }

    static void idle() {
        // Runs only the main-looper work already due at the current clock; delayed work needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, draining the looper each round. The
     * condition is checked once more at the end, so a late success still passes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /**
     * A view that is not VISIBLE stops the walk for its whole subtree. Only TextViews with
     * non-empty text are added, in depth-first order, which is what the index-based reads in the
     * tests rely on.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

}
