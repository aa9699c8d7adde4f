// Stand-in for the host's download, install and open services: the downloader keeps one engine task
// per URL and really fetches it into the given folder; the installer hands the APK to the system
// installer through the host service; the opener starts the intent.
package com.tencent.tbs.common.ugInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskListener;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonNewProvider {
    private static final Downloader downloader = new Downloader();
    private static final Installer installer = new Installer();
    private static final Opener opener = new Opener();

    public static Downloader getDownloader() {
        return downloader;
    }

    public static Installer getInstaller() {
        return installer;
    }

    public static Opener getOpener() {
        return opener;
    }

    public static class Downloader {
        private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
        private final List<DownloadTaskListener> listeners = new CopyOnWriteArrayList<DownloadTaskListener>();

        public void addCallback(DownloadTaskListener listener) {
            listeners.add(listener);
        }

        public int startDownload(Bundle bundle) {
            String url = bundle.getString("url");
            DownloadTask task = tasks.get(url);
            if (task == null) {
                task = new DownloadTask(tasks.size() + 1, url, new File(bundle.getString("fileFolderPath"), bundle.getString("filename")));
                tasks.put(url, task);
            }
            task.start(listeners);
            return 0;
        }

        public int pauseDownload(Bundle bundle) {
            DownloadTask task = tasks.get(bundle.getString("url"));
            if (task == null) {
                return -1;
            }
            task.pause();
            return 0;
        }

        public DownloadTask getTaskByUrl(String url) {
            return tasks.get(url);
        }

        public File getDownloadedFile(Bundle bundle) {
            DownloadTask task = tasks.get(bundle.getString("url"));
            return task == null ? null : task.getFile();
        }

        public long getDownloadedSize(Bundle bundle) {
            DownloadTask task = tasks.get(bundle.getString("url"));
            return task == null ? 0 : task.getDownloadedSize();
        }

        public long getTotalSize(Bundle bundle) {
            DownloadTask task = tasks.get(bundle.getString("url"));
            return task == null ? 0 : task.getTotalSize();
        }
    }

    public static class Installer {
        public void startInstall(Context context, File file, Object extra) {
            HostService.current().startInstall(context, file);
        }
    }

    public static class Opener {
        public void startOpen(Context context, Intent intent, IOpenCallback callback, Bundle params) {
            callback.onOpenStart();
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            HostService.current().record("open " + params.getString("pkgName"));
            callback.onOpenSuccess();
        }
    }
}
