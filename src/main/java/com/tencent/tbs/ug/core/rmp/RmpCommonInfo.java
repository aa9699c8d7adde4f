/*
 * Serializes a position's source id and md5 at tags 0 and 1, each written only when not null, and
 * its effective and invalid times at tags 2 and 3, which are always written.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Identity and validity window of an RMP position; the times are in seconds.
 */
public final class RmpCommonInfo extends JceStruct {
    public String sourceId = "";
    public String md5 = "";
    public long effectiveTime = 0L;
    public long invalidTime = 0L;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sourceId = inputStream.readString(0, false);
        this.md5 = inputStream.readString(1, false);
        this.effectiveTime = inputStream.read(this.effectiveTime, 2, false);
        this.invalidTime = inputStream.read(this.invalidTime, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.sourceId) {
            outputStream.write(this.sourceId, 0);
        }
        if (null != this.md5) {
            outputStream.write(this.md5, 1);
        }
        // The times are written even when they are 0.
        outputStream.write(this.effectiveTime, 2);
        outputStream.write(this.invalidTime, 3);
    }
}
