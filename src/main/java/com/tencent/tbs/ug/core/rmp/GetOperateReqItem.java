/*
 * Serializes one requested source. The source type sits at tag 0, must be present on read and is
 * always written. Optional string extras sit at tag 1 and per-item md5 strings at tag 2, each
 * written only when not null.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One source asked for in an operate-info request, with the md5 of what the client already holds
 * per item id.
 */
public final class GetOperateReqItem extends JceStruct {
    static Map<String, String> defaultExtraInfo = new HashMap<>();
    static Map<Integer, String> defaultMd5Info = new HashMap<>();

    static {
        // These sample entries fix the key and value types each map is read with; their contents
        // are never copied into a field.
        defaultExtraInfo.put("", "");
        defaultMd5Info.put(0, "");
    }

    public int sourceType = 0;
    public Map<String, String> extraInfo = null;
    public Map<Integer, String> md5Info = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sourceType = inputStream.read(this.sourceType, 0, true);
        this.extraInfo = inputStream.read(defaultExtraInfo, 1, false);
        this.md5Info = inputStream.read(defaultMd5Info, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.sourceType, 0);
        if (null != this.extraInfo) {
            outputStream.write(this.extraInfo, 1);
        }
        if (null != this.md5Info) {
            outputStream.write(this.md5Info, 2);
        }
    }
}
