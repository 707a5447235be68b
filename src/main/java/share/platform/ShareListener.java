/*
 * Declares per-request share callbacks that carry a request code and, on completion, a string map
 * of results.
 */
package share.platform;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface ShareListener {

    /**
     * One shared NoOpShareListener instance for callers that want no events.
     */
    public static final ShareListener NO_OP = new NoOpShareListener();

    void onStart(SHARE_MEDIA media, int requestCode);

    void onError(SHARE_MEDIA media, int requestCode, Throwable throwable);

    void onComplete(SHARE_MEDIA media, int requestCode, Map<String, String> result);

}
