// Stand-in for the host's device-id service (OAID, TAID); this device has none, so both are empty.
package com.tencent.tbs.common.baseinfo;

public class TuringDID {
    private static final TuringDID instance = new TuringDID();

    public static TuringDID getInstance() {
        return instance;
    }

    public String getOAID() {
        return "";
    }

    public String getTAID() {
        return "";
    }
}
