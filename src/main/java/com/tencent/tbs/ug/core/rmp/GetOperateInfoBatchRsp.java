/*
 * Reads and writes one map from source type to UserOperateItemBatch at Jce tag 0, which is
 * optional on read and left out on write when null.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Response of operateproxy.getOperateInfoBatch: one item batch per source type.
 */
public final class GetOperateInfoBatchRsp extends JceStruct {
    static Map<Integer, UserOperateItemBatch> defaultSourceBatch = new HashMap<>();

    static {
        // The single sample entry gives the reader the map's key and value types.
        defaultSourceBatch.put(0, new UserOperateItemBatch());
    }

    public Map<Integer, UserOperateItemBatch> sourceBatch = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sourceBatch = inputStream.read(defaultSourceBatch, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.sourceBatch) {
            outputStream.write(this.sourceBatch, 0);
        }
    }
}
