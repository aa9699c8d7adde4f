// Stand-in for the host shell's service (ITbsHerculesService) for the example and the tests: it keeps
// feature switches in a map, records and logs each beacon, statistic and action it is asked for, and
// hands out the context it was made with. The host's other stand-ins in stubs/ reach it through current().
package com.tencent.tbs.tbsshell.partner.hercules;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.tencent.tbs.common.baseinfo.GUIDFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostService implements ITbsHerculesService {
    private static final String TAG = "HostService";
    private static HostService current;

    private final Context context;
    public final Map<String, String> switches = new HashMap<String, String>();
    /** Every beacon, statistic and host action, in order, as "kind key params". */
    public final List<String> records = new ArrayList<String>();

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
        return webView instanceof WebView ? ((WebView) webView).getUrl() : null;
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
    public void openBrowserListWithQBDownloader(String method, Context context, Intent intent, File file, String url,
            String cookie, String contentDisposition, String mimeType, String origin, String userAgent,
            Map<String, Drawable> params, Bundle bundle) {
        record("browserList " + url + " " + intent);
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
}
