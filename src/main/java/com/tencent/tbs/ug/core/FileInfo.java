/*
 * Mutable holder of nine strings describing one download: current and pre-redirect URL, MIME type,
 * referer, Content-Disposition, file name, cookie, size and package name. The constructor takes
 * every field in order, and setters replace single fields. toJson snapshots the current values
 * into a new JSONObject each call.
 */
package com.tencent.tbs.ug.core;

import org.json.JSONException;
import org.json.JSONObject;

/** Info of file to be downloaded. */
public class FileInfo {
    private String url;
    private String urlBeforeRedirect;
    private String mimeType;
    private String referer;
    private String contentDisposition;
    private String fileName;
    private String cookie;
    /**
     * Kept as text and never parsed here, so any format the caller passes is kept as given.
     */
    private String size;
    private String pkgName;

    /**
     * Construct a file from a url.
     *
     * @param url                 the file's url
     * @param mimeType            the file's mimeType
     * @param referer             the file's referer
     * @param contentDisposition  the file's Content-Disposition
     * @param pkgName             the pkg name
     */
    public FileInfo(String url, String urlBeforeRedirect, String mimeType, String referer,
            String contentDisposition, String fileName, String cookie, String size, String pkgName) {
        // No field is checked or defaulted; nulls are stored as given.
        this.url = url;
        this.urlBeforeRedirect = urlBeforeRedirect;
        this.mimeType = mimeType;
        this.referer = referer;
        this.contentDisposition = contentDisposition;
        this.fileName = fileName;
        this.cookie = cookie;
        this.size = size;
        this.pkgName = pkgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrlBeforeRedirect() {
        return urlBeforeRedirect;
    }

    public void setUrlBeforeRedirect(final String urlBeforeRedirect) {
        this.urlBeforeRedirect = urlBeforeRedirect;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(final String referer) {
        this.referer = referer;
    }

    public String getContentDisposition() {
        return this.contentDisposition;
    }

    public void setContentDisposition(final String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getCookie() {
        return this.cookie;
    }

    public void setCookie(final String cookie) {
        this.cookie = cookie;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /** Returns a JSON representation of this file. */
    public JSONObject toJson() {
        // A fresh object per call, so later setter calls do not change JSON already returned.
        final JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key, so a null field is left
            // out of the output rather than written as JSON null.
            object.put("url", this.url);
            object.put("urlBeforeRedirect", this.urlBeforeRedirect);
            // The JSON key is lowercase "mimetype", unlike the field name; readers must use this
            // spelling.
            object.put("mimetype", this.mimeType);
            object.put("referer", this.referer);
            object.put("contentDisposition", this.contentDisposition);
            // The file name goes out under the key "name", not "fileName".
            object.put("name", this.fileName);
            object.put("cookie", this.cookie);
            object.put("size", this.size);
            object.put("pkgName", this.pkgName);
        } catch (JSONException e) {
            // The keys are non-null literals, so this path is not expected; if hit, the object is
            // returned with only the keys put so far.
            e.printStackTrace();
        }
        return object;
    }
}
