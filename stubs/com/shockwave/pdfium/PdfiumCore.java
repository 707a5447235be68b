// Stand-in for pdfium (com.shockwave.pdfium.PdfiumCore): the served pdfium AAR holds only Android native libraries,
// which can't run here. It opens a PDF and counts its pages from the page objects in the file (also those packed
// in compressed object streams); it renders nothing.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    public PdfiumCore(Context context) {
    }

    /** Opens the PDF behind fd; throws IOException when it is no PDF or has no pages. The password is not needed. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        String text = new String(readAll(new FileInputStream(fd.getFileDescriptor())), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        StringBuilder objects = new StringBuilder(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            String dictionary = text.substring(Math.max(0, stream.start() - 300), stream.start());
            int end = text.indexOf("endstream", stream.end());
            if (end > 0 && dictionary.lastIndexOf("/ObjStm") > dictionary.lastIndexOf("endobj")) {
                objects.append(inflate(text.substring(stream.end(), end).getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        int pages = 0;
        Matcher page = PAGE.matcher(objects);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(objects);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        if (pages == 0) {
            throw new IOException("PDF has no pages.");
        }
        return new PdfDocument(fd, pages);
    }

    public int getPageCount(PdfDocument document) {
        return document.pageCount;
    }

    public void closeDocument(PdfDocument document) {
        try {
            document.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException ignored) {
            // not a Flate stream: its objects stay uncounted
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
