/*
 * Robolectric tests of dispatching a position into a web view page and of the JavaScript bridge
 * that page gets. dispatchPage asks UgManager to dispatch POS_ID through a WebViewProvider and
 * returns the bridge. Tests then call nativeExec with a service, an action, a callback id and an
 * optional JSON argument. They read the JSON string it returns, or the javascript: URL pushed back
 * into the web view. Download outcomes are checked through the URLs the host records and through
 * the task UgManager holds for the position.
 */
package com.tencent.tbs.ug.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.core.WebViewAdapter;
import com.tencent.tbs.ug.core.report.BaseIntentProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UgPagesTest {
    static final String POS_ID = "10094";
    private HostService host;
    private Activity activity;
    private WebView webView;

    /** A provider as the host gives one: its web view and the browser app's intent. */
    static class WebViewProvider extends BaseIntentProvider {
        final WebView webView;

        WebViewProvider(WebView webView) {
            this.webView = webView;
        }

        @Override
        public Intent getIntent(String packageName) {
            // Builds a view intent aimed at the given package, so a dispatch that launches an
            // installed target can be checked by the package of the started intent.
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).setPackage(packageName);
        }

        @Override
        public IWebView getWebView() {
            // Wraps the same Robolectric web view on every call, so loads and bridge registrations
            // made through the adapter show up on the shadow the tests inspect.
            return WebViewAdapter.wrap(webView);
        }
    }

    @Before
    public void setUp() {
        host = TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    private ShadowWebView shadow() {
        return Shadows.shadowOf(webView);
    }

    private UgJsapiInjector dispatchPage() {
        // Dispatch must return 0. The main looper is idled before the bridge is read, so any work
        // queued on it has run.
        assertEquals(0, UgManager.getInstance().dispatch(activity, POS_ID, new WebViewProvider(webView)));
        ShadowLooper.idleMainLooper();
        // The bridge is looked up under tencent_ug_bridge, the same name the javascript: callbacks
        // checked below call into.
        return (UgJsapiInjector) shadow().getJavascriptInterface("tencent_ug_bridge");
    }

    @Test
    public void dispatchShowsThePageWithItsBridge() throws Exception {
        UgJsapiInjector bridge = dispatchPage();
        assertEquals("https://upage.example/smpui/api?page=229210", shadow().getLastLoadedUrl());

        // nativeExec returns its reply as a JSON string; getUgConfig nests the position's settings
        // under config, including its posId and download URL.
        JSONObject config = new JSONObject(bridge.nativeExec("core", "getUgConfig", "1", null)).getJSONObject("config");
        assertEquals(POS_ID, config.getString("posId"));
        assertEquals("https://mdc.example/directdown?app=qqbrowser&channel=11649", config.getString("downloadUrl"));
        JSONObject browsers = new JSONObject(bridge.nativeExec("core", "getBrowserList", "2", null));
        assertEquals(0, browsers.getInt("code"));
        // With nothing installed in the test host, the browser list comes back empty with code 0.
        assertEquals(0, browsers.getJSONArray("info").length());
        // An unknown action or an unknown service yields null rather than a JSON error reply.
        assertNull(bridge.nativeExec("core", "noSuchAction", "3", null));
        assertNull(bridge.nativeExec("noSuchService", "getUgConfig", "4", null));
    }

    @Test
    public void registeredPageHearsTheStatusAndReportUrlsFire() throws Exception {
        UgJsapiInjector bridge = dispatchPage();
        // register with callback id 7 makes 7 the id that later status pushes are sent back with.
        assertEquals(0, new JSONObject(bridge.nativeExec("core", "register", "7", null)).getInt("code"));
        assertEquals(0, new JSONObject(bridge.nativeExec("core", "regReportUrl", "8",
                "{\"REPORT_TYPE_DOWNLOAD_FAILED\":\"https://stat.example/failed\"}")).getInt("code"));
        assertEquals(0, new JSONObject(bridge.nativeExec("core", "initStatus", "9", null)).getInt("code"));
        ShadowLooper.idleMainLooper();
        // The status push is a javascript: URL calling callbackFromNative with the register id 7,
        // not the initStatus id 9, and carrying the not-started status.
        String pushed = shadow().getLastLoadedUrl();
        assertTrue(pushed, pushed.startsWith("javascript:tencent_ug_bridge.callbackFromNative(\"7\""));
        assertTrue(pushed, pushed.contains("UG_STATUS_DL_NOTSTART"));
        // a second initStatus is refused: the task has its status already
        assertEquals(-1, new JSONObject(bridge.nativeExec("core", "initStatus", "10", null)).getInt("code"));

        // the page's download URL is not reachable here, so the download fails and fires its URL
        UgManager.getInstance().getTask(POS_ID).url = "file:///no/such/file.apk";
        // startDownload answers 0 as soon as the download starts. Its failure arrives later, as a
        // fetch of the URL registered for the failed report type.
        assertEquals(0, new JSONObject(bridge.nativeExec("core", "startDownload", "11", null)).getInt("code"));
        TestHost.await(() -> host.records.contains("url https://stat.example/failed") ? true : null);
        assertEquals(UgTask.STATUS.UG_STATUS_DL_FAILED, UgManager.getInstance().getTask(POS_ID).status);
    }

    @Test
    public void installedTargetIsLaunchedAndUnknownPositionShowsNothing() {
        // With the target package installed, dispatch launches it and no page is loaded into the
        // web view.
        TestHost.install("com.tencent.mtt");
        assertEquals(0, UgManager.getInstance().dispatch(activity, POS_ID, new WebViewProvider(webView)));
        ShadowLooper.idleMainLooper();
        Intent launched = TestHost.nextStartedActivity();
        assertEquals("com.tencent.mtt", launched.getPackage());
        assertNull(shadow().getLastLoadedUrl());

        // An unknown position gets a non-zero result, leaves no task holder behind and starts no
        // activity.
        assertNotEquals(0, UgManager.getInstance().dispatch(activity, "424242", new WebViewProvider(webView)));
        ShadowLooper.idleMainLooper();
        assertNull(UgManager.getInstance().getTaskHolder("424242"));
        assertNull(TestHost.nextStartedActivity());
    }

    @Test
    public void actionsAreRefusedInTheWrongStateOrWithoutATask() throws Exception {
        UgJsapiInjector bridge = dispatchPage();
        bridge.nativeExec("core", "initStatus", "0", null);
        UgFunctionManager functions = UgFunctionManager.getInstance();
        UgTask task = UgManager.getInstance().getTask(POS_ID);
        assertEquals(UgTask.STATUS.UG_STATUS_DL_NOTSTART, task.status);
        // From the not-started state, pause, install and open all return -1. openTask returns -2
        // for a null task, so the two codes tell a wrong state from a missing task.
        assertEquals(-1, functions.pauseDownload(task));
        assertEquals(-1, functions.startInstall(task));
        assertEquals(-1, functions.openTask(task));
        assertEquals(-2, functions.openTask(null));
        assertEquals(-1, new JSONObject(bridge.nativeExec("core", "pauseDownload", "1", null)).getInt("code"));
    }
}
