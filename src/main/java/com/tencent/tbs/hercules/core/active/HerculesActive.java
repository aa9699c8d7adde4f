/*
 * Connects the host's IActive callback to Csdk, which runs the activation in the background. The
 * activation only runs when TbsHercules reports that the host window has focus.
 */
package com.tencent.tbs.hercules.core.active;

import com.tencent.tbs.common.ugInterface.IActive;
import com.tencent.tbs.hercules.core.TbsHercules;
import com.tencent.tbs.hercules.core.ug.Csdk;

import java.util.Map;

/**
 * What the host's activer calls: runs the activation while the host window has focus.
 */
public class HerculesActive implements IActive {
    private final TbsHercules hercules;

    public HerculesActive(TbsHercules hercules) {
        this.hercules = hercules;
    }

    @Override
    public void active(Map<String, Object> params) {
        // Calls made without focus are dropped, not queued.
        if (hercules.getWindowsFocus()) {
            new Csdk(params).run();
        }
    }
}
