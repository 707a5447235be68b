/*
 * Drives the Mine tab through the Screens helpers. Each test starts from mainTab(4), which logs in
 * and opens that tab, then checks three flows against what StubServer records. The first covers
 * the downloaded error-question PDFs: the empty list, one file opened and shared, a deleted file,
 * and a detail screen with no path. The second covers promotion codes fed straight into the
 * scanner's result callback. The third covers the user manual's web page.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.mainTab;
import static com.dradenor.app.ui.mine.Screens.next;
import static com.dradenor.app.ui.mine.Screens.open;
import static com.dradenor.app.ui.mine.Screens.tap;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.toast;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dradenor.app.R;
import com.dradenor.app.ui.mine.usermanual.UserManualActivity;
import com.dradenor.app.ui.scan.ScanActivity;
import com.dradenor.app.utils.FileUtils;


import org.junit.Test;

import org.junit.runner.RunWith;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import server.StubServer;

/** 我的：已下载错题PDF与分享（61），推广码扫描（62），使用手册（63）。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class MineToolsTest {

    @Test
    public void opensAndSharesADownloadedErrorBookPdf() throws Exception {
        // 外部存储在整个测试JVM里是同一个目录（AppTestRunner）：先清掉别的用例下载的PDF
        File[] downloaded = new File(FileUtils.getErrorPdfFilePath()).listFiles();
        // listFiles returns null when the directory is missing or cannot be listed, so the ternary
        // turns that case into an empty loop and the cleanup never throws.
        for (File f : downloaded == null ? new File[0] : downloaded) {
            f.delete();
        }
        // Index 4 picks the last id in the tab array of Screens.mainTab, which is the mine tab.
        MineFragment mine = mainTab(4).mineFragment1;
        tap(mine.getView().findViewById(R.id.line_had_download_error_questions));
        // With the download directory emptied, the list screen shows a toast instead of rows, and
        // until polls for up to five seconds for it to appear.
        MineItemDetailyActivity empty = next();
        until(() -> toast() != null);
        assertEquals("当前还没有下载错题，请先下载", toast());
        empty.finish();

        // 错题本PDF下载到下载目录（下载本身是D4）
        File pdf = new File(FileUtils.getErrorPdfFilePath(), "数学错题.pdf");
        // The PDF is fetched from the host given by the app.host system property. REPLACE_EXISTING
        // lets a rerun overwrite the file, and try-with-resources closes the stream.
        try (InputStream in = new URL(System.getProperty("app.host") + "/files/paper104.pdf").openStream()) {
            Files.copy(in, pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        tap(mine.getView().findViewById(R.id.line_had_download_error_questions));
        MineItemDetailyActivity downloads = next();
        RecyclerView list = downloads.findViewById(R.id.recycler_view);
        // The count is exactly 1 only because the cleanup at the top removed the files other tests
        // had left behind.
        until(() -> list.getAdapter().getItemCount() == 1);
        // click finds the TextView whose text exactly equals the file name and performs the click
        // on its nearest ancestor that has a click listener.
        click(list, "数学错题.pdf");
        ErrorQuestionDetailyActivity detail = next();
        assertTrue(texts(detail.navigationView).contains("数学错题"));
        assertTrue(detail.pdfView.getPageCount() > 0);

        // Tapping right_ibtn is expected to start a chooser, with the real send intent nested in
        // EXTRA_INTENT and typed application/pdf.
        tap(detail.navigationView.findViewById(R.id.right_ibtn));
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());

        // 文件已被删掉：分享时提示
        pdf.delete();
        // The detail screen is still open on the deleted file, so the same button now gives a
        // toast instead of starting the chooser.
        tap(detail.navigationView.findViewById(R.id.right_ibtn));
        assertEquals("文件不存在，请检查", toast());
        // 没有路径：提示并关闭
        ErrorQuestionDetailyActivity none = open(new Intent(app(), ErrorQuestionDetailyActivity.class));
        assertEquals("获取到文件路径为空", toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void scansAPromotionCode() throws Exception {
        MineFragment mine = mainTab(4).mineFragment1;
        tap(mine.getView().findViewById(R.id.line_extension_code));
        ScanActivity scan = next();
        // The scan result is injected straight into the scanner view's callback. The URL is built
        // from app.host so the bind request reaches StubServer.
        scan.mZBarView.onScanResult(System.getProperty("app.host") + "/extension/bind.do?code=P2023");
        until(scan::isFinishing);
        assertEquals("绑定成功", toast());
        // The bind is recorded as the first entry of the store's opinions list. Element 0 is "1"
        // and element 2 is the scanned code "P2023".
        assertEquals("1", StubServer.store().opinions.get(0)[0]);
        assertEquals("P2023", StubServer.store().opinions.get(0)[2]);

        tap(mine.getView().findViewById(R.id.line_extension_code));
        ScanActivity again = next();
        // 不是推广码的地址：提示失败并关闭
        again.mZBarView.onScanResult(System.getProperty("app.host") + "/extension/none.do");
        until(again::isFinishing);
        // The toast text doubles as the failure message. The check only requires that the toast is
        // not the success text.
        assertTrue(toast(), !"绑定成功".equals(toast()));
        // The store persists across both scans in this test, so a size still of 1 means the second
        // scan recorded nothing.
        assertEquals(1, StubServer.store().opinions.size());
    }

    @Test
    public void readsTheUserGuide() throws Exception {
        MineFragment mine = mainTab(4).mineFragment1;
        tap(mine.getView().findViewById(R.id.line_user_manual));
        UserManualActivity guide = next();
        // The Robolectric shadow of the WebView reports the last URL passed to it, which must be
        // the student guide page on app.host.
        assertEquals(System.getProperty("app.host") + "/views/jsp/helpManual/studentGuide.html",
                shadowOf(guide.userNanualWeb).getLastLoadedUrl());
        assertTrue(texts(guide.title).contains("帮助中心"));
    }
}
