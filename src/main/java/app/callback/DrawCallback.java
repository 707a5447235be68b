/*
 * Lets callers draw onto a canvas for the displayed page's size.
 */
package app.callback;

import android.graphics.Canvas;

public interface DrawCallback {

    void draw(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);

}
