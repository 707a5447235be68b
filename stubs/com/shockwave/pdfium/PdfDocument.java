// Stand-in for pdfium (com.shockwave.pdfium.PdfDocument): the served pdfium AAR holds only Android native libraries,
// which can't run here. An open PDF: its file and its page count.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {

    final ParcelFileDescriptor parcelFileDescriptor;
    final int pageCount;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, int pageCount) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.pageCount = pageCount;
    }
}
