/*
 * Keeps a single shared record of the focus flag and the time of the last focus gain. Updates to
 * it are synchronized so they can come from any thread.
 */
package com.tencent.tbs.hercules.core.foreground;

import android.content.Context;

/**
 * Remembers whether the host window has focus and when it last gained it.
 */
public class ForegroundMonitor {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ForegroundMonitor instance = new ForegroundMonitor();
    private boolean foreground = false;
    private long lastForegroundTime = 0L;

    public static ForegroundMonitor getInstance() {
        return instance;
    }

    /**
     * Losing focus only clears the flag, so lastForegroundTime keeps the time of the last gain.
     */
    public synchronized void onWindowFocusChanged(Context context, boolean hasFocus) {
        foreground = hasFocus;
        if (hasFocus) {
            lastForegroundTime = System.currentTimeMillis();
        }
    }
}
