package com.tencent.tbs.ug;

/** Resource IDs for layouts. */
public final class UgLayoutResIds {

    /** Layout id. */
    public static final int LAYOUT_ID_1 = 0x7f030000;

    /** Layout id. */
    public static final int LAYOUT_ID_2 = 0x7f030001;

    /** Layout id. */
    public static final int LAYOUT_ID_3 = 0x7f030002;

    /** Layout id. */
    public static final int LAYOUT_ID_4 = 0x7f030003;

    /** Layout id. */
    public static final int LAYOUT_ID_5 = 0x7f030004;

    /** Layout id. */
    public static final int LAYOUT_ID_6 = 0x7f030005;

    /** Layout id. */
    public static final int LAYOUT_ID_7 = 0x7f030006;

    /** Layout id. */
    public static final int LAYOUT_ID_8 = 0x7f030007;

    /** Layout id. */
    public static final int LAYOUT_ID_9 = 0x7f030008;

    /** Layout id. */
    public static final int LAYOUT_ID_10 = 0x7f030009;
}
