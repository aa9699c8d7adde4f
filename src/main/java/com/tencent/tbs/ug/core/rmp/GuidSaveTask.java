/*
 * Runnable that saves a guid response to the app's own copy, then to system settings and SD card.
 */
package com.tencent.tbs.ug.core.rmp;

import com.tencent.tbs.common.MTT.GuidRsp;

class GuidSaveTask extends java.lang.Object implements java.lang.Runnable {
    final GUIDFactory factory;
    final GuidRsp rsp;
    GuidSaveTask(GUIDFactory factory, GuidRsp rsp){
        super();
        this.factory = factory;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        // Shares checkLock with validation, so a check never runs midway through these writes.
        synchronized(factory.checkLock) {
            factory.loader.saveCurrenAppGuid(rsp);
            factory.loader.updateSysSettingAndSdCard(rsp, false);
        }
    }
}
