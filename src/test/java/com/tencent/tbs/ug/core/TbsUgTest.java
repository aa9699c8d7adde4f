/*
 * Tests TbsUg's public entry points against a recording host. They cover showing a position in a
 * web view, as an activity and as a view; the once-only delivery of ValueCallbackWrapper; download
 * interception and long clicks; and the ServiceDispatch query broadcast answered from the browser
 * app's provider. views collects everything handed to viewCallback, nulls included, so deliveries
 * can be counted.
 */
package com.tencent.tbs.ug.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.mtt.ServiceDispatchProvider;
import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TbsUgTest {
    private HostService host;
    private TbsUg ug;
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list.
     */
    private final List<View> views = new ArrayList<View>();
    private final ValueCallback<View> viewCallback = new ValueCallback<View>() {
        @Override
        public void onReceiveValue(View view) {
            views.add(view);
        }
    };

    @Before
    public void setUp() {
        host = TestHost.start();
        ug = new TbsUg();
        ug.init(host);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showCallsPutTheUgUpEachTheirWay() {
        WebView webView = new WebView(activity);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).setPackage("com.tencent.mtt");
        // Position 10094 loads its page into the web view and adds the bridge; the load is posted,
        // so the looper must run before it is checked.
        assertEquals(0, ug.showUgInWebView(activity, "10094", webView, browse));
        ShadowLooper.idleMainLooper();
        assertEquals("https://upage.example/smpui/api?page=229210", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(webView).getJavascriptInterface("tencent_ug_bridge") != null);

        // The browser app is installed only now, so showUg for 10095 can start the browse intent
        // on it.
        TestHost.install("com.tencent.mtt");
        assertEquals(0, ug.showUg(activity, "10095", browse));
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("https://example.com/"), TestHost.nextStartedActivity().getData());

        // a web-view position gives no view, and an unknown one no show: each callback gets null once
        assertEquals(0, ug.showUgView(activity, "10096", browse, viewCallback));
        // An unknown position returns non-zero but still calls the callback, with null.
        assertNotEquals(0, ug.showUgView(activity, "424242", browse, viewCallback));
        ShadowLooper.idleMainLooper();
        assertEquals(2, views.size());
        assertNull(views.get(0));
        assertNull(views.get(1));
    }

    @Test
    public void viewIsDeliveredOnlyOnce() {
        // The first tryDeliver succeeds; the NullCallbackTask then finds the value already
        // delivered, so the callback sees the view exactly once.
        ValueCallbackWrapper<View> wrapper = new ValueCallbackWrapper<View>(viewCallback);
        View view = new View(activity);
        assertTrue(wrapper.tryDeliver(view));
        new NullCallbackTask(wrapper).run();
        assertEquals(1, views.size());
        assertEquals(view, views.get(0));
    }

    @Test
    public void downloadsAndLongClicksReachTheirJobs() {
        Map<String, Object> download = new HashMap<String, Object>();
        download.put("UG_ARGS_SID_CTX", activity);
        download.put("UG_ARGS_SID_URL", "https://apps.example/game.apk");
        download.put("UG_ARGS_SID_MIMETYPE", "application/vnd.android.package-archive");
        download.put("UG_ARGS_SID_CONTENT_LENGTH", 1L);
        // Only the match switch is set, not the request switch, so the download is refused and
        // BZXZ004 is recorded, as in the download tests' disabled case.
        host.switches.put("isDownloadInterceptSwitchMatch", "1");
        assertFalse(ug.interceptDownload(download));
        assertTrue(host.records.contains("stat BZXZ004"));

        Map<String, Object> longClick = new HashMap<String, Object>();
        longClick.put("UG_ARGS_SID_WEBVIEW", new WebView(activity));
        longClick.put("UG_ARGS_SID_CTX", activity);
        longClick.put("ForceLongClickQuickCopy", true);
        // A forced quick copy makes onLongClick handle the click, and the host records selection
        // mode as off.
        assertTrue(ug.onLongClick(longClick));
        assertTrue(host.records.contains("selectionMode false"));
    }

    @Test
    public void serviceDispatchQueryStartsTheKnownIntent() {
        // The list is static, so it is cleared before the provider is set up, leaving only this
        // test's cursors in it.
        CursorKeepingProvider.cursors.clear();
        // The provider is registered under the authority the dispatcher queries.
        Robolectric.setupContentProvider(CursorKeepingProvider.class, "com.tencent.mtt.ServiceDispatch");
        // Id 7 maps to a VIEW intent stored in intent-scheme URI form; id 8 has no entry.
        ServiceDispatchProvider.intents.put("7", new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/read")).toUri(Intent.URI_INTENT_SCHEME));

        // An unknown id starts nothing, though the provider is still queried.
        activity.sendBroadcast(new Intent("com.tencent.mtt.ServiceDispatch.query").putExtra("id", "8"));
        ShadowLooper.idleMainLooper();
        assertNull(TestHost.nextStartedActivity());

        activity.sendBroadcast(new Intent("com.tencent.mtt.ServiceDispatch.query").putExtra("id", "7"));
        ShadowLooper.idleMainLooper();
        Intent dispatched = TestHost.nextStartedActivity();
        assertEquals("com.tencent.mtt/.ServiceDispatchActivity", dispatched.getComponent().flattenToShortString());
        // The dispatched intent wraps the stored intent, a service code of 4 and a feedback
        // intent.
        assertEquals(4, dispatched.getIntExtra("service", 0));
        assertEquals(Uri.parse("https://example.com/read"), ((Intent) dispatched.getParcelableExtra("intent")).getData());
        assertEquals("com.tencent.mtt.ServiceDispatch.feedback", ((Intent) dispatched.getParcelableExtra("feedback")).getAction());
        assertTrue(host.records.contains("stat TBSAQWQATAQ"));
        // Two queries yield two cursors, and both must be closed after use.
        assertEquals(2, CursorKeepingProvider.cursors.size());
        for (Cursor cursor : CursorKeepingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** The browser app's provider, keeping the cursors it hands out. */
    public static class CursorKeepingProvider extends ServiceDispatchProvider {
        /**
         * Static because Robolectric creates the provider itself, so the test reaches it only
         * through this shared list.
         */
        static final List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }
}
