/*
 * Serializes an operation item as a JCE struct with two optional fields: a common-info struct at
 * tag 0 and a byte array at tag 1. The tag numbers used in readFrom and writeTo must stay matched.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class OperateItem extends JceStruct {
    /**
     * Shared template instances that readFrom passes to the stream to select which overload reads
     * each tag.
     */
    static OperateCommonInfo defaultCommonInfo = new OperateCommonInfo();
    static byte[] defaultBusinessPrivateInfo = new byte[1];

    public OperateCommonInfo commonInfo = null;
    public byte[] businessPrivateInfo = null;

    static {
        defaultBusinessPrivateInfo[0] = (byte) 0;
    }

    public OperateItem() {
    }

    public OperateItem(OperateCommonInfo commonInfo, byte[] businessPrivateInfo) {
        this.commonInfo = commonInfo;
        this.businessPrivateInfo = businessPrivateInfo;
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.commonInfo = (OperateCommonInfo) inputStream.read(defaultCommonInfo, 0, false);
        this.businessPrivateInfo = inputStream.read(defaultBusinessPrivateInfo, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // Null fields are skipped and left out of the output, which the optional reads tolerate.
        if (null != this.commonInfo) {
            outputStream.write(this.commonInfo, 0);
        }
        if (null != this.businessPrivateInfo) {
            outputStream.write(this.businessPrivateInfo, 1);
        }
    }
}
