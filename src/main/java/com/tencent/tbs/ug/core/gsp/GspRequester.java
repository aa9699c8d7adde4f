/*
 * Sends rule-match requests and routes their results back to a caller. requestMatch builds a
 * GspMatchRequest bound to the shared GspResponseHandler, stores the caller's ResultCallback, then
 * sends. On success the handler calls GspMatchForwarder, which hands the match list to the stored
 * listener. Only one listener is held at a time, so a second request replaces the callback for any
 * earlier one still in flight.
 */
package com.tencent.tbs.ug.core.gsp;

import android.content.Context;

import java.util.ArrayList;

public class GspRequester {
    private static GspRequester instance = null;
    private Context context = null;
    private GspResponseHandler responseHandler = null;
    private GspMatchForwarder matchForwarder = null;
    ResultCallback listener = null;
    private static final String TAG = "TbsDirectGSP";

    private GspRequester(Context context) {
        this.context = context;
    }

    public static GspRequester getInstance(Context context) {
        synchronized (GspRequester.class) {
           if (instance == null) {
                instance = new GspRequester(context);
           }
        }

        return instance;
    }

    private GspMatchRequest createRequest(ArrayList<Integer> matchList) {
        if (matchList == null) {
            return null;
        }

        try {
            // The handler and forwarder are wired together on the first request that reaches here;
            // later requests reuse them.
            if (responseHandler == null) {
                responseHandler = GspResponseHandler.getInstance();
                matchForwarder = new GspMatchForwarder(this);
                responseHandler.setMatchListener(matchForwarder);
            }
            GspMatchRequest request = new GspMatchRequest(matchList, responseHandler);

            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
      
    }
  
    public void requestMatch(ArrayList<Integer> matchList, ResultCallback listener) {
        GspMatchRequest request = createRequest(matchList);
        if (request != null) {
            // The listener is stored only when a request was built, so a null matchList leaves the
            // previous listener in place.
            this.listener = listener;
            request.send();
        }
    }
}
