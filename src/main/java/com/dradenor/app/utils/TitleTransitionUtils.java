/*
 * Maps a title id to a string; every id falls to the default and yields an empty string.
 */
package com.dradenor.app.utils;

public class TitleTransitionUtils {

    public static String get(int titleId) {
        switch (titleId) {


            default:
                return "";
        }
    }

}
