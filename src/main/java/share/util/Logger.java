/*
 * Wraps android.util.Log so that every method writes nothing unless LogConfig.debugEnabled is
 * true.
 */
package share.util;

import android.util.Log;

public class Logger {

    public static void info(String tag, String m) {
        if (LogConfig.debugEnabled) {
            Log.i(tag, m);
        }
    }

    public static void error(String tag, String m) {
        if (LogConfig.debugEnabled) {
            Log.e(tag, m);
        }
    }

    public static void debug(String tag, String m) {
        if (LogConfig.debugEnabled) {
            Log.d(tag, m);
        }
    }

    /**
     * Logs a header line at error level, then one line per stack frame; for example,
     * IOException("x") with m "load" starts with "java.io.IOException: x:  [load]". A null e
     * throws NullPointerException when logging is enabled.
     */
    public static void logException(String tag, String m, Exception e) {
        if (LogConfig.debugEnabled) {
            String msg = e.toString() + ":  [" + m + "]";
            Log.e(tag, msg);
            StackTraceElement[] trace = e.getStackTrace();
            int len = trace.length;
            for (int i = 0; i < len; i++) {
                msg = "        at\t " + (trace[i]).toString();
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Writes only the header line, at debug level, without stack frames.
     */
    public static void logDebugException(String tag, String m, Exception e) {
        if (LogConfig.debugEnabled) {
            String msg = e.toString() + ":  [" + m + "]";
            Log.d(tag, msg);
        }
    }
}
