// Stand-in for the host shell's service interface: what the plug-in calls on the host that loaded it.
package com.tencent.tbs.tbsshell.partner.hercules;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares only abstract methods with no defaults or constants, so a class implementing it must
 * define every one; web views, navigation items, history items and listeners are typed as Object,
 * so nothing here checks their real types at compile time.
 */
public interface ITbsHerculesService {
    HashMap<String, Drawable> getBrowserListIcons(Context context, Intent intent, Object extra);

    String getGUID();

    String getHistoryItemUrl(Object navigationItem, int i);

    String getPluginPath();

    String getQUA2_V3();

    String gqi();

    int getTBSGeneralFeatureSwitch(String key);

    String getTBSGeneralFeatureSwitchString(String key);

    String getUrl(Object webView);

    String getX5CoreVersion();

    Context getAppContext();

    Context newPluginContextWrapper(Context context, String pluginPath);

    Object onMiscCallback(String method, Map<String, Object> params);

    void openBrowserListWithQBDownloader(String mimeType, Context context, Intent intent, File dir, String title, String qbApkUrl,
            String apkName, String channel, String stat, String fromDownloadId, Map<String, Drawable> icons, Bundle bundle);

    boolean openUrlInQQBrowserWithReport(Context context, String url, String value, String action, String extra);

    boolean startQBToLoadUrl(Context context, String url, String value, String originUrl, Point point1, Point point2);

    void translateWord(Object params, String key);

    void upLoadToBeacon(String key, Map<String, String> params);

    void userBehaviorStatistics(String action);

    Object lastHitTestBmp(Object webView);

    void setQuickSelectCopy(Object webView, boolean quickCopy);

    boolean getQuickSelectCopy(Object webView);

    void enterSelectionMode(Object webView, boolean showMenu);

    String getMiniQbVersionName();

    void setSelectListener(Object webView, Object listener);

    void onClickAppMenu(Object webView);

    void copyText(Object webView);

    void executeCopyItem(Object webView);

    String getSelectionText(Object webView);

    void onClickCopyBtnMM(Object webView, Bundle data);

    void cutText(Object webView, Object extra);

    void pasteText(Object webView, String text);

    String PartnerClipboard_getText(Object webView);

    void executeSearchItem(Object webView);

    boolean supportSmartPickWord(Object webView);

    boolean onOpenInBrowserClick(Context context, String url, Bundle data);

    Object getWebviewScrollPoint(Object webView);

    Object getWebviewContentSize(Object webView);

    String getShareUrlFromWeChat(Object webView);

    void sendUrlRequest(String url);

    void startInstall(Context context, File file);

    boolean isDownloadInterceptSwitchMatch();

    void pullWupPreferenceByForce();

    boolean enableStrictApkDetect();

    boolean isInterceptDownloadRequestEnabled();

    List<String> getBlackConfigList();

    List<String> getGrayConfigList();

    List<String> getWhiteConfigList();

    List<String> getSuffixWhiteList();

    List<String> getDownloadInterceptApkBlackList();

    boolean isInDownloadInterceptApkGrayList(String url);

    boolean isDownloadFileInterceptWhiteList(String host);

    boolean isDownloadFileInterceptFileTypeWhiteList(String fileType);

    boolean isDownloadFileInterceptNotAPKDomainBlackList(String host);

    int getQQInterruptApkType();

    int getQQInterruptNotApkType();

    int getInterceptDownloadInYyb();

    boolean getInterceptDownloadInQB();

    boolean getInterceptDownloadInTencentFile();

    int convertDownloadInterceptthreeswitchLevel();

    int getNotifyDownloadQBTimesLimit();

    int getNotifyDownloadQBCount();

    void setNotifyDownloadQBCount(int count);

    int getDownloadInterceptToQBPopMenuStyle();

    boolean isSupportingDownloadRefer();

    boolean isSafeDownloadInterceptEnabled();

    boolean isDebugMiniQBEnv();

    boolean isMiniQBDisabled();

    boolean isBrowserInstalled();

    boolean isInMiniProgram(Object webView);

    boolean isMiniQB(Object webView);

    int getTbsSdkVersion();

    void startDownloadInMiniQB(Context context, String url, String method, byte[] postData, String userAgent, String contentDisposition, String mimeType, long contentLength, String referer, String urlBeforeRedirect);

    boolean openUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url, String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId, String downloadChannel);

    Intent getOpenUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url, String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId, String downloadChannel);

    void openBrowserListWithGeneralDownloader(String mimeType, Context context, Intent intent, File dir, String title, String qbApkUrl, String apkName, String channel, String stat, String fromDownloadId, Map<String, Drawable> icons);

    String guessFileName(String url, String contentDisposition, String mimeType);

    String fixIllegalPath(String path);
}
