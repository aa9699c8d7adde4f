/*
 * Static helpers that answer from the context and host service held by TbsServiceProxy. Apart from
 * getHost, they only work after a real service has been set on the proxy.
 */
package com.tencent.tbs.ug.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tbs.core.BuildInfo;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.HashMap;

/**
 * Facts about apps, URLs and the host app.
 */
public class AppUtils {
    /** The host part of a URL; null for no URL or none in it. */
    public static String getHost(String url) {
        // Empty strings count as no URL. A URL with no authority, such as "about:blank", also
        // gives null through Uri.getHost.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /** The package of the host app the plug-in runs in. */
    public static String getHostPackageName() {
        return TbsServiceProxy.getInstance().getAppContext().getPackageName();
    }

    /** Icons of the apps that can handle the intent, by package, as the host lists them. */
    public static HashMap<String, Drawable> getAppIcons(Intent intent, Object webView) {
        return TbsServiceProxy.getInstance().getBrowserListIcons(TbsServiceProxy.getInstance().getAppContext(), intent, webView);
    }

    public static boolean isPackageInstalled(String pkg) {
        try {
            // Any failure, including a null or unknown package, counts as not installed.
            return TbsServiceProxy.getInstance().getAppContext().getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's label. */
    public static String getAppName(String pkg) {
        return DownloadInterceptJsApi.getAppName(TbsServiceProxy.getInstance().getAppContext(), pkg);
    }

    /** The drawable as a base64 PNG. */
    public static String drawableToBase64(Drawable drawable) {
        return DownloadInterceptJsApi.drawableToBase64(drawable);
    }

    /** A build value of the plug-in, such as "tbsug_version". */
    public static Object getConfigValue(String key) {
        return BuildInfo.getValue(key);
    }

    /** Starts the intent in the given app. */
    public static void launchWithPackage(Intent intent, String pkg, String posId) {
        // Starts a copy, so the caller's intent keeps its original package. NEW_TASK is needed
        // because the start comes from the application context, not an activity.
        TbsServiceProxy.getInstance().getAppContext().startActivity(new Intent(intent).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
