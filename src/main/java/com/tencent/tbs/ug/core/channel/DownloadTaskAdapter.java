/*
 * Turns download engine task events into calls on the DownloadListener stored for the task's URL
 * in the listeners map of the DownloaderProxy reached through CommonDownloaderProxy.owner.
 * Completion and failure end the exchange: after notifying, the entry is removed, so later events
 * for that URL reach no one until start stores a listener again. Start, pause and progress notify
 * without removing, and created, removed and waiting events are ignored.
 */
package com.tencent.tbs.ug.core.channel;

import com.tencent.mtt.browser.download.engine.DownloadErrorDetail;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskListener;
import com.tencent.mtt.browser.download.engine.PauseReason;
import com.tencent.tbs.ug.core.framework.DownloadListener;

import java.io.File;

class DownloadTaskAdapter implements DownloadTaskListener
{
    final CommonDownloaderProxy owner;

    DownloadTaskAdapter(CommonDownloaderProxy engineDownloaderProxy)
    {
        this.owner = engineDownloaderProxy;
    }

    public void onTaskCompleted(DownloadTask downloadTask)
    {
        String url = downloadTask.getUrl();
        DownloadListener listener = this.owner.owner.listeners.get(url);
        if (listener != null) {
            // The file is fetched again through the proxy's lookup; if it yields null, the
            // completion is reported to the listener as onFailed.
            File file = this.owner.getDownloadedFile(url);
            if (file == null) {
                listener.onFailed("msg todo");
            } else {
                listener.onCompleted(file);
            }
            this.owner.owner.listeners.remove(url);
        }
    }

    public void onTaskCreated(DownloadTask downloadTask)
    {
    }

    public void onTaskFailed(DownloadTask downloadTask, DownloadErrorDetail downloadErrorDetail)
    {
        String url = downloadTask.getUrl();
        DownloadListener listener = this.owner.owner.listeners.get(url);
        if (listener != null) {
            listener.onFailed(downloadErrorDetail.toString());
            this.owner.owner.listeners.remove(url);
        }
    }

    public void onTaskPaused(DownloadTask downloadTask, PauseReason pauseReason)
    {
        // A pause keeps the listener in the map, so events after the download continues still
        // reach it.
        DownloadListener listener = this.owner.owner.listeners.get(downloadTask.getUrl());
        if (listener != null) {
            listener.onPaused();
        }
    }

    public void onTaskProgress(DownloadTask downloadTask)
    {
        String url = downloadTask.getUrl();
        DownloadListener listener = this.owner.owner.listeners.get(url);
        if (listener != null) {
            listener.onProgress(downloadTask.getDownloadedSize(), downloadTask.getTotalSize());
        }
    }

    public void onTaskRemoved(DownloadTask downloadTask)
    {
    }

    public void onTaskStarted(DownloadTask downloadTask)
    {
        DownloadListener listener = this.owner.owner.listeners.get(downloadTask.getUrl());
        if (listener != null) {
            listener.onStarted();
        }
    }

    public void onTaskWaiting(DownloadTask downloadTask)
    {
    }
}
