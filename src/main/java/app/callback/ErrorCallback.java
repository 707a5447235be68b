/*
 * Receives the Throwable when an operation reports an error.
 */
package app.callback;

public interface ErrorCallback {

    void onError(Throwable error);

}
