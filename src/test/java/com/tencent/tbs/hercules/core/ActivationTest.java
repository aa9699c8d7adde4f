/*
 * Robolectric tests of the activation path, in which ActiveRequester queries the fake operate
 * server and a served heads-up item ends as an activity start. Each test starts a fresh host,
 * installs the browser app with its dispatch activity and serves one heads-up item with ad id 101.
 * The tests then compare the server's recorded request count with the activities started. Other
 * tests cover the version and autotest commands, and a reset HeadsupManager building its intents
 * from stored preferences.
 */
package com.tencent.tbs.hercules.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.wup.OperateServer;
import com.tencent.tbs.hercules.core.active.ActiveRequester;
import com.tencent.tbs.hercules.core.headsup.HeadsupManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Before
    public void setUp() {
        // The reset must come first, so the package and the served item are added to clean state.
        TestHost.start();
        TestHost.install("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");
        OperateServer.items.put(1, TestHost.headsUpItem(9, 1, "101"));
    }

    /**
     * Returns a new map on each call, so a test can add keys without touching another call's
     * arguments.
     */
    private static Map<String, Object> focusArgs() {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("HERCULES_ARGS_SID_WINDOWS_FOCUS", true);
        args.put("from", "fg");
        return args;
    }

    @Test
    public void secondActivationWithinTheThrottleSendsNoRequest() {
        // Both calls use the default request frequency, so the second falls inside the throttle
        // and never reaches the server.
        new ActiveRequester(null).active(focusArgs());
        new ActiveRequester(null).active(focusArgs());

        assertEquals(1, OperateServer.requests.size());
        // Drains the one expected start, so the null that follows proves the second call started
        // nothing.
        TestHost.nextStartedActivity();
        assertNull(TestHost.nextStartedActivity());
    }

    @Test
    public void shownItemIsNotShownAgainUnlessShowedIsIgnored() throws Exception {
        Map<String, Object> args = focusArgs();
        // Setting requestfre to "0" lifts the throttle, so both calls reach the server; only the
        // shown-item rule can then stop the second start.
        args.put("JSONObject", new JSONObject().put("requestfre", "0"));
        new ActiveRequester(null).active(args);
        new ActiveRequester(null).active(args);

        assertEquals(2, OperateServer.requests.size());
        TestHost.nextStartedActivity();
        assertNull(TestHost.nextStartedActivity());
        ((JSONObject) args.get("JSONObject")).put("ignoreshowed", true);
        // The JSONObject in args was changed in place above, so this third call carries
        // ignoreshowed and shows item 101 again.
        new ActiveRequester(null).active(args);
        assertEquals("title 101", TestHost.nextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void emptyAnswerStartsNothing() {
        // With nothing served, the request is still sent and counted once, but no activity starts.
        OperateServer.items.clear();
        Map<String, Object> args = focusArgs();
        new ActiveRequester(null).active(args);
        assertEquals(1, OperateServer.requests.size());
        assertNull(TestHost.nextStartedActivity());
    }

    @Test
    public void versionCommandShowsTheVersionToast() throws Exception {
        // handleCommand returns true for a recognised command; the toast is posted, so await runs
        // the looper until it appears.
        assertTrue(HerculesAutoTest.handleCommand("cameraluherculesversion"));
        String text = TestHost.await(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertTrue(text, text.startsWith("version:1.0 build:735"));
    }

    @Test
    public void versionCommandInstallsOnlyTheJarInTheAppsOwnFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A jar in shared external storage must be ignored; only the jar in the app's own files
        // folder is installed.
        File shared = new File(Environment.getExternalStorageDirectory(), "tbs_hercules.jar");
        shared.getParentFile().mkdirs();
        new FileWriter(shared).append("shared").close();
        // The install target sits next to the app's sourceDir. It is deleted first, so its state
        // after the commands comes from this test alone.
        File installed = new File(new File(context.getApplicationInfo().sourceDir).getParent(), "tbs_hercules_plugin.jar");
        installed.delete();

        assertTrue(HerculesAutoTest.handleCommand("cameraluherculesversion"));
        assertFalse(installed.exists());

        // "own" is written only now, so the first command above saw only the shared jar and
        // installed nothing.
        new FileWriter(new File(context.getFilesDir(), "tbs_hercules.jar")).append("own").close();
        assertTrue(HerculesAutoTest.handleCommand("cameraluherculesversion"));
        // Three bytes is the length of "own", which shows the files-folder jar was copied rather
        // than the shared one holding "shared".
        assertEquals(3, installed.length());
    }

    @Test
    public void aFreshManagerBuildsItsIntentsFromTheStoredItems() {
        // Preferences are written before any manager exists, so the reset singleton has to read
        // them from storage.
        RuntimeEnvironment.getApplication().getSharedPreferences("qqth", Context.MODE_PRIVATE).edit()
                .putString("title9_1", "stored title").putString("content9_2", "stored action").commit();

        assertEquals("stored title", HeadsupManager.getInstance(focusArgs()).createHeadsupIntent("9", "1").getStringExtra("title"));
        // Restarting the host resets the HeadsupManager singleton, so the next getInstance builds
        // a new manager that must still find the stored action.
        TestHost.start();
        // the focus arguments carry no GUID bundle: the tap intent takes the host's
        Intent tap = HeadsupManager.getInstance(focusArgs()).createTapIntent("9");
        // The stored value under content9_2 becomes the tap intent's useraction extra.
        assertEquals("stored action", tap.getStringExtra("useraction"));
        assertEquals(GUIDFactory.getInstance().getStrGuid(), tap.getStringExtra("GUID"));
    }

    @Test
    public void autotestCommandRunsTheLoopAndWritesItsResult() throws Exception {
        final File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        FileWriter config = new FileWriter(new File(dir, "hercules_autotest"));
        // One loop with zero interval, no throttle and ignoreshowed, so a single pass will show
        // item 101 even if it was shown before.
        config.write("loop=1\nloopinterval=0\nrequestfre=0\nignoreshowed=true\n");
        config.close();

        assertTrue(HerculesAutoTest.handleCommand("cameraluhercules_autotest"));
        // Polls until the result properties file exists next to the config, then returns the
        // success key's value; it keeps polling while that key is absent.
        String ok = TestHost.await(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = new File(dir, HerculesAutoTest.RESULT_FILE_NAME);
                if (!file.exists()) {
                    return null;
                }
                Properties result = new Properties();
                result.load(new FileInputStream(file));
                return result.getProperty(HerculesAutoTest.PERSEUS_OK);
            }
        });
        // The single configured loop counted one success.
        assertEquals("1", ok);
        // The loop's activation started the heads-up for item 101.
        assertEquals("title 101", TestHost.nextStartedActivity().getStringExtra("title"));
    }
}
