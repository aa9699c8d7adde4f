/*
 * Carries one source id string at optional Jce tag 0, written only when not null.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * Common part of an operate item; no field of it is read, so it carries only the source id.
 */
public final class OperateCommonInfo extends JceStruct {
    public String sourceId = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sourceId = inputStream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // A null id is skipped rather than written, which the optional tag allows.
        if (null != this.sourceId) {
            outputStream.write(this.sourceId, 0);
        }
    }
}
