/*
 * Mutable record shared by the manager, the presenter and the download callback; its fields are
 * public and written directly, and status starts at NONE.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Intent;

import java.io.File;

/**
 * One UG position's task: the app it promotes, where to download it, and how far it got.
 */
public class UgTask {
    public enum STATUS {
        UG_STATUS_NONE, UG_STATUS_CHECKING, UG_STATUS_DL_NOTSTART, UG_STATUS_DL_START, UG_STATUS_DL_PROGRESS,
        UG_STATUS_DL_PAUSE, UG_STATUS_DL_FAILED, UG_STATUS_DL_COMPLETE, UG_STATUS_IN_START, UG_STATUS_IN_FAILED,
        UG_STATUS_IN_COMPLETE, UG_STATUS_OP_START, UG_STATUS_OP_SUCCESS
    }

    public String posId;
    public String packageName;
    public String url;
    public Intent intent;
    public File file;
    public STATUS status = STATUS.UG_STATUS_NONE;
    /**
     * Sizes are byte counts from the downloader; both equal the file's length once a download
     * completes.
     */
    public long totalSize;
    public long downloadedSize;
}
