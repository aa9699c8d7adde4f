package com.tencent.tbs.ug.core;

import android.content.pm.PackageInfo;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.io.File;
import java.lang.reflect.Field;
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

    /** The package name an APK file declares; null when it cannot be read. */
    public static String getPackageNameFromApkFile(File file) {
        try {
            PackageInfo info = TbsServiceProxy.getInstance().getAppContext().getPackageManager()
                    .getPackageArchiveInfo(file.getPath(), 0);
            return info == null ? null : info.packageName;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Sets a field by name, searching the class and its parents; failures are ignored. */
    public static void setFieldValue(Object target, String name, Object value) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Throwable t) {
        }
    }

    /** Reads a field by name, searching the class and its parents; null on failure. */
    public static Object getFieldValue(Object target, String name) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
