package app.api;

/**
 * Lifecycle callbacks; each receives the ApiResponse for that stage.
 */
public interface ApiCallback {

    void onStart(ApiResponse response);

    void onFailure(ApiResponse response);

    void onSuccess(ApiResponse response);

}
