/*
 * Drives the error-book screens that no button reaches by opening them from intents against the
 * stub server. It covers the multi-select math error list with batch redo and similar practice,
 * the PDF download of selected errors, and the two detail screens. Each test first seeds the stub
 * store with a paid vip order, wrong math answers or one hand-made error entry. It then logs in
 * and only then opens the screen, because both the login reply and the screen's first request read
 * that store. Outcomes are checked through the latest toast and the next activity Robolectric
 * recorded as started, and the Screens helpers click and then wait for replies.
 */
package com.dradenor.app.ui.errorcollect;

import static com.dradenor.app.ui.errorcollect.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.ui.mine.ErrorQuestionDetailyActivity;
import com.dradenor.app.ui.mine.myvip.MyVipActivity;
import com.dradenor.app.ui.task.errortaskredo.TaskAnswersRedoActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;
import server.Store;

/**
 * 没有按钮能到的错题界面（D3-D5），按intent打开：多选错题列表（批量重做、举一反三）、下载错题PDF、
 * 错题作答和错题详情。
 */
@RunWith(AppTestRunner.class)
public class ErrorScreensTest {

    /** 测试里付清一个月的数学举一反三（登录时带回vipPassTime） */
    static void paidVip() {
        // Builds a paid order for student "1" with kind "vip" and the items value "1:1" as given,
        // stamped with the current time. It must be added before LoginHelper.login so that the
        // login reply is computed with it.
        Store.Order paid = new Store.Order();
        paid.studentId = "1";
        paid.kind = "vip";
        paid.items = "1:1";
        paid.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        paid.paid = true;
        StubServer.store().orders.add(paid);
    }

    /** 数学错题列表，个人页 */
    static ErrorCollectActivity mathList() throws Exception {
        // Wrong math answers are seeded before the screen opens because the list's first request
        // reads them; the extra "data" 2 is the same subject value passed as SubjectId 2 to the
        // detail screen below.
        ErrorBookJobsTest.wrongMath();
        return open(ErrorCollectActivity.class, new Intent().putExtra("data", 2));
    }

    /**
     * Reads the activity's personal-list fragment field directly, so tests reach its list,
     * select-all checkbox and counter without switching tabs.
     */
    static ErrorCollectListFragment personal(ErrorCollectActivity screen) {
        return screen.mPersonErrorCollectListFragment;
    }

    @Test
    public void selectAllAndRedoOrPractiseSimilar() throws Exception {
        // After wrongMath the list is expected to hold four entries, and row() scrolls until a row
        // showing the single-choice label is on screen, failing if none is.
        LoginHelper.login();
        ErrorCollectActivity screen = mathList();
        ErrorCollectListFragment list = personal(screen);
        assertEquals(4, list.arrayList.size());
        row((RecyclerView) list.getView().findViewById(R.id.data_recyclerview), "单选题");

        // Menu then redo puts the list into selection mode with every row selected, so the counter
        // reads 4; toggling select-all clears it to 0, and redo with nothing selected is refused
        // by toast.
        click(screen.findViewById(R.id.menu));
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        assertEquals("4", list.selectedCountTv.getText().toString());
        click(list.allSelectChb);
        assertEquals("0", list.selectedCountTv.getText().toString());
        click(list.getView().findViewById(R.id.start_redo_btn));
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());
        // Reselecting all and asking for similar practice without a paid vip order gives a refusal
        // toast instead of starting a screen.
        click(list.allSelectChb);
        click(list.getView().findViewById(R.id.start_other_btn));
        assertEquals("您尚未开通举一反三权限，无法使用举一反三功能", ShadowToast.getTextOfLatestToast());

        // Opening redo mode again selects everything again, and redo then starts
        // TaskAnswersRedoActivity with submitType 1, while similar practice uses 4.
        click(screen.findViewById(R.id.menu));
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        click(list.getView().findViewById(R.id.start_redo_btn));
        Intent redo = shadowOf(app()).getNextStartedActivity();
        assertEquals(TaskAnswersRedoActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals(1, redo.getIntExtra("submitType", 0));
    }

    @Test
    public void similarPractiseWithVip() throws Exception {
        // The paid order lets similar practice start the same redo screen with submitType 4; the
        // latest toast is the assertion message, so a refusal shows its reason when no intent was
        // recorded.
        paidVip();
        LoginHelper.login();
        ErrorCollectActivity screen = mathList();
        ErrorCollectListFragment list = personal(screen);
        click(screen.findViewById(R.id.menu));
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        click(list.getView().findViewById(R.id.start_other_btn));
        Intent similar = shadowOf(app()).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), similar);
        assertEquals(TaskAnswersRedoActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals(4, similar.getIntExtra("submitType", 0));
    }

    @Test
    public void similarPractiseWithNothingAlikeSaysSo() throws Exception {
        paidVip();
        LoginHelper.login();
        // 只错了第5题：同一考点、同一题型没有别的题
        Store.ErrorEntry only = new Store.ErrorEntry();
        // The entry is written straight into student "1"'s error map, created if absent, instead
        // of using wrongMath, so the list holds only question 5.
        only.quesId = 5;
        only.time = System.currentTimeMillis();
        StubServer.store().errors.computeIfAbsent("1", k -> new java.util.HashMap<>()).put(5, only);
        // The screen is opened directly rather than through mathList(), since mathList() would
        // seed the usual wrong math answers on top of question 5.
        ErrorCollectActivity screen = open(ErrorCollectActivity.class, new Intent().putExtra("data", 2));
        ErrorCollectListFragment list = personal(screen);
        click(screen.findViewById(R.id.menu));
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.redo_tv));
        click(list.getView().findViewById(R.id.start_other_btn));
        // With no similar question found the toast replaces navigation, so no activity is recorded
        // as started.
        assertEquals("未找到题目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void filterWaitsForThePersonalListToLoad() throws Exception {
        LoginHelper.login();
        ErrorCollectActivity screen = mathList();
        ErrorCollectListFragment list = personal(screen);
        // 下拉刷新，应答还没到就点菜单→筛选
        list.refreshLayout.setRefreshing(true);
        list.onRefresh();
        screen.findViewById(R.id.menu).performClick();
        screen.mErrorCollectMenuPopup.view.findViewById(R.id.selector_tv).performClick();
        assertEquals("错题未加载完，请稍后再筛选", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void downloadNeedsASelectionAndVip() throws Exception {
        LoginHelper.login();
        ErrorCollectActivity screen = mathList();
        ErrorCollectListFragment list = personal(screen);
        click(screen.findViewById(R.id.menu));
        // Download mode also starts with everything selected, so unchecking select-all leaves
        // nothing and the download button toasts.
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.download_tv));
        click(list.allSelectChb);
        click(list.getView().findViewById(R.id.download_btn));
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());
        click(list.allSelectChb);
        click(list.getView().findViewById(R.id.download_btn));
        // With a selection but no vip, the refusal toast comes together with a jump to
        // MyVipActivity.
        assertEquals("未开通举一反三，无法下载", ShadowToast.getTextOfLatestToast());
        assertEquals(MyVipActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadTheSelectedErrorsAsPdf() throws Exception {
        paidVip();
        LoginHelper.login();
        ErrorCollectActivity screen = mathList();
        ErrorCollectListFragment list = personal(screen);
        click(screen.findViewById(R.id.menu));
        click(screen.mErrorCollectMenuPopup.view.findViewById(R.id.download_tv));
        // 下载库的服务由系统建立并绑定（Robolectric不做）；测试里同在一个进程，下载的消息交回应用这边
        Intent bind = new Intent().setComponent(new ComponentName(app(), FileDownloadService.SeparateProcessService.class));
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        try {
            click(list.getView().findViewById(R.id.download_btn));
            // Polls up to 40 rounds of a 50 ms sleep plus 100 ms of main-looper time, giving the
            // download about 2 s of real time and 4 s of looper time before the detail screen is
            // expected.
            Intent shown = null;
            for (int i = 0; i < 40; i++) {
                shown = shadowOf(app()).getNextStartedActivity();
                if (shown != null && shown.getComponent() != null) break;
                Thread.sleep(50);
                later(100);   // 下载库的消息是延时投递的
            }
            assertEquals(ErrorQuestionDetailyActivity.class.getName(), shown.getComponent().getClassName());
            // The started intent carries the PDF's path, and its name must match error- followed
            // by digits and .pdf, with a length above zero.
            File pdf = new File(shown.getStringExtra("path"));
            assertTrue(pdf.getPath(), pdf.getName().matches("error-\\d+\\.pdf") && pdf.length() > 0);
        } finally {
            // Unbinding in finally means the service connection does not outlast the test when an
            // assertion fails.
            if (FileDownloader.getImpl().isServiceConnected()) FileDownloader.getImpl().unBindService();
        }
    }

    @Test
    public void errorDetailScreens() throws Exception {
        LoginHelper.login();
        ErrorBookJobsTest.wrongMath();
        // Opening the detail screen for subject 2 is expected to end with a "success" toast once
        // its request is answered.
        ErrorDetailActivity detail = open(ErrorDetailActivity.class, new Intent().putExtra("SubjectId", 2));
        assertEquals("success", ShadowToast.getTextOfLatestToast());

        // The collect-details screen opens from an empty intent; after one tap on the collect icon
        // the test expects isCollect to be false.
        ErrorCollectDetailsActivity collect = open(ErrorCollectDetailsActivity.class, new Intent());
        assertTrue(texts(collect).contains("错题详情"));
        click(collect.collectIv);
        assertEquals(false, collect.isCollect);
    }
}
