/*
 * Checks that FileDocumentOpener opens a real PDF through PdfiumCore, and that it throws
 * IOException for a file whose content is not a PDF even though its name ends in .pdf.
 */
package app.pdf.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dradenor.app.AppTestRunner;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** D9：FileDocumentOpener（没有调用者）：PDF查看器用它打开本地文件 */
@RunWith(AppTestRunner.class)
public class FileDocumentOpenerTest {

    @Test
    public void opensALocalPdfAndRefusesOtherFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PdfiumCore core = new PdfiumCore(context);
        File pdf = new File(context.getCacheDir(), "two-pages.pdf");
        // A minimal two-page PDF: a catalog points at a page tree whose /Count is 2 and whose kids
        // are two page objects. ISO-8859-1 writes each character as exactly one byte.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        PdfDocument document = new FileDocumentOpener(pdf).open(context, core, null);
        // The page count is read from the opened document, so 2 shows the file was parsed and not
        // just found.
        assertEquals(2, core.getPageCount(document));

        File text = new File(context.getCacheDir(), "note.pdf");
        Files.write(text.toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));
        try {
            // Same extension, but plain text inside: open has to throw IOException here, otherwise
            // fail ends the test.
            new FileDocumentOpener(text).open(context, core, null);
            fail("opened a file that is no PDF");
        } catch (IOException expected) {
            // 查看器据此显示打开失败
        }
    }
}
