package app.pdf.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/**
 * Opens a PDF from a local file.
 */
public class FileDocumentOpener implements DocumentOpener {

    public File file;

    public FileDocumentOpener(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument open(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        // The descriptor is read-only and is handed to Pdfium; it is closed here only if opening fails.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return pdfiumCore.newDocument(pfd, password);
        } catch (IOException | RuntimeException e) {
            pfd.close();
            throw e;
        }
    }
}
