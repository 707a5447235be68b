/*
 * Receives an ApiResponse when a request starts, fails or succeeds.
 */
package app.api;

public interface ApiCallback<T> {

    void onStart(ApiResponse<T> response);

    void onFailure(ApiResponse<T> response);

    void onSuccess(ApiResponse<T> response);

}
