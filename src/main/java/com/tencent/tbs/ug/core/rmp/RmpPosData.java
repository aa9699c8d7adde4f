/*
 * Serializes one position record in the Jce struct format. readFrom fills the four fields from
 * tags 0 to 3, all read as optional. writeTo emits only the fields that are non-null, under the
 * same tags. A null field is therefore left off the wire, and on the next read it comes back as
 * whatever the stream yields for an absent tag.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * One RMP position as carried in OperateItem.businessPrivateInfo; vPosData holds the
 * position-specific struct (an RmpHeadsUp for heads-up positions).
 */
public final class RmpPosData extends JceStruct {
    /**
     * Prototype instances that tell the input stream which struct type to decode at each tag; this
     * class reads from them but never fills them.
     */
    static RmpCommonInfo defaultCommonInfo = new RmpCommonInfo();
    static RmpUIInfo defaultUIInfo = new RmpUIInfo();
    static RmpControlInfo defaultControlInfo = new RmpControlInfo();
    /**
     * Only a type sample for reading the byte field at tag 3; its single element is never used as
     * data.
     */
    static byte[] defaultPosData = new byte[1];

    public RmpCommonInfo stCommonInfo = null;
    public RmpUIInfo stUIInfo = null;
    public RmpControlInfo stControlInfo = null;
    /**
     * Opaque bytes of a nested struct that the caller serializes separately, as
     * TestHost.headsUpItem does with toByteArray.
     */
    public byte[] vPosData = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.stCommonInfo = (RmpCommonInfo) inputStream.read(defaultCommonInfo, 0, false);
        this.stUIInfo = (RmpUIInfo) inputStream.read(defaultUIInfo, 1, false);
        this.stControlInfo = (RmpControlInfo) inputStream.read(defaultControlInfo, 2, false);
        this.vPosData = inputStream.read(defaultPosData, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (null != this.stCommonInfo) {
            outputStream.write(this.stCommonInfo, 0);
        }
        if (null != this.stUIInfo) {
            outputStream.write(this.stUIInfo, 1);
        }
        if (null != this.stControlInfo) {
            outputStream.write(this.stControlInfo, 2);
        }
        if (null != this.vPosData) {
            outputStream.write(this.vPosData, 3);
        }
    }
}
