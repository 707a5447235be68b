/*
 * Declares start, error and completion hooks keyed only by platform.
 */
package share.platform;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareCallback {

    void onStart(SHARE_MEDIA platform);
    void onError(SHARE_MEDIA platform, Throwable throwable);
    void onComplete(SHARE_MEDIA platform);

}
