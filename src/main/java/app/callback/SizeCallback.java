/*
 * Notified with a visible area count and a result value.
 */
package app.callback;

public interface SizeCallback {

    void onSizeChanged(int visibleAreaCount, int result);

}
