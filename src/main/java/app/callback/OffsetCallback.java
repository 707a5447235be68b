/*
 * Notified with a page index and that page's new offset.
 */
package app.callback;

public interface OffsetCallback {

    void onOffsetChanged(int pageIndex, float offset);

}
