/*
 * Checks the report tab of the main activity after the seeded student's tasks are submitted
 * through the stub store. One test opens a practice report from the list and checks the detail
 * screen's title, question count, ranking and knowledge-point lists. The other switches the filter
 * to weekly through a popup, opens the single weekly report, and checks that its chart page loads
 * by report id. It then shows that the chart screen closes at once when no report id is given.
 */
package com.dradenor.app.ui.report;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.idle;
import static com.dradenor.app.ui.mine.Screens.mainTab;
import static com.dradenor.app.ui.mine.Screens.next;
import static com.dradenor.app.ui.mine.Screens.open;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.Store;
import server.StubServer;

/** 报告：列表与筛选（40），练习报告（41），周报/月报图表（42）。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class ReportFragmentTest {

    /** 种子学生张三交了他的全部练习，服务器据此出报告 */
    static void submitAll() {
        // Goes through every student task in the store and submits only those whose student id is
        // "1". The server has finished work to report on before any tab loads.
        Store store = StubServer.store();
        for (Store.StudentTask t : store.studentTasks.values()) {
            if ("1".equals(t.student.id)) store.submit(t);
        }
    }

    @Test
    public void listsPracticeReportsAndOpensOne() throws Exception {
        submitAll();
        MainActivity main = mainTab(3);
        ReportFragment fragment = main.reportFragment;
        // Reports load asynchronously, so until polls for the first one.
        until(() -> fragment.arrayList.size() > 0);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertTrue(texts(list), texts(list).contains("有理数运算练习练习报告"));

        click(list, "有理数运算练习练习报告");
        ReportDetailActivity detail = next();
        // The detail fields fill after a request, so the test polls until the title has text.
        until(() -> detail.titleTv.getText().length() > 0);
        assertEquals("有理数运算练习练习报告", detail.titleTv.getText().toString());
        assertTrue(detail.taskNumber.getText().toString().endsWith("题"));
        assertEquals("第1名", detail.rankingTv.getText().toString());
        assertTrue(detail.pointInfoList.size() > 0);
        assertTrue(detail.pointInfo1Beans.size() > 0);
    }

    @Test
    public void filtersByPeriodAndShowsTheWeeklyChart() throws Exception {
        submitAll();
        MainActivity main = mainTab(3);
        ReportFragment fragment = main.reportFragment;
        until(() -> fragment.arrayList.size() > 0);
        // The right button of the navigation bar opens the filter popup. The popup field is set
        // only then, so the test waits for it.
        fragment.navigationView.findViewById(R.id.right_ibtn).performClick();
        until(() -> fragment.popup != null);
        fragment.popup.tv_week.performClick();
        fragment.popup.confirm.performClick();
        // idle runs queued main-looper tasks before the test waits for the new list.
        idle();
        // The condition also checks the first item's type, so the old practice list is not taken
        // for the filtered one.
        until(() -> fragment.arrayList.size() > 0 && "学习周报".equals(fragment.arrayList.get(0).getReportType()));
        assertEquals(1, fragment.arrayList.size());
        // The report id is kept to match it against the chart URL.
        String id = fragment.arrayList.get(0).getId();

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WeekTestReportActivity chart = next();
        assertTrue(texts(chart.navigationView).contains("周练习报告"));
        // The chart URL ends with the chart path plus the report id taken from the list.
        assertTrue(shadowOf(chart.webview).getLastLoadedUrl().endsWith("/getReportChart.do?reportId=" + id));

        // 没有报告编号：界面直接关闭
        WeekTestReportActivity empty = open(new Intent(app(), WeekTestReportActivity.class));
        assertTrue(empty.isFinishing());
    }
}
