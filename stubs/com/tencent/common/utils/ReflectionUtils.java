// Stand-in for the host's reflection helper: calls a public method of an object by name.
package com.tencent.common.utils;

public class ReflectionUtils {
    public static Object invokeInstance(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
