/*
 * Gates Android log calls behind the static level, whose default of 0 lets every method log. A
 * call is dropped once level exceeds its threshold: verbose logs only at 0, debug up to 1, info up
 * to 2 and error up to 4.
 */
package app.util.log;

import android.util.Log;

public class Logger {
    public static int level;

    public static void debug(String tag, String msg) {
        if (level > 1) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        if (level > 2) {
            return;
        }
        // Formatting runs only when arguments are given, so a message containing % with no
        // arguments is logged unchanged instead of going through String.format.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.i(tag, msg);
    }

    public static void verboseFormat(String tag, String msg, Object... args) {
        if (level > 0) {
            return;
        }
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.v(tag, msg);
    }

    public static void debugFormat(String tag, String msg, Object... args) {
        if (level > 1) {
            return;
        }
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (level > 4) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (level > 2) {
            return;
        }
        Log.i(tag, msg);
    }
}
