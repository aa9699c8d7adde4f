package com.tencent.tbs.ug.core.channel;

import android.util.Log;

import com.tencent.common.dns.DnsProvider;
import com.tencent.common.serverconfig.DnsManager;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.DownloadListener;
import com.tencent.tbs.ug.core.framework.Downloader;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Downloader that reaches the download manager only through reflection, by class and member names.
 * A renamed member on the other side is not caught at compile time.
 */
class ReflectDownloaderProxy implements Downloader
{
    private static final String DOWNLOAD_MANAGER_CLASS = "com.tencent.tbs.common.download.BaseDownloadManager";

    private static final String DOWNLOAD_INFO_CLASS = "com.tencent.mtt.browser.download.engine.DownloadInfo";

    private static final String TASK_OBSERVER_CLASS = "com.tencent.mtt.base.task.TaskObserver";

    final DownloaderProxy owner;

    ReflectDownloaderProxy(DownloaderProxy downloaderProxy)
    {
        this.owner = downloaderProxy;
    }

    @Override
    public int pause(String url)
    {
        Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object invokeMethod = UgUtils.invokeMethod(invokeStaticMethod, "getTask", new Class[]{String.class}, url);
        if (invokeMethod != null) {
            Object invokeMethod2 = UgUtils.invokeMethod(invokeMethod, "getDownloadTaskId", new Class[0], new Object[0]);
            if (invokeMethod2 instanceof Integer) {
                // Only a positive task id counts as a live task. The listener gets onPaused right
                // after cancelTask, without waiting for an engine event.
                if (((Integer) invokeMethod2).intValue() > 0) {
                    UgUtils.invokeMethod(invokeStaticMethod, "cancelTask", new Class[]{Integer.TYPE}, invokeMethod2);
                    DownloadListener listener = (DownloadListener) this.owner.listeners.get(url);
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
            }
        }
        // Always returns 0, whether or not a task was found and cancelled.
        return 0;
    }

    @Override
    public int start(String url, String pkgName, DownloadListener listener)
    {
        String buildFileName = this.owner.buildFileName(url, pkgName);
        String downloadDir = this.owner.getDownloadDir(pkgName);
        try {
            Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
            // Needs a public no-arg constructor on the info class. Any reflection failure here
            // lands in the catch below.
            Object newInstance = Class.forName(DOWNLOAD_INFO_CLASS).newInstance();
            UgUtils.setFieldValue(newInstance, "url", url);
            UgUtils.setFieldValue(newInstance, "fileName", buildFileName);
            UgUtils.setFieldValue(newInstance, "fileFolderPath", downloadDir);
            Object fieldValue = UgUtils.getFieldValue(newInstance, "flag");
            if (fieldValue instanceof Integer) {
                // ORs 4 into the existing flag value and leaves the other bits as they were.
                UgUtils.setFieldValue(newInstance, "flag", Integer.valueOf(((Integer) fieldValue).intValue() | 4));
            }
            Object invokeMethod = UgUtils.invokeMethod(invokeStaticMethod, "startDownload", new Class[]{newInstance.getClass()}, newInstance);
            // A non-Integer or negative result is the only path that returns -1, and it leaves the
            // listener map untouched.
            if (!(invokeMethod instanceof Integer) || ((Integer) invokeMethod).intValue() < 0) {
                return -1;
            }
            new StringBuilder().append("startDownload url: ").append(url).append(", path:").append(downloadDir).append(", fileName:").append(buildFileName);
            if (listener != null) {
                this.owner.listeners.put(url, listener);
            } else {
                this.owner.listeners.remove(url);
            }
            DnsProvider.setDnsResolver(DnsManager.getInstance());
        } catch (Throwable e) {
            Log.e("TbsDownloaderProxy", "startDownload error", e);
            return -1;
        }
        return 0;
    }

    @Override
    public void registerCallback()
    {
        Class cls = null;
        try {
            // If the observer interface cannot be loaded, nothing is registered and no reflective
            // download event reaches a listener.
            cls = Class.forName(TASK_OBSERVER_CLASS);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls != null) {
            // Dynamic proxy that implements the observer interface with this class's loader and
            // hands every call to TaskObserverHandler.
            Object newProxyInstance = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{cls}, new TaskObserverHandler(this));
            Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
            UgUtils.invokeMethod(invokeStaticMethod, "addTaskObserver", new Class[]{cls}, new Object[]{newProxyInstance});
        }
    }

    @Override
    public File getDownloadedFile(String url)
    {
        Object invokeMethod;
        Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object invokeMethod2 = UgUtils.invokeMethod(invokeStaticMethod, "getDownloadCompletedTaskFromDatabase", new Class[]{String.class}, url);
        if (invokeMethod2 != null) {
            invokeMethod = UgUtils.invokeMethod(invokeStaticMethod, "getDownloadFileByTask", new Class[]{invokeMethod2.getClass()}, invokeMethod2);
        } else {
            invokeMethod = null;
        }
        // A file is returned only if the manager reports a completed task and the file is still on
        // disk. A deleted file yields null.
        if (invokeMethod instanceof File) {
            File file = (File) invokeMethod;
            if (file.exists()) {
                return file;
            }
            new StringBuilder().append("file deleted!, url:").append(url);
        }
        return null;
    }

    @Override
    public int getTaskId(String url)
    {
        Object invokeMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object invokeMethod2 = UgUtils.invokeMethod(invokeMethod, "getTask", new Class[]{String.class}, url);
        if (invokeMethod2 != null) {
            invokeMethod2 = UgUtils.invokeMethod(invokeMethod2, "getDownloadTaskId", new Class[0], new Object[0]);
            if (invokeMethod2 instanceof Integer) {
                Integer num = (Integer) invokeMethod2;
                if (num.intValue() > 0) {
                    // Unboxed to int. A missing task or a non-positive id falls through to -1.
                    return num;
                }
            }
        }
        return -1;
    }

    @Override
    public long getDownloadedSize(String url)
    {
        Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object invokeMethod = UgUtils.invokeMethod(invokeStaticMethod, "getTask", new Class[]{String.class}, url);
        if (invokeMethod != null) {
            Object invokeMethod2 = UgUtils.invokeMethod(invokeMethod, "getDownloadedSize", new Class[0], new Object[0]);
            // Any number counts; another type yields 0, as does a missing task.
            if (invokeMethod2 instanceof Number) {
                return ((Number) invokeMethod2).longValue();
            }
        }
        return 0;
    }

    @Override
    public long getTotalSize(String url)
    {
        Object invokeStaticMethod = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object invokeMethod = UgUtils.invokeMethod(invokeStaticMethod, "getTask", new Class[]{String.class}, url);
        if (invokeMethod != null) {
            Object invokeMethod2 = UgUtils.invokeMethod(invokeMethod, "getTotalSize", new Class[0], new Object[0]);
            // Same rule as getDownloadedSize: a missing task or a non-number result yields 0.
            if (invokeMethod2 instanceof Number) {
                return ((Number) invokeMethod2).longValue();
            }
        }
        return 0;
    }
}
