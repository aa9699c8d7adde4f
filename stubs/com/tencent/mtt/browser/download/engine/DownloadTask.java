// Stand-in for the host's download engine: one task, which really fetches its URL (http, https or
// file) into its file on a thread of its own, reporting to the engine's listeners; pause stops it.
package com.tencent.mtt.browser.download.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DownloadTask {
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

    private void fetch(List<DownloadTaskListener> listeners) {
        for (DownloadTaskListener listener : listeners) {
            listener.onTaskStarted(this);
        }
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
                        for (DownloadTaskListener listener : listeners) {
                            listener.onTaskPaused(this, PauseReason.MANUAL);
                        }
                        return;
                    }
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    for (DownloadTaskListener listener : listeners) {
                        listener.onTaskProgress(this);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            completed = true;
            running = false;
            for (DownloadTaskListener listener : listeners) {
                listener.onTaskCompleted(this);
            }
        } catch (Exception e) {
            running = false;
            for (DownloadTaskListener listener : listeners) {
                listener.onTaskFailed(this, new DownloadErrorDetail(e.toString()));
            }
        }
    }
}
