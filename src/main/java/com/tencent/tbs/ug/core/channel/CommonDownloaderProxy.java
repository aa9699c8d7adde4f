/*
 * Implements the Downloader operations by putting the URL (and, for start, the package name, file
 * name and folder path) into a Bundle and handing it to the downloader from
 * CommonNewProvider.getDownloader(). It shares the listeners map of its owning DownloaderProxy:
 * start records the listener for a URL, and the DownloadTaskAdapter added by registerCallback
 * looks up that map to route engine events to it.
 */
package com.tencent.tbs.ug.core.channel;

import android.os.Bundle;

import com.tencent.tbs.common.ugInterface.CommonNewProvider;
import com.tencent.tbs.ug.core.framework.DownloadListener;
import com.tencent.tbs.ug.core.framework.Downloader;

import java.io.File;

class CommonDownloaderProxy implements Downloader
{
    final DownloaderProxy owner;

    CommonDownloaderProxy(DownloaderProxy downloaderProxy)
    {
        this.owner = downloaderProxy;
    }

    @Override
    public int pause(String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return CommonNewProvider.getDownloader().pauseDownload(bundle);
    }

    @Override
    public int start(String url, String pkgName, DownloadListener listener)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("pkgName", pkgName);
        // File name and folder come from the owner, so this path and the reflective one save to
        // the same place for the same URL and package.
        bundle.putString("filename", this.owner.buildFileName(url, pkgName));
        bundle.putString("fileFolderPath", this.owner.getDownloadDir(pkgName));
        int startDownload = CommonNewProvider.getDownloader().startDownload(bundle);
        // Only a result of exactly 0 touches the map; a null listener then clears any listener
        // left from an earlier start of the same URL.
        if (startDownload == 0) {
            if (listener != null) {
                this.owner.listeners.put(url, listener);
            } else {
                this.owner.listeners.remove(url);
            }
        }
        return startDownload;
    }

    @Override
    public void registerCallback()
    {
        CommonNewProvider.getDownloader().addCallback(new DownloadTaskAdapter(this));
    }

    @Override
    public File getDownloadedFile(String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return CommonNewProvider.getDownloader().getDownloadedFile(bundle);
    }

    @Override
    public int getTaskId(String url)
    {
        // Any exception, including the NullPointerException from a null task for an unknown URL,
        // is reported as -1.
        try {
            return CommonNewProvider.getDownloader().getTaskByUrl(url).getId();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public long getDownloadedSize(String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return CommonNewProvider.getDownloader().getDownloadedSize(bundle);
    }

    @Override
    public long getTotalSize(String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return CommonNewProvider.getDownloader().getTotalSize(bundle);
    }
}
