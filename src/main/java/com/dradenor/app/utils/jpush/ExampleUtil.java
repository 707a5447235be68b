/*
 * Null, empty and whitespace-only strings all count as empty.
 */
package com.dradenor.app.utils.jpush;

/**
 * 极光推送的工具方法
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
