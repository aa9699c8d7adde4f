/*
 * Serializes the requesting user: three optional strings (the android id, guid and qua2) at tags 0
 * to 2, and a string map of extra info at tag 3. Each field is written only when not null. The
 * static map with one empty pair is the type prototype for reading tag 3.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The user an operate-info request is for.
 */
public final class OperateUserInfo extends JceStruct {
    static Map<String, String> defaultExtraUserInfo = new HashMap<>();

    static {
        defaultExtraUserInfo.put("", "");
    }

    /**
     * The string fields start as empty strings rather than null, so a fresh instance still writes
     * tags 0 to 2, as empty strings.
     */
    public String androidId = "";
    public String guid = "";
    public String qua2 = "";
    public Map<String, String> extraUserInfo = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.androidId = inputStream.readString(0, false);
        this.guid = inputStream.readString(1, false);
        this.qua2 = inputStream.readString(2, false);
        this.extraUserInfo = inputStream.read(defaultExtraUserInfo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.androidId) {
            outputStream.write(this.androidId, 0);
        }
        if (null != this.guid) {
            outputStream.write(this.guid, 1);
        }
        if (null != this.qua2) {
            outputStream.write(this.qua2, 2);
        }
        if (null != this.extraUserInfo) {
            outputStream.write(this.extraUserInfo, 3);
        }
    }
}
