/*
 * Holds a map from event id to a list of statistics URLs at optional Jce tag 0, read through a
 * prototype map and written only when not null.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Statistics URLs of an RMP position, by event id.
 */
public final class RmpControlInfo extends JceStruct {
    // Prototype map that tells the Jce reader the key and value types.
    static Map<Integer, ArrayList<String>> defaultStatUrl = new HashMap<>();

    static {
        // The sample list holds one empty string so the reader also learns the list's element
        // type.
        ArrayList<String> urls = new ArrayList<>();
        urls.add("");
        defaultStatUrl.put(0, urls);
    }

    /**
     * Null until it is read or set; while null it is left out on write.
     */
    public Map<Integer, ArrayList<String>> mStatUrl = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.mStatUrl = inputStream.read(defaultStatUrl, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.mStatUrl) {
            outputStream.write(this.mStatUrl, 0);
        }
    }
}
