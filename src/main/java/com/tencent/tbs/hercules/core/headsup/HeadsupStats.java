/*
 * Gives the heads-up code one place for device and plug-in facts. These include the beacon upload
 * with the plug-in version attached, dispatch-app presence and versions, the plug-in directory,
 * and a GUID-based sample group. Apps are looked up by dispatch id through a fixed map of three
 * ids. An id not in the map behaves like an app that is not installed. The lazily created
 * singleton keeps the application context given by its first caller.
 */
package com.tencent.tbs.hercules.core.headsup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.core.BuildInfo;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.UgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics and device facts for the heads-up activation: the beacons, the versions of the
 * dispatch apps and of the plug-in, and the user's sample group.
 */
public class HeadsupStats {
    /**
     * Created on the first getInstance call and guarded by that method's lock.
     */
    private static HeadsupStats instance = null;
    /** Dispatch app id to its package, as HeadsupManager maps them. */
    private static final Map<String, String> dispatchPackages = new HashMap<String, String>();
    private static final String PROVIDER_ACTIVITY = "com.tencent.headsuprovider.ServiceDispatchActivity";

    static {
        dispatchPackages.put("1", "com.tencent.reading");
        dispatchPackages.put("3", "com.tencent.weishi");
        dispatchPackages.put("9", "com.tencent.mtt");
    }

    private final Context context;

    private HeadsupStats(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Context arguments on later calls are ignored.
     */
    public static synchronized HeadsupStats getInstance(Context context) {
        if (instance == null) {
            instance = new HeadsupStats(context);
        }
        return instance;
    }

    /**
     * Uploads one beacon under the key with the action, app id, one value and the plug-in version.
     */
    public void report(String key, String action, String appId, String p1) {
        // Every beacon gets the same four keys. A null appId or p1 is put into the map as null.
        Map<String, String> beaconParams = new HashMap<String, String>();
        beaconParams.put("appid", appId);
        beaconParams.put("action", action);
        beaconParams.put("p1", p1);
        beaconParams.put("ugver", getUgVersion());
        TbsServiceProxy.getInstance().upLoadToBeacon(key, beaconParams);
    }

    public String getUgVersion() {
        return BuildInfo.getValue("tbsHercules_version");
    }

    public String getPluginDir() {
        // The plug-in path names a file, so its parent is the directory that holds it.
        return new File(TbsServiceProxy.getInstance().getPluginPath()).getParent();
    }

    /**
     * Blocking download of a picture; null for no URL or on any failure.
     */
    public Bitmap loadBitmap(String url) {
        return UgUtils.loadBitmap(url);
    }

    /**
     * 0 when the dispatch app is missing, 2 when it carries the shared heads-up provider
     * activity, else 1 (its own ServiceDispatchActivity).
     */
    public int getHeadsupVersion(String dspApp) {
        // For example, com.tencent.mtt installed with versionCode 900 but without the provider
        // activity gives 1.
        if (getAppVersion(dspApp) <= 0) {
            return 0;
        }
        return hasProvider(dspApp) ? 2 : 1;
    }

    /**
     * 0 when the dispatch app is missing, 3 when it carries the shared provider activity, else 2.
     */
    public int getTapVersion(String dspApp) {
        if (getAppVersion(dspApp) <= 0) {
            return 0;
        }
        return hasProvider(dspApp) ? 3 : 2;
    }

    private boolean hasProvider(String dspApp) {
        try {
            // getActivityInfo throws when the component is absent. An unknown id gives a null
            // package, which also throws, so both cases return false.
            context.getPackageManager().getActivityInfo(new ComponentName(dispatchPackages.get(dspApp), PROVIDER_ACTIVITY), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The dispatch app's version code; 0 when it is not installed. */
    public int getAppVersion(String dspApp) {
        // Unknown ids have no package and give 0, the same as an app that is not installed.
        PackageInfo info = getPackageInfo(dispatchPackages.get(dspApp));
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The user's sample group, 1 to 100, fixed by the GUID. */
    public int getUserGroup() {
        // The mask makes the hash non-negative, which Math.abs cannot do for Integer.MIN_VALUE.
        // For example, a hash of -5 becomes 2147483643, which mod 100 is 43, giving group 44.
        return (GUIDFactory.getInstance().getStrGuid().hashCode() & 0x7fffffff) % 100 + 1;
    }

    /** The device IMEI where the system gives it, else "". */
    public String getImei(Context context) {
        try {
            // Any failure, such as a missing phone permission or an API without getImei, gives "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /** The installed ones of the packages, comma-separated. */
    public String getInstalledAppList(ArrayList<String> packages) {
        // Input order is kept and commas go only between entries. An empty or fully uninstalled
        // list gives "".
        StringBuilder sb = new StringBuilder();
        for (String packageName : packages) {
            if (getPackageInfo(packageName) != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(packageName);
            }
        }
        return sb.toString();
    }

    /** package:versionCode of each installed package, comma-separated. */
    public String getAppVersions(ArrayList<String> packages) {
        StringBuilder sb = new StringBuilder();
        for (String packageName : packages) {
            PackageInfo info = getPackageInfo(packageName);
            if (info != null) {
                // For example, with only the browser app installed, this gives
                // "com.tencent.mtt:900".
                sb.append(sb.length() == 0 ? "" : ",").append(packageName).append(':').append(info.versionCode);
            }
        }
        return sb.toString();
    }
}
