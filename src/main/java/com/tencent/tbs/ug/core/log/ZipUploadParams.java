/*
 * Holds the zip path and header values for one log upload. The constructor keeps the defaults for
 * openRandom and params when they are given as null.
 */
package com.tencent.tbs.ug.core.log;

import org.json.JSONObject;

public class ZipUploadParams {
    String zipPath;
    String proxyLog = "qProxyLog";
    String openRandom = "random";
    JSONObject params = new JSONObject();

    public ZipUploadParams(String zipPath, String proxyLog, String openRandom, JSONObject params) {
        this.zipPath = zipPath;
        // Unlike the two fields below, proxyLog is assigned even when the argument is null, which
        // replaces its default.
        this.proxyLog = proxyLog;
        if (openRandom != null)
            this.openRandom = openRandom;

        if (params != null)
            this.params = params;
    }
    public String getZipPath() {
        return zipPath;
    }

    public String getProxyLog() {
        return proxyLog;
    }

    public String getOpenRandom() {
        return openRandom;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String toString() {
        // params is never null here, because the constructor only replaces it with a non-null
        // object.
        return "UploadZip path = " + zipPath + ", qProxyLog = " + proxyLog + ", openRandom = " + openRandom+ ", params = " + params.toString();
    }
}
