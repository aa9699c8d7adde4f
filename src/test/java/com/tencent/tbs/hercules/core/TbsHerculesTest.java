/*
 * Tests TbsHercules through its public hooks against a HostService that records what it is asked
 * to do. Covered are the init beacon and crash info, window focus and page finish starting
 * activation, the browser-list dialog with its download states, and the long-click menu hooks.
 * setUp gives a fresh host an app-id switch, initialises the plug-in once, builds a real activity,
 * installs the browser app and serves one heads-up item. Assertions read host.records, the host
 * switches and the fake server's requests.
 */
package com.tencent.tbs.hercules.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.utils.TbsInfoUtils;
import com.tencent.tbs.common.wup.OperateServer;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TbsHerculesTest {
    private HostService host;
    private TbsHercules hercules;
    private Activity activity;

    @Before
    public void setUp() {
        host = TestHost.start();
        // The init beacon test expects this value as appid, so the switch must be set before init
        // runs.
        host.switches.put("UG_ID_MAPPING_PUB_KEY", "app-7");
        hercules = new TbsHercules();
        // This is the first init; initSendsItsBeaconOnce calls init again to prove the beacon is
        // sent only once.
        hercules.init(host);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestHost.install("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");
        OperateServer.items.put(1, TestHost.headsUpItem(9, 1, "101"));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Keys and values alternate; an odd number of arguments would read past the end and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void initSendsItsBeaconOnce() {
        hercules.init(host);

        int inits = 0;
        for (String record : host.records) {
            // Counts only init beacons, and each one must carry the appid, the version as action
            // and the build as p1.
            if (record.startsWith("beacon TBS_HERCULES_INIT")) {
                inits++;
                assertTrue(record, record.contains("appid=app-7") && record.contains("action=1.0") && record.contains("p1=735"));
            }
        }
        assertEquals(1, inits);
        // The crash info is a fixed string of key=value pairs joined by a semicolon.
        assertEquals("tbsHercules_build_number=735;tbsHercules_version=1.0", hercules.getCrashExtraInfo());
    }

    @Test
    public void focusGainedStartsTheHeadsUpOfTheServedItem() throws Exception {
        // Losing focus must send no request.
        hercules.onWindowFocusChanged(map("HERCULES_ARGS_SID_WINDOWS_FOCUS", false));
        assertTrue(OperateServer.requests.isEmpty());

        // Gaining focus with a context, QUA and GUID bundle sends one request; the start is
        // posted, so await drives the looper until an intent appears.
        hercules.onWindowFocusChanged(map("HERCULES_ARGS_SID_WINDOWS_FOCUS", true, "HERCULES_ARGS_SID_CTX", activity,
                "HERCULES_ARGS_SID_QUA", TbsInfoUtils.getQUA2(), "HERCULES_ARGS_SID_GUID_BUNDLE", GUIDFactory.getInstance().getGuidBundle()));
        Intent intent = TestHost.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return TestHost.nextStartedActivity();
            }
        });
        assertEquals(1, OperateServer.requests.size());
        assertEquals("com.tencent.mtt/.ServiceDispatchActivity", intent.getComponent().flattenToShortString());
        assertEquals("title 101", intent.getStringExtra("title"));
        // The started intent carries a nested feedback intent whose action is the one the feedback
        // broadcast uses.
        assertEquals("com.tencent.mtt.ServiceDispatch.feedback", ((Intent) intent.getParcelableExtra("feedback")).getAction());
    }

    @Test
    public void pageFinishRunsTheActivationForWebPagesOnly() throws Exception {
        // about:blank and a null URL are not web pages, so neither one triggers activation.
        hercules.onPageFinish(null, "about:blank");
        hercules.onPageFinish(null, null);
        assertTrue(OperateServer.requests.isEmpty());

        hercules.onPageFinish(null, "https://example.com/news");
        TestHost.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return TestHost.nextStartedActivity();
            }
        });
        // The first request item carries only the page's host as url_host, not the full URL.
        assertEquals("example.com", OperateServer.requests.get(0).reqItems.get(0).extraInfo.get("url_host"));
    }

    @Test
    public void browserListDialogShowsPicksAndFollowsTheDownload() {
        // LinkedHashMap keeps app0 to app5 in insertion order, so adapter positions follow that
        // order.
        Map<String, Drawable> icons = new LinkedHashMap<String, Drawable>();
        for (int i = 0; i < 6; i++) {
            icons.put("app" + i, new ColorDrawable(i));
        }
        // A one-element array lets the anonymous callback hand the picked value back to the test.
        final Object[] picked = new Object[1];
        ValueCallback<Object> callback = new ValueCallback<Object>() {
            @Override
            public void onReceiveValue(Object value) {
                picked[0] = value;
            }
        };
        // Showing with type "hw" opens the dialog and records an openinbrowser beacon.
        assertTrue(hercules.handleBrowserListDialog(map("event", "show", "type", "hw", "context", activity, "drawables", icons,
                "pickerDialogCallback", callback)));
        assertTrue(host.records.toString().contains("p1=openinbrowser"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        GridView oneLine = (GridView) dialog.findViewById(R.id.one_line);
        // The single row holds four of the six apps; clicking position 3 makes the multi-line grid
        // visible with all six.
        assertEquals(4, oneLine.getAdapter().getCount());
        oneLine.getAdapter().getView(3, null, oneLine).performClick();
        GridView all = (GridView) dialog.findViewById(R.id.multi_line);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(6, all.getAdapter().getCount());
        all.getAdapter().getView(5, null, all).performClick();
        // The open button passes the selected app's key to the callback.
        dialog.findViewById(R.id.iv_open).performClick();
        assertTrue(String.valueOf(picked[0]).startsWith("app"));

        // Download events go to the same open dialog, so they must follow show and come before
        // dismiss.
        assertTrue(hercules.handleBrowserListDialog(map("event", "startDownload", "scene", "download")));
        assertTrue(hercules.handleBrowserListDialog(map("event", "progress", "progress", 40)));
        // Progress updates are posted to the main looper, which must be idled before the status
        // and percentage texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals("下载中", ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(hercules.handleBrowserListDialog(map("event", "finishDownload")));
        ShadowLooper.idleMainLooper();
        assertEquals("已下载", ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(hercules.handleBrowserListDialog(map("event", "dismiss")));
        assertFalse(dialog.isShowing());
        // Any type other than "hw" is refused and returns false.
        assertFalse(hercules.handleBrowserListDialog(map("event", "show", "type", "other")));
    }

    @Test
    public void longClickHooksReachTheMenu() {
        // Setting the switch to "0" makes detect_lcm report the menu as "false", while the quick
        // second-menu entry stays "true".
        host.switches.put("long_press_menu", "0");
        Map<String, String> detected = hercules.detect_lcm(activity);
        assertEquals("false", detected.get("long_press_menu"));
        assertEquals("true", detected.get("long_press_quick_second_menu_qq_thirdapp"));

        WebView webView = new WebView(activity);
        // A forced quick copy with hit-test type 0 is handled, and the host ends with quick-select
        // copy set for this web view.
        assertTrue(hercules.invoke_clm(webView, activity, map("ForceLongClickQuickCopy", true, "hitTestType", 0)));
        assertTrue(host.getQuickSelectCopy(webView));

        // The host declines the search, which shows in both the false return and the record.
        assertFalse(hercules.search("https://example.com/", null, activity));
        assertTrue(host.records.contains("browser declined https://example.com/"));

        // rp turns the map into a QQLCM beacon, recorded last, with each pair printed inside
        // braces.
        hercules.rp(map("action", "menu", "p1", 3));
        String beacon = host.records.get(host.records.size() - 1);
        assertTrue(beacon, beacon.startsWith("beacon QQLCM {") && beacon.contains("action=menu") && beacon.contains("p1=3"));
    }
}
