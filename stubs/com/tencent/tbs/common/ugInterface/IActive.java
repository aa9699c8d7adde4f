// Stand-in for the host's activation interface: what the host's activer calls on the plug-in.
package com.tencent.tbs.common.ugInterface;

import java.util.Map;

public interface IActive {
    void active(Map<String, Object> params);

    /** The host's callback handed on with an activation. */
    interface IActiveCallBack {
    }
}
