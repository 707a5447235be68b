// Stand-in for the PDF viewer view (com.github.barteksc.pdfviewer.PDFView), which no registry serves (only an
// androidx fork is). A plain viewer: it opens the file through the project's app.pdf.loader with pdfium, counts
// its pages, shows which page is on screen (a swipe turns the page) and tells the scroll handle; the pages'
// contents are not rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

import app.pdf.loader.DocumentOpener;
import app.pdf.loader.FileDocumentOpener;
import app.pdf.scroll.ScrollHandle;
import app.util.MathUtils;
import app.util.PdfConfig;

public class PDFView extends View {

    private final PdfiumCore pdfiumCore;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PdfDocument document;
    private int pageCount;
    private int currentPage;
    private Throwable loadError;
    private ScrollHandle scrollHandle;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private float downX, downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(new FileDocumentOpener(file));
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = (int) MathUtils.clamp(page, 0, pageCount - 1);
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
            scrollHandle.setScroll(pageCount == 1 ? 0 : currentPage / (float) (pageCount - 1));
        }
        invalidate();
    }

    private void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        if (document != null) {
            pdfiumCore.closeDocument(document);
            document = null;
        }
        pageCount = 0;
        currentPage = 0;
        loadError = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swipe of more than a fifth of the view's length turns exactly one page. For example,
        // on a view 1000 px tall, dragging up 250 px goes to the next page and dragging 150 px
        // does nothing. The library instead scrolls through the pages continuously as the finger
        // moves.
        if (!swipeEnabled || pageCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = swipeHorizontal ? downX - event.getX() : downY - event.getY();
            float length = swipeHorizontal ? getWidth() : getHeight();
            if (Math.abs(moved) > length / 5) {
                jumpTo(currentPage + (moved > 0 ? 1 : -1));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);
        float textY = getHeight() / 2f;
        if (loadError != null) {
            paint.setColor(Color.RED);
            canvas.drawText("PDF 打开失败", getWidth() / 2f, textY, paint);
        } else if (pageCount > 0) {
            int spacing = PdfConfig.pageSpacing;
            paint.setColor(Color.WHITE);
            canvas.drawRect(spacing, spacing, getWidth() - spacing, getHeight() - spacing, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, textY, paint);
        }
    }

    public class Configurator {

        private final DocumentOpener documentOpener;
        private int defaultPage;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private boolean annotationRendering;

        Configurator(DocumentOpener documentOpener) {
            this.documentOpener = documentOpener;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Kept; the stand-in has no zoom for a double tap to change. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Kept; the stand-in draws no annotations. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Opens the document now; a failure is logged and shown in the view. */
        public void load() {
            // The document is opened and its pages are counted on the calling thread. The library
            // opens it in a background task and reports a failure through its error listener.
            recycle();
            PDFView.this.swipeEnabled = enableSwipe;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            try {
                document = documentOpener.open(getContext(), pdfiumCore, password);
                pageCount = pdfiumCore.getPageCount(document);
                PDFView.this.scrollHandle = scrollHandle;
                if (scrollHandle != null) {
                    scrollHandle.setupLayout(PDFView.this);
                }
                jumpTo(defaultPage);
            } catch (Exception e) {
                loadError = e;
                Log.e("PDFView", "load pdf error", e);
                invalidate();
            }
        }
    }
}
