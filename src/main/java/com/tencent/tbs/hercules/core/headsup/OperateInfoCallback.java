package com.tencent.tbs.hercules.core.headsup;

import android.util.Log;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.tbs.hercules.core.HerculesAutoTest;
import com.tencent.tbs.ug.core.rmp.GetOperateInfoBatchRsp;
import com.tencent.tbs.ug.core.rmp.UserOperateItemBatch;

import java.util.Map;
import java.util.Set;

/**
 * Handles responses for requests built by OperateInfoRequester and delivers the source items to
 * the owner's current listener.
 */
public class OperateInfoCallback
  implements IWUPRequestCallBack
{
  final OperateInfoRequester owner;
  private Map<String, Object> params;
  
  public OperateInfoCallback(OperateInfoRequester owner, Map params)
  {
    this.owner = owner;
    if (params != null) {
      this.params = params;
    }
  }
  
  /**
   * On failure the listener is never called.
   */
  public void onWUPTaskFail(WUPRequestBase request)
  {
    String str = "" + "onWUPTaskFail " + request.getErrorCode();
  }
  
  public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response)
  {
    if (request == null) {
      return;
    }
    try
    {
      if (request.getFuncName().equals("getOperateInfoBatch"))
      {
        // A missing or mistyped "rsp" throws. The exception is reported, and the listener is not
        // called.
        Map sourceBatch = ((GetOperateInfoBatchRsp) response.get("rsp")).sourceBatch;
        String str1 = "" + "sourceB.size() is " + sourceBatch.size();
        Map sourceItems = null;
        // Only the first non-null batch is used.
        for (Map.Entry entry : (Set<Map.Entry>) sourceBatch.entrySet())
        {
          if (entry.getValue() == null) {
            continue;
          }
          sourceItems = ((UserOperateItemBatch) entry.getValue()).sourceItems;
          String str2 = "" + "sourceItems.size() is " + sourceItems.size();
          // An empty first batch is reported but still passed to the listener as an empty map.
          if (sourceItems.size() == 0)
          {
            this.owner.recordSample("TBSHDIN", "", "");
            HerculesAutoTest.recordResult("rmp_size_zero", "" + HerculesAutoTest.getActiveCount());
            HerculesAutoTest.recordSumResult("perseus_fail");
          }
          break;
        }
        // sourceItems is null when the map is empty or every batch value is null.
        this.owner.callback.onResult(sourceItems);
        return;
      }
    }
    catch (Exception e)
    {
      this.owner.recordHeadsup("EXCEPTION", "", "" + Log.getStackTraceString(e));
    }
  }
}
