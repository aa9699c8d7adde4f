/*
 * Runnable that adopts the loader's current guid response as the app's guid: it fills in a missing
 * generation time, saves the response, and syncs it.
 */
package com.tencent.tbs.ug.core.rmp;

import com.tencent.common.utils.LogUtils;

class QbGuidMergeTask extends java.lang.Object implements java.lang.Runnable {
    final GuidLoader loader;
    QbGuidMergeTask(GuidLoader loader){
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        LogUtils.d("GuidLoader", "mergeQBGuid: qb's guid is diffrent from tbs's, update files");

        // Generation time is stored in seconds.
        if (loader.guidRsp.lGenerateTime <= 0) {
            loader.guidRsp.lGenerateTime = System.currentTimeMillis() / 1000;
        }

        loader.saveCurrenAppGuid(loader.guidRsp);
        GuidLoader.access$100(loader, loader.guidRsp);

        loader.syncGuid(loader.guidRsp);
        LogUtils.d("GuidLoader", "mergeQBGuid: save qb's guid succ");
    }
}
