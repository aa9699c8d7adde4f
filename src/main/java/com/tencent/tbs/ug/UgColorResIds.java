package com.tencent.tbs.ug;

/** Resource IDs for colors. */
public final class UgColorResIds {

    /** Color value id. */
    public static final int COLOR_ID_1 = 0x7f080000;

    /** Color value id. */
    public static final int COLOR_ID_2 = 0x7f080001;

    /** Color value id. */
    public static final int COLOR_ID_3 = 0x7f080002;
}
