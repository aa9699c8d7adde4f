/*
 * Acts on the result of a picker dialog. A null pick reports no choice and opens the full browser
 * list. A pick other than targetPkg, or an already installed targetPkg, is launched and the dialog
 * dismissed. A targetPkg that is not yet installed is downloaded from downloadUrl.
 * OpenBrowserTask, InstallTask and InstallTaskListener read these fields again later.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.channel.DownloaderProxy;

import java.util.Map;

final class PickCallback implements ValueCallback {
    final DialogController dialog;
    final Context context;
    final String downloadUrl;
    final Intent intent;
    final Map iconMap;
    final String pkgName;
    final String targetPkg;

    PickCallback(DialogController dialogController, String pkgName, Context context, Intent intent, Map iconMap, String targetPkg, String downloadUrl) {
        this.dialog = dialogController;
        this.pkgName = pkgName;
        this.context = context;
        this.intent = intent;
        this.iconMap = iconMap;
        this.targetPkg = targetPkg;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onReceiveValue(Object value) {
        // Any non-String value throws ClassCastException here. The list picker confirms with a
        // "tbsug://ug?action=confirm&pkgName=..." string, which carries the package.
        String picked = (String) value;
        if (picked != null && picked.startsWith("tbsug://")) {
            picked = BrowserPickerHelper.getQueryParam(picked, "pkgName");
        }
        onPicked(picked);
    }

    /**
     * Worked cases with targetPkg "x.y": a pick of "a.b" reports a switch and launches "a.b". A
     * pick of "x.y" reports a choose; it is then launched if installed, otherwise downloaded
     * without dismissing the dialog.
     */
    public void onPicked(String picked) {
        if (picked == null) {
            //取消选择
            BrowserPickerHelper.reportNoChoice(this.dialog, this.pkgName);
            // Posting to the main looper makes the browser list open on the UI thread whatever
            // thread delivered the value; this branch does not dismiss the dialog.
            new Handler(Looper.getMainLooper()).post(new OpenBrowserTask(this));
        } else if (!TextUtils.equals(this.targetPkg, picked) || AppUtils.isPackageInstalled(this.targetPkg)) {
            if (TextUtils.equals(this.targetPkg, picked)) {
                BrowserPickerHelper.reportChoose(this.dialog, this.pkgName);
            } else {
                BrowserPickerHelper.reportSwitch(this.dialog, this.pkgName);
            }
            AppUtils.launchWithPackage(this.intent, picked, this.pkgName);
            this.dialog.dismiss();
        } else {
            BrowserPickerHelper.reportChoose(this.dialog, this.pkgName);
            // The dialog stays open here; InstallTaskListener later resets its labels and launches
            // the installed package.
            DownloaderProxy.getInstance().start(this.downloadUrl, this.targetPkg, new InstallTask(this, picked));
        }
    }
}
