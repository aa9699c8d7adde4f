/*
 * Implements Downloader against a download manager reached only by reflection: each call fetches
 * the BaseDownloadManager singleton by class name through UgUtils and calls its methods by name.
 * Like the Bundle-based proxy, it shares the owner's listeners map: start stores the listener for
 * a URL, and registerCallback installs a dynamic TaskObserver proxy whose TaskObserverHandler
 * routes task events to those listeners. A missing task or a result of an unexpected type maps to
 * a fallback value: -1 for ids, 0 for sizes and null for files.
 */
package com.tencent.tbs.ug.core.channel;

import android.util.Log;

import com.tencent.common.dns.DnsProvider;
import com.tencent.common.serverconfig.DnsManager;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.DownloadListener;
import com.tencent.tbs.ug.core.framework.Downloader;

import java.io.File;
import java.lang.reflect.Proxy;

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
        // Pausing is done by cancelling the task by its id; only ids above 0 count, and the
        // listener gets onPaused but stays in the map.
        Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object task = UgUtils.invokeMethod(manager, "getTask", new Class[]{String.class}, url);
        if (task != null) {
            Object taskId = UgUtils.invokeMethod(task, "getDownloadTaskId", new Class[0], new Object[0]);
            if (taskId instanceof Integer) {
                if ((Integer) taskId > 0) {
                    UgUtils.invokeMethod(manager, "cancelTask", new Class[]{Integer.TYPE}, taskId);
                    DownloadListener listener = this.owner.listeners.get(url);
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
            }
        }
        // 0 is returned whether or not a task was found and cancelled.
        return 0;
    }

    @Override
    public int start(String url, String pkgName, DownloadListener listener)
    {
        String buildFileName = this.owner.buildFileName(url, pkgName);
        String downloadDir = this.owner.getDownloadDir(pkgName);
        try {
            Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
            // A fresh DownloadInfo is built by reflection and filled by field name, with the same
            // file name and folder that the Bundle path uses.
            Object info = Class.forName(DOWNLOAD_INFO_CLASS).newInstance();
            UgUtils.setFieldValue(info, "url", url);
            UgUtils.setFieldValue(info, "fileName", buildFileName);
            UgUtils.setFieldValue(info, "fileFolderPath", downloadDir);
            // Only when flag reads as an Integer is the value 4 ORed in, keeping the other bits;
            // for example, a flag of 1 becomes 5 and a flag of 4 stays 4.
            Object fieldValue = UgUtils.getFieldValue(info, "flag");
            if (fieldValue instanceof Integer) {
                UgUtils.setFieldValue(info, "flag", (Integer) fieldValue | 4);
            }
            Object result = UgUtils.invokeMethod(manager, "startDownload", new Class[]{info.getClass()}, info);
            // A result that is not an Integer, or is negative, returns -1 and leaves the map
            // unchanged; 0 and positive results count as started.
            if (!(result instanceof Integer) || (Integer) result < 0) {
                return -1;
            }
            // A null listener clears any listener left from an earlier start of the same URL.
            if (listener != null) {
                this.owner.listeners.put(url, listener);
            } else {
                this.owner.listeners.remove(url);
            }
            // Runs only after a successful start, on every such start.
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
            // If TaskObserver cannot be loaded, nothing is registered, and listeners get no task
            // events from this proxy.
            cls = Class.forName(TASK_OBSERVER_CLASS);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (cls != null) {
            // The proxy implements TaskObserver through this class's loader, and each call on it
            // goes to TaskObserverHandler.invoke.
            Object observer = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{cls}, new TaskObserverHandler(this));
            Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
            UgUtils.invokeMethod(manager, "addTaskObserver", new Class[]{cls}, new Object[]{observer});
        }
    }

    @Override
    public File getDownloadedFile(String url)
    {
        Object downloaded;
        Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        // Only completed tasks from the manager's database are searched; the result is returned
        // only when it is a File that exists on disk, otherwise null.
        Object task = UgUtils.invokeMethod(manager, "getDownloadCompletedTaskFromDatabase", new Class[]{String.class}, url);
        if (task != null) {
            downloaded = UgUtils.invokeMethod(manager, "getDownloadFileByTask", new Class[]{task.getClass()}, task);
        } else {
            downloaded = null;
        }
        if (downloaded instanceof File) {
            File file = (File) downloaded;
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public int getTaskId(String url)
    {
        Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object value = UgUtils.invokeMethod(manager, "getTask", new Class[]{String.class}, url);
        if (value != null) {
            value = UgUtils.invokeMethod(value, "getDownloadTaskId", new Class[0], new Object[0]);
            if (value instanceof Integer) {
                Integer num = (Integer) value;
                // Ids of 0 or below are treated like a missing task, by the same rule pause uses.
                if (num > 0) {
                    return num;
                }
            }
        }
        return -1;
    }

    @Override
    public long getDownloadedSize(String url)
    {
        Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object task = UgUtils.invokeMethod(manager, "getTask", new Class[]{String.class}, url);
        if (task != null) {
            Object size = UgUtils.invokeMethod(task, "getDownloadedSize", new Class[0], new Object[0]);
            // Any number counts; another type yields 0, as does a missing task.
            if (size instanceof Number) {
                return ((Number) size).longValue();
            }
        }
        return 0;
    }

    @Override
    public long getTotalSize(String url)
    {
        Object manager = UgUtils.invokeStaticMethod(DOWNLOAD_MANAGER_CLASS, "getInstance", new Class[0], new Object[0]);
        Object task = UgUtils.invokeMethod(manager, "getTask", new Class[]{String.class}, url);
        if (task != null) {
            Object size = UgUtils.invokeMethod(task, "getTotalSize", new Class[0], new Object[0]);
            // Same rule as getDownloadedSize: a missing task or a non-number result yields 0.
            if (size instanceof Number) {
                return ((Number) size).longValue();
            }
        }
        return 0;
    }
}
