/*
 * Plain mutable holder of int counters for display-related events, each reached through a getter
 * and a setter that store values as given.
 */
package com.tencent.tbs.ug.core.framework;

public class UgDisplayCounters {
    /**
     * All counters start at zero. There is no range check, so negative values are kept as set and
     * int overflow wraps.
     */
    private int exposeCount;
    private int clickCount;
    private int closeCount;
    private int loadCount;
    private int errorCount;
    private int showCount;
    private int retryCount;

    /**
     * The no-arg constructor leaves every counter at zero.
     */
    public UgDisplayCounters() {
    }

    public int getExposeCount() {
        return exposeCount;
    }

    /**
     * There is no increment method, so callers read, add and write back; for example,
     * getExposeCount() of 3 followed by setExposeCount(4).
     */
    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

}
