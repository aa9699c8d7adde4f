/*
 * Serializes a heads-up position. The command type and display app are required ints at tags 0 and
 * 1 and are always written. The button text and second URL sit at tags 2 and 3. Two maps follow:
 * string extras at tag 4 and user-operation actions keyed by int at tag 5. Each of tags 2 to 5 is
 * written only when not null.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Heads-up position data: command type (1, 2 or 3 for heads-up and tap), the app that shows it,
 * its button and extra control data.
 */
public final class RmpHeadsUp extends JceStruct {
    // Prototype maps that tell the Jce reader the key and value types.
    static Map<String, String> defaultExtraData = new HashMap<>();
    static Map<Integer, String> defaultUserOpAction = new HashMap<>();

    static {
        defaultExtraData.put("", "");
        defaultUserOpAction.put(0, "");
    }

    public int iCmdType = 0;
    public int iDspApp = 0;
    /**
     * The strings start empty and the maps null, so a fresh instance writes empty strings at tags
     * 2 and 3 and nothing at tags 4 and 5.
     */
    public String sBtn = "";
    public String sUrl2 = "";
    public Map<String, String> mExtraData = null;
    public Map<Integer, String> mUserOpAction = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Tags are read in ascending order, the same order writeTo writes them.
        this.iCmdType = inputStream.read(this.iCmdType, 0, true);
        this.iDspApp = inputStream.read(this.iDspApp, 1, true);
        this.sBtn = inputStream.readString(2, false);
        this.sUrl2 = inputStream.readString(3, false);
        this.mExtraData = inputStream.read(defaultExtraData, 4, false);
        this.mUserOpAction = inputStream.read(defaultUserOpAction, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.iCmdType, 0);
        outputStream.write(this.iDspApp, 1);
        if (null != this.sBtn) {
            outputStream.write(this.sBtn, 2);
        }
        if (null != this.sUrl2) {
            outputStream.write(this.sUrl2, 3);
        }
        if (null != this.mExtraData) {
            outputStream.write(this.mExtraData, 4);
        }
        if (null != this.mUserOpAction) {
            outputStream.write(this.mUserOpAction, 5);
        }
    }
}
