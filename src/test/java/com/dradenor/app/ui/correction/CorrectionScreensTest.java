/*
 * Opens three marking screens by intent instead of by button and checks each one's content or
 * result. firstToCorrect fetches the marking list through StudentMarkRequest, so the analysis card
 * receives the same info object a list row would pass. The fast-practice draft is opened on a
 * sheet submitted straight to the store. The read-over card needs no login or seed data.
 */
package com.dradenor.app.ui.correction;

import static com.dradenor.app.ui.errorcollect.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.http.request.task.StudentMarkRequest;
import com.dradenor.app.ui.task.readover.TaskReadOverAnalysisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;
import server.Store;

/**
 * 没有按钮能到的批阅界面（D7），按intent打开：被批改作业的解析答题卡、快速练习的批注画板、批阅解析答题卡。
 */
@RunWith(AppTestRunner.class)
public class CorrectionScreensTest {

    /** 张三要批改的第一份作业（批阅列表里的那一行） */
    static StudentMarkInfo firstToCorrect() throws Exception {
        // Asks for page 1 with limit 10 and empty state and subject filters. list.get(0) throws
        // when nothing is pending, so callers must submit work first.
        StudentMarkRequest request = new StudentMarkRequest();
        request.setPage(1);
        request.setLimit(10);
        request.setState("");
        request.setSubjectId("");
        List<StudentMarkInfo> list = (List<StudentMarkInfo>) LoginHelper.send(request).getData();
        return list.get(0);
    }

    @Test
    public void analysisCardOfTheCorrectedPractice() throws Exception {
        LoginHelper.login();
        CorrectionJobsTest.bothSubmitted();
        CorrectionTaskAnalysisCardActivity card = open(CorrectionTaskAnalysisCardActivity.class,
                new Intent().putExtra("info", firstToCorrect()));
        String shown = texts(card);
        assertTrue(shown, shown.contains("答题卡") && shown.contains("有理数运算练习"));
        // arrayList must hold more than one entry once the card has loaded.
        assertTrue(card.arrayList.size() > 1);
        click(card.findViewById(R.id.next_btn));
        assertEquals(CorrectionTaskAnalysisActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void annotateAFastPracticeImage() throws Exception {
        LoginHelper.login();
        Store.StudentTask fast = task("3", 106);
        fast.sheet.imgs = Arrays.asList("/files/fast106-paper.png");
        // Only the classmate submits here, and the draft screen is opened on that sheet directly.
        StubServer.store().submit(fast);
        // The extras give the save button, image index 0, the sheet's answer id and its image
        // list.
        Intent intent = new Intent()
                .putExtra("isHaveSaveBtn", true)
                .putExtra("index", 0)
                .putExtra("answerId", String.valueOf(fast.sheet.id))
                .putStringArrayListExtra("listpic", new ArrayList<>(fast.sheet.imgs));
        FastCorrectionDraftPaperActivity draft = open(FastCorrectionDraftPaperActivity.class, intent);
        click(draft.findViewById(R.id.save_container));
        assertEquals("批注保存成功。", ShadowToast.getTextOfLatestToast());
        // Saving returns result code 100 to the caller. The sheet's resourcePath then becomes an
        // absolute path other than the original image.
        assertEquals(100, shadowOf(draft).getResultCode());
        assertTrue(fast.sheet.resourcePath, fast.sheet.resourcePath.startsWith("/") && !fast.sheet.resourcePath.equals("/files/fast106-paper.png"));
    }

    @Test
    public void readOverAnalysisCard() throws Exception {
        TaskReadOverAnalysisActivity card = open(TaskReadOverAnalysisActivity.class, new Intent());
        assertTrue(texts(card).contains("只看错题"));
        card.onRefresh();
        // later(1000) advances the clock by one second, after which the refresh spinner must be
        // off.
        later(1000);
        assertFalse(card.refreshLayout.isRefreshing());
    }
}
