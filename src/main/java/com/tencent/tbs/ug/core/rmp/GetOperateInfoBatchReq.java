/*
 * Serializes the request as Jce tag 0 for the user info and tag 1 for the list of request items.
 * Both tags are optional and are skipped on write when null. The static defaults are prototypes
 * that tell the reader the element types; the list holds one empty item so its element type can be
 * seen.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

/**
 * Request of operateproxy.getOperateInfoBatch: the user and the sources asked for.
 */
public final class GetOperateInfoBatchReq extends JceStruct {
    static OperateUserInfo defaultUserInfo = new OperateUserInfo();
    static ArrayList<GetOperateReqItem> defaultReqItems = new ArrayList<>();

    static {
        defaultReqItems.add(new GetOperateReqItem());
    }

    public OperateUserInfo userInfo = null;
    public ArrayList<GetOperateReqItem> reqItems = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.userInfo = (OperateUserInfo) inputStream.read(defaultUserInfo, 0, false);
        this.reqItems = (ArrayList<GetOperateReqItem>) inputStream.read(defaultReqItems, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.userInfo) {
            outputStream.write(this.userInfo, 0);
        }
        if (null != this.reqItems) {
            outputStream.write(this.reqItems, 1);
        }
    }
}
