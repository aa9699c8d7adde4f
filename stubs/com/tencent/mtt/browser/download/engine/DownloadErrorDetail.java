// Stand-in for the host's download engine: why a task failed.
package com.tencent.mtt.browser.download.engine;

public class DownloadErrorDetail {
    private final String message;

    public DownloadErrorDetail(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
