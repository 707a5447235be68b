/*
 * Holds one request's mutable outcome: status code, success flag, retry count, message, payload
 * and completion flags, passed to ApiCallback methods. Several accessors read shared fields under
 * other names, so setUrl also changes getResult and getResponseBody, setLength changes
 * getRequestType, and setFinished changes isLoadMore.
 */
package app.api;

import android.text.TextUtils;

public class ApiResponse<T> {

    public int code;
    public int length;
    public boolean success;
    public int retryCount;
    public String message;
    public String url;
    public T data;
    public boolean finished;

    public T getData() {
        return data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        // When message is null or empty, a fixed fallback text is written into the field and
        // returned, so later reads keep it even if setMessage was never called.
        if(TextUtils.isEmpty(this.message)){
            this.message = "网络错误！!";
        }
        return message;
    }

    public int getLength() {
        return length;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The request type travels in length.
     */
    public int getRequestType() {
        return length;
    }

    /**
     * The load-more flag travels in finished.
     */
    public boolean isLoadMore() {
        return finished;
    }

    /**
     * The raw response body travels in url.
     */
    public String getResult() {
        return url;
    }

    public String getResponseBody() {
        // Reads the same url field as getResult, so both return whatever setUrl last stored.
        return url;
    }
}
