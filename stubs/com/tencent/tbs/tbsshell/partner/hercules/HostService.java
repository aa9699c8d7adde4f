// Stand-in for the host shell's service (ITbsHerculesService) for the example and the tests: it keeps
// feature switches in a map, records and logs each beacon, statistic and action it is asked for, and
// hands out the context it was made with. The host's other stand-ins in stubs/ reach it through current().
package com.tencent.tbs.tbsshell.partner.hercules;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.tencent.smtt.export.internal.interfaces.IX5WebView;
import com.tencent.tbs.common.baseinfo.GUIDFactory;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostService implements ITbsHerculesService {
    private static final String TAG = "HostService";
    private static HostService current;

    private final Context context;
    public final Map<String, String> switches = new HashMap<String, String>();
    /** The download-interception lists, by the name of the call that reads them. */
    public final Map<String, List<String>> lists = new HashMap<String, List<String>>();
    /** Every beacon, statistic and host action, in order, as "kind key params". */
    public final List<String> records = new ArrayList<String>();
    /** What the user has selected in each web view, as the host's selection handles track it. */
    public final Map<Object, String> selections = new HashMap<Object, String>();
    private final Map<Object, Boolean> quickSelectCopy = new HashMap<Object, Boolean>();
    private final Map<Object, Object> selectListeners = new HashMap<Object, Object>();

    public HostService(Context context) {
        this.context = context;
        current = this;
    }

    public static HostService current() {
        return current;
    }

    public static Context context() {
        return current.context;
    }

    public void record(String line) {
        records.add(line);
        Log.i(TAG, line);
    }

    @Override
    public HashMap<String, Drawable> getBrowserListIcons(Context context, Intent intent, Object extra) {
        PackageManager pm = context.getPackageManager();
        HashMap<String, Drawable> icons = new HashMap<String, Drawable>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            icons.put(info.activityInfo.packageName, info.loadIcon(pm));
        }
        return icons;
    }

    @Override
    public String getGUID() {
        return GUIDFactory.getInstance().getStrGuid();
    }

    @Override
    public String getHistoryItemUrl(Object navigationItem, int i) {
        if (navigationItem instanceof WebView) {
            WebView webView = (WebView) navigationItem;
            WebHistoryItem item = webView.copyBackForwardList().getItemAtIndex(i);
            return item == null ? null : item.getUrl();
        }
        return navigationItem instanceof WebHistoryItem ? ((WebHistoryItem) navigationItem).getUrl() : null;
    }

    @Override
    public String getPluginPath() {
        return context.getApplicationInfo().sourceDir;
    }

    @Override
    public String getQUA2_V3() {
        return "QV=3&PL=ADR&PR=TBS&PP=" + context.getPackageName();
    }

    @Override
    public String gqi() {
        return context.getSharedPreferences("host", 0).getString("qimei", "");
    }

    @Override
    public int getTBSGeneralFeatureSwitch(String key) {
        try {
            return Integer.parseInt(switches.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getTBSGeneralFeatureSwitchString(String key) {
        String value = switches.get(key);
        return value == null ? "fail" : value;
    }

    @Override
    public String getUrl(Object webView) {
        return webView instanceof WebView ? ((WebView) webView).getUrl()
                : webView instanceof IX5WebView ? ((IX5WebView) webView).getUrl() : null;
    }

    @Override
    public String getX5CoreVersion() {
        return "0";
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public Context newPluginContextWrapper(Context context, String pluginPath) {
        return context;
    }

    @Override
    public Object onMiscCallback(String method, Map<String, Object> params) {
        record("misc " + method + " " + params);
        return null;
    }

    @Override
    public void openBrowserListWithQBDownloader(String mimeType, Context context, Intent intent, File dir, String title,
            String qbApkUrl, String apkName, String channel, String stat, String fromDownloadId,
            Map<String, Drawable> icons, Bundle bundle) {
        record("browserList " + title + " " + intent + " " + qbApkUrl);
    }

    @Override
    public boolean openUrlInQQBrowserWithReport(Context context, String url, String value, String action, String extra) {
        return startBrowser(context, url);
    }

    @Override
    public boolean startQBToLoadUrl(Context context, String url, String value, String originUrl, Point point1, Point point2) {
        return startBrowser(context, url);
    }

    /** Opens the URL in the browser app when it is installed. */
    private boolean startBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.tencent.mtt")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            record("browser declined " + url);
            return false;
        }
        context.startActivity(intent);
        record("browser " + url);
        return true;
    }

    @Override
    public void translateWord(Object params, String key) {
        record("translate " + key);
    }

    @Override
    public void upLoadToBeacon(String key, Map<String, String> params) {
        record("beacon " + key + " " + params);
    }

    @Override
    public void userBehaviorStatistics(String action) {
        record("stat " + action);
    }

    @Override
    public Object lastHitTestBmp(Object webView) {
        return flag("lastHitTestBmp") ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    public void setQuickSelectCopy(Object webView, boolean quickCopy) {
        quickSelectCopy.put(webView, quickCopy);
    }

    @Override
    public boolean getQuickSelectCopy(Object webView) {
        return Boolean.TRUE.equals(quickSelectCopy.get(webView));
    }

    @Override
    public void enterSelectionMode(Object webView, boolean showMenu) {
        record("selectionMode " + showMenu);
    }

    @Override
    public String getMiniQbVersionName() {
        return switches.get("getMiniQbVersionName");
    }

    @Override
    public void setSelectListener(Object webView, Object listener) {
        selectListeners.put(webView, listener);
    }

    @Override
    public void onClickAppMenu(Object webView) {
        record("appMenu");
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void copyText(Object webView) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", getSelectionText(webView)));
    }

    @Override
    public void executeCopyItem(Object webView) {
        record("copyItem");
    }

    @Override
    public String getSelectionText(Object webView) {
        String text = selections.get(webView);
        return text == null ? "" : text;
    }

    @Override
    public void onClickCopyBtnMM(Object webView, Bundle data) {
        record("copyButton " + data.getString("text"));
    }

    @Override
    public void cutText(Object webView, Object extra) {
        copyText(webView);
        selections.remove(webView);
    }

    @Override
    public void pasteText(Object webView, String text) {
        record("paste " + text);
    }

    @Override
    public String PartnerClipboard_getText(Object webView) {
        ClipData clip = clipboard().getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).getText());
    }

    @Override
    public void executeSearchItem(Object webView) {
        record("searchItem " + getSelectionText(webView));
    }

    @Override
    public boolean supportSmartPickWord(Object webView) {
        return flag("supportSmartPickWord");
    }

    @Override
    public boolean onOpenInBrowserClick(Context context, String url, Bundle data) {
        return false;
    }

    @Override
    public Object getWebviewScrollPoint(Object webView) {
        webView = webView instanceof IX5WebView ? ((IX5WebView) webView).getView() : webView;
        return webView instanceof View ? new Point(((View) webView).getScrollX(), ((View) webView).getScrollY()) : new Point();
    }

    @Override
    public Object getWebviewContentSize(Object webView) {
        webView = webView instanceof IX5WebView ? ((IX5WebView) webView).getView() : webView;
        return webView instanceof WebView ? new Point(((WebView) webView).getWidth(), ((WebView) webView).getContentHeight()) : new Point();
    }

    @Override
    public String getShareUrlFromWeChat(Object webView) {
        return "";
    }

    /** Fires the statistics URL with a GET in the background. */
    @Override
    public void sendUrlRequest(final String url) {
        record("url " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(4000);
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /** Hands the APK to the system installer. */
    @Override
    public void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        record("install " + file.getName());
    }

    // The download-interception and long-click switches and lists answer from the maps, under the
    // call's name.

    private boolean flag(String name) {
        return "1".equals(switches.get(name)) || "true".equals(switches.get(name));
    }

    private int number(String name) {
        try {
            return Integer.parseInt(switches.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<String> list(String name) {
        List<String> list = lists.get(name);
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public boolean isDownloadInterceptSwitchMatch() {
        return flag("isDownloadInterceptSwitchMatch");
    }

    @Override
    public void pullWupPreferenceByForce() {
        record("pullWupPreference");
    }

    @Override
    public boolean enableStrictApkDetect() {
        return flag("enableStrictApkDetect");
    }

    @Override
    public boolean isInterceptDownloadRequestEnabled() {
        return flag("isInterceptDownloadRequestEnabled");
    }

    @Override
    public List<String> getBlackConfigList() {
        return list("getBlackConfigList");
    }

    @Override
    public List<String> getGrayConfigList() {
        return list("getGrayConfigList");
    }

    @Override
    public List<String> getWhiteConfigList() {
        return list("getWhiteConfigList");
    }

    @Override
    public List<String> getSuffixWhiteList() {
        return list("getSuffixWhiteList");
    }

    @Override
    public List<String> getDownloadInterceptApkBlackList() {
        return list("getDownloadInterceptApkBlackList");
    }

    @Override
    public boolean isInDownloadInterceptApkGrayList(String url) {
        return list("isInDownloadInterceptApkGrayList").contains(url);
    }

    @Override
    public boolean isDownloadFileInterceptWhiteList(String host) {
        return list("isDownloadFileInterceptWhiteList").contains(host);
    }

    @Override
    public boolean isDownloadFileInterceptFileTypeWhiteList(String fileType) {
        return list("isDownloadFileInterceptFileTypeWhiteList").contains(fileType);
    }

    @Override
    public boolean isDownloadFileInterceptNotAPKDomainBlackList(String host) {
        return list("isDownloadFileInterceptNotAPKDomainBlackList").contains(host);
    }

    @Override
    public int getQQInterruptApkType() {
        return number("getQQInterruptApkType");
    }

    @Override
    public int getQQInterruptNotApkType() {
        return number("getQQInterruptNotApkType");
    }

    @Override
    public int getInterceptDownloadInYyb() {
        return number("getInterceptDownloadInYyb");
    }

    @Override
    public boolean getInterceptDownloadInQB() {
        return flag("getInterceptDownloadInQB");
    }

    @Override
    public boolean getInterceptDownloadInTencentFile() {
        return flag("getInterceptDownloadInTencentFile");
    }

    @Override
    public int convertDownloadInterceptthreeswitchLevel() {
        return number("convertDownloadInterceptthreeswitchLevel");
    }

    @Override
    public int getNotifyDownloadQBTimesLimit() {
        return number("getNotifyDownloadQBTimesLimit");
    }

    @Override
    public int getNotifyDownloadQBCount() {
        return number("getNotifyDownloadQBCount");
    }

    @Override
    public void setNotifyDownloadQBCount(int count) {
        switches.put("getNotifyDownloadQBCount", String.valueOf(count));
    }

    @Override
    public int getDownloadInterceptToQBPopMenuStyle() {
        return number("getDownloadInterceptToQBPopMenuStyle");
    }

    @Override
    public boolean isSupportingDownloadRefer() {
        return flag("isSupportingDownloadRefer");
    }

    @Override
    public boolean isSafeDownloadInterceptEnabled() {
        return flag("isSafeDownloadInterceptEnabled");
    }

    @Override
    public boolean isDebugMiniQBEnv() {
        return flag("isDebugMiniQBEnv");
    }

    @Override
    public boolean isMiniQBDisabled() {
        return flag("isMiniQBDisabled");
    }

    @Override
    public boolean isBrowserInstalled() {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mtt", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isInMiniProgram(Object webView) {
        return flag("isInMiniProgram");
    }

    @Override
    public boolean isMiniQB(Object webView) {
        return flag("isMiniQB");
    }

    @Override
    public int getTbsSdkVersion() {
        return 44000;
    }

    @Override
    public void startDownloadInMiniQB(Context context, String url, String method, byte[] postData, String userAgent,
            String contentDisposition, String mimeType, long contentLength, String referer, String urlBeforeRedirect) {
        record("miniBrowserDownload " + url);
    }

    @Override
    public boolean openUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url,
            String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId,
            String downloadChannel) {
        // with a cookie the plug-in hands the download address on as the referer and leaves the URL blank
        return startBrowser(context, TextUtils.isEmpty(url) ? referer : url);
    }

    @Override
    public Intent getOpenUrlAndDownloadInQQBrowserWithReport(Context context, boolean showPopup, String referer, String url,
            String cookie, String fileName, String mimeType, String stat, String channelId, String fromDownloadId,
            String downloadChannel) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.tencent.mtt").putExtra("fromDownloadId", fromDownloadId);
    }

    @Override
    public void openBrowserListWithGeneralDownloader(String mimeType, Context context, Intent intent, File dir, String title,
            String qbApkUrl, String apkName, String channel, String stat, String fromDownloadId, Map<String, Drawable> icons) {
        record("generalBrowserList " + title + " " + intent);
    }

    @Override
    public String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    @Override
    public String fixIllegalPath(String path) {
        return path == null ? null : path.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
