/*
 * Notified with the new index whenever the current index changes.
 */
package app.callback;

public interface IndexCallback {

    void onIndexChanged(int index);

}
