/*
 * Caller-facing callback given to GspRequester.requestMatch; it receives the match list forwarded
 * from the response.
 */
package com.tencent.tbs.ug.core.gsp;

import java.util.ArrayList;

public interface ResultCallback {
    public void onResult(ArrayList<Integer> matchList);
}
