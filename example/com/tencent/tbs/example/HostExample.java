/*
 * Drives the plug-in end to end as a Robolectric test: it fakes an installed browser app, gives a
 * HostService a few switches and one operate-server heads-up, then calls TbsHercules and TbsUg the
 * way a host shell would. After each call, print shows the returned value and any records the host
 * service gathered since the last print, so the output reads as a call-by-call trace. The calls
 * must run in the order written. init must come before the focus change, and TbsUg.init must come
 * before the ServiceDispatch broadcast, because each sets up state that the later calls use.
 */
package com.tencent.tbs.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mtt.ServiceDispatchProvider;
import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.utils.TbsInfoUtils;
import com.tencent.tbs.common.wup.OperateServer;
import com.tencent.tbs.hercules.core.HerculesAutoTest;
import com.tencent.tbs.hercules.core.TbsHercules;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.TbsUg;
import com.tencent.tbs.ug.core.rmp.OperateItem;
import com.tencent.tbs.ug.core.rmp.RmpCommonInfo;
import com.tencent.tbs.ug.core.rmp.RmpHeadsUp;
import com.tencent.tbs.ug.core.rmp.RmpPosData;
import com.tencent.tbs.ug.core.rmp.RmpUIInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, on Robolectric's Android: it makes a host service, loads the plug-in and calls
 * it as the host shell does, printing what each call gave and what the host saw.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Set at the start of run before print is first called. print reads its records list.
     */
    private HostService host;
    /**
     * Index of the first host record not yet printed. It only grows, so each record is printed at
     * most once.
     */
    private int seen = 0;

    /**
     * Prints the call, adding " -> result" unless the result is null. It then prints the records
     * added since the last call. Records containing "_SAMPLE" are skipped. Longer records are cut
     * to their first 150 characters and end with "...".
     */
    private void print(String call, Object result) {
        System.out.println("> " + call + (result == null ? "" : " -> " + result));
        // the activation's sample beacons are left out
        for (; seen < host.records.size(); seen++) {
            String record = host.records.get(seen);
            if (!record.contains("_SAMPLE")) {
                System.out.println("    host saw: " + (record.length() > 150 ? record.substring(0, 150) + "..." : record));
            }
        }
    }

    /**
     * Builds a map from alternating key and value arguments; for a duplicate key the later value
     * wins. An odd count fails on the missing value, and a non-String key fails the cast.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Activation runs on a background executor, so the started activity shows up later. This polls
     * up to 200 times, idling the main looper and sleeping 25 ms each time, which gives about 5
     * seconds. It returns null if nothing was started in that time.
     */
    private static Intent awaitStartedActivity() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        // the device: the browser app is installed
        PackageInfo browser = new PackageInfo();
        // An installed package with a positive versionCode makes HeadsupStats.getAppVersion("9")
        // return 900, so the heads-up path sees the app as present.
        browser.packageName = "com.tencent.mtt";
        browser.versionCode = 900;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        // Without this activity, ActiveRequester's resolveActivity check would fail and record
        // NO_INSTALLED instead of starting anything.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity"));
        // A real resumed Activity is needed as the context for the dialogs and web views created
        // below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the host service with a few switches, and the operate server with one heads-up for the browser app
        host = new HostService(RuntimeEnvironment.getApplication());
        host.switches.put("UG_ID_MAPPING_PUB_KEY", "example-app");
        host.switches.put("long_press_quick_second_menu_qq_thirdapp", "0");
        // Serves one heads-up for dispatch app 9 (com.tencent.mtt) with command type 1, so the
        // heads-up intent is used rather than the tap intent.
        OperateServer.items.put(1, headsUp(9, 1, "101", "Read the news in the browser"));

        TbsHercules hercules = new TbsHercules();
        // Hands the host service to the plug-in. Every later TbsHercules call depends on this.
        hercules.init(host);
        print("init", null);
        print("getCrashExtraInfo", hercules.getCrashExtraInfo());

        // as the host does: its QUA2 and GUID bundle go with the focus flag
        hercules.onWindowFocusChanged(map("HERCULES_ARGS_SID_WINDOWS_FOCUS", true, "HERCULES_ARGS_SID_QUA", TbsInfoUtils.getQUA2(),
                "HERCULES_ARGS_SID_GUID_BUNDLE", GUIDFactory.getInstance().getGuidBundle()));
        // The focus change sets off the activation in the background. The started intent is then
        // read from the shadow application.
        Intent started = awaitStartedActivity();
        print("onWindowFocusChanged(focus) requests sent", OperateServer.requests.size());
        print("  started", started.getComponent().flattenToShortString() + " title=" + started.getStringExtra("title"));

        hercules.onPageFinish(null, "https://example.com/");
        // Gives the page-triggered background work time to run before the request count is read.
        Thread.sleep(500);
        print("onPageFinish(https://example.com/) requests sent (throttled)", OperateServer.requests.size());

        Map<String, Drawable> icons = new LinkedHashMap<String, Drawable>();
        icons.put("com.tencent.mtt", new ColorDrawable(0xff1e88e5));
        icons.put("com.example.browser", new ColorDrawable(0xff43a047));
        ValueCallback<Object> picked = new ValueCallback<Object>() {
            @Override
            public void onReceiveValue(Object value) {
                print("  dialog picked", value);
            }
        };
        // The "show" event opens the browser picker dialog, using the icons in insertion order.
        // The callback above prints what the user picks.
        print("handleBrowserListDialog(show hw)", hercules.handleBrowserListDialog(map("event", "show", "type", "hw",
                "context", activity, "drawables", icons, "pickerDialogCallback", picked)));
        // Selects the first app in the picker grid and then presses open, just as a user would tap
        // them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.GridView) dialog.findViewById(R.id.one_line)).getAdapter().getView(0, null, null).performClick();
        dialog.findViewById(R.id.iv_open).performClick();
        // Sends a download's start, 40% progress and finish. After each one the main looper is
        // idled, so the dialog's status and progress texts are updated before they are read.
        for (Map<String, Object> event : new Map[] {map("event", "startDownload", "scene", "download"), map("event", "progress", "progress", 40),
                map("event", "finishDownload")}) {
            boolean handled = hercules.handleBrowserListDialog(event);
            ShadowLooper.idleMainLooper();
            print("handleBrowserListDialog(" + event.get("event") + ")", handled + ", dialog shows \""
                    + ((TextView) dialog.findViewById(R.id.tv_status)).getText() + " "
                    + ((TextView) dialog.findViewById(R.id.tv_progress)).getText() + "\"");
        }
        print("handleBrowserListDialog(dismiss)", hercules.handleBrowserListDialog(map("event", "dismiss")) + ", showing=" + dialog.isShowing());

        print("detect_lcm", hercules.detect_lcm(activity));
        WebView webView = new WebView(activity);
        // Gives the host service a selection for this web view before the long-click menu asks for
        // it.
        host.selections.put(webView, "example.com/page");
        // Hit-test type 0 with both a touch point and a menu point opens the long-click menu
        // dialog checked on the next line.
        print("invoke_clm", hercules.invoke_clm(webView, activity, map("hitTestType", 0, "longClickPoint", new android.graphics.Point(5, 5),
                "longClickPointPopMenu", new android.graphics.Point(40, 80))));
        print("  menu dialog showing", ShadowDialog.getLatestDialog().isShowing());
        print("search(https://example.com/)", hercules.search("https://example.com/", null, activity));
        hercules.rp(map("action", "menu", "p1", "copy"));
        print("rp", null);

        // the host's UG part
        TbsUg ug = new TbsUg();
        // Also registers the ServiceDispatch receiver that is queried near the end of run.
        ug.init(host);
        WebView page = new WebView(activity);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")).setPackage("com.tencent.mtt");
        print("TbsUg.showUgInWebView(10094)", ug.showUgInWebView(activity, "10094", page, browse));
        ShadowLooper.idleMainLooper();
        // Because com.tencent.mtt is installed, showing the UG for position 10094 ends in the
        // intent being started, not in an in-page view.
        print("  the browser app is installed, so its intent was started", awaitStartedActivity());
        // These three switches, together with a white list holding the referer's host
        // news.example, let the APK download below be intercepted.
        host.switches.put("isDownloadInterceptSwitchMatch", "1");
        host.switches.put("isInterceptDownloadRequestEnabled", "1");
        host.switches.put("getInterceptDownloadInQB", "1");
        host.lists.put("isDownloadFileInterceptWhiteList", java.util.Arrays.asList("news.example"));
        // the browser app opens the APK's address
        ResolveInfo browserMain = new ResolveInfo();
        browserMain.activityInfo = new ActivityInfo();
        browserMain.activityInfo.packageName = "com.tencent.mtt";
        browserMain.activityInfo.name = "com.tencent.mtt.MainActivity";
        // Lets the browser app resolve an ACTION_VIEW of the APK address, so the interception has
        // somewhere to send the download.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/game.apk")).setPackage("com.tencent.mtt"), browserMain);
        print("TbsUg.interceptDownload(https://apps.example/game.apk)", ug.interceptDownload(map("UG_ARGS_SID_CTX", activity,
                "UG_ARGS_SID_URL", "https://apps.example/game.apk", "UG_ARGS_SID_MIMETYPE", "application/vnd.android.package-archive",
                "UG_ARGS_SID_CONTENT_LENGTH", 2048L, "UG_ARGS_SID_REFERER", "https://news.example/", "UG_ARGS_SID_WEBVIEW", page)));
        print("  the browser app took the download", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        print("TbsUg.onLongClick(forced quick copy)", ug.onLongClick(map("UG_ARGS_SID_WEBVIEW", page, "UG_ARGS_SID_CTX", activity,
                "ForceLongClickQuickCopy", true)));
        Robolectric.setupContentProvider(ServiceDispatchProvider.class, "com.tencent.mtt.ServiceDispatch");
        // Stores the intent under id 7 as an intent URI. The query broadcast then names only the
        // id.
        ServiceDispatchProvider.intents.put("7", browse.toUri(Intent.URI_INTENT_SCHEME));
        activity.sendBroadcast(new Intent("com.tencent.mtt.ServiceDispatch.query").putExtra("id", "7"));
        ShadowLooper.idleMainLooper();
        // The dispatcher starts an activity that carries the stored intent as its "intent" extra.
        // Its data is printed to show that the right address went through.
        Intent dispatched = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        print("ServiceDispatch.query(id 7) started", dispatched.getComponent().flattenToShortString() + " for "
                + ((Intent) dispatched.getParcelableExtra("intent")).getData());

        print("handleCommand(cameraluherculesversion)", HerculesAutoTest.handleCommand("cameraluherculesversion"));
        // The version command shows a toast from a posted task, so the main looper must run before
        // the toast text can be read.
        ShadowLooper.idleMainLooper();
        print("  toast", ShadowToast.getTextOfLatestToast());
        print("handleCommand(cameraluhercules_autotest)", HerculesAutoTest.handleCommand("cameraluhercules_autotest")
                + " (no autotest config on this device, so the loop runs 0 times)");
    }

    /**
     * Builds one serialized operate item. The heads-up, with its app and command type, goes into
     * vPosData. The position data is valid from a minute ago to an hour ahead, in epoch seconds,
     * and carries the ad id and wording.
     */
    private static OperateItem headsUp(int dspApp, int cmdType, String adId, String title) {
        RmpHeadsUp headsUp = new RmpHeadsUp();
        headsUp.iCmdType = cmdType;
        headsUp.iDspApp = dspApp;
        headsUp.mUserOpAction = new HashMap<Integer, String>();
        RmpPosData posData = new RmpPosData();
        posData.stCommonInfo = new RmpCommonInfo();
        posData.stCommonInfo.effectiveTime = System.currentTimeMillis() / 1000 - 60;
        posData.stCommonInfo.invalidTime = System.currentTimeMillis() / 1000 + 3600;
        posData.stUIInfo = new RmpUIInfo();
        posData.stUIInfo.sAdId = adId;
        posData.stUIInfo.sWording = title;
        posData.vPosData = headsUp.toByteArray();
        return new OperateItem(null, posData.toByteArray());
    }
}
