/*
 * Implements Downloader by forwarding each call to one delegate, chosen at construction, whose
 * callback registration runs right away. Before a start it asks the delegate for a file already
 * downloaded for the URL. When there is such a file and a listener, the file is checked against
 * the expected package and no new download begins. Helpers derive the file name and the download
 * directory.
 */
package com.tencent.tbs.ug.core.channel;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.tbs.common.ugInterface.CommonNewProvider;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.DownloadListener;
import com.tencent.tbs.ug.core.framework.Downloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloader the UG uses: keeps one listener per URL, reuses a file that is already downloaded
 * when it is the expected package, and hands the rest to the host's downloader (or, without it, to
 * the download manager reached by reflection).
 */
public class DownloaderProxy implements Downloader {
    final Map<String, DownloadListener> listeners = new ConcurrentHashMap<String, DownloadListener>();
    final Downloader delegate;

    DownloaderProxy() {
        // Each delegate is given this proxy when it is built.
        delegate = isCommonProviderAvailable() ? new CommonDownloaderProxy(this) : new ReflectDownloaderProxy(this);
        delegate.registerCallback();
    }

    public static DownloaderProxy getInstance() {
        return InstanceHolder.instance;
    }

    private static boolean isCommonProviderAvailable() {
        try {
            // Loading the class literal throws when the class is absent at runtime, and the catch
            // turns that into false.
            return CommonNewProvider.class != null;
        } catch (Throwable t) {
            return false;
        }
    }

    String buildFileName(String url, String pkgName) {
        // With a package, the name is the package plus .apk, e.g. com.example.app gives
        // com.example.app.apk; with none, it is guessed from the URL.
        return TextUtils.isEmpty(pkgName) ? URLUtil.guessFileName(url, null, null) : pkgName + ".apk";
    }

    String getDownloadDir(String pkgName) {
        return TbsServiceProxy.getInstance().getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    @Override
    public int start(String url, String pkgName, DownloadListener listener) {
        File file = delegate.getDownloadedFile(url);
        if (file != null && listener != null) {
            // the file is reused when it is an APK of the expected package
            new FileCheckCallback(this, listener, file, url, pkgName)
                    .onReceiveValue(TextUtils.equals(pkgName, UgUtils.getPackageNameFromApkFile(file)));
            // Returns 0 without starting a download; the outcome reaches the listener through the
            // check callback.
            return 0;
        }
        // Also reached when a file exists but there is no listener to tell about it.
        return delegate.start(url, pkgName, listener);
    }

    @Override
    public int pause(String url) {
        return delegate.pause(url);
    }

    @Override
    public void registerCallback() {
    }

    @Override
    public File getDownloadedFile(String url) {
        return delegate.getDownloadedFile(url);
    }

    @Override
    public int getTaskId(String url) {
        return delegate.getTaskId(url);
    }

    @Override
    public long getDownloadedSize(String url) {
        return delegate.getDownloadedSize(url);
    }

    @Override
    public long getTotalSize(String url) {
        return delegate.getTotalSize(url);
    }
}
