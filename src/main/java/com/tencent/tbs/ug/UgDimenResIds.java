package com.tencent.tbs.ug;

/** Resource IDs for dimens. */
public final class UgDimenResIds {

    /** Dimen id. */
    public static final int DIMEN_ID_1 = 0x7f060000;

    /** Dimen id. */
    public static final int DIMEN_ID_2 = 0x7f060001;
}
