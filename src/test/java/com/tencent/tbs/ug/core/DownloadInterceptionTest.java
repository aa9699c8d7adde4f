/*
 * Tests DownloadInterceptor on downloads, with its switches and lists stored in the recording
 * host. setUp turns interception on, puts news.example (the referer's host) on the white list, and
 * sets the level, the notify limit and pop-up style 4. Each test changes a few of these, then
 * checks the return value, the recorded stats and beacons, the URL the web view loaded, and the JS
 * API registered on that web view.
 */
package com.tencent.tbs.ug.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.core.log.LogReport;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DownloadInterceptionTest {
    /**
     * All apk cases use this URL, so resolver entries and record checks can match it exactly.
     */
    static final String APK_URL = "https://apps.example/files/game.apk";
    private HostService host;
    private Activity activity;
    private WebView webView;

    @Before
    public void setUp() {
        host = TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        // Both the match switch and the request switch are on here;
        // switchOffOrNonApkOutsideTheListsIsLeftAlone turns the second one off.
        host.switches.put("isDownloadInterceptSwitchMatch", "1");
        host.switches.put("isInterceptDownloadRequestEnabled", "1");
        host.lists.put("isDownloadFileInterceptWhiteList", Arrays.asList("news.example"));
        host.switches.put("convertDownloadInterceptthreeswitchLevel", "2");
        host.switches.put("getNotifyDownloadQBTimesLimit", "5");
        // Style 4 leads to the redirect page; popUpStyleOpensTheHostBrowserList sets style 0 to
        // get the host's chooser instead.
        host.switches.put("getDownloadInterceptToQBPopMenuStyle", "4");
    }

    /**
     * Builds what interceptDownload reads: context, URL, mime type, length, a referer on the
     * white-listed host, and the web view that may be redirected.
     */
    private Map<String, Object> download(String url, String mimeType) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("UG_ARGS_SID_CTX", activity);
        args.put("UG_ARGS_SID_URL", url);
        args.put("UG_ARGS_SID_MIMETYPE", mimeType);
        args.put("UG_ARGS_SID_CONTENT_LENGTH", 2048L);
        args.put("UG_ARGS_SID_REFERER", "https://news.example/article");
        args.put("UG_ARGS_SID_WEBVIEW", webView);
        return args;
    }

    @Test
    public void apkDownloadEndsOnTheRedirectPageWithItsJsApi() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Main";
        // A resolver answer for a VIEW intent on the apk URL gives the JS API one browser to list.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(APK_URL)), browser);

        // True means the interceptor took over the download.
        assertTrue(new DownloadInterceptor().interceptDownload(download(APK_URL, "application/vnd.android.package-archive")));

        ShadowWebView shadow = Shadows.shadowOf(webView);
        // Style 4 loads the interceptor's redirect page into the same web view.
        assertEquals(DownloadInterceptor.REDIRECT_PAGE, shadow.getLastLoadedUrl());
        assertTrue(host.records.contains("stat BZXZ043"));
        assertTrue(host.records.toString().contains("beacon MTT_CORE_DOWNLOAD_DOMAIN"));
        // Logs are written in the background, so await polls until at least one entry exists.
        JSONArray logs = TestHost.await(new Callable<JSONArray>() {
            @Override
            public JSONArray call() {
                JSONArray logs = LogReport.loadLogs();
                return logs.length() > 0 ? logs : null;
            }
        });
        // JSON escapes slashes, so the page URL is searched for in its escaped form.
        assertTrue(logs.toString(), logs.toString().contains(DownloadInterceptor.REDIRECT_PAGE.replace("/", "\\/")));

        // The interceptor registers its JS API on the redirected web view under this name.
        DownloadInterceptJsApi jsApi = (DownloadInterceptJsApi) shadow.getJavascriptInterface("DownloadInterceptJsApi");
        JSONArray browsers = new JSONObject(jsApi.getBrowserList()).getJSONArray("info");
        assertEquals("com.example.browser", browsers.getJSONObject(0).getString("pkgName"));
        // Each browser entry carries its icon as an inline PNG data URL.
        assertTrue(browsers.getJSONObject(0).getString("pic").startsWith("data:image/png;base64,"));
        // The package is installed only now, which shows isPackageInstalled asks the package
        // manager at call time.
        TestHost.install("com.example.browser");
        assertTrue(jsApi.isPackageInstalled("com.example.browser"));
        assertFalse(jsApi.isPackageInstalled("com.tencent.mtt"));
        // The chooser is posted, so the looper is idled before the last record is read; that
        // record must name a VIEW intent on the apk URL.
        jsApi.openBrowserListWithGeneralDownloader("com.tencent.mtt");
        ShadowLooper.idleMainLooper();
        String list = host.records.get(host.records.size() - 1);
        assertTrue(list, list.startsWith("browserList 选择打开方式 Intent { act=android.intent.action.VIEW dat=https://apps.example/"));
    }

    @Test
    public void jsApiAnswersOnlyHttpsPagesAndCopesWithoutDownloadInfo() throws Exception {
        WebView page = new WebView(activity);
        // The last argument carries no download info, and the JS API must still work on this page.
        DownloadInterceptJsApi.initJsApiIfNeed(activity, activity, page, null);
        DownloadInterceptJsApi jsApi = (DownloadInterceptJsApi) Shadows.shadowOf(page).getJavascriptInterface("DownloadInterceptJsApi");
        // Over plain http the API answers null; only the https page gets a list.
        page.loadUrl("http://res.imtt.qq.com/m_download_qb/index.html");
        assertNull(jsApi.getBrowserList());

        page.loadUrl("https://res.imtt.qq.com/m_download_qb/index.html");
        // Without download info the list is empty rather than null.
        assertEquals(0, new JSONObject(jsApi.getBrowserList()).getJSONArray("info").length());
        jsApi.openBrowserListWithGeneralDownloader("com.tencent.mtt");
        ShadowLooper.idleMainLooper();
        assertTrue(host.records.get(host.records.size() - 1).startsWith("browserList 选择打开方式"));
        // Opening in the file app starts an activity whose data uses the file app's URI scheme.
        jsApi.openFileInTf();
        assertTrue(TestHost.nextStartedActivity().getDataString().startsWith("tencentfile://"));
    }

    @Test
    public void aDroppedWebViewIsNotKeptByItsJsApi() throws Exception {
        WebView page = new WebView(activity);
        DownloadInterceptJsApi.initJsApiIfNeed(activity, activity, page, null);
        // The JS API must hold the page only weakly. After the only strong reference is dropped,
        // up to 50 garbage-collection rounds 20 ms apart should clear it.
        WeakReference<WebView> dropped = new WeakReference<WebView>(page);
        page = null;
        for (int i = 0; i < 50 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(dropped.get());
    }

    @Test
    public void theInstalledBrowserAppTakesTheDownloadAlsoWithACookie() {
        TestHost.install("com.tencent.mtt");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.tencent.mtt";
        browser.activityInfo.name = "Main";
        // Scoping the resolver entry to the browser app's package makes that app resolvable for
        // the apk URL.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(APK_URL)).setPackage("com.tencent.mtt"), browser);
        // Switching on interception into the installed browser, with referer support and a cookie
        // present, must still hand the download to that browser.
        host.switches.put("getInterceptDownloadInQB", "1");
        host.switches.put("isSupportingDownloadRefer", "1");
        Map<String, Object> args = download(APK_URL, "application/vnd.android.package-archive");
        args.put("UG_ARGS_SID_COOKIE", "sid=1");
        assertTrue(new DownloadInterceptor().interceptDownload(args));
        // The host records the hand-off to the browser with the apk URL.
        assertTrue(host.records.toString(), host.records.contains("browser " + APK_URL));
    }

    @Test
    public void popUpStyleOpensTheHostBrowserList() {
        // Style 0 records its stat and opens the host's chooser instead of the redirect page.
        host.switches.put("getDownloadInterceptToQBPopMenuStyle", "0");
        assertTrue(new DownloadInterceptor().interceptDownload(download(APK_URL, "application/vnd.android.package-archive")));
        assertTrue(host.records.contains("stat AWTDL6"));
        assertTrue(host.records.toString().contains("browserList 选择打开方式"));
    }

    @Test
    public void switchOffOrNonApkOutsideTheListsIsLeftAlone() {
        // With interception disabled the download is not taken, and BZXZ004 is recorded.
        host.switches.put("isInterceptDownloadRequestEnabled", "0");
        assertFalse(new DownloadInterceptor().interceptDownload(download(APK_URL, "application/vnd.android.package-archive")));
        assertTrue(host.records.contains("stat BZXZ004"));

        host.switches.put("isInterceptDownloadRequestEnabled", "1");
        // A pdf download is also left alone: false is returned, two stats are recorded, and the
        // web view loads nothing.
        assertFalse(new DownloadInterceptor().interceptDownload(download("https://apps.example/files/report.pdf", "application/pdf")));
        assertTrue(host.records.contains("stat BZXZ009"));
        assertTrue(host.records.contains("stat BZXZ036"));
        assertEquals(null, Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
