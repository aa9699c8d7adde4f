package com.tencent.tbs.ug.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.HashMap;

/**
 * Facts about apps, URLs and the host app.
 */
public class AppUtils {
    /** The host part of a URL; null for no URL or none in it. */
    public static String getHost(String url) {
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
}
