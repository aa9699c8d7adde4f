/*
 * Shared Robolectric fixture. start clears static singletons by reflection and empties the fake
 * operate server's maps, then puts a new HostService behind TbsServiceProxy and returns it. Tests
 * call start first in setUp so no state carries over between tests. install registers fake
 * packages and their activities, headsUpItem builds a served item, await drives the main looper
 * while polling, and nextStartedActivity pops started intents.
 */
package com.tencent.tbs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;
import com.tencent.tbs.ug.core.rmp.OperateItem;
import com.tencent.tbs.ug.core.rmp.RmpCommonInfo;
import com.tencent.tbs.ug.core.rmp.RmpHeadsUp;
import com.tencent.tbs.ug.core.rmp.RmpPosData;
import com.tencent.tbs.ug.core.rmp.RmpUIInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Test fixture: a fresh host service, and the plug-in's process singletons cleared between tests. */
public class TestHost {
    public static HostService start() {
        // Each entry is a class path below the common package prefix followed by a static field
        // name; the last dot separates the class from the field.
        for (String name : new String[] {"hercules.core.headsup.HeadsupManager.instance", "hercules.core.headsup.HeadsupStats.instance",
                "hercules.core.headsup.OperateInfoRequester.instance", "hercules.core.headsup.OperateInfoRequester.lastRequestTime",
                "ug.core.gsp.FeatureSwitchProxy.instance", "ug.core.gsp.FeatureSwitchReader.instance",
                "hercules.core.HerculesAutoTest.autoTestMode", "ug.core.log.LogReport.logFile"}) {
            reset("com.tencent.tbs." + name);
        }
        // The server maps are cleared together with the singletons, so no served item or recorded
        // request from an earlier test reaches the new host.
        com.tencent.tbs.common.wup.OperateServer.items.clear();
        com.tencent.tbs.common.wup.OperateServer.requests.clear();
        HostService host = new HostService(RuntimeEnvironment.getApplication());
        // The proxy must point at the new host before plug-in code runs; otherwise calls would go
        // to the host of the previous test.
        TbsServiceProxy.getInstance().setRealTbsService(host);
        return host;
    }

    /**
     * Takes "package.Class.field", splits it at the last dot and sets the static field to its
     * type's zero value: 0L for long, false for boolean and null for anything else. A field of
     * another primitive type rejects null, and that failure is rethrown.
     */
    private static void reset(String qualifiedField) {
        int dot = qualifiedField.lastIndexOf('.');
        try {
            Field field = Class.forName(qualifiedField.substring(0, dot)).getDeclaredField(qualifiedField.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : field.getType() == boolean.class ? (Object) false : null);
        } catch (Exception e) {
            // A misspelt or missing field fails setup loudly instead of silently leaving stale
            // state behind.
            throw new IllegalStateException(qualifiedField, e);
        }
    }

    /** Installs a package with the given activities. */
    public static void install(String packageName, String... activities) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 900;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        for (String activity : activities) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(new ComponentName(packageName, activity));
        }
    }

    /** One RMP item as the operate server carries it: a position holding a heads-up for the app. */
    public static OperateItem headsUpItem(int dspApp, int cmdType, String adId) {
        // Builds the nested encoding: the RmpHeadsUp is serialized into vPosData, which is wrapped
        // with common and UI info into an RmpPosData whose bytes become the item's payload. The
        // title is "title " plus adId, so adId "101" gives the "title 101" the tests assert.
        RmpHeadsUp headsUp = new RmpHeadsUp();
        headsUp.iCmdType = cmdType;
        headsUp.iDspApp = dspApp;
        RmpPosData posData = new RmpPosData();
        posData.stCommonInfo = new RmpCommonInfo();
        // Times are in seconds: the item took effect a minute ago and expires in an hour, so it is
        // live throughout any test.
        posData.stCommonInfo.effectiveTime = System.currentTimeMillis() / 1000 - 60;
        posData.stCommonInfo.invalidTime = System.currentTimeMillis() / 1000 + 3600;
        posData.stUIInfo = new RmpUIInfo();
        posData.stUIInfo.sAdId = adId;
        posData.stUIInfo.sWording = "title " + adId;
        posData.vPosData = headsUp.toByteArray();
        return new OperateItem(null, posData.toByteArray());
    }

    /** Waits, running the main looper, until the condition gives non-null. */
    public static <T> T await(Callable<T> condition) throws Exception {
        // Polls for up to 10 seconds, idling the main looper before each check so posted work
        // runs, and sleeps 20 ms between tries; on timeout it throws AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static Intent nextStartedActivity() {
        // Each call consumes one started activity; it returns null once none are left, which tests
        // use to prove nothing more was started.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
