/*
 * Reads Android system properties by reflection, falling back to an empty string or a caller
 * default whenever the hidden class, its get method or the call is unavailable. The method handle
 * is resolved once, at class initialisation, through getClass and getMethod, and both get
 * overloads reuse it.
 */
package com.dradenor.app.utils.floatwindowlib;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {

    /**
     * Null when either lookup fails, in which case every get returns its fallback without trying
     * the call.
     */
    public final static Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    public static String get(String key) {
        if (getStringProperty != null) {
            try {
                Object obj = getStringProperty.invoke(null, key);
                // A value of "  on " comes back as "on"; a null result or any thrown exception
                // yields an empty string.
                return obj == null ? "" : trimToEmpty(obj.toString());
            } catch (Exception e) {
                return "";
            }

        }

        return "";
    }

    public static String get(String key, String def) {
        if (getStringProperty != null) {
            try {
                // Blank values count as absent: "  " trims to empty, trimToNull turns it into null
                // and def is returned; a non-String result fails the cast and also yields def.
                return defaultString(trimToNull((String) getStringProperty.invoke(null, key)), def);
            } catch (Exception e) {
                return def;
            }
        }

        return def;
    }

    public static Method getMethod(Class<?> cl) {
        if (cl == null) {
            return null;
        }

        try {
            return cl.getMethod("get", new Class[] { String.class });
        } catch (Exception e) {
            return null;
        }
    }

    public static Class<?> getClass(String cname) {
        try {
            Class<?> clazz = Class.forName(cname);
            if (clazz == null) {
                throw new ClassNotFoundException();
            } else {
                return clazz;
            }
        } catch (ClassNotFoundException e) {
            // If Class.forName fails, the system class loader is tried; null means neither found
            // the class.
            try {
                return ClassLoader.getSystemClassLoader().loadClass(cname);
            } catch (ClassNotFoundException ex) {
                return null;
            }
        }
    }

    public static String defaultString(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    public static String trimToNull(String str) {
        String ts = trim(str);
        return TextUtils.isEmpty(ts) ? null : ts;
    }

    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }
}
