package com.tencent.tbs.ug.core.report;

import android.content.Context;

import com.tencent.tbs.ug.core.channel.DownloaderProxy;
import com.tencent.tbs.ug.core.channel.InstallerProxy;
import com.tencent.tbs.ug.core.framework.DownloadListener;
import com.tencent.tbs.ug.core.framework.UgDownloadCallback;
import com.tencent.tbs.ug.core.framework.UgDownloader;
import com.tencent.tbs.ug.core.framework.UgPluginManager;

import java.io.File;

/**
 * Installs, watches and downloads packages through the channel workers.
 */
public class DownloadManager implements UgPluginManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    @Override
    public void install(Context context, File file, UgDownloadCallback callback) {
        InstallerProxy.getInstance().install(context, file, 0, callback);
    }

    /** Watches the package until it is installed. */
    @Override
    public void checkUpdate(String pkgName, UgDownloadCallback callback) {
        InstallerProxy.getInstance().download(pkgName, 0, callback);
    }

    @Override
    public UgDownloader getDownloader() {
        return new UgDownloader() {
            @Override
            public void download(Context context, String downloadUrl, final UgDownloadCallback callback) {
                DownloaderProxy.getInstance().start(downloadUrl, null, new DownloadListener() {
                    public void onStarted() {
                        callback.onStart();
                    }

                    public void onProgress(long downloadedSize, long totalSize) {
                    }

                    public void onCompleted(File file) {
                        callback.onFinish(file, null);
                        callback.onComplete();
                    }

                    public void onFailed(String message) {
                        callback.onFailed();
                    }

                    public void onPaused() {
                    }
                });
            }
        };
    }
}
