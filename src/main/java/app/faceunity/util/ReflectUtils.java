/*
 * Looks up a public method by class name and method name through reflection, then either calls it
 * with a null receiver or reports whether it is static.
 */
package app.faceunity.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 按类名、方法名反射调用静态方法
 */
public class ReflectUtils {

    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] args) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, paramTypes);
        // Passing null as the receiver only works for static methods; for an instance method,
        // invoke throws NullPointerException.
        return method.invoke(null, args);
    }

    /**
     * 类或方法不存在时抛出异常
     */
    public static boolean hasStaticMethod(String className, String methodName, Class[] paramTypes) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, paramTypes);
        return Modifier.isStatic(method.getModifiers());
    }
}
