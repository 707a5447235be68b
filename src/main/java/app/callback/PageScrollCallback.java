/*
 * Notified with the page number, scroll percent and offset while scrolling.
 */
package app.callback;

public interface PageScrollCallback {

    void onPageScrolled(int page, float percent, float offset);

}
