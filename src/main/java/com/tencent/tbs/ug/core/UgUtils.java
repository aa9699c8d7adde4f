package com.tencent.tbs.ug.core;

import java.lang.reflect.Method;

/**
 * Small helpers shared by the UG code.
 */
public class UgUtils {
    /** Calls a method by name; null when the target is null or the call fails. */
    public static Object invokeMethod(Object target, String name, Class[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Calls a static method of a class by name; null when the class or call fails. */
    public static Object invokeStaticMethod(String className, String name, Class[] types, Object... args) {
        try {
            Method method = Class.forName(className).getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }
}
