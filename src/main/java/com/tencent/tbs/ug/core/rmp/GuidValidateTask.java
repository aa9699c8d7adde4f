/*
 * Callable that blocks until the factory's guid is loaded, then validates it and stores the result
 * in the factory's guidValid flag; once that flag is true, later calls return it without
 * validating again.
 */
package com.tencent.tbs.ug.core.rmp;

import com.tencent.common.utils.LogUtils;

import java.util.concurrent.Callable;

class GuidValidateTask extends java.lang.Object implements Callable<Boolean> {
    final GUIDFactory factory;
    GuidValidateTask(GUIDFactory factory){
        super();
        this.factory = factory;
    }

    public Boolean checkGuidValidate(){
        // Wait until the factory has finished loading the guid.
        synchronized (factory.initLock) {
            LogUtils.d("GUIDFactory", "check guid validate begin");
            try {
                // The loop guards against spurious wakeups; an interrupt ends the wait, and the
                // check then runs even if the guid is not ready.
                while(!factory.guidReady) {
                    factory.initLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized(factory.checkLock) {
            // Only a false flag triggers validation, so a failed check is retried on the next
            // call.
            if(!factory.guidValid) {
                factory.guidValid = factory.validateGuid(factory.guid, factory.guidInfo, factory.guidSource);
            }
            LogUtils.d("GUIDFactory", "do check guid validate ok=" + factory.guidValid);
            return factory.guidValid;
        }
    }

    @Override
    public Boolean call() {
        return checkGuidValidate();
    }
}
