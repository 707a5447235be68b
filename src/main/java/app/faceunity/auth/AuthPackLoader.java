/*
 * Looks up the authentication bytes by calling a static method named A on
 * com.faceunity.auth.AuthPack through ReflectUtils, so that class is not a compile-time dependency
 * here. Both methods catch every Exception, print its stack trace and fall back to null or false.
 */
package app.faceunity.auth;

import app.faceunity.util.ReflectUtils;

/**
 * 通过反射读取 com.faceunity.auth.AuthPack 中的鉴权数据
 */
public class AuthPackLoader {
    /**
     * 利用反射读取 com.faceunity.auth.AuthPack 里面的字节数组
     *
     * @return 用来鉴权的字节数组，读取失败时返回 null
     */
    public static byte[] getAuthBytes() {
        try {
            return (byte[]) ReflectUtils.invokeStaticMethod("com.faceunity.auth.AuthPack", "A", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否读取到了鉴权验证包
     *
     * @return true 读取到，false 没读取到
     */
    public static boolean isAuthPackPresent() {
        try {
            return ReflectUtils.hasStaticMethod("com.faceunity.auth.AuthPack", "A", null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
