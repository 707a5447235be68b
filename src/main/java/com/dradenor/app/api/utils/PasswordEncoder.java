/*
 * Turns a password into a fixed 32-character string and wraps any digest or encoding error in a
 * RuntimeException.
 */
package com.dradenor.app.api.utils;

import java.security.MessageDigest;

/**
 * 密码加密：UTF-8字节的MD5，32位小写十六进制。服务端保存并比对同一串值。
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte to 0..255, so -1 prints as ff and not
                // ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
