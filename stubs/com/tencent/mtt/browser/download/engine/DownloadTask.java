// Stand-in for the host's download engine: one task, which really fetches its URL (http, https or
// file) into its file on a thread of its own; its events reach the engine's listeners on the main
// thread, as the engine delivers them; pause stops it.
package com.tencent.mtt.browser.download.engine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DownloadTask {
    private static final int STARTED = 0, PROGRESS = 1, PAUSED = 2, COMPLETED = 3, FAILED = 4;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int id;
    private final String url;
    private final File file;
    private volatile long downloadedSize;
    private volatile long totalSize;
    private volatile boolean paused;
    private volatile boolean running;
    private volatile boolean completed;

    public DownloadTask(int id, String url, File file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public File getFile() {
        return completed && file.exists() ? file : null;
    }

    public synchronized void start(final List<DownloadTaskListener> listeners) {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(listeners);
            }
        }, "download-" + id).start();
    }

    public void pause() {
        paused = true;
    }

    private void emit(final List<DownloadTaskListener> listeners, final int event, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadTaskListener listener : listeners) {
                    switch (event) {
                        case STARTED: listener.onTaskStarted(DownloadTask.this); break;
                        case PROGRESS: listener.onTaskProgress(DownloadTask.this); break;
                        case PAUSED: listener.onTaskPaused(DownloadTask.this, PauseReason.MANUAL); break;
                        case COMPLETED: listener.onTaskCompleted(DownloadTask.this); break;
                        default: listener.onTaskFailed(DownloadTask.this, new DownloadErrorDetail(error));
                    }
                }
            }
        });
    }

    private void fetch(List<DownloadTaskListener> listeners) {
        emit(listeners, STARTED, null);
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            totalSize = conn.getContentLength();
            downloadedSize = 0;
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (paused) {
                        running = false;
                        emit(listeners, PAUSED, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    emit(listeners, PROGRESS, null);
                }
            } finally {
                in.close();
                out.close();
            }
            completed = true;
            running = false;
            emit(listeners, COMPLETED, null);
        } catch (Exception e) {
            running = false;
            emit(listeners, FAILED, e.toString());
        }
    }
}
