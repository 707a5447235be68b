package com.dradenor.app.utils;

/**
 * <p> Title:  AlphabetTransferUtil</p>
 * <p> Description: 字母转数字排列 </p>
 */
public class AlphabetTransferUtil {
    /**
     * A为0 B为1依次到J为9
     *
     * @param alphabet
     * @return
     */
    public static int getInt(String alphabet) {
        return Integer.parseInt(String.valueOf((char) (alphabet.charAt(0) - 17)));
    }
}
