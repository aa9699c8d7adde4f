// Stand-in for the host's WUP request: named JCE values for one servant function, and the callback.
package com.tencent.tbs.common.wup;

import com.taf.JceStruct;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;

import java.util.LinkedHashMap;
import java.util.Map;

public class WUPRequest extends WUPRequestBase {
    final Map<String, JceStruct> values = new LinkedHashMap<String, JceStruct>();
    IWUPRequestCallBack callback;
    byte type;

    public WUPRequest(String servantName, String funcName, IWUPRequestCallBack callback) {
        super(servantName, funcName);
        this.callback = callback;
    }

    public void put(String name, Object value) {
        values.put(name, (JceStruct) value);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setClassLoader(ClassLoader classLoader) {
    }

    public void setRequestCallBack(IWUPRequestCallBack callback) {
        this.callback = callback;
    }
}
