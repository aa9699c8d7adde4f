/*
 * Builds and sends, at most once per configured interval, a batch request for operate items about
 * a list of package names, and relies on OperateInfoCallback to deliver the reply to the stored
 * listener. requestOperateInfo stores the listener and calls buildRequest. buildRequest reads the
 * saved id, md5 and give-time values from private preferences and compares the time since the last
 * send with getRequestFrequency. It then fills in user, device and package details and saves the
 * new send time. That time is held both in a static field and in preferences, so the throttle
 * lasts across restarts. A single lazily created instance serves the whole process.
 */
package com.tencent.tbs.hercules.core.headsup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tbs.common.baseinfo.GUIDFactory;
import com.tencent.tbs.common.baseinfo.TuringDID;
import com.tencent.tbs.common.utils.DeviceUtils;
import com.tencent.tbs.common.wup.WUPRequest;
import com.tencent.tbs.common.wup.WUPTaskProxy;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.gsp.FeatureSwitchProxy;
import com.tencent.tbs.ug.core.rmp.GetOperateInfoBatchReq;
import com.tencent.tbs.ug.core.rmp.GetOperateReqItem;
import com.tencent.tbs.ug.core.rmp.OperateUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OperateInfoRequester
{
  /**
   * Epoch ms of the last built request; 0 means not yet loaded, and buildRequest then reads it
   * from preferences.
   */
  private static long lastRequestTime = 0L;
  private static OperateInfoRequester instance = null;
  private final long defaultInterval = 21600L;
  private final long dayInterval = 86400L;
  /**
   * Package-visible so OperateInfoCallback can read it; every requestOperateInfo call overwrites
   * it.
   */
  ResultListener callback;
  private Context context;
  private String giveTimeKey = "give_time";
  private String idKey = "id";
  private String lastGetTimeKey = "last_get_time";
  /**
   * Most recently built request, returned again in autotest mode instead of building a new one.
   */
  private WUPRequest lastRequest = null;
  private String md5Key = "md5";
  /**
   * Only the params given to the first getInstance call are kept; params from later calls are
   * ignored.
   */
  private Map<String, Object> params;
  /**
   * Opened lazily from the file named by prefsName; each method that uses it checks for null and
   * opens it first.
   */
  private SharedPreferences prefs = null;
  private String reqIntervalKey = "req_interval";
  private final int sourceId = 345;
  
  private OperateInfoRequester(Map<String, Object> params)
  {
    this.params = params;
    this.context = TbsServiceProxy.getInstance().getAppContext().getApplicationContext();
  }
  
  // Request interval in ms; later sources (switch, SDK level, outer JSON) override earlier ones.
  private long getRequestFrequency()
  {
    // Defaults are 6 hours, i.e. 21600000 ms, used when no source gives a valid value.
    long intervalMs = 21600000L;
    long intervalHours = 6L;
    if (this.prefs == null) {
      this.prefs = this.context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    SharedPreferences sharedPrefs = this.prefs;
    if (sharedPrefs != null)
    {
      String intervalStr = sharedPrefs.getString(this.reqIntervalKey, "6");
      recordSample("REQUESTFRE_DETAIL_SP", "", "" + intervalStr);
      if (TextUtils.isEmpty(intervalStr)) {
        intervalStr = "6";
      }
      // A stored value that is not a number throws here, which is not caught in this method;
      // buildRequest's catch then returns null and nothing is sent.
      long spInterval = Long.parseLong(intervalStr);
      // Only 1 to 24 hours is accepted, e.g. "3" gives 3*60*60*1000 = 10800000 ms, while "30"
      // keeps the default.
      if (spInterval >= 1L && spInterval <= 24L)
      {
        intervalMs = spInterval * 60L * 60L * 1000L;
        intervalHours = spInterval;
      }
    }
    String switchValue = FeatureSwitchProxy.getInstance(this.context).getSwitchString("request_interval_hercules_headsup", null);
    recordSample("REQUESTFRE_DETAIL_SWITCH01", "", "" + switchValue);
    // A null switch value passes this check and fails in parseLong; the empty catch absorbs that
    // and keeps the earlier interval.
    if (!"fail".equals(switchValue))
    {
      try
      {
        long switchInterval = Long.parseLong(switchValue);
        if (switchInterval >= 1L && switchInterval <= 24L)
        {
          intervalMs = switchInterval * 60L * 60L * 1000L;
          intervalHours = switchInterval;
        }
      }
      catch (Exception e)
      {
      }
    }
    long requestFreMs = intervalMs;
    // API levels 21 and 22 force one day, overriding both the preference and the switch.
    if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22)
    {
      requestFreMs = 86400000L;
      intervalHours = 24L;
    }
    try
    {
      if (this.params != null)
      {
        Object jsonObj = this.params.get("JSONObject");
        if (jsonObj != null)
        {
          String requestFreOuter = ((JSONObject) jsonObj).getString("requestfre");
          if (requestFreOuter != null) {
            // The outer value is read as milliseconds with no range check and replaces all earlier
            // values; intervalHours keeps its prior value, so the REQUESTFRE sample reports hours
            // from the earlier sources.
            requestFreMs = Long.parseLong(requestFreOuter, 10);
          }
        }
      }
    }
    catch (Exception e)
    {
    }
    boolean removeRequest = FeatureSwitchProxy.getInstance(this.context)
        .getSwitchBoolean("remove_request_hercules_1_11", new boolean[] { false, false, false, false, false, false });
    recordSample("REQUESTFRE_DETAIL_SWITCH02", "", "" + removeRequest);
    if (removeRequest)
    {
      int userGroup = HeadsupStats.getInstance(this.context).getUserGroup();
      // For user groups 1 to 11 the returned value is close to Long.MAX_VALUE, so the elapsed-time
      // check in buildRequest never passes and no request is built.
      if (userGroup >= 1 && userGroup <= 11)
      {
        recordSample("REQUESTFRE", "", "-1");
        return Long.MAX_VALUE - 1;
      }
    }
    recordSample("REQUESTFRE", "", "" + intervalHours);
    return requestFreMs;
  }
  
  /**
   * Returns null when throttled or on any exception, otherwise the new request; the send time is
   * saved here, before the caller sends it.
   */
  private WUPRequest buildRequest(ArrayList<String> packages)
  {
    try
    {
      boolean autoTest;
      if (this.params != null)
      {
        Object jsonObj = this.params.get("JSONObject");
        if (jsonObj != null)
        {
          JSONObject json = (JSONObject) jsonObj;
          try
          {
            autoTest = json.getBoolean("autotest");
          }
          catch (Exception e)
          {
            autoTest = false;
          }
        }
        else
        {
          autoTest = false;
        }
      }
      else
      {
        autoTest = false;
      }
      // A reused request skips the throttle check and does not update the saved send time.
      if (autoTest && this.lastRequest != null) {
        return this.lastRequest;
      }
      String id = "0";
      String md5 = "0";
      String giveTime = "";
      if (this.prefs == null) {
        this.prefs = this.context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      }
      if (this.prefs != null)
      {
        // Loaded from preferences only while the static value is still 0; after that the in-memory
        // time is used.
        if (lastRequestTime == 0L) {
          lastRequestTime = this.prefs.getLong(this.lastGetTimeKey, 0L);
        }
        giveTime = this.prefs.getString(this.giveTimeKey, "");
        id = this.prefs.getString(this.idKey, "0");
        md5 = this.prefs.getString(this.md5Key, "0");
      }
      String url = "";
      try
      {
        if (this.params != null)
        {
          Object urlObj = this.params.get("HERCULES_ARGS_SID_URL");
          if (urlObj != null) {
            url = (String) urlObj;
          }
        }
      }
      catch (Exception e)
      {
      }
      long requestFreMs = getRequestFrequency();
      // Example: with a 6-hour interval and a last send 5 hours ago, 18000000 < 21600000, so null
      // is returned and nothing is sent.
      if (System.currentTimeMillis() - lastRequestTime < requestFreMs)
      {
        return null;
      }
      WUPRequest request = new WUPRequest("operateproxy", "getOperateInfoBatch", null);
      GetOperateInfoBatchReq batchReq = new GetOperateInfoBatchReq();
      OperateUserInfo userInfo = new OperateUserInfo();
      userInfo.androidId = DeviceUtils.getAndroidId();
      userInfo.guid = GUIDFactory.getInstance().getStrGuid();
      userInfo.qua2 = (String) this.params.get("HERCULES_ARGS_SID_QUA");
      userInfo.extraUserInfo = new HashMap();
      userInfo.extraUserInfo.put("imei", HeadsupStats.getInstance(this.context).getImei(this.context));
      boolean[] defaultSwitch = { true, true, true, true, true, true };
      // The extra identifiers are added only when this switch reads true; each getter returns an
      // empty string rather than null.
      if (FeatureSwitchProxy.getInstance(this.context).getSwitchBoolean("get_ids_headsup_enable", defaultSwitch))
      {
        String aidTicket = getOaid();
        userInfo.extraUserInfo.put("TLD_AidTicket", aidTicket);
        String taid = getTaid();
        userInfo.extraUserInfo.put("TAID", taid);
        String beaconOaid = getBeaconOaid();
        userInfo.extraUserInfo.put("oaid", beaconOaid);
        recordSample("USER_IDS_SENDREQUEST", "", "TLD_AidTicket_" + !TextUtils.isEmpty(aidTicket) + "_TAID_"
            + !TextUtils.isEmpty(taid) + "_OAID_" + !TextUtils.isEmpty(beaconOaid));
      }
      batchReq.userInfo = userInfo;
      ArrayList<GetOperateReqItem> reqItems = new ArrayList<>();
      GetOperateReqItem reqItem = new GetOperateReqItem();
      reqItem.sourceType = 100266;
      for (int i = 0; i < packages.size(); i++) {
        recordSample("TBSHGR", "" + packages.get(i), "");
      }
      reqItem.extraInfo = new HashMap();
      reqItem.extraInfo.put("app_ins_list", HeadsupStats.getInstance(this.context).getInstalledAppList(packages));
      reqItem.extraInfo.put("app_version", HeadsupStats.getInstance(this.context).getAppVersions(packages));
      reqItem.extraInfo.put("ug_version", HeadsupStats.getInstance(TbsServiceProxy.getInstance().getAppContext()).getUgVersion());
      reqItem.extraInfo.put("give_time", giveTime);
      if (url != null)
      {
        String urlHost = AppUtils.getHost(url);
        if (urlHost != null) {
          reqItem.extraInfo.put("url_host", urlHost);
        }
      }
      reqItem.md5Info = new HashMap();
      // parseInt throws on a stored id that is not numeric; the outer catch records it and the
      // request is dropped.
      reqItem.md5Info.put(Integer.parseInt(id), md5);
      reqItems.add(reqItem);
      batchReq.reqItems = reqItems;
      request.put("req", batchReq);
      request.setType((byte) 89);
      request.setClassLoader(getClass().getClassLoader());
      request.setRequestCallBack(new OperateInfoCallback(this, this.params));
      if (this.prefs == null) {
        this.prefs = this.context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
      }
      if (this.prefs != null)
      {
        // The send time is saved at build time, so a request whose send later fails still counts
        // toward the interval.
        SharedPreferences.Editor editor = this.prefs.edit();
        if (editor != null)
        {
          lastRequestTime = System.currentTimeMillis();
          editor.putLong(this.lastGetTimeKey, lastRequestTime);
          editor.commit();
        }
      }
      this.lastRequest = request;
      return request;
    }
    catch (Exception e)
    {
      recordHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
      return null;
    }
  }
  
  public static OperateInfoRequester getInstance(Map<String, Object> params)
  {
    // The lock covers only creation; the instance is read and returned outside it.
    synchronized (OperateInfoRequester.class)
    {
      if (instance == null) {
        instance = new OperateInfoRequester(params);
      }
    }
    return instance;
  }
  
  /**
   * Each event is reported under two sample event names; recordHeadsup below does the same with
   * two other names.
   */
  final void recordSample(String event, String value1, String value2)
  {
    HeadsupStats.getInstance(this.context).report("TBS_HEADSUP_SAMPLE", event, value1, value2);
    HeadsupStats.getInstance(this.context).report("TBS_TAP_SAMPLE", event, value1, value2);
  }
  
  final void recordHeadsup(String event, String value1, String value2)
  {
    HeadsupStats.getInstance(this.context).report("TBS_HEADSUP", event, value1, value2);
    HeadsupStats.getInstance(this.context).report("MTT_TBS_TAP", event, value1, value2);
  }
  
  private String getBeaconOaid()
  {
    try
    {
      // Looks up the class and both methods by name through reflection; any Throwable or a
      // non-String result gives an empty string.
      Object result = UgUtils.invokeMethod(UgUtils.invokeStaticMethod("com.tencent.tbsbeacon.event.open.BeaconReport",
          "getInstance", new Class[0], new Object[0]), "getOAID", new Class[0]);
      if ((result instanceof String))
      {
        return (String) result;
      }
    }
    catch (Throwable t) {}
    return "";
  }
  
  private String getOaid()
  {
    try
    {
      String str = TuringDID.getInstance().getOAID();
      if (str == null) {
        return "";
      }
      return str;
    }
    catch (Exception e)
    {
      return "";
    }
  }
  
  private String getTaid()
  {
    try
    {
      String str = TuringDID.getInstance().getTAID();
      if (str == null) {
        return "";
      }
      return str;
    }
    catch (Exception e)
    {
      return "";
    }
  }
  
  public void requestOperateInfo(ArrayList<String> packages, ResultListener listener)
  {
    // The listener is set before building, so even a throttled call that sends nothing replaces
    // the listener that a pending reply will use.
    this.callback = listener;
    WUPRequest request = buildRequest(packages);
    if (request != null) {
      WUPTaskProxy.send(request);
    }
  }
  
  private static final String TAG = "TbsPerseusWUP";
  private static final String prefsName = "qqth";
}
