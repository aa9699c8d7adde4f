/*
 * A process-wide holder for the host's ITbsHerculesService, through which this module makes its
 * calls into the host. TbsHercules.init stores the service here. Until a non-null service is
 * stored, each method that uses it without a catch throws NullPointerException. A few methods
 * catch failures and return a fallback instead: null, -1, "" or false. getAndroidId and
 * postForBackgroundTasks never touch the host service.
 */
package com.tencent.tbs.hercules.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.tbs.common.utils.DeviceUtils;
import com.tencent.tbs.tbsshell.partner.hercules.ITbsHerculesService;
import com.tencent.tbs.ug.core.menu.MenuSelectListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbsServiceProxy {
    private static final String TAG = "TbsServiceProxy";

    /**
     * Null until setRealTbsService runs; every instance method except getAndroidId and
     * postForBackgroundTasks reads it.
     */
    private ITbsHerculesService realService = null;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TbsServiceProxy instance = new TbsServiceProxy();

    public static TbsServiceProxy getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier service. Passing null makes the later delegating calls throw again.
     */
    public void setRealTbsService(ITbsHerculesService service) {
        realService = service;
    }

    /**
     * Reads from DeviceUtils rather than the host, so it works before a service is set. An
     * Exception becomes null.
     */
    public String getAndroidId() {
        try {
            return DeviceUtils.getAndroidId();
        } catch (Exception e) {
            return null;
        }
    }

    public HashMap<String, Drawable> getBrowserListIcons(Context context, Intent intent, Object extra) {
        return realService.getBrowserListIcons(context, intent, extra);
    }

    public String getGUID() {
        return realService.getGUID();
    }

    /**
     * Catches Throwable, Errors included, and returns null. A null service is also caught here
     * rather than thrown.
     */
    public String getHistoryItemUrl(Object navigationItem, int i) {
        try {
            return realService.getHistoryItemUrl(navigationItem, i);
        } catch (Throwable t) {
            return null;
        }
    }

    public String getPluginPath() {
        return realService.getPluginPath();
    }

    public String getQUA2_V3() {
        return realService.getQUA2_V3();
    }

    /**
     * Catches any Throwable, prints its stack trace and yields null.
     */
    public String gqi() {
        try {
            return realService.gqi();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to -1, so callers cannot tell a failure from a switch that really holds -1.
     */
    public int getTBSGeneralFeatureSwitch(String key) {
        try {
            return realService.getTBSGeneralFeatureSwitch(key);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Falls back to "" only on failure. A successful call returns the host's value unchanged, even
     * if that value is null.
     */
    public String getTBSGeneralFeatureSwitchString(String key) {
        try {
            return realService.getTBSGeneralFeatureSwitchString(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUrl(Object object) {
        return realService.getUrl(object);
    }

    /**
     * Yields "" on any Throwable, so version checks never receive an exception from here.
     */
    public String getX5CoreVersion() {
        try {
            return realService.getX5CoreVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the application context of the host's context, so callers never keep an Activity alive
     * through it. If the host returns null, this throws.
     */
    public Context getAppContext() {
        return realService.getAppContext().getApplicationContext();
    }

    /**
     * TbsHercules combines this wrapper with getPluginPath when it builds the picker dialog's
     * plugin context.
     */
    public Context newPluginContextWrapper(Context context, String pluginPath) {
        return realService.newPluginContextWrapper(context, pluginPath);
    }

    public Object onMiscCallback(String method, Map<String, Object> params) {
        return realService.onMiscCallback(method, params);
    }

    /**
     * Passes all twelve arguments through in the same order, without checking any of them.
     */
    public void openBrowserListWithQBDownloader(String mimeType, Context context, Intent intent, File dir, String title, String qbApkUrl, String apkName, String channel, String stat, String fromDownloadId, Map<String, Drawable> icons, Bundle bundle) {
        realService.openBrowserListWithQBDownloader(mimeType, context, intent, dir, title, qbApkUrl, apkName, channel, stat, fromDownloadId,
                icons, bundle);
    }

    public boolean openUrlInQQBrowserWithReport(Context context, String url, String value, String action, String extra) {
        return realService.openUrlInQQBrowserWithReport(context, url, value, action, extra);
    }

    /**
     * Catches only Exception and returns false. An Error, such as a missing host method, still
     * propagates to the caller.
     */
    public boolean startQBToLoadUrl(Context context, String url, String value, String originUrl, Point point1, Point point2) {
        try {
            return realService.startQBToLoadUrl(context, url, value, originUrl, point1, point2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Failures are dropped silently, with no log and no signal to the caller.
     */
    public void translateWord(Object params, String key) {
        try {
            realService.translateWord(params, key);
        } catch (Exception e) {
        }
    }

    /**
     * Has no catch, so a host failure propagates into TbsHercules.reportToBeacon and into every
     * path that reports through it.
     */
    public void upLoadToBeacon(String key, Map<String, String> params) {
        realService.upLoadToBeacon(key, params);
    }

    public void userBehaviorStatistics(String action) {
        realService.userBehaviorStatistics(action);
    }

    /**
     * This and the selection and clipboard methods below hand the webView object to the host
     * untouched; this class does no type check on it.
     */
    public Object lastHitTestBmp(Object webView) {
        return realService.lastHitTestBmp(webView);
    }

    public void setQuickSelectCopy(Object webView, boolean quickCopy) {
        realService.setQuickSelectCopy(webView, quickCopy);
    }

    public boolean getQuickSelectCopy(Object webView) {
        return realService.getQuickSelectCopy(webView);
    }

    public void enterSelectionMode(Object webView, boolean showMenu) {
        realService.enterSelectionMode(webView, showMenu);
    }

    public String getMiniQbVersionName() {
        return realService.getMiniQbVersionName();
    }

    public void setSelectListener(Object webView, MenuSelectListener listener) {
        realService.setSelectListener(webView, listener);
    }

    public void onClickAppMenu(Object webView) {
        realService.onClickAppMenu(webView);
    }

    public void copyText(Object webView) {
        realService.copyText(webView);
    }

    public void executeCopyItem(Object webView) {
        realService.executeCopyItem(webView);
    }

    public String getSelectionText(Object webView) {
        return realService.getSelectionText(webView);
    }

    public void onClickCopyBtnMM(Object webView, Bundle data) {
        realService.onClickCopyBtnMM(webView, data);
    }

    public void cutText(Object webView, Object extra) {
        realService.cutText(webView, extra);
    }

    public void pasteText(Object webView, String text) {
        realService.pasteText(webView, text);
    }

    /**
     * Gets the clipboard text through the host for the given webView and returns it unchanged.
     */
    public String PartnerClipboard_getText(Object webView) {
        return realService.PartnerClipboard_getText(webView);
    }

    public void executeSearchItem(Object webView) {
        realService.executeSearchItem(webView);
    }

    public boolean supportSmartPickWord(Object webView) {
        return realService.supportSmartPickWord(webView);
    }

    public boolean onOpenInBrowserClick(Context context, String url, Bundle data) {
        return realService.onOpenInBrowserClick(context, url, data);
    }

    public Object getWebviewScrollPoint(Object webView) {
        return realService.getWebviewScrollPoint(webView);
    }

    public Object getWebviewContentSize(Object webView) {
        return realService.getWebviewContentSize(webView);
    }

    public String getShareUrlFromWeChat(Object webView) {
        return realService.getShareUrlFromWeChat(webView);
    }

    public void sendUrlRequest(String url) {
        realService.sendUrlRequest(url);
    }

    public void startInstall(Context context, File file) {
        realService.startInstall(context, file);
    }

    /**
     * The download-interception queries from here down are plain delegations with no fallback, so
     * a host exception reaches the caller.
     */
    public boolean isDownloadInterceptSwitchMatch() {
        return realService.isDownloadInterceptSwitchMatch();
    }

    public void pullWupPreferenceByForce() {
        realService.pullWupPreferenceByForce();
    }

    public boolean enableStrictApkDetect() {
        return realService.enableStrictApkDetect();
    }

    public boolean isInterceptDownloadRequestEnabled() {
        return realService.isInterceptDownloadRequestEnabled();
    }

    public List<String> getBlackConfigList() {
        return realService.getBlackConfigList();
    }

    public List<String> getGrayConfigList() {
        return realService.getGrayConfigList();
    }

    public List<String> getWhiteConfigList() {
        return realService.getWhiteConfigList();
    }

    public List<String> getSuffixWhiteList() {
        return realService.getSuffixWhiteList();
    }

    public List<String> getDownloadInterceptApkBlackList() {
        return realService.getDownloadInterceptApkBlackList();
    }

    public boolean isInDownloadInterceptApkGrayList(String url) {
        return realService.isInDownloadInterceptApkGrayList(url);
    }

    public boolean isDownloadFileInterceptWhiteList(String host) {
        return realService.isDownloadFileInterceptWhiteList(host);
    }

    public boolean isDownloadFileInterceptFileTypeWhiteList(String fileType) {
        return realService.isDownloadFileInterceptFileTypeWhiteList(fileType);
    }

    public boolean isDownloadFileInterceptNotAPKDomainBlackList(String host) {
        return realService.isDownloadFileInterceptNotAPKDomainBlackList(host);
    }

    public int getQQInterruptApkType() {
        return realService.getQQInterruptApkType();
    }

    public int getQQInterruptNotApkType() {
        return realService.getQQInterruptNotApkType();
    }

    public int getInterceptDownloadInYyb() {
        return realService.getInterceptDownloadInYyb();
    }

    public boolean getInterceptDownloadInQB() {
        return realService.getInterceptDownloadInQB();
    }

    public boolean getInterceptDownloadInTencentFile() {
        return realService.getInterceptDownloadInTencentFile();
    }

    public int convertDownloadInterceptthreeswitchLevel() {
        return realService.convertDownloadInterceptthreeswitchLevel();
    }

    public int getNotifyDownloadQBTimesLimit() {
        return realService.getNotifyDownloadQBTimesLimit();
    }

    /**
     * The count is kept by the host; this class holds no copy, so the getter and setter always
     * reflect the host's state.
     */
    public int getNotifyDownloadQBCount() {
        return realService.getNotifyDownloadQBCount();
    }

    public void setNotifyDownloadQBCount(int count) {
        realService.setNotifyDownloadQBCount(count);
    }

    public int getDownloadInterceptToQBPopMenuStyle() {
        return realService.getDownloadInterceptToQBPopMenuStyle();
    }

    public boolean isSupportingDownloadRefer() {
        return realService.isSupportingDownloadRefer();
    }

    public boolean isSafeDownloadInterceptEnabled() {
        return realService.isSafeDownloadInterceptEnabled();
    }

    public boolean isDebugMiniQBEnv() {
        return realService.isDebugMiniQBEnv();
    }

    public boolean isMiniQBDisabled() {
        return realService.isMiniQBDisabled();
    }

    public boolean isBrowserInstalled() {
        return realService.isBrowserInstalled();
    }

    public boolean isInMiniProgram(Object webView) {
        return realService.isInMiniProgram(webView);
    }

    public boolean isMiniQB(Object webView) {
        return realService.isMiniQB(webView);
    }

    public int getTbsSdkVersion() {
        return realService.getTbsSdkVersion();
    }

    /**
     * Forwards ten arguments, including the raw POST body and the URL from before the redirect,
     * unchanged.
     */
    public void startDownloadInMiniQB(Context context, String url, String method, byte[] postData, String userAgent, String contentDisposition, String mimeType, long contentLength, String referer, String urlBeforeRedirect) {
        realService.startDownloadInMiniQB(context, url, method, postData, userAgent, contentDisposition, mimeType, contentLength, referer, urlBeforeRedirect);
    }

    public boolean openUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url, String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId, String downloadChannel) {
        return realService.openUrlAndDownloadInQQBrowserWithReport(context, showPopup, referer, url, cookie, fileName, mimeType, stat, channelId, fromDownloadId, downloadChannel);
    }

    /**
     * Takes the same arguments as the method above, but returns the Intent from the host instead
     * of asking the host to open it.
     */
    public Intent getOpenUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url, String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId, String downloadChannel) {
        return realService.getOpenUrlAndDownloadInQQBrowserWithReport(context, showPopup, referer, url, cookie, fileName, mimeType, stat, channelId, fromDownloadId, downloadChannel);
    }

    public void openBrowserListWithGeneralDownloader(String mimeType, Context context, Intent intent, File dir, String title, String qbApkUrl, String apkName, String channel, String stat, String fromDownloadId, Map<String, Drawable> icons) {
        realService.openBrowserListWithGeneralDownloader(mimeType, context, intent, dir, title, qbApkUrl, apkName, channel, stat, fromDownloadId, icons);
    }

    public String guessFileName(String url, String contentDisposition, String mimeType) {
        return realService.guessFileName(url, contentDisposition, mimeType);
    }

    public String fixIllegalPath(String path) {
        return realService.fixIllegalPath(path);
    }

    /**
     * Runs on the BrowserExecutorSupplier background pool rather than through the host service, so
     * it also works before setRealTbsService.
     */
    public void postForBackgroundTasks(Runnable task) {
        BrowserExecutorSupplier.postForBackgroundTasks(task);
    }
}
