package app.pdf.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Scroll handle attached to a {@link PDFView}
 */
public interface ScrollHandle {

    /**
     * Lays the handle out on the given PDFView.
     */
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setScroll(float position);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();

    void setPageNum(int pageNum);

}
