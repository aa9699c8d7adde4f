// Stand-in for the host's activer: keeps the plug-in's IActive and runs it when the host activates.
package com.tencent.tbs.common.active;

import com.tencent.tbs.common.ugInterface.IActive;

import java.util.Map;

public class X5Activer {
    private static final X5Activer instance = new X5Activer();
    private IActive active;

    public static X5Activer getInstance() {
        return instance;
    }

    public void setIActive(IActive active) {
        this.active = active;
    }

    /** What the host does on its own activation trigger. */
    public void active(Map<String, Object> params) {
        if (active != null) {
            active.active(params);
        }
    }
}
