/*
 * Robolectric tests of the file footer view for one position. They check which of its bars is
 * visible for each task status and which stat URLs the host records. They also check that several
 * footers built on the same position follow the one task UgManager holds for it. Each test builds
 * footers on POS_ID, then drives that task either through the footer's own buttons or by setting
 * task fields and calling onStatusChanged or the download and install calls of UgFunctionManager.
 */
package com.tencent.tbs.ug.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.framework.UgFunctionManager;
import com.tencent.tbs.ug.core.framework.UgManager;
import com.tencent.tbs.ug.core.framework.UgTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileFooterViewTest {
    /**
     * Position used by every footer and every UgManager lookup in this class, so all footers built
     * in one test share a single task.
     */
    static final String POS_ID = "10096";
    private HostService host;
    private Activity activity;

    @Before
    public void setUp() {
        host = TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // each test starts from a fresh entry for the position
        UgManager.getInstance().releaseHolder(UgManager.getInstance().getEntry(POS_ID));
    }

    /**
     * Collects, depth first, the trimmed text of every TextView under the given view into out and
     * returns out. TextView is tested before ViewGroup, so a view that is both counts by its own
     * text and its children are not visited. For a bar of two labelled buttons the result holds
     * two strings.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Tells whether the host recorded a fetch of the stat URL whose record ends with the given
     * suffix. Only the prefix and the end of each record are matched, so the suffix must be the
     * last part of the query, for example an action followed by its subkey.
     */
    private boolean stat(String action) {
        for (String record : host.records) {
            if (record.startsWith("url https://metrics.example/stat?") && record.endsWith(action)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void footerShowsItsButtonsAndAButtonLeadsToTheInstall() throws Exception {
        FileFooterView footer = new FileFooterView(activity, POS_ID);
        // The icon bar must hold exactly two labels, one of them the label checked on the next
        // line.
        List<String> buttons = texts(footer.views.iconButtonBar, new ArrayList<String>());
        assertEquals(2, buttons.size());
        assertTrue(buttons.toString(), buttons.contains("导出"));
        assertEquals(View.VISIBLE, footer.views.iconButtonBar.getVisibility());
        // Building the footer is enough to record the show stat; nothing has been clicked yet.
        assertTrue(stat("&action=APP_SHOW_DOWNLOAD&subkey=ugpage"));

        ((ViewGroup) footer.views.iconButtonBar).getChildAt(1).performClick();
        assertTrue(stat("&action=APP_CLICK_DOWNLOAD&subkey=button21_click"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());

        // the download URL of the position is not reachable here: the download starts and fails
        dialog.findViewById(R.id.tv_start_install_or_open_qb).performClick();
        // The supplier gives null while no failure stat is recorded and true once one is, so the
        // start stat and the failed task status are only checked after the download has failed.
        TestHost.await(() -> stat("&action=APP_DOWNLOAD_FAILED") ? true : null);
        assertTrue(stat("&action=APP_START_DOWNLOAD"));
        assertEquals(UgTask.STATUS.UG_STATUS_DL_FAILED, UgManager.getInstance().getTask(POS_ID).status);
    }

    @Test
    public void taskStatusPicksTheBar() {
        FileFooterView footer = new FileFooterView(activity, POS_ID);
        UgTask task = UgManager.getInstance().getTask(POS_ID);
        task.status = UgTask.STATUS.UG_STATUS_DL_PROGRESS;
        task.downloadedSize = 50;
        task.totalSize = 200;
        // With 50 of 200 downloaded the progress text shows 50 / 200 = 25%, and the icon bar is
        // hidden in favour of the progress bar.
        footer.onStatusChanged(UgTask.STATUS.UG_STATUS_DL_START, task);
        assertEquals(View.GONE, footer.views.iconButtonBar.getVisibility());
        assertEquals(View.VISIBLE, footer.views.progressBar.getVisibility());
        assertTrue(footer.views.progressText.getText().toString().contains("25%"));

        task.status = UgTask.STATUS.UG_STATUS_IN_START;
        footer.onStatusChanged(UgTask.STATUS.UG_STATUS_DL_COMPLETE, task);
        assertEquals(View.VISIBLE, footer.views.restainBar.getVisibility());
        assertEquals(View.GONE, footer.views.progressBar.getVisibility());
        // The close icon hides this bar while task.status stays in the install state.
        footer.views.closeIcon.performClick();
        assertEquals(View.GONE, footer.views.restainBar.getVisibility());

        task.status = UgTask.STATUS.UG_STATUS_IN_COMPLETE;
        footer.onStatusChanged(UgTask.STATUS.UG_STATUS_IN_START, task);
        assertEquals(View.VISIBLE, footer.views.iconButtonBar.getVisibility());
        assertEquals("打开QQ浏览器即可使用下方功能", footer.views.upperTipText.getText().toString());
        // Runs any work still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSecondFooterShowsTheRunningDownloadAndBothFollowIt() throws Exception {
        FileFooterView first = new FileFooterView(activity, POS_ID);
        final UgTask task = UgManager.getInstance().getTask(POS_ID);
        task.status = UgTask.STATUS.UG_STATUS_DL_PROGRESS;
        task.downloadedSize = 50;
        task.totalSize = 200;
        // This footer is built while the task is already in progress, so it reads the shared task
        // at construction. It shows the progress bar and 25% (50 of 200) without any
        // onStatusChanged call.
        FileFooterView second = new FileFooterView(activity, POS_ID);
        assertEquals(View.VISIBLE, second.views.progressBar.getVisibility());
        assertTrue(second.views.progressText.getText().toString().contains("25%"));

        // the paused download resumes from a local copy of the APK; both footers follow it to the install
        File apk = File.createTempFile("browser", ".apk");
        // The test APK is copied to a temporary file so the download reads a file URI rather than
        // the network. REPLACE_EXISTING is needed because createTempFile has already created that
        // file.
        Files.copy(getClass().getResourceAsStream("/browser.apk"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        task.url = apk.toURI().toString();
        task.status = UgTask.STATUS.UG_STATUS_DL_PAUSE;
        UgFunctionManager.getInstance().startDownload(task);
        // Waits until the download marks the shared task complete; startInstall is only called
        // after that.
        TestHost.await(() -> task.status == UgTask.STATUS.UG_STATUS_DL_COMPLETE ? true : null);
        UgFunctionManager.getInstance().startInstall(task);
        // The main looper is idled so the status changes reach both footers before their bars are
        // checked.
        ShadowLooper.idleMainLooper();
        for (FileFooterView footer : new FileFooterView[] {first, second}) {
            assertEquals(View.VISIBLE, footer.views.restainBar.getVisibility());
            assertEquals(View.GONE, footer.views.progressBar.getVisibility());
        }
    }
}
