/*
 * Caches headsup and tap campaign items from server operate items in private SharedPreferences and
 * later builds the Intents that start another app's dispatch activity with that data. readRmp
 * decodes each item's nested binary structures into string maps, keeping only command types 1, 2
 * and 3. writeRmpItems stores each map under keys of the form prefix + DspApp + "_" + cmd.
 * createHeadsupIntent and createTapIntent read those keys back, so they only find data after a
 * write has committed. The singleton also shares the caller's args map, one lazily opened
 * preferences handle and the last user-action text.
 */
package com.tencent.tbs.hercules.core.headsup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taf.JceInputStream;
import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.utils.TbsInfoUtils;
import com.tencent.tbs.core.BuildInfo;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.gsp.FeatureSwitchProxy;
import com.tencent.tbs.ug.core.rmp.OperateItem;
import com.tencent.tbs.ug.core.rmp.RmpHeadsUp;
import com.tencent.tbs.ug.core.rmp.RmpPosData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HeadsupManager
{

    /**
     * Single shared instance, created under the class lock in getInstance.
     */
    private static HeadsupManager instance;
    private static final String logTag = "TbsPerseusRMP";

    private Context context;
    /**
     * Caller options taken from the first getInstance call: "JSONObject" (read for the
     * ignoreshowed flag) and "HERCULES_ARGS_SID_GUID_BUNDLE" (a Bundle copied into launch
     * intents).
     */
    private Map<String, Object> args;
    /**
     * Array built by the most recent readRmp call; readRmp also returns it from its failure path.
     */
    private Map<String, String>[] readResults;
    /**
     * Last non-empty content stored under the "_2" keys, set by whichever intent builder ran last
     * and exposed through getUserAction.
     */
    private String userAction = "";

    private HeadsupManager(Map<String, Object> mArgs)
    {
        args = mArgs;
        // Requires TbsServiceProxy to already hold an app context; the application context is kept
        // so the singleton does not pin a shorter-lived context.
        context = TbsServiceProxy.getInstance().getAppContext().getApplicationContext();
    }

    /**
     * Arguments only matter on the first call; every later call returns the existing instance and
     * ignores its own mArgs.
     */
    public static HeadsupManager getInstance(Map<String, Object> mArgs)
    {
        synchronized (HeadsupManager.class)
        {
            if (instance == null)
            {
                instance = new HeadsupManager(mArgs);
            }
            return instance;
        }
    }

// Headsup related

    private static final String prefsName = "qqth";
    /**
     * Opened lazily by every accessor that checks for null, so no method depends on another having
     * run first.
     */
    private SharedPreferences prefs = null;
    /**
     * Every per-item key is one of these prefixes + DspApp + cmd suffix, e.g. prefix "start", app
     * "9", suffix "_1" gives "start9_1"; keyActiveForeground, keyForceActive, keyReqInterval,
     * keyGiveTime and keyLatestAppId are used without a suffix and are shared by all items.
     */
    private String keyId = "id";
    private String keyStart = "start";
    private String keyEnd = "end";
    private String keyUrl = "url";
    private String keyTitle = "title";
    private String keyBtnText = "btn_text";
    private String keyUserOpAction = "user_op_action";
    private String keyContent = "content";
    private String keyBtnUrl = "btn_url";
    private String keyIcon = "icon";
    private String keyStatUrlClick = "stat_url_click";
    private String keyStatUrlShow = "stat_url_show";
    private String keyStatUrlError = "stat_url_error";
    private String keyStatUrlV4 = "stat_url_v4";
    private String keyHeadsupShowed = "headsup_showed";
    private String keyActiveForeground = "active_fore_ground";
    private String keySourceId = "source_id";
    private String keyMd5 = "md5";
    private String keyCmdType = "cmd_type";
    private String keyForceActive = "force_active";
    private String keyReqInterval = "req_interval";
    private String keyGiveTime = "give_time";
    private String keyIdMappingReport = "id_mapping_report";
    private String keyLatestAppId = "latest_appid";

// Report tools

    private void reportHeadsup(String result, String result1, String result2)
    {
        // Passes an empty cmdtype, so reportEvent sends the event to both TBS_HEADSUP and
        // MTT_TBS_TAP.
        reportEvent(result, result1, result2, "");
    }

    /**
     * Routes by command type: "1" goes only to TBS_HEADSUP, "2" only to MTT_TBS_TAP, and anything
     * else, including "3", "" or null, goes to both.
     */
    private void reportEvent(String result, String result1, String result2, String cmdtype)
    {
        if ("1".equals(cmdtype))
        {
            HeadsupStats.getInstance(context).report("TBS_HEADSUP", result, result1, result2);
        }
        else if ("2".equals(cmdtype))
        {
            HeadsupStats.getInstance(context).report("MTT_TBS_TAP", result, result1, result2);
        }
        else
        {
            HeadsupStats.getInstance(context).report("TBS_HEADSUP", result, result1, result2);
            HeadsupStats.getInstance(context).report("MTT_TBS_TAP", result, result1, result2);
        }
    }

    /**
     * Same routing as reportEvent, but to the sample event names: "1" to TBS_HEADSUP_SAMPLE, "2"
     * to TBS_TAP_SAMPLE, any other value to both.
     */
    private void reportSample(String result, String result1, String result2, String cmdtype)
    {
        if ("1".equals(cmdtype))
        {
            HeadsupStats.getInstance(context).report("TBS_HEADSUP_SAMPLE", result, result1, result2);
        }
        else if ("2".equals(cmdtype))
        {
            HeadsupStats.getInstance(context).report("TBS_TAP_SAMPLE", result, result1, result2);
        }
        else
        {
            HeadsupStats.getInstance(context).report("TBS_HEADSUP_SAMPLE", result, result1, result2);
            HeadsupStats.getInstance(context).report("TBS_TAP_SAMPLE", result, result1, result2);
        }
    }

    /**
     * Writes one decoded item under keys suffixed with its DspApp and cmdType, then commits
     * synchronously. "id" and "DspApp" must parse as longs; a NumberFormatException from either
     * propagates to writeRmpItems, which aborts the whole batch.
     */
    private void saveItem(Map<String, String> item, String cmdType)
    {
        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (prefs == null)
        {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        if (editor == null)
        {
            return;
        }

        String appid = item.get("DspApp");
        // A stored id of "0" stands for no previous item, so the first write of any real id counts
        // as a new campaign.
        long id_sp = Long.parseLong(prefs.getString(keyId + appid + cmdType, "0"));
        long id_new = Long.parseLong(item.get("id"));

        // A changed id resets this item's showed flag and the shared foreground flag, so a new
        // campaign is not treated as already shown; the same id rewritten keeps both flags.
        if (id_sp != id_new)
        {
            editor.putBoolean(keyHeadsupShowed + appid + cmdType, false);
            editor.putBoolean(keyActiveForeground, false);
        }

        editor.putString(keyId + appid + cmdType, item.get("id"));
        editor.putString(keyStart + appid + cmdType, item.get("start") != null ? item.get("start") : "0");
        editor.putString(keyEnd + appid + cmdType, item.get("end") != null ? item.get("end") : "0");


        // Last writer wins: after a batch this holds the DspApp of the final item in the array.
        editor.putString(keyLatestAppId, appid);

        // Only DspApp 9 carries UI fields; other apps keep whatever earlier values are stored
        // under these keys.
        if (Long.parseLong(appid) == 9)
        {
            editor.putString(keyUrl + appid + cmdType, item.get("url") != null ? item.get("url") : "");
            editor.putString(keyTitle + appid + cmdType, item.get("title") != null ? item.get("title") : "");
            editor.putString(keyBtnText + appid + cmdType, item.get("btn_text") != null ? item.get("btn_text") : "");
            editor.putString(keyBtnUrl + appid + cmdType, item.get("btn_url") != null ? item.get("btn_url") : "");
            editor.putString(keyIcon + appid + cmdType, item.get("icon") != null ? item.get("icon") : "");
        }

        editor.putString(keyContent + appid + cmdType, item.get("content") != null ? item.get("content") : "");

        // Optional fields are written only when present, so a missing one leaves the previously
        // stored value in place rather than blanking it; readRmp puts "" explicitly when it wants
        // a stat URL cleared.
        if (item.get("user_op_action") != null)
        {
            editor.putString(keyUserOpAction + appid + cmdType, item.get("user_op_action"));
        }
        if (item.get("stat_url_click") != null)
        {
            editor.putString(keyStatUrlClick + appid + cmdType, item.get("stat_url_click"));
        }
        if (item.get("stat_url_show") != null)
        {
            editor.putString(keyStatUrlShow + appid + cmdType, item.get("stat_url_show"));
        }
        if (item.get("stat_url_error") != null)
        {
            editor.putString(keyStatUrlError + appid + cmdType, item.get("stat_url_error"));
        }
        if (item.get("stat_url_v4") != null)
        {
            editor.putString(keyStatUrlV4 + appid + cmdType, item.get("stat_url_v4"));
        }

// V4 source_id md5

        editor.putString(keySourceId + appid + cmdType, item.get("sourceId") != null ? item.get("sourceId") : "");
        // Unlike the optional fields above, these four are always overwritten, with "" when
        // absent.
        editor.putString(keyMd5 + appid + cmdType, item.get("md5") != null ? item.get("md5") : "");
        editor.putString(keyCmdType + appid + cmdType, item.get("cmd") != null ? item.get("cmd") : "");
        editor.putString(keyIdMappingReport + appid + cmdType, item.get("id_mapping_report") != null ? item.get("id_mapping_report") : "");

// Save control data
        editor.putString(keyForceActive, item.get("forceactive") != null ? item.get("forceactive") : "no");
        // Control values go to unsuffixed keys, so with several items the last one in the array
        // decides them; defaults are "no" for force-active and "6" for the request interval.
        editor.putString(keyReqInterval, item.get("req_interval") != null ? item.get("req_interval") : "6");
        editor.putString(keyGiveTime, item.get("give_time") != null ? item.get("give_time") : "");
        editor.commit();
    }

    /**
     * Persists every map, then reports a sample event per item according to the current time
     * against its millisecond window. Returns false for a null array or on the first exception;
     * items saved before that exception stay committed.
     */
    public boolean writeRmpItems(Map<String, String>[] result)
    {
        if (result == null)
        {
            return false;
        }

        try
        {
            for (int i = 0; i < result.length; i++)
            {
                // Missing bounds default to 0, so an item without "end" never falls inside the
                // window.
                long start = Long.parseLong(result[i].get("start") != null ? result[i].get("start") : "0");
                long end = Long.parseLong(result[i].get("end") != null ? result[i].get("end") : "0");
                // The suffix is built as "_" + cmd, e.g. cmd "2" gives "_2", matching the suffix
                // that createHeadsupIntent and createTapIntent read back.
                saveItem(result[i], "_" + result[i].get("cmd"));

                // Within the window, e.g. start 1000, now 1500, end 2000, reports TBSHWND; before
                // the start reports TBSHWFD; at or after the end nothing is reported.
                if ((System.currentTimeMillis() > start) && (System.currentTimeMillis() < end))
                {
                    reportSample("TBSHWND", "" + result[i].get("DspApp"), "", result[i].get("cmd"));
                }
                else if (System.currentTimeMillis() < start)
                {
                    reportSample("TBSHWFD", "" + result[i].get("DspApp"), "", result[i].get("cmd"));
                }
            }
        }
        catch (Exception e)
        {
            reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
            return false;
        }

        return true;
    }

    /**
     * A null key or null default returns the default unchanged, so callers that pass a null
     * default get null back without the preferences being opened.
     */
    public Boolean getBooleanPref(String key, Boolean defaultValue)
    {
        if (key == null || defaultValue == null)
        {
            return defaultValue;
        }

        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (prefs == null)
        {
            return defaultValue;
        }

        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Empty until one of the intent builders finds non-empty content under the "_2" keys.
     */
    public String getUserAction()
    {
        return userAction;
    }

    /**
     * Same null rules as getBooleanPref; an unopened or unavailable preferences object also yields
     * the default.
     */
    public String getStringPref(String key, String defaultValue)
    {
        if (key == null || defaultValue == null)
        {
            return defaultValue;
        }

        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (prefs == null)
        {
            return defaultValue;
        }

        return prefs.getString(key, defaultValue);
    }

    /**
     * cmdtype must include the leading underscore used by saveItem, e.g. ("9", "_1"); a missing
     * key reads "0" and a non-numeric value is reported and also yields 0.
     */
    public long getStartTime(String appid, String cmdtype)
    {
        long result = 0;
        try
        {
            result = Long.parseLong(getStringPref(keyStart + appid + cmdtype, "0"));
        }
        catch (Exception e)
        {
            reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Same key convention and fallback as getStartTime, applied to the stored end time.
     */
    public long getEndTime(String appid, String cmdtype)
    {
        long result = 0;
        try
        {
            result = Long.parseLong(getStringPref(keyEnd + appid + cmdtype, "0"));
        }
        catch (Exception e)
        {
            reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Returns the stored showed flag for the item, defaulting to false, except that an
     * "ignoreshowed" value of true in the caller's JSONObject forces false. A JSONObject without
     * that key or of another type throws inside the inner try and is skipped.
     */
    public boolean shouldShowHeadsup(String appid, String cmdtype)
    {
        try
        {
            try
            {
                if (args != null)
                {
                    Object jsonObject = args.get("JSONObject");
                    if (jsonObject != null)
                    {
                        boolean ignore_showed = ((JSONObject) jsonObject).getBoolean("ignoreshowed");
                        if (ignore_showed)
                        {
                            return false;
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // A missing or malformed outer flag is ignored
            }

            return getBooleanPref(keyHeadsupShowed + appid + cmdtype, false);
        }
        catch (Exception e)
        {
            reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Decodes each operate item's businessPrivateInfo into RmpPosData, then its vPosData into
     * RmpHeadsUp, and copies the fields into a string map per accepted item. Any exception stops
     * the loop, is reported, and whatever readResults holds is returned.
     */
    public Map<String, String>[] readRmp(Map<Integer, OperateItem> map)
    {
        try
        {
            // One slot per input entry; entries skipped for their command type leave trailing null
            // slots, so only the first count slots are filled.
            readResults = new Map[map.size()];
            boolean foundCmd1 = false;
            boolean foundCmd2 = false;
            boolean foundCmd3 = false;
            int count = 0;
            Iterator<Map.Entry<Integer, OperateItem>> topmap_iterator = map.entrySet().iterator();
            while (topmap_iterator.hasNext())
            {
                // RmpPosData start

                Map.Entry<Integer, OperateItem> topmap_entry = topmap_iterator.next();
                OperateItem oi = topmap_entry.getValue();
                byte[] businessInfo = oi.businessPrivateInfo;

                    // Get JceStruct by JceInputStream

                    JceInputStream jis = new JceInputStream(businessInfo);
                    // Strings inside the encoded payload are decoded as UTF-8; readFrom fills the
                    // struct from the stream in place.
                    jis.setServerEncoding("UTF-8");
                    RmpPosData posData = new RmpPosData();
                    posData.readFrom(jis);

                    // RmpPosData end

                    // RmpHeadsUp start

                    jis = new JceInputStream(posData.vPosData);
                    // The headsup record is a second encoded payload nested inside the position
                    // data, so it needs its own stream.
                    jis.setServerEncoding("UTF-8");
                    RmpHeadsUp rhu = new RmpHeadsUp();
                    rhu.readFrom(jis);

                    // Skip not headsup
                    if (rhu.iCmdType != 1 && rhu.iCmdType != 2 && rhu.iCmdType != 3)
                    {
                        continue;
                    }

                    String a1 = "readRMP sourceId is " + posData.stCommonInfo.sourceId;
                    String a2 = "readRMP md5 is " + posData.stCommonInfo.md5;
                    // The decode event is reported before the duplicate check, so a batch rejected
                    // below has still reported every item read up to that point.
                    reportEvent("TBSHDIG", "" + rhu.iDspApp, "", "" + rhu.iCmdType);

                    readResults[count] = new HashMap<String, String>();
                    readResults[count].put("DspApp", "" + rhu.iDspApp);
                    readResults[count].put("id", "" + posData.stUIInfo.sAdId);
                    // Appending "000" turns the server's seconds into the milliseconds that
                    // writeRmpItems compares with System.currentTimeMillis, e.g. 1234 becomes
                    // "1234000".
                    readResults[count].put("start", posData.stCommonInfo.effectiveTime + "000");
                    readResults[count].put("end", posData.stCommonInfo.invalidTime + "000");
                    readResults[count].put("cmd", rhu.iCmdType + "");

                    // Each command type may appear at most once per batch; a second item of any
                    // type discards the whole batch by returning null, although readResults keeps
                    // the partly filled array.
                    if (rhu.iCmdType == 1)
                    {    // Check duplicated command
                        if (foundCmd1 == false)
                        {
                            foundCmd1 = true;
                        }
                        else
                        {
                            return null;
                        }
                    }
                    else if (rhu.iCmdType == 2)
                    {    // Check duplicated command
                        if (foundCmd2 == false)
                        {
                            foundCmd2 = true;
                        }
                        else
                        {
                            return null;
                        }
                    }
                    else if (rhu.iCmdType == 3)
                    {    // Check duplicated command
                        if (foundCmd3 == false)
                        {
                            foundCmd3 = true;
                        }
                        else
                        {
                            return null;
                        }
                    }

                    // Force-active is "no" unless the extra data's freqlimit_disable is exactly
                    // "1", in which case "1" is stored.
                    readResults[count].put("forceactive", "no");
                    if (rhu.mExtraData != null)
                    {
                        String control_data = rhu.mExtraData.get("freqlimit_disable");
                        if (control_data != null && "1".equals(control_data))
                        {
                            readResults[count].put("forceactive", control_data);
                        }

                        control_data = rhu.mExtraData.get("req_interval");
                        if (control_data != null)
                        {
                            readResults[count].put("req_interval", control_data);
                            // The request interval source is reported for every item with extra
                            // data, with "null" as the value when the server sent none; saveItem
                            // then falls back to "6".
                            reportEvent("REQ_INT_FROM_RMP", "" + rhu.iDspApp, "" + control_data, "");
                        }
                        else
                        {
                            reportEvent("REQ_INT_FROM_RMP", "" + rhu.iDspApp, "null", "");
                        }
                        control_data = rhu.mExtraData.get("give_time");
                        if (control_data != null)
                        {
                            readResults[count].put("give_time", control_data);
                        }
                        control_data = rhu.mExtraData.get("id_mapping_report");
                        if (control_data != null)
                        {
                            readResults[count].put("id_mapping_report", control_data);
                        }
                    }
                    // Only DspApp 9 gets UI fields; string concatenation turns a null server field
                    // into the text "null".
                    if (rhu.iDspApp == 9)
                    {
                        readResults[count].put("title", "" + posData.stUIInfo.sWording);
                        readResults[count].put("url", "" + posData.stUIInfo.sLinkUrl);
                        readResults[count].put("btn_text", "" + rhu.sBtn);
                        readResults[count].put("btn_url", "" + rhu.sUrl2);
                        readResults[count].put("icon", "" + posData.stUIInfo.sImageUrl);
                    }
                    // add user op action
                    try
                    {
                        // Converts the integer-keyed action map into a JSON object with string
                        // keys, e.g. {1: x} becomes {"1":"x"}. A null map or value throws here;
                        // that is reported and the item keeps going without user_op_action.
                        Map<String, String> map1 = new HashMap<String, String>();
                        Set<Integer> keySet = rhu.mUserOpAction.keySet();
                        for (int key : keySet)
                        {
                            map1.put("" + key, rhu.mUserOpAction.get(key).toString());
                        }
                        JSONObject jsonObject = new JSONObject(map1);
                        readResults[count].put("user_op_action", jsonObject.toString());
                    }
                    catch (Exception e)
                    {
                        reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
                    }
                    readResults[count].put("content", "" + posData.stUIInfo.sDesc);

                    // Add stat url
                    if (posData.stControlInfo != null && posData.stControlInfo.mStatUrl != null)
                    {
                        if (posData.stControlInfo.mStatUrl.get(0) != null)
                        {
                            readResults[count].put("stat_url_click", "" + posData.stControlInfo.mStatUrl.get(0));
                        }
                        if (posData.stControlInfo.mStatUrl.get(1) != null)
                        {
                            readResults[count].put("stat_url_show", "" + posData.stControlInfo.mStatUrl.get(1));
                        }
                        if (posData.stControlInfo.mStatUrl.get(34) != null)
                        {
                            readResults[count].put("stat_url_error", "" + posData.stControlInfo.mStatUrl.get(34));
                        }
                        // These two requests run synchronously inside readRmp through
                        // uploadStatUrl, so decoding waits up to the connect and read timeouts for
                        // each.
                        if (posData.stControlInfo.mStatUrl.get(1036) != null)
                        {
                            uploadStatUrl(posData.stControlInfo.mStatUrl.get(1036).get(0));
                        }
                        if (posData.stControlInfo.mStatUrl.get(999) != null)
                        {
                            readResults[count].put("stat_url_v4", "" + posData.stControlInfo.mStatUrl.get(999));
                            // The same first URL is requested with "&acttype=1036" appended, tying
                            // this request to the code handled just above.
                            uploadStatUrl(posData.stControlInfo.mStatUrl.get(999).get(0) + "&acttype=" + 1036);
                        }
                        else
                        {
                            // When the server sent no v4 URL, the switch decides whether to store
                            // "" so saveItem overwrites the old value; if it yields false the key
                            // is left out and the previously stored value survives.
                            boolean[] defaultValue = {true, true, true, true, true, true};
                            boolean clear_data = FeatureSwitchProxy.getInstance(context).getSwitchBoolean("CLEAR_WHEN_SERVER_NO_DATA", defaultValue);
                            if (clear_data)
                            {
                                readResults[count].put("stat_url_v4", "");
                            }
                        }
                    }
                    else
                    {
                        // With no control info at all, every stat URL is stored blank so saveItem
                        // clears any values from an earlier campaign.
                        readResults[count].put("stat_url_click", "");
                        readResults[count].put("stat_url_show", "");
                        readResults[count].put("stat_url_error", "");
                        readResults[count].put("stat_url_v4", "");
                    }

                    // Add stat source_id, md5 for v4
                    readResults[count].put("sourceId", "" + posData.stCommonInfo.sourceId);
                    // Always stored, as "null" text when the server sent none, because saveItem
                    // writes these keys unconditionally.
                    readResults[count].put("md5", "" + posData.stCommonInfo.md5);

                count++;

            }
        }
        catch (Exception e)
        {
            reportHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
        }

        return readResults;
    }

    /**
     * Sends one blocking GET with 4 s connect and read timeouts. The response is only opened and
     * closed, never read, and every failure is swallowed.
     */
    private void uploadStatUrl(final String urlUpload)
    {
        try
        {
            // Runs on the caller's thread; the guid and QUA headers identify the client on every
            // stat request.
            URL uploadURL = new URL(urlUpload);
            HttpURLConnection conn = (HttpURLConnection) uploadURL.openConnection();
            conn.setRequestProperty("q-guid", GUIDFactory.getInstance().getStrGuid());
            conn.setRequestProperty("q-ua", TbsInfoUtils.getQUA2());
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(4000);

            InputStream inputStream = null;
            try
            {
                // An HTTP error status makes getInputStream throw, so the error stream is taken
                // instead so that it can be closed too.
                inputStream = conn.getInputStream();
            }
            catch (Exception e)
            {
                inputStream = conn.getErrorStream();
            }

            // Forces the request to complete even when neither stream was obtained.
            conn.getResponseCode();
            if (inputStream != null)
            {
                inputStream.close();
            }
            conn.disconnect();
        }catch(Exception e)
        {

        }
    }

    /**
     * Returns the DspApp of the item most recently saved, or "" when nothing was saved or the
     * preferences could not be opened.
     */
    public String getLatestAppId()
    {
        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        if (prefs == null)
        {
            return "";
        }

        return prefs.getString(keyLatestAppId, "");
    }

// Create Intent

    public Intent createHeadsupIntent(String dspApp, String headsupVersion)
    {
        // The branch depends on the version HeadsupStats reports for dspApp: 1 builds a launch
        // with "_1" data, 2 a launch that reads the suffix given by headsupVersion, 0 reports and
        // returns null, and any other value returns null. The preferences are also read outside
        // the null checks below, so this method relies on them opening successfully.
        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        Intent intentToActive = null;
        int headsup_version = HeadsupStats.getInstance(context).getHeadsupVersion(dspApp);

        switch (headsup_version)
        {
            case 1:
            {
                Intent iStartActivity = new Intent();
                Intent iFeedback = new Intent();

                String title = "";
                String url = "";
                String btn_text = "";
                String btn_url = "";
                Bitmap bitmap = null;
                String content = "";
                String userOpAction = "";

                // Only apps 9 and 3 get a target class in this branch; app 1 returns null, and
                // other apps get an Intent with extras but no explicit component.
                if ("9".equals(dspApp))
                {
                    if (prefs != null)
                    {
                        String icon = prefs.getString(keyIcon + dspApp + "_" + 1, null);
                        title = prefs.getString(keyTitle + dspApp + "_" + 1, "");
                        url = prefs.getString(keyUrl + dspApp + "_" + 1, "");
                        btn_text = prefs.getString(keyBtnText + dspApp + "_" + 1, "");
                        btn_url = prefs.getString(keyBtnUrl + dspApp + "_" + 1, "");
                        // The stored icon URL is turned into a Bitmap and carried in the Intent
                        // itself.
                        bitmap = HeadsupStats.getInstance(context).loadBitmap(icon);
                        content = prefs.getString(keyContent + dspApp + "_" + 1, "");
                        userOpAction = prefs.getString(keyUserOpAction + dspApp + "_" + 1, "");
                    }

                    iStartActivity.putExtra("title", title);
                    iStartActivity.putExtra("url", url);
                    iStartActivity.putExtra("btn_text", btn_text);
                    iStartActivity.putExtra("btn_url", btn_url);
                    iStartActivity.putExtra("icon", bitmap);
                    iStartActivity.putExtra("content", content);
                    iStartActivity.putExtra("user_op_action", userOpAction);
                    iFeedback.setAction("com.tencent.mtt.ServiceDispatch.feedback");
                    iStartActivity.setClassName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");

                    // Uses the caller's bundle when present, otherwise the factory's; the QIMEI is
                    // added to that same bundle object before its extras are copied in, so the
                    // object held in args is modified too.
                    if (args != null)
                    {
                        Object o = args.get("HERCULES_ARGS_SID_GUID_BUNDLE");
                        if (o == null)
                        {
                            o = GUIDFactory.getInstance().getGuidBundle();
                        }
                        if (o != null)
                        {
                            String qimei = TbsServiceProxy.getInstance().gqi();
                            if (qimei != null)
                            {
                                ((Bundle) o).putString("QIMEI", qimei);
                            }
                            iStartActivity.putExtras((Bundle) o);
                        }
                    }
                }
                else if ("1".equals(dspApp))
                {
                    return null;
                }
                else if ("3".equals(dspApp))
                {
                    iStartActivity.setClassName("com.tencent.weishi", "com.tencent.weishi.headsuprovider.ServiceDispatchActivity");
                    if (prefs != null)
                    {
                        content = prefs.getString(keyContent + dspApp + "_" + 1, "");
                        userOpAction = prefs.getString(keyUserOpAction + dspApp + "_" + 1, "");
                    }
                    iStartActivity.putExtra("activeData", content);
                    iStartActivity.putExtra("user_op_action", userOpAction);
                    iStartActivity.putExtra("data", "json");
                    iFeedback.setAction("com.tencent.weishi.ServiceDispatch.feedback");
                }

                iStartActivity.putExtra("service", 1);
                // Stat URLs are read for every dspApp that reaches here, including ones handled by
                // no branch above.
                String urlClick = prefs.getString(keyStatUrlClick + dspApp + "_" + 1, "");
                String urlShow = prefs.getString(keyStatUrlShow + dspApp + "_" + 1, "");
                String urlV4 = prefs.getString(keyStatUrlV4 + dspApp + "_" + 1, "");
                iStartActivity.putExtra("stat_url_click", urlClick);
                iStartActivity.putExtra("stat_url_show", urlShow);
                iStartActivity.putExtra("stat_url_v4", urlV4);

                iStartActivity.putExtra("feedback", iFeedback);
                iStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try
                {
                    final JSONObject qua = new JSONObject();
                    // Any JSON failure only drops the ext_stat_info extra; the Intent is still
                    // returned.
                    qua.put("k1", BuildInfo.getValue("tbsHercules_version") + "");
                    qua.put("type", "tbs_headsup");
                    iStartActivity.putExtra("ext_stat_info", qua.toString());
                }
                catch (Exception e)
                {
                }

                intentToActive = iStartActivity;
                break;
            }
            case 2:
            {
                // Maps dspApp to the target package; the same package also forms the feedback
                // action, e.g. "9" gives "com.tencent.mtt.ServiceDispatch.feedback".
                Map<String, String> map = new HashMap<String, String>();
                map.put("1", "com.tencent.reading");
                map.put("3", "com.tencent.weishi");
                map.put("9", "com.tencent.mtt");

                Intent iStartActivity = new Intent();
                Intent iFeedback = new Intent();

                String activity_to_active = chooseDispatchActivity(dspApp);
                iStartActivity.setClassName(map.get(dspApp), activity_to_active);

                iStartActivity.putExtra("service", 1);
                String content = "";
                String userOpAction = "";
                String urlClick = "";
                String urlShow = "";
                String urlError = "";
                String urlV4 = "";
                String id_mapping_report = "";
                // headsupVersion picks which stored item is read, e.g. dspApp "9" with "3" reads
                // "content9_3"; it must be the cmd value used when the item was saved.
                String cmdType = "_" + headsupVersion;

                if (prefs != null)
                {
                    content = prefs.getString(keyContent + dspApp + cmdType, "");
                    userOpAction = prefs.getString(keyUserOpAction + dspApp + cmdType, "");
                    urlClick = prefs.getString(keyStatUrlClick + dspApp + cmdType, "");
                    urlShow = prefs.getString(keyStatUrlShow + dspApp + cmdType, "");
                    urlError = prefs.getString(keyStatUrlError + dspApp + cmdType, "");
                    urlV4 = prefs.getString(keyStatUrlV4 + dspApp + cmdType, "");
                    id_mapping_report = prefs.getString(keyIdMappingReport + dspApp + cmdType, "");
                }
                iStartActivity.putExtra("activeData", content);
                iStartActivity.putExtra("user_op_action", userOpAction);
                iStartActivity.putExtra("stat_url_click", urlClick);
                iStartActivity.putExtra("stat_url_show", urlShow);
                iStartActivity.putExtra("stat_url_error", urlError);
                iStartActivity.putExtra("stat_url_v4", urlV4);
                iStartActivity.putExtra("id_mapping_report", id_mapping_report);

                if (args != null)
                {
                    Object o = args.get("HERCULES_ARGS_SID_GUID_BUNDLE");
                    if (o == null)
                    {
                        o = GUIDFactory.getInstance().getGuidBundle();
                    }
                    if (o != null)
                    {
                        String qimei = TbsServiceProxy.getInstance().gqi();
                        if (qimei != null)
                        {
                            ((Bundle) o).putString("QIMEI", qimei);
                        }
                        iStartActivity.putExtras((Bundle) o);
                    }
                }
                // content is expected to be a JSON object; a missing or non-JSON value only costs
                // the picture and is counted, while the logo attempt below fails silently.
                try
                {
                    JSONObject activeData = new JSONObject(content);
                    String picUrl = activeData.getString("picUrl");
                    Bitmap bitmap = HeadsupStats.getInstance(context).loadBitmap(picUrl);
                    iStartActivity.putExtra("pic_bmp", bitmap);
                }catch(Exception e)
                {
                    TbsServiceProxy.getInstance().userBehaviorStatistics("TBSHEADSUPEXCEPTIONJSON");
                }

                try
                {
                    JSONObject activeData = new JSONObject(content);
                    String picUrl = activeData.getString("logo");
                    Bitmap bitmap = HeadsupStats.getInstance(context).loadBitmap(picUrl);
                    iStartActivity.putExtra("logo_bmp", bitmap);
                }catch(Exception e)
                {
                }
                iStartActivity.putExtra("q-guid", "" + GUIDFactory.getInstance().getStrGuid());
                iStartActivity.putExtra("q-ua", "" + TbsInfoUtils.getQUA2());
                // Feedback
                iFeedback.setAction(map.get(dspApp) + ".ServiceDispatch.feedback");

                iStartActivity.putExtra("feedback", iFeedback);

                iStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Put extras to into intent for statistic
                try
                {
                    final JSONObject qua = new JSONObject();
                    qua.put("k1", HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext()).getUgVersion() + "");
                    qua.put("type", "tbs_headsup");
                    iStartActivity.putExtra("ext_stat_info", qua.toString());
                }
                catch (Exception e)
                {
                }

                // Overrides the service value 1 set above with 5 for every app except 3.
                if (!"3".equals(dspApp))
                {
                    iStartActivity.putExtra("service", 5);
                }
                iStartActivity.putExtra("ugversion", HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext()).getUgVersion());

                // Always reads the "_2" item's content, whatever headsupVersion was passed, and
                // remembers it for getUserAction.
                String algoContent = prefs.getString(keyContent + dspApp + "_" + 2, "");
                if (!TextUtils.isEmpty(algoContent))
                {
                    iStartActivity.putExtra("useraction", algoContent);
                    userAction = algoContent;
                }

                intentToActive = iStartActivity;
                break;
            }
            case 0:
            {
                // Version 0 is only reported; intentToActive stays null.
                reportHeadsup("TBSHEADSUPV0", "", "");
                break;
            }
            default:
                break;
        }

        return intentToActive;
    }
    /**
     * Builds the tap launch Intent for dspApp from the stored "_2" content. The app's tap version
     * from HeadsupStats above 2 switches to the generic provider activity, an unknown dspApp gets
     * no component, and a non-null Intent is always returned.
     */
    public Intent createTapIntent(String dspApp)
    {
        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        int tapVersion = HeadsupStats.getInstance(context).getTapVersion(dspApp);
        Intent intentToActive = new Intent();
        Intent iFeedback = new Intent();

        if ("9".equals(dspApp))
        {
            intentToActive.setClassName("com.tencent.mtt", "com.tencent.mtt.ServiceDispatchActivity");
            if (tapVersion > 2)
            {
                intentToActive.setClassName("com.tencent.mtt", "com.tencent.headsuprovider.ServiceDispatchActivity");
            }
            // Apps 9 and 3 both send service 2 plus this package's name; app 1 instead sends the
            // AssistFromAPPPackage marker.
            intentToActive.putExtra("service", 2);
            intentToActive.putExtra("packageName", context.getPackageName());
            intentToActive.putExtra("versionName", "");
            iFeedback.setAction("com.tencent.mtt.ServiceDispatch.feedback");
            // For app 9 the caller's GUID bundle, or the host's when the caller gave none.
            Object o = args != null ? args.get("HERCULES_ARGS_SID_GUID_BUNDLE") : null;
            // Unlike createHeadsupIntent, no QIMEI is added to the bundle here.
            intentToActive.putExtras(o != null ? (Bundle) o : GUIDFactory.getInstance().getGuidBundle());
        }
        else if ("1".equals(dspApp))
        {
            iFeedback.setAction("com.tencent.reading.ServiceDispatch.feedback");
            intentToActive.setClassName("com.tencent.reading", "com.tencent.reading.push.ui.CommercialActivity");
            if (tapVersion > 2)
            {
                intentToActive.setClassName("com.tencent.reading", "com.tencent.headsuprovider.ServiceDispatchActivity");
            }
            intentToActive.putExtra("AssistFromAPPPackage", "tbs");
        }
        else if ("3".equals(dspApp))
        {
            intentToActive.setClassName("com.tencent.weishi", "com.tencent.weishi.headsuprovider.ServiceDispatchActivity");
            if (tapVersion > 2)
            {
                intentToActive.setClassName("com.tencent.weishi", "com.tencent.headsuprovider.ServiceDispatchActivity");
            }
            intentToActive.putExtra("service", 2);
            intentToActive.putExtra("packageName", context.getPackageName());
            intentToActive.putExtra("versionName", "");
            iFeedback.setAction("com.tencent.weishi.ServiceDispatch.feedback");
        }

        intentToActive.putExtra("feedback", iFeedback);
        // The tap path reports the build's hercules version as ugversion, not the value
        // HeadsupStats holds.
        intentToActive.putExtra("ugversion", BuildInfo.getValue("tbsHercules_version") + "");
        String userAction = prefs.getString(keyContent + dspApp + "_" + 2, "");
        // Empty content is reported with cmdtype "2", so only MTT_TBS_TAP receives it, and no
        // useraction extra is set.
        if (TextUtils.isEmpty(userAction))
        {
            reportEvent("ERROR", "", "v4_tap_user_action", "2");
        }
        else
        {
            intentToActive.putExtra("useraction", userAction);
            this.userAction = userAction;
        }
        // setFlags replaces any earlier flags, leaving only FLAG_ACTIVITY_NEW_TASK, which a launch
        // from a non-activity context needs.
        intentToActive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intentToActive;
    }

    /**
     * Picks the activity class for the version-2 headsup launch from the "headsup_change_activity"
     * switch string, falling back to the generic provider activity whenever no rule applies. The
     * switch is read with a null default, and the non-"fail" path calls isEmpty on the result.
     */
    private String chooseDispatchActivity(String dspApp)
    {
        String activityName = FeatureSwitchProxy.getInstance(context).getSwitchString("headsup_change_activity", null);
        String manufacturer = Build.MANUFACTURER;
        // Entries are separated by "cameralu", each one is dspApp_version_manufacturer_activity
        if ("fail".equals(activityName))
        {
            // Under "fail", only a manufacturer matching the literal here with dspApp 3 at app
            // version 835 or higher gets the alternate activity; everything else gets the generic
            // one.
            if (manufacturer != null && !manufacturer.isEmpty() && manufacturer.toLowerCase().contains("vivo"))
            {
                if (dspApp.equals("3"))
                {
                    int aVersion = HeadsupStats.getInstance(context).getAppVersion(dspApp);
                    if (aVersion >= 835)
                    {
                        return  "com.tencent.headsuprovider.WSServiceDispatchActivity";
                    }
                }
            }
            return "com.tencent.headsuprovider.ServiceDispatchActivity";
        }
        // Rules are tried in order and the first match wins. Each entry needs at least four
        // underscore-separated parts, and its activity name must itself contain no underscore or
        // it is cut short.
        if (!activityName.isEmpty())
        {
            String[] changeInfo = activityName.split("cameralu");
            if (manufacturer == null || manufacturer.isEmpty())
            {
                return "com.tencent.headsuprovider.ServiceDispatchActivity";
            }
            for (int i = 0; i < changeInfo.length; i++)
            {
                String[] item = changeInfo[i].split("_");
                // Matching is by substring of the lowercased manufacturer, so the rule's part
                // should be lowercase: for entry "3_800_abc_com.x.A", manufacturer "ABC Ltd" and
                // app 3 at version 810, it returns "com.x.A".
                if (manufacturer.toLowerCase().contains(item[2]) && dspApp.equals(item[0]))
                {
                    int version = 0;
                    try
                    {
                        // A non-numeric version leaves 0, so the rule then matches any installed
                        // version that is 0 or above.
                        version = Integer.parseInt(item[1]);
                    }
                    catch (Exception e)
                    {
                    }
                    int aVersion = HeadsupStats.getInstance(context).getAppVersion(dspApp);
                    if (aVersion >= version)
                    {
                        return item[3];    // select change
                    }
                }
            }
            return "com.tencent.headsuprovider.ServiceDispatchActivity";
        }
        else
        {
            return "com.tencent.headsuprovider.ServiceDispatchActivity";
        }
    }
}
