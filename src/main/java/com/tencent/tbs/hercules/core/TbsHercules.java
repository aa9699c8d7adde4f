/*
 * Connects a host browser to this module's features: the host sets up the shared service proxy
 * through init, then sends page-finish, window-focus, long-click-menu and app-picker-dialog
 * events. init must run first, because nearly every path below reaches TbsServiceProxy, whose host
 * service stays null until then. Page-finish and focus-gain events build a parameter map and hand
 * it to a new Csdk. Long-click calls pass straight to LongClickMenuManager.
 * handleBrowserListDialog creates an AppPickerDialog2 on "show" and keeps it in a static weak
 * reference, which later download events look up to update or dismiss the dialog.
 */
package com.tencent.tbs.hercules.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.tbs.common.active.X5Activer;
import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.ugInterface.IActive;
import com.tencent.tbs.common.utils.TbsInfoUtils;
import com.tencent.tbs.core.BuildInfo;
import com.tencent.tbs.hercules.core.active.HerculesActive;
import com.tencent.tbs.ug.core.gsp.FeatureSwitchProxy;
import com.tencent.tbs.hercules.core.foreground.ForegroundMonitor;
import com.tencent.tbs.hercules.core.ug.Csdk;
import com.tencent.tbs.ug.core.menu.LongClickMenuManager;
import com.tencent.tbs.ug.core.picker.ActionType;
import com.tencent.tbs.ug.core.picker.AppPickerDialog2;
import com.tencent.tbs.hercules.core.headsup.HeadsupStats;
import com.tencent.tbs.tbsshell.partner.hercules.ITbsHercules;
import com.tencent.tbs.tbsshell.partner.hercules.ITbsHerculesService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TbsHercules implements ITbsHercules {
    private static final String TAG = "TbsHercules";
    /**
     * Guards init so that it does its work once per instance. It is set before any work, so an
     * init that fails partway is never retried.
     */
    private boolean initialized = false;
    /**
     * Holds the map as given; on each focus gain its entries are merged into the Csdk config.
     */
    private Map<String, Object> callerParams = null;
    /**
     * Handed to Csdk under the "callback" key when focus is gained.
     */
    private IActive.IActiveCallBack activeCallBack = null;
    /**
     * Static, so it is shared by every instance. Once the dialog has been garbage collected, the
     * later dialog events find null and return false.
     */
    private static WeakReference<AppPickerDialog2> dialogRef;
    /**
     * Overwritten on every focus change; a missing or null focus flag counts as false.
     */
    private boolean windowsFocus = false;

    public void setParamsFromCallerActiver(Map<String, Object> params) {
        callerParams = params;
    }

    public void setActiveCallBack(IActive.IActiveCallBack cb) {
        activeCallBack = cb;
    }

    /**
     * The result takes the form "tbsHercules_build_number=<value>;tbsHercules_version=<value>",
     * with the values read from BuildInfo.
     */
    public String getCrashExtraInfo() {
        return "tbsHercules_build_number=" + BuildInfo.getValue("tbsHercules_build_number") + ";tbsHercules_version=" + BuildInfo.getValue("tbsHercules_version");
    }

    private String resolveParams(String objectName, Bundle params) {
        return "";
    }

    private static HashMap<String, Integer> counterMap = new HashMap<String, Integer>();

    private void reportHeadsUp(String action, String appId, String p1) {
        reportToBeacon("TBS_HEADSUP_SAMPLE", action, appId, p1);
    }

    private void reportTap(String action, String appId, String p1) {
        reportToBeacon("TBS_TAP_SAMPLE", action, appId, p1);
    }

    /**
     * Sends a map with four entries (appid, action, p1 and ugver) under the given beacon key. The
     * ugver lookup and the upload both go through TbsServiceProxy, so this needs init to have set
     * the host service.
     */
    private void reportToBeacon(String key, String action, String appId, String p1) {
        Map<String, String> beaconParams = new HashMap<String, String>();
        beaconParams.put("appid", appId);
        beaconParams.put("action", action);
        beaconParams.put("p1", p1);
        beaconParams.put("ugver", HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext()).getUgVersion());

        TbsServiceProxy.getInstance().upLoadToBeacon(key, beaconParams);
    }

    public Map<String, String> detect_lcm(Context context) {
        return LongClickMenuManager.getInstance().detectLcm(context);
    }

    public boolean invoke_clm(Object judgedText, Context judgeContext, Map<String, Object> callback) {
        return LongClickMenuManager.getInstance().invokeClm(judgedText, judgeContext, callback);
    }

    /**
     * Any Exception from the menu manager is swallowed and reported as false.
     */
    public boolean search(String url, Object historyItem, Context webViewContext) {
        try {
            return LongClickMenuManager.getInstance().search(url, historyItem, webViewContext);
        } catch (Exception e) {
        }
        return false;
    }

    public void rp(Map<String, Object> futureParams) {
        LongClickMenuManager.getInstance().report(futureParams);
    }

    public void init(ITbsHerculesService realService) {
        if (!initialized) {
            try {
                initialized = true;
                TbsServiceProxy.getInstance().setRealTbsService(realService);
                try {
                    // A failure here is ignored, so the init report below is still sent.
                    X5Activer.getInstance().setIActive(new HerculesActive(this));
                } catch (Throwable ta) {
                }

                String appID = "";
                try {
                    // A null or empty switch value is turned into "", and so is a failed lookup,
                    // because appID starts as "".
                    appID = FeatureSwitchProxy.getInstance(TbsServiceProxy.getInstance().getAppContext()).getSwitchString("UG_ID_MAPPING_PUB_KEY", null);
                    if (TextUtils.isEmpty(appID)) {
                        appID = "";
                    }
                } catch (Throwable t) {
                    reportToBeacon("TBS_HERCULES_EXCEPTION", "", "", Log.getStackTraceString(t));
                }
                // The beacon fields are filled in this way: action holds the version, appid holds
                // the mapping switch value and p1 holds the build number.
                reportToBeacon("TBS_HERCULES_INIT", String.valueOf(BuildInfo.getValue("tbsHercules_version")), appID, String.valueOf(BuildInfo.getValue("tbsHercules_build_number")));

            } catch (Exception e) {
                reportToBeacon("TBS_HERCULES_EXCEPTION", "", "", Log.getStackTraceString(e));
            }
        }
    }

    public void onPageFinish(Object o, String url) {
        // An exception thrown by the filter itself is swallowed, so the page still goes on to
        // Csdk.
        try {
            // filtered pages are not passed on
            if (PageUrlFilter.shouldSkip(url))
                return;
        } catch (Exception e) {
        }
        try {
            Map<String, Object> csdkParams = new HashMap<String, Object>();
            csdkParams.put("HERCULES_ARGS_SID_QUA", TbsInfoUtils.getQUA2());
            // The heartbeat frequency is always sent as 0 from this path.
            csdkParams.put("HERCULES_ARGS_SID_AQB_HB_FREQUENCY", 0);
            csdkParams.put("HERCULES_ARGS_SID_GUID_BUNDLE", GUIDFactory.getInstance().getGuidBundle());
            csdkParams.put("HERCULES_ARGS_SID_URL", url);
            csdkParams.put("from", "onpagefinish");
            new Csdk(csdkParams).runForPage();
        } catch (Exception e) {
            reportToBeacon("TBSHERCULES_ONPAGEFINISH", "Exception", "", Log.getStackTraceString(e));
        }
    }

    /**
     * Changes the caller's map in place and throws on a null config. The context entry is removed
     * before any other step, so it never reaches Csdk.
     */
    public void onWindowFocusChanged(Map<String, Object> config) {
        config.remove("HERCULES_ARGS_SID_CTX");
        Boolean focus = (Boolean) config.get("HERCULES_ARGS_SID_WINDOWS_FOCUS");
        windowsFocus = focus != null && focus;
        if (windowsFocus) {
            if (activeCallBack != null) {
                config.put("callback", activeCallBack);
            }
            if (callerParams != null) {
                // Merged after "callback" is set, so a "callback" entry in callerParams replaces
                // the active callback. The "from" entry below is written last, so it always wins.
                config.putAll(callerParams);
            }
            config.put("from", "fg");
            new Csdk(config).run();
            // Called only when focus is gained, so the monitor always receives true from here.
            ForegroundMonitor.getInstance().onWindowFocusChanged(TbsServiceProxy.getInstance().getAppContext(), windowsFocus);
        }
    }

    public Object invokeMiscMethod(String action, Map<String, Object> request) {
        return null;
    }

    /**
     * Returns true only when the event was handled. It returns false for an unknown event, a
     * "show" whose type is not "hw", and any later event after the dialog has gone.
     */
    public boolean handleBrowserListDialog(Map<String, Object> config) {
        String event = (String) config.get("event");
        if ("show".equals(event)) {
            String type = (String) config.get("type");
            String scene = (String) config.get("scene");
            Context context = (Context) config.get("context");
            ValueCallback<Integer> pickerDialogCallback = (ValueCallback) config.get("pickerDialogCallback");
            String pkgPath = TbsServiceProxy.getInstance().getPluginPath();
            // The plugin context is built even when the switch below chooses the caller's context.
            Context pluginContext = TbsServiceProxy.getInstance().newPluginContextWrapper(context, pkgPath);
            Map<String, Drawable> drawables = (Map<String, Drawable>) config.get("drawables");
            if ("hw".equals(type)) {
                // The scene decides the action type: "download" gives DOWNLOAD, "jump" gives JUMP,
                // and anything else, null included, gives BROWSER_OPEN.
                ActionType doWhat = "download".equals(scene) ? ActionType.DOWNLOAD : ("jump".equals(scene) ? ActionType.JUMP : ActionType.BROWSER_OPEN);
                if (ActionType.BROWSER_OPEN == doWhat) {
                    try {
                        Map<String, String> beaconParams = new HashMap<String, String>();
                        beaconParams.put("action", "ugpage");
                        beaconParams.put("p1", "openinbrowser");
                        TbsServiceProxy.getInstance().upLoadToBeacon("QQLCM",beaconParams);
                    } catch (Exception ex) {

                    }
                }
                // The default is a six-element array of all true values. A true result builds the
                // dialog on the caller's context; false builds it on the plugin context.
                boolean useCallerContext = FeatureSwitchProxy.getInstance(TbsServiceProxy.getInstance().getAppContext()).getSwitchBoolean("long_click_base_context_for_dialog", new boolean[]{true, true, true, true, true, true});
                AppPickerDialog2 mDialog = null;
                if (useCallerContext) {
                    mDialog = new AppPickerDialog2(context, drawables, doWhat);
                } else {
                    mDialog = new AppPickerDialog2(pluginContext, drawables, doWhat);
                }
                mDialog.setCallback(pickerDialogCallback);
                // Replaces any earlier reference, so later events reach only the newest dialog.
                dialogRef = new WeakReference<AppPickerDialog2>(mDialog);
                mDialog.show();
                return true;
            }
        } else if ("startDownload".equals(event)) {
            try {
                Map<String, String> beaconParams = new HashMap<String, String>();
                String scene = (String) config.get("scene");
                beaconParams.put("action", "startDownload");
                // Concatenating with "" turns a missing scene into the text "null".
                beaconParams.put("p1", "" + scene);
                TbsServiceProxy.getInstance().upLoadToBeacon("QQLCM", beaconParams);
            } catch (Exception ex) {

            }

            AppPickerDialog2 mDialog = dialogRef == null ? null : dialogRef.get();
            if (mDialog != null) {
                mDialog.onStartDownload();
                return true;
            }
        } else if ("progress".equals(event)) {
            // Unboxing throws NullPointerException when "progress" is missing or null.
            int progress = (Integer) config.get("progress");
            AppPickerDialog2 mDialog = dialogRef == null ? null : dialogRef.get();
            if (mDialog != null) {
                mDialog.setProgress(progress);
                return true;
            }
        } else if ("finishDownload".equals(event)) {
            AppPickerDialog2 mDialog = dialogRef == null ? null : dialogRef.get();
            if (mDialog != null) {
                mDialog.onFinishDownload();
                return true;
            }
        } else if ("dismiss".equals(event)) {
            AppPickerDialog2 mDialog = dialogRef == null ? null : dialogRef.get();
            if (mDialog != null) {
                mDialog.dismiss();
                return true;
            }
        }
        return false;
    }

    public boolean getWindowsFocus() {
        return windowsFocus;
    }

}
