/*
 * Declares hooks for a share start and for its ShareResult with optional analytics data.
 */
package share.util;

import com.umeng.analytics.social.UMPlatformData;

public interface ResultCallback {

    void onComplete(ShareResult shareResult, UMPlatformData... data);

    void onStart();

}
