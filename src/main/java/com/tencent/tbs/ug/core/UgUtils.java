/*
 * Reflection, APK, layout, network and image helpers used across the UG code. Reflection and
 * download failures are caught and turned into null or no result, so callers must check for null
 * instead of catching exceptions. Image loading blocks in loadBitmap, while loadImageAsync moves
 * that work to the proxy's background pool and puts the result back on the view's thread.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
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
            // getMethod finds only public methods, including inherited ones. A method that returns
            // null looks the same as a failed call.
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
            // A missing class, a missing method, or an exception thrown by the method all give
            // null.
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
            // Reads the APK's manifest without installing it.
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
            // A null target throws inside the try, so the call is silently ignored.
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
        // The class's own field comes first, so it hides a field of the same name in a parent
        // class.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static int dpToPx(float dp) {
        // For example, 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * TbsServiceProxy.getInstance().getAppContext().getResources().getDisplayMetrics().density);
    }

    /** The Gravity for a CSS text-align value. */
    public static int getGravity(String textAlign) {
        if ("center".equals(textAlign)) {
            return Gravity.CENTER;
        }
        // "right" gives RIGHT|CENTER_VERTICAL. Null or any other value gives LEFT|CENTER_VERTICAL.
        // "center" centres on both axes.
        return ("right".equals(textAlign) ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
    }

    /** The left offset that centres something of the width between left and right. */
    public static int getCenterOffset(int left, int right, int width) {
        // For example, left 100, right 300 and width 50 give 200 - 25 = 175. Integer division
        // rounds halves down, so width 51 also subtracts 25.
        return (left + right) / 2 - width / 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Downloads the image off the main thread and shows it in the view; nothing for no URL. */
    public static void loadImageAsync(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        TbsServiceProxy.getInstance().postForBackgroundTasks(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap != null) {
                    // The view is updated on its own thread through post. A null bitmap leaves the
                    // view as it was.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /** Blocking download of a picture; null for no URL or on any failure. */
    public static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            URLConnection conn = new URL(url).openConnection();
            // Connecting and reading each time out separately after 4 seconds.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream gives null for data that is not an image. The finally block closes
                // the stream in either case.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
