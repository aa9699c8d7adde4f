/*
 * Receives the match list that GspResponseHandler decodes from a response; GspMatchForwarder
 * implements it.
 */
package com.tencent.tbs.ug.core.gsp;

import java.util.ArrayList;

public interface MatchCallback {
    public void onMatchResult(ArrayList<Integer> matchList);
}
