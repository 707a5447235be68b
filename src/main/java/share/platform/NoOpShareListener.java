/*
 * Implements ShareListener with empty start, error and completion callbacks, so a caller that
 * needs a listener can pass one that ignores every event.
 */
package share.platform;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public final class NoOpShareListener implements ShareListener{


    @Override
    public void onStart(SHARE_MEDIA share_media, int requestCode) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int requestCode, Throwable throwable) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int requestCode, Map<String, String> result) {

    }
}
