/*
 * Handles the reply to the batch operate-info request that OperateInfoRequester sends. When the
 * function name matches, it takes the item map from the first non-null source batch and records
 * the empty-map case. It then hands the map, or null, to the requester's current listener. Any
 * exception raised while reading the reply is reported through the requester and does not reach
 * the caller.
 */
package com.tencent.tbs.hercules.core.headsup;

import android.util.Log;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.tbs.hercules.core.HerculesAutoTest;
import com.tencent.tbs.ug.core.rmp.GetOperateInfoBatchRsp;
import com.tencent.tbs.ug.core.rmp.OperateItem;
import com.tencent.tbs.ug.core.rmp.UserOperateItemBatch;

import java.util.Map;

public class OperateInfoCallback
  implements IWUPRequestCallBack
{
  /**
   * The listener is read from here only when a reply arrives, so a later requestOperateInfo call
   * that replaces it also changes who gets this reply.
   */
  final OperateInfoRequester owner;
  private Map<String, Object> params;
  
  public OperateInfoCallback(OperateInfoRequester owner, Map<String, Object> params)
  {
    this.owner = owner;
    if (params != null) {
      this.params = params;
    }
  }
  
  public void onWUPTaskFail(WUPRequestBase request)
  {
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
        Map<Integer, UserOperateItemBatch> sourceBatch = ((GetOperateInfoBatchRsp) response.get("rsp")).sourceBatch;
        Map<Integer, OperateItem> sourceItems = null;
        // Only the first non-null batch is used.
        for (Map.Entry<Integer, UserOperateItemBatch> entry : sourceBatch.entrySet())
        {
          if (entry.getValue() == null) {
            continue;
          }
          sourceItems = entry.getValue().sourceItems;
          if (sourceItems.size() == 0)
          {
            this.owner.recordSample("TBSHDIN", "", "");
            HerculesAutoTest.recordResult(HerculesAutoTest.RMP_SIZE_ZERO, "" + HerculesAutoTest.getActiveCount());
            HerculesAutoTest.recordSumResult(HerculesAutoTest.PERSEUS_FAIL);
          }
          break;
        }
        // Null is passed when sourceBatch is empty or holds only null batches; an empty map is
        // still passed on after it is recorded.
        this.owner.callback.onResult(sourceItems);
        return;
      }
    }
    catch (Exception e)
    {
      this.owner.recordHeadsup("EXCEPTION", "", Log.getStackTraceString(e));
    }
  }
}
