// Stand-in for the remote operate-info server (operateproxy.getOperateInfoBatch), in process: it decodes
// the request and answers each requested source with the operate items it was given (none by default).
package com.tencent.tbs.common.wup;

import com.taf.JceInputStream;
import com.taf.JceStruct;
import com.tencent.tbs.ug.core.rmp.GetOperateInfoBatchReq;
import com.tencent.tbs.ug.core.rmp.GetOperateInfoBatchRsp;
import com.tencent.tbs.ug.core.rmp.GetOperateReqItem;
import com.tencent.tbs.ug.core.rmp.OperateItem;
import com.tencent.tbs.ug.core.rmp.UserOperateItemBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateServer {
    /** The items the server answers with, by item id. */
    public static final Map<Integer, OperateItem> items = new HashMap<Integer, OperateItem>();
    /** Every request it was sent, decoded. */
    public static final List<GetOperateInfoBatchReq> requests = new ArrayList<GetOperateInfoBatchReq>();

    static synchronized Map<String, JceStruct> handle(String servant, String func, Map<String, byte[]> wire) {
        if (!"operateproxy".equals(servant) || !"getOperateInfoBatch".equals(func) || wire.get("req") == null) {
            throw new IllegalArgumentException("no such function: " + servant + "." + func);
        }
        GetOperateInfoBatchReq req = new GetOperateInfoBatchReq();
        req.readFrom(new JceInputStream(wire.get("req")));
        requests.add(req);
        GetOperateInfoBatchRsp rsp = new GetOperateInfoBatchRsp();
        rsp.sourceBatch = new HashMap<Integer, UserOperateItemBatch>();
        for (GetOperateReqItem reqItem : req.reqItems) {
            rsp.sourceBatch.put(reqItem.sourceType,
                    new UserOperateItemBatch(reqItem.sourceType, new HashMap<Integer, OperateItem>(items), null));
        }
        Map<String, JceStruct> answer = new HashMap<String, JceStruct>();
        answer.put("rsp", rsp);
        return answer;
    }
}
