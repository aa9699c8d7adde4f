/*
 * Holds five optional strings under tags 0 to 4. writeTo walks the strings in declaration order,
 * so each array index is also that string's tag.
 */
package com.tencent.tbs.ug.core.rmp;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

/**
 * What an RMP position shows: wording, link, image and description.
 */
public final class RmpUIInfo extends JceStruct {
    public String sAdId = "";
    public String sWording = "";
    public String sLinkUrl = "";
    public String sImageUrl = "";
    public String sDesc = "";

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.sAdId = inputStream.readString(0, false);
        this.sWording = inputStream.readString(1, false);
        this.sLinkUrl = inputStream.readString(2, false);
        this.sImageUrl = inputStream.readString(3, false);
        this.sDesc = inputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        // The order here must match the tags in readFrom, from sAdId as 0 to sDesc as 4;
        // reordering the array would swap fields on the wire.
        String[] values = {sAdId, sWording, sLinkUrl, sImageUrl, sDesc};
        for (int tag = 0; tag < values.length; tag++) {
            // Null strings are skipped, so a field set to null reads back as absent.
            if (null != values[tag]) {
                outputStream.write(values[tag], tag);
            }
        }
    }
}
