/*
 * Abstracts where a PDF comes from: implementations return a Pdfium document, opened with an
 * optional password, or throw IOException.
 */
package app.pdf.loader;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentOpener {

    PdfDocument open(Context context, PdfiumCore pdfiumCore, String password) throws IOException;

}
