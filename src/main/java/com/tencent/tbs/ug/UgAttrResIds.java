package com.tencent.tbs.ug;

/** Resource IDs for attributes. */
public final class UgAttrResIds {

    /** Attribute id. */
    public static final int ATTR_ID_1 = 0x7f010000;

    /** Attribute id. */
    public static final int ATTR_ID_2 = 0x7f010001;
}
