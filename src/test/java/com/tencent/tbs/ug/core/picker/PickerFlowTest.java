/*
 * Tests of the browser picker flow that BrowserPickerHelper.show runs for a page intent, a target
 * package and the URL of an APK. setUp copies a test APK into the cache directory and keeps its
 * file URI, so downloading the target reads that file. The first test drives the list picker: it
 * launches an installed app, then downloads and installs the missing target, then opens the page
 * once the target is installed. The second checks the stats and host browser list of the big-icon
 * sheet and the stats of the intercept dialog.
 */
package com.tencent.tbs.ug.core.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickerFlowTest {
    private HostService host;
    private Activity activity;
    private final Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/novel"));
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        host = TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apk = new File(activity.getCacheDir(), "browser.apk");
        InputStream in = getClass().getResourceAsStream("/browser.apk");
        FileOutputStream out = new FileOutputStream(apk);
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks; the > 0 test ends the loop when read returns -1 at the end
        // of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        apkUrl = apk.toURI().toString();
    }

    private AppPickerDialog listPicker() {
        Map<String, Drawable> icons = new HashMap<String, Drawable>();
        icons.put("com.example.reader", new ColorDrawable(0xff43a047));
        AppPickerDialog dialog = new AppPickerDialog(activity, icons);
        // The target package is listed first, ahead of the apps given in icons.
        BrowserPickerHelper.show(dialog, apkUrl, page, "9001", "com.tencent.mtt", icons, activity);
        return dialog;
    }

    /**
     * Makes a new row view for the given list position from the adapter; clicks on it and its
     * child views act on the dialog.
     */
    private static View row(AppPickerDialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.lv_apps);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listPickerLaunchesAnInstalledPickAndInstallsAMissingTarget() throws Exception {
        TestHost.install("com.example.reader");
        AppPickerDialog dialog = listPicker();
        assertTrue(dialog.isShowing());
        assertEquals("com.tencent.mtt", dialog.appEntries.get(0).first);

        // Row 1 is the installed reader app because row 0 is the target. tv_once launches the
        // reader with the page's data and closes the dialog.
        row(dialog, 1).performClick();
        dialog.findViewById(R.id.tv_once).performClick();
        Intent launched = TestHost.nextStartedActivity();
        assertEquals("com.example.reader", launched.getPackage());
        assertEquals(page.getData(), launched.getData());
        assertFalse(dialog.isShowing());

        dialog = listPicker();
        View browserRow = row(dialog, 0);
        // Row 0 is the target, which is not installed. Its download button starts fetching the APK
        // and the dialog stays open.
        browserRow.findViewById(R.id.fl_download).performClick();
        assertTrue(dialog.isShowing());
        // The host records the install of the downloaded file, which is named after the target
        // package.
        TestHost.await(() -> host.records.contains("install com.tencent.mtt.apk") ? true : null);
        ShadowLooper.idleMainLooper();
        // Once the main looper has run, the target row's progress text shows the install label.
        assertEquals("安装", dialog.defaultHolder.progressText.getText().toString());

        // Installing the target in the test host and letting one second of main-looper time pass
        // makes the flow open the page in it.
        TestHost.install("com.tencent.mtt");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = TestHost.nextStartedActivity();
        // Skips intents started for other packages until one for the target appears. If none does,
        // opened is null and the next line throws.
        while (opened != null && !"com.tencent.mtt".equals(opened.getPackage())) {
            opened = TestHost.nextStartedActivity();
        }
        assertEquals(page.getData(), opened.getData());
    }

    @Test
    public void otherAppOpensTheHostListAndTheInterceptDialogReportsItsButtons() {
        // The big-icon sheet is built with null icons and the target's display name; showing it
        // records its show stat.
        BigIconDialog sheet = new BigIconDialog(activity, null, "QQ浏览器");
        BrowserPickerHelper.show(sheet, apkUrl, page, "9001", "com.tencent.mtt", null, activity);
        ShadowLooper.idleMainLooper();
        assertTrue(host.records.contains("stat BZYYB101"));
        // The other-app button records its stat and hands over to the host's browser list, which
        // becomes the last record.
        sheet.findViewById(R.id.tv_other_app).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.records.contains("stat BZYYB103"));
        assertTrue(host.records.get(host.records.size() - 1).startsWith("browserList 选择浏览器打开 "));

        // The intercept dialog records a stat on show, on its install-or-open button and on exit,
        // and exit dismisses it.
        InterceptDialog intercept = new InterceptDialog(activity, 0);
        BrowserPickerHelper.show(intercept, apkUrl, page, "9001", "com.tencent.mtt", null, activity);
        ShadowLooper.idleMainLooper();
        assertTrue(host.records.contains("stat DN0009"));
        intercept.findViewById(R.id.tv_start_install_or_open_qb).performClick();
        assertTrue(host.records.contains("stat DN0010"));
        intercept.findViewById(R.id.v_exit).performClick();
        assertTrue(host.records.contains("stat DN0005"));
        assertFalse(intercept.isShowing());
    }
}
