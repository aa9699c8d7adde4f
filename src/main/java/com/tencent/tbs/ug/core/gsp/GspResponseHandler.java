/*
 * Receives WUP responses for match requests and passes the decoded match list to the registered
 * forwarder. It is a lazily created singleton shared by all requests. setMatchListener must run
 * before a matchRules response arrives; GspRequester does this before it builds its first request.
 * Failed tasks are ignored, so no callback fires for them.
 */
package com.tencent.tbs.ug.core.gsp;

import android.content.Context;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;

import java.util.ArrayList;

public class GspResponseHandler implements IWUPRequestCallBack {
    private static final String TAG = "TbsGSPResponse";
    private static GspResponseHandler instance = null;

    private GspMatchForwarder matchListener = null;
    private Context context = null;

    public static GspResponseHandler getInstance() {
        // 双重校验锁
        if (instance == null) {
            synchronized (GspResponseHandler.class) {
                if (instance == null) {
                    instance = new GspResponseHandler();
                }
            }
        }

        return instance;
    }

    public void setMatchListener(GspMatchForwarder listener) {
        matchListener = listener;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (request == null) {
            return;
        }

        // Only responses whose function name is matchRules are handled. The payload under key rsp
        // is cast to PMPMatchBatchRsp, and its vMatchList is forwarded unchanged.
        if (request.getFuncName().equals("matchRules")) {
            PMPMatchBatchRsp batchRaw = (PMPMatchBatchRsp)response.get("rsp");
            ArrayList<Integer> matchList = batchRaw.vMatchList;
            matchListener.onMatchResult(matchList);
        }
    }
}
