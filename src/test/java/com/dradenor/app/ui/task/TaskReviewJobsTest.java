/*
 * These tests drive the practice screens end to end, and every test begins with a login. Each one
 * seeds answers and submissions through the same requests the answer screens send to the stub
 * server. It then opens the main screen, taps a task in its list and follows each started activity
 * with next(), asserting on toasts, dialogs, result codes and the server store. open() records
 * every activity controller in the static OPENED list, and closeScreens() tears that list down in
 * reverse after each test. settle() and waitFor() replace a real main loop by sleeping and
 * advancing the main looper's clock, so that responses and delayed messages land. bindServices()
 * runs first and binds the services the system would otherwise supply.
 */
package com.dradenor.app.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.SubmitFastTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskRequest;
import com.dradenor.app.service.MediaService;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.task.analysis.TaskAnalysisActivity;
import com.dradenor.app.ui.task.analysis.TaskAnalysisCardActivity;
import com.dradenor.app.ui.task.analysis.fragments.JXYYTLTopicFragment;
import com.dradenor.app.ui.task.documentandoffline.DocAnswerAnalysisActivity;
import com.dradenor.app.ui.task.documentandoffline.DocAnswerCardActivity;
import com.dradenor.app.ui.task.documentandoffline.DocCardCorrectedActivity;
import com.dradenor.app.ui.task.documentandoffline.DocReadOverCardActivity;
import com.dradenor.app.ui.task.documentandoffline.DocTaskActivity;
import com.dradenor.app.ui.task.fastmark.FastTaskActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverActivity;
import com.dradenor.app.ui.task.readover.TaskReadOverCardActivity;
import com.dradenor.app.utils.ImageEditorUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import server.Store;
import server.StubServer;

/**
 * 练习中心（练习子页）的工作：练习自改、解析、求助、听力、文档练习、线下答题卡、文档/线下回看、快速练习及其回看。
 */
@RunWith(AppTestRunner.class)
public class TaskReviewJobsTest {

    /**
     * Shared application, used to build intents, component names and the cache file for the answer
     * photo.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 练习自改：答题卡“开始批阅”，批对主观题，无批注的提示，批完最后一题的提示，确认后提交批改 */
    @Test
    public void selfCorrectMySubjectiveAnswers() throws Exception {
        LoginHelper.login();
        // Question 1 gets an objective answer and question 5 a subjective one, so that after the
        // submit the self-correct card opens for task 101.
        answer("101", "1", "B");
        answer("101", "5", "180°-50°-60°=70°");
        submit("101");
        TaskReadOverCardActivity card = fromTaskList("101", TaskReadOverCardActivity.class);
        // The card's start button starts the read-over screen, which next() then opens.
        card.nextBtn.performClick();
        TaskReadOverActivity readOver = next(card, TaskReadOverActivity.class);
        View page = readOver.viewPager;
        text(page, "解答题");
        // 1/1 shows that the pager holds only the single subjective question.
        text(page, "1/1");

        readOver.findViewById(R.id.comment).performClick();
        settle();
        assertEquals("暂无批注", ShadowToast.getTextOfLatestToast());

        // Marking the last question correct writes markRes 1 and score "10" to the server at once,
        // but the task stays in 已提交 until the submit below.
        readOver.findViewById(R.id.correct).performClick();
        settle();
        assertEquals("已批改最后一题，请点击提交批改按钮！", ShadowToast.getTextOfLatestToast());
        Store.Answer mine = StubServer.store().studentTasks.get(101).answers.get(5);
        assertEquals(1, mine.markRes);
        assertEquals("10", mine.score);
        assertEquals("已提交", StubServer.store().studentTasks.get(101).state);

        click("提交");
        text("是否保存结果?(保存后不可再修改)");
        click("确定");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(readOver.isFinishing());
        assertEquals("已批改", StubServer.store().studentTasks.get(101).state);
        // The read-over screen returns RESULT_OK. Separate controllers pass no results to each
        // other, so the next line gives the card its result by hand, and the card finishes on it.
        assertEquals(Activity.RESULT_OK, shadowOf(readOver).getResultCode());
        card.onActivityResult(10003, Activity.RESULT_OK, null);
        assertTrue(card.isFinishing());
    }

    /** 看解析：已批改的任务打开答题卡（总分），“只看错题”只列错题，“查看全部”列全部；没有错题时提示 */
    @Test
    public void viewTheAnalysisAllOrOnlyWrong() throws Exception {
        TaskAnalysisCardActivity card = gradedTask101();
        // The total is what the stub server computes for the graded task: the 10 points given to
        // question 5 plus question 1's score, with the wrong or unanswered questions 2 to 4 adding
        // nothing.
        assertEquals("15", card.scoreTv.getText().toString());

        card.findViewById(R.id.next_btn).performClick();
        settle();
        text("温馨提示: 是否需要查看错题?");
        click("只看错题");
        TaskAnalysisActivity wrong = next(card, TaskAnalysisActivity.class);
        // The unanswered questions 3 and 4 are listed as wrong along with the wrong answer to 2.
        assertEquals(Arrays.asList("2", "3", "4"), ids(wrong.info));
        // The pager counts only the wrong questions, and its first page is question 2, a
        // single-choice question.
        text(wrong.viewPager, "1/3");
        text(wrong.viewPager, "单选题");

        card.findViewById(R.id.next_btn).performClick();
        settle();
        click("查看全部");
        TaskAnalysisActivity all = next(card, TaskAnalysisActivity.class);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids(all.info));
        assertEquals(5, all.fragmentList.size());
        text(all.viewPager, "1/5");

        // Once every answer is marked right, "only wrong" has nothing to show. It toasts, and the
        // next line proves that no screen was started.
        for (Store.Answer a : StubServer.store().studentTasks.get(101).answers.values()) a.markRes = 1;
        card.findViewById(R.id.next_btn).performClick();
        settle();
        click("只看错题");
        assertEquals("无错题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    /** 求助：解析页“问老师”打开与该科老师的聊天，带上学生、任务和题目 */
    @Test
    public void askTheTeacherInChat() throws Exception {
        TaskAnalysisCardActivity card = gradedTask101();
        card.findViewById(R.id.next_btn).performClick();
        settle();
        click("查看全部");
        TaskAnalysisActivity analysis = next(card, TaskAnalysisActivity.class);
        // The help button must be visible on the first analysis page (question 1) before it is
        // tapped.
        View help = analysis.findViewById(R.id.tv_help);
        assertTrue(help.isShown());
        help.performClick();
        settle();
        P2PMessageActivity chat = next(analysis, P2PMessageActivity.class);
        Intent intent = chat.getIntent();
        // The chat is addressed to the subject teacher's account and carries student 1, student
        // task 101 and the question on the current page.
        assertEquals("t_wang", intent.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertEquals("1", intent.getStringExtra(P2PMessageActivity.EXTRA_STUDENT_ID));
        assertEquals("101", intent.getStringExtra(P2PMessageActivity.EXTRA_STUDENT_TASK_ID));
        assertEquals("1", intent.getStringExtra(P2PMessageActivity.EXTRA_QUES_ID));
    }

    /** 听力：解析页的听力题通过MediaService播放题目音频，显示总时长，再点暂停；没有音频时提示 */
    @Test
    @Config(shadows = RelayTransportControls.class)
    public void listenToAListeningQuestion() throws Exception {
        LoginHelper.login();
        String audio = HttpUrlManager.getFullImgPath("/files/listening1.wav");
        // Registers a 95000 ms duration for the audio URL so the shadow player can prepare it. 95
        // s formats as the 01:35 checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(95000, 0));
        // Keeps question 29's audio list and empties it, so the first tap hits the empty-resource
        // toast. The list is restored before the second tap.
        List<String> audioFiles = ReflectionHelpers.getField(listening29(), "resource");
        ReflectionHelpers.setField(listening29(), "resource", new ArrayList<String>());
        // Answers all six objective questions and submits task 104, so the list opens its analysis
        // card.
        for (String q : new String[]{"21", "22", "23", "24", "25", "26"}) answer("104", q, "A");
        submit("104");
        TaskAnalysisCardActivity card = fromTaskList("104", TaskAnalysisCardActivity.class);
        card.findViewById(R.id.next_btn).performClick();
        settle();
        click("查看全部");
        TaskAnalysisActivity analysis = next(card, TaskAnalysisActivity.class);
        // The listening question is the second page, which is index 1 of both the pager and
        // fragmentList.
        analysis.viewPager.setCurrentItem(1);
        settle();
        JXYYTLTopicFragment listening = (JXYYTLTopicFragment) analysis.fragmentList.get(1);
        text(listening.getView(), "听力题");
        listening.playPause.performClick();
        settle();
        assertEquals("听力资源文件为空", ShadowToast.getTextOfLatestToast());

        ReflectionHelpers.setField(listening29(), "resource", audioFiles);
        // onRefresh reloads the question, so the fragment sees the restored audio list.
        listening.onRefresh();
        settle();
        listening.playPause.performClick();
        settle();
        // The controller attached to the activity reports the session state. Its play and pause
        // commands reach the service only through RelayTransportControls.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(analysis);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        // The service's own player must have been given the question's full audio URL.
        MediaPlayer player = ReflectionHelpers.getField(RelayTransportControls.service, "mMediaPlayer");
        assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
        assertEquals("01:35", listening.totalTime.getText().toString());

        listening.playPause.performClick();
        settle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
    }

    /**
     * Question 29 in the stub store is the listening question of task 104. The test reads and
     * replaces its "resource" field by reflection.
     */
    private static Object listening29() {
        return StubServer.store().questions.get(29);
    }

    /** 文档练习：下载并打开试卷PDF，草稿纸与答题卡按钮；地址为空时提示 */
    @Test
    public void documentPracticeWithItsPdf() throws Exception {
        LoginHelper.login();
        DocTaskActivity doc = fromTaskList("110", DocTaskActivity.class);
        // The PDF is downloaded through the download service and rendered asynchronously, so the
        // test polls until one page is loaded.
        waitFor(() -> doc.pdfView.getPageCount() == 1);
        assertTrue(doc.pdfView.isShown());
        assertTrue("试卷上还盖着加载框", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));

        doc.findViewById(R.id.tv_btn).performClick();
        // The draft-paper button only starts DraftPaperActivity. Its intent is checked, but the
        // screen is not opened.
        assertEquals(DraftPaperActivity.class.getName(), shadowOf(doc).getNextStartedActivity().getComponent().getClassName());
        doc.findViewById(R.id.tv_card).performClick();
        DocAnswerCardActivity card = next(doc, DocAnswerCardActivity.class);
        // The answer card numbers its first question "1、".
        text(card.recyclerView, "1、");

        doc.onBackPressed();
        settle();
        assertTrue(doc.isFinishing());

        // With the document address blanked on the server, opening the task again only toasts the
        // failure.
        ReflectionHelpers.setField(StubServer.store().studentTasks.get(110).task, "doc", "");
        fromTaskList("110", DocTaskActivity.class);
        assertEquals("文档练习地址获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** 线下答题卡：没作答时的提示，答一题后“坚持提交”，练习已提交 */
    @Test
    public void fillAndSubmitTheOfflineAnswerCard() throws Exception {
        LoginHelper.login();
        // The offline task 113 opens straight onto the answer card.
        DocAnswerCardActivity card = fromTaskList("113", DocAnswerCardActivity.class);
        card.findViewById(R.id.next_btn).performClick();
        settle();
        text("您还没做过题目哦，请完成后再提交吧");
        // The hint popup is dismissed so that it does not cover later clicks, because text()
        // searches the newest window first.
        card.hintPopUp.dismissPopup();
        // 批量答题：草稿纸作答（纸上答案截图见TaskAnswerJobsTest的答题卡）
        click("批量答题");
        click("草稿纸作答");
        assertEquals(DraftPaperActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        // Taps option B of the first question on the card. The server stores it as the answer to
        // question 27 before the submit.
        find(card.recyclerView, v -> v.getId() == R.id.mixed_b).performClick();
        settle();
        card.findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals("B", StubServer.store().studentTasks.get(113).answers.get(27).answer);
        text("还有没完成的题目，是否继续提交练习？（提交后不能修改，未完成的题目自动判为0分）");
        click("坚持提交");
        assertEquals("练习已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(DocAnswerCardActivity.SUBMIT_SUCCESS, shadowOf(card).getResultCode());
        // The server marks this offline task graded as soon as it is submitted.
        assertEquals("已批改", StubServer.store().studentTasks.get(113).state);
    }

    /** 回看文档/线下练习：已提交的答题卡到解析（PDF），已批改的批改答题卡到解析；解析地址为空时提示 */
    @Test
    public void reviewADocumentOrOfflineTask() throws Exception {
        LoginHelper.login();
        answer("110", "1", "B");
        submit("110");
        // After the submit, task 110 opens the read-over card, which lists its answers.
        DocReadOverCardActivity card = fromTaskList("110", DocReadOverCardActivity.class);
        text(card.recyclerView, "A");
        card.analysisBtn.performClick();
        DocAnswerAnalysisActivity analysis = next(card, DocAnswerAnalysisActivity.class);
        // The analysis PDF also downloads asynchronously, and the title is searched in the whole
        // window because it lies outside the PDF view.
        waitFor(() -> analysis.pdfView.getPageCount() == 1);
        text(analysis.getWindow().getDecorView(), "答案解析");

        // Giving question 6 a score of 8 and grading the task switches the list to the corrected
        // card. Its total of 13 includes those 8 points.
        StubServer.store().studentTasks.get(110).answers.get(6).score = "8";
        StubServer.store().studentTasks.get(110).state = "已批改";
        DocCardCorrectedActivity corrected = fromTaskList("110", DocCardCorrectedActivity.class);
        assertEquals("13", corrected.scoreTv.getText().toString());
        corrected.findViewById(R.id.next_btn).performClick();
        next(corrected, DocAnswerAnalysisActivity.class);

        answer("113", "27", "B");
        submit("113");
        // Submitting marks task 113 graded (see the previous test), so the state is set back to
        // 已提交 to reach the read-over card. The analysis address is also blanked.
        StubServer.store().studentTasks.get(113).state = "已提交";
        ReflectionHelpers.setField(StubServer.store().studentTasks.get(113).task, "analysisDoc", "");
        DocReadOverCardActivity offline = fromTaskList("113", DocReadOverCardActivity.class);
        // The offline card hides the subject button.
        assertEquals(View.GONE, offline.subjectBtn.getVisibility());
        offline.analysisBtn.performClick();
        next(offline, DocAnswerAnalysisActivity.class);
        // The analysis screen still opens, but it toasts that it could not get the address.
        assertEquals("获取地址失败", ShadowToast.getTextOfLatestToast());
    }

    /** 快速练习：看试卷图，没拍答案时提示，拍一张答案上传后确认提交 */
    @Test
    public void fastPracticeWithPhotos() throws Exception {
        LoginHelper.login();
        FastTaskActivity fast = fromTaskList("116", FastTaskActivity.class);
        // The paper image list holds the server path expanded to a full URL.
        assertEquals(Arrays.asList(HttpUrlManager.getFullImgPath("/files/fast106-paper.png")), fast.listPaper);
        text(fast.titleNameTv, "数学快速练习");

        // Submitting with no answer photo still asks for confirmation and only then toasts that
        // the answer is empty.
        fast.submitBtn.performClick();
        settle();
        text("是否提交作业（提交之后不可再更改）");
        click("确认");
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());

        // 图片编辑界面交回拍好的答案照片
        File photo = new File(app.getCacheDir(), "answer.png");
        // Writes a 20x20 PNG to the cache directory to act as the photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both extras point at the same file, the way the image editor returns it.
        fast.onActivityResult(ImageEditorUtils.ACTION_REQUEST_EDITIMAGE, Activity.RESULT_OK,
                new Intent().putExtra("file_path", photo.getAbsolutePath()).putExtra("extra_output", photo.getAbsolutePath()));
        // The upload runs in the background, so the test waits until the uploaded path appears in
        // listAnswer.
        waitFor(() -> fast.listAnswer.size() == 1);
        String uploaded = fast.listAnswer.get(0);
        // The stored path must end with a key that the stub server recorded as uploaded.
        assertTrue(uploaded, StubServer.store().uploads.keySet().stream().anyMatch(uploaded::endsWith));

        fast.submitBtn.performClick();
        settle();
        click("确认");
        assertEquals("作业已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(FastTaskActivity.SUBMIT_SUCCESS, shadowOf(fast).getResultCode());
        Store.StudentTask task = StubServer.store().studentTasks.get(116);
        assertEquals("已提交", task.state);
        // The submitted sheet holds exactly the one uploaded path.
        assertEquals(Collections.singletonList(uploaded), task.sheet.imgs);
    }

    /** 快速练习回看：我的答案、参考答案、总分和逐题分数 */
    @Test
    public void reviewAFastPractice() throws Exception {
        LoginHelper.login();
        // Submits the fast task directly with a server image path, which is the request the submit
        // confirmation sends.
        SubmitFastTaskRequest request = new SubmitFastTaskRequest();
        request.setStudentTaskId("116");
        request.setAnswerImages("/files/fast106-answer.png");
        request.setAnswerTime("00:03:00");
        assertTrue(LoginHelper.send(request).success);
        Store.StudentTask task = StubServer.store().studentTasks.get(116);
        // Question 1 is right with 5 points and question 2 wrong with 0. The task is then graded.
        task.answers.get(1).markRes = 1;
        task.answers.get(1).score = "5";
        task.answers.get(2).markRes = 2;
        task.answers.get(2).score = "0";
        task.state = "已批改";

        FastTaskActivity fast = fromTaskList("116", FastTaskActivity.class);
        // The title bar must not show the placeholder "标题".
        assertTrue(texts(fast.titleBar).toString(), !texts(fast.titleBar).contains("标题"));
        // A graded fast task hides the submit button.
        assertEquals(View.GONE, fast.submitBtn.getVisibility());
        assertEquals(Arrays.asList(HttpUrlManager.getFullImgPath("/files/fast106-answer.png")), fast.listAnswer);
        assertEquals(Arrays.asList(HttpUrlManager.getFullImgPath("/files/fast106-answer.png")), fast.listRefAnswer);
        // The total is 5 + 0 from the two marked questions.
        assertEquals("5", fast.totalTv.getText().toString());

        // The right title button opens the per-question scores, where a question with no mark
        // shows 未批改.
        fast.findViewById(R.id.right_ibtn).performClick();
        settle();
        text("5/5分");
        text("0/5分");
        text("未批改");
    }

    // ---------------------------------------------------------------- plumbing

    /** 系统把控制器的播放命令转交给服务的媒体会话；Robolectric不转交，这里代它转交 */
    @Implements(MediaController.TransportControls.class)
    public static class RelayTransportControls {
        /**
         * Set by bind() when MediaService is built, so it must be bound before any command is
         * relayed.
         */
        static MediaService service;

        /**
         * Walks from the service's compat session to its framework MediaSession. Two nested
         * mCallback fields then lead to the registered MediaSession.Callback.
         */
        private static MediaSession.Callback callback() {
            MediaSessionCompat session = ReflectionHelpers.getField(service, "mSession");
            return ReflectionHelpers.getField(ReflectionHelpers.getField(session.getMediaSession(), "mCallback"), "mCallback");
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            // Each relayed command calls the session callback synchronously on the calling thread.
            callback().onPlayFromMediaId(mediaId, extras);
        }

        @Implementation
        protected void play() {
            callback().onPlay();
        }

        @Implementation
        protected void pause() {
            callback().onPause();
        }

        @Implementation
        protected void stop() {
            callback().onStop();
        }
    }

    /**
     * 清单里的服务由系统建立并绑定，Robolectric不做：像系统那样建好听力播放服务和下载库的服务，交出它们的Binder。
     */
    @Before
    public void bindServices() {
        // MediaService is bound for the browser service action, which is the intent a media
        // browser connection uses.
        bind(MediaService.class, new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        bind(FileDownloadService.SeparateProcessService.class, new Intent());
        // 下载服务在另一个进程里；测试中同在一个进程，下载的消息要交给应用这边（新建的服务把它们拦给了自己）
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** 测试结束时像系统那样关掉打开的界面（它们在静态的消息中心、事件总线上的登记随之撤销），解开下载库的静态连接 */
    @After
    public void closeScreens() {
        // Screens are closed newest first, so a screen is destroyed before the one that started
        // it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                // A controller whose activity has already finished throws on these steps, and the
                // loop ignores that.
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // 已经自己结束的界面
            }
        }
        // OPENED is static, so it must be emptied or the next test would close these screens
        // again.
        OPENED.clear();
        // The download library's connection is static as well. It is unbound only when it is
        // connected.
        if (FileDownloader.getImpl().isServiceConnected()) FileDownloader.getImpl().unBindService();
    }

    /**
     * Every controller built by open(), in the order it was opened.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private void bind(Class<? extends Service> type, Intent intent) {
        ComponentName component = new ComponentName(app, type);
        intent.setComponent(component);
        // create() runs the service's onCreate before its binder is taken.
        Service service = Robolectric.buildService(type, intent).create().get();
        if (service instanceof MediaService) RelayTransportControls.service = (MediaService) service;
        // Registers the binder so that an app bindService with this intent connects to this
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }

    /** 已批改的在线练习101（第1题对，第2-4题错或没做，主观题第5题老师已批对），打开它的解析答题卡 */
    private TaskAnalysisCardActivity gradedTask101() throws Exception {
        LoginHelper.login();
        answer("101", "1", "B");
        answer("101", "2", "A");
        answer("101", "5", "70°");
        submit("101");
        Store.StudentTask task = StubServer.store().studentTasks.get(101);
        // Grades question 5 in the store directly, in place of a teacher.
        task.answers.get(5).markRes = 1;
        task.answers.get(5).score = "10";
        task.state = "已批改";
        return fromTaskList("101", TaskAnalysisCardActivity.class);
    }

    /**
     * Question ids in the order the analysis info lists them, which is also the pager order.
     */
    private static List<String> ids(TaskListInfo info) {
        List<String> out = new ArrayList<>();
        for (TaskListInfo.QuestionIdListBean bean : info.getQuestionIdList()) out.add(bean.getId());
        return out;
    }

    /** 保存一道题的答案（答题页的“下一题”发的同一个请求） */
    static void answer(String studentTaskId, String quesId, String answer) throws Exception {
        SubmitQuestionRequest request = new SubmitQuestionRequest();
        request.setStudentTaskId(studentTaskId);
        request.setQuesId(quesId);
        request.setAnswer(answer);
        ApiResponse response = LoginHelper.send(request);
        // A failed save fails the test with the server's message.
        assertTrue(response.getMessage(), response.success);
    }

    /** 提交练习（提交确认后发的同一个请求） */
    static void submit(String studentTaskId) throws Exception {
        SubmitTaskRequest request = new SubmitTaskRequest();
        request.setStudentTaskId(studentTaskId);
        // Every submit records the same five-minute answer time.
        request.setAnswerTime("00:05:00");
        ApiResponse response = LoginHelper.send(request);
        assertTrue(response.getMessage(), response.success);
    }

    /** 从主界面练习页的任务列表点开一个任务，打开它启动的界面 */
    <T extends Activity> T fromTaskList(String studentTaskId, Class<T> type) throws Exception {
        // Each call builds a fresh MainActivity, so the task list reloads from the current store.
        MainActivity main = open(new Intent(app, MainActivity.class), MainActivity.class);
        TaskFragment fragment = main.taskFragment;
        // The list fills after its request returns, so the test polls until the task has a
        // position.
        waitFor(() -> position(fragment, studentTaskId) >= 0);
        shadowOf(main).getNextStartedActivity(); // 主界面自己启动的不算
        // Calls the list's click handler directly with the task's position and no parent view.
        fragment.onItemClick(null, null, position(fragment, studentTaskId));
        settle();
        return next(main, type);
    }

    /**
     * Returns -1 while the task is not in the loaded list.
     */
    private static int position(TaskFragment fragment, String studentTaskId) {
        for (int i = 0; i < fragment.arrayList.size(); i++) {
            if (studentTaskId.equals(((TaskListInfo) fragment.arrayList.get(i)).getId())) return i;
        }
        return -1;
    }

    /** 像系统那样建立Activity（设好正在运行的任务），等它的请求应答 */
    static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // When an intent has no component, it is filled from the wanted type.
        if (intent.getComponent() == null) intent.setClass(app, type);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        // Replaces the running tasks with a single one whose top and base are this screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        settle();
        return controller.get();
    }

    /** 打开from启动的下一个界面 */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The started screen must be of the expected class, otherwise the test fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent, type);
    }

    static void settle() throws InterruptedException {
        // Twenty rounds of 20 ms sleep and 50 ms of looper time, which is about 400 ms of wall
        // time and 1 s of looper clock. After that it waits for requests still in flight.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        LoginHelper.awaitRequests();
    }

    /** 主线程跑完到期的消息，时钟前进50毫秒（延时消息也会到期） */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times (about 5 s of wall time), stopping as soon as the condition holds.
        // A final check fails with "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** 显示着的窗口（界面、对话框、弹窗），最新的在前 */
    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Copies the shadow's view list so that reversing it leaves the window manager's list
        // untouched.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        Collections.reverse(views);
        return views;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so the failure messages list only real text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static View find(View view, Predicate<View> wanted) {
        // Depth-first search in pre-order, with the root checked first. It returns the first
        // match, or null when nothing matches.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 在最上面显示着这段文字的窗口里找它 */
    static View text(String text) {
        // The newest window is searched first, so text in a dialog or popup wins over the same
        // text on the screen beneath it.
        for (View window : windows()) {
            View view = find(window, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
            if (view != null) return view;
        }
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    /** root下显示着这段文字 */
    static View text(View root, String text) {
        View view = find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        // On failure, the message lists every visible text under root.
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        return view;
    }

    static void click(String text) throws InterruptedException {
        // Taps the text and then settles, so the dialogs or requests it starts have run before the
        // caller continues.
        text(text).performClick();
        settle();
    }
}
