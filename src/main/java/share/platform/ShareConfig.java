/*
 * Holds process-wide share settings as public static fields with default values; there are no
 * accessors, so any code can read or overwrite them directly and every reader sees the latest
 * write.
 */
package share.platform;

import android.app.Dialog;

/*
Global configure
 */
public class ShareConfig {

    public static boolean enabled = true;
    public static String appName = null;
    public static String appKey = null;
    public static String appSecret = null;
    /**
     * A boxed Boolean, unlike enabled and silentMode, so it can also be set to null.
     */
    public static Boolean loggingEnabled = true;
    public static String sharePackage = "com.umeng.share";
    public static String redirectUrl = null;
    public static int shareType = 0;
    public static String shareText = "";
    public static Dialog shareDialog = null;
    public static int requestCode = 0;

    public static boolean silentMode = false;

    public static float maxImageSize = 3072.0f;

    public static String imageUrl = "";
    public static String videoUrl = "";
    /**
     * Only the default; callers may overwrite it before any request uses it.
     */
    public static String serverUrl = "http://sns.whalecloud.com";
    public static String defaultTitle = "分享";

    public static boolean showProgress = true;

    /**
     * Both counters start at zero and are plain static ints.
     */
    public static int sendCount = 0;
    public static int failCount = 0;

    public static boolean cacheEnabled = true;

    public static boolean trackEnabled = false;

    /**
     * 30 * 1000 evaluates to 30000, the same default as readTimeout.
     */
    public static int connectTimeout = 30 * 1000;
    public static int readTimeout = 30 * 1000;

    public static boolean forceSso = false;

    public static boolean autoSelectEnabled = true;

}
