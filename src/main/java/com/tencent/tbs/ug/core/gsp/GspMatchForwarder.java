package com.tencent.tbs.ug.core.gsp;

import java.util.ArrayList;
import java.util.Iterator;

public class GspMatchForwarder implements MatchCallback {
    final GspRequester owner;

    public GspMatchForwarder(GspRequester requester) {
        owner = requester;
    }

    @Override
    public void onMatchResult(ArrayList<Integer> matchList) {
        Iterator it = matchList.iterator();
        while (true) {
            if (it.hasNext()) {
                int id = ((Integer) it.next()).intValue();
                StringBuilder sb = new StringBuilder();
                sb.append("match is ");
                sb.append(id);
            } else {
                break;
            }
        }

        if (owner.listener != null) {
            owner.listener.onResult(matchList);
        }
    }
}
