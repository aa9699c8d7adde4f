/*
 * Sends a channel statistic to Beacon through TbsServiceProxy for a task on the com.tencent.mtt
 * package whose own status is UG_STATUS_IN_START. The record carries productid 1, the channel
 * query parameter of the task URL, and the posId as a string.
 */
package com.tencent.tbs.ug.core.channel;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.framework.UgTask;
import com.tencent.tbs.ug.core.framework.UgTask.STATUS;

import java.util.HashMap;
import java.util.Map;

public class UgStatistics
{
    private static final String TAG = "TbsStatistics";

    private static String getChannel(String url)
    {
        try {
            return Uri.parse(url).getQueryParameter("channel");
        } catch (Exception e) {
            return "";
        }
    }

    public static void reportStatus(STATUS status, UgTask ugTask)
    {
        if (ugTask != null && TextUtils.equals(ugTask.packageName, "com.tencent.mtt") && STATUS.UG_STATUS_IN_START.equals(ugTask.status)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("productid", "1");
            params.put("channelid", getChannel(ugTask.url));
            // The posId is turned into a string, so 12 becomes "12".
            params.put("posId", "" + ugTask.posId);
            TbsServiceProxy.getInstance().upLoadToBeacon("TBS_UG_CHANNEL_STAT", params);
        }
    }
}
