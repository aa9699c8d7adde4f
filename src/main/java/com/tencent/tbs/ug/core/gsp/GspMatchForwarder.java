/*
 * Bridges GspResponseHandler's match callback to the ResultCallback that GspRequester holds. It
 * reads owner.listener at delivery time, so the listener set by the latest requestMatch receives
 * the result.
 */
package com.tencent.tbs.ug.core.gsp;

import java.util.ArrayList;

public class GspMatchForwarder implements MatchCallback {
    final GspRequester owner;

    public GspMatchForwarder(GspRequester requester) {
        owner = requester;
    }

    @Override
    public void onMatchResult(ArrayList<Integer> matchList) {
        if (owner.listener != null) {
            owner.listener.onResult(matchList);
        }
    }
}
