/*
 * Converts full-width characters to half-width by shifting values in a copy of the string's chars;
 * all others pass through unchanged.
 */
package com.dradenor.app.utils;

/**
 * 全角、半角字符转换
 */
public class AngleCharUtils {

    /**
     * 全角转半角：全角空格(12288)转为空格，其余全角字符(65281-65374)减去65248
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                // e.g. full-width 'Ａ' (65313) minus 65248 gives 'A' (65).
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
