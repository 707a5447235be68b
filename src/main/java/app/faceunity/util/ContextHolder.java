/*
 * Holds one process-wide application Context, set by init from whatever Context it receives.
 */
package app.faceunity.util;

import android.content.Context;

/**
 * 保存FaceU使用的应用Context
 */
public class ContextHolder {

    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
