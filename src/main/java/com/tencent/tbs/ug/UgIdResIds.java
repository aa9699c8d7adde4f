package com.tencent.tbs.ug;

/** Resource IDs for ids. */
public final class UgIdResIds {

    /** Id. */
    public static final int ID_1 = 0x7f040000;

    /** Id. */
    public static final int ID_2 = 0x7f040001;

    /** Id. */
    public static final int ID_3 = 0x7f040002;

    /** Id. */
    public static final int ID_4 = 0x7f040003;

    /** Id. */
    public static final int ID_5 = 0x7f040004;

    /** Id. */
    public static final int ID_6 = 0x7f040005;

    /** Id. */
    public static final int ID_7 = 0x7f040006;

    /** Id. */
    public static final int ID_8 = 0x7f040007;

    /** Id. */
    public static final int ID_9 = 0x7f040008;

    /** Id. */
    public static final int ID_10 = 0x7f040009;

    /** Id. */
    public static final int ID_11 = 0x7f04000a;

    /** Id. */
    public static final int ID_12 = 0x7f04000b;

    /** Id. */
    public static final int ID_13 = 0x7f04000c;

    /** Id. */
    public static final int ID_14 = 0x7f04000d;

    /** Id. */
    public static final int ID_15 = 0x7f04000e;

    /** Id. */
    public static final int ID_16 = 0x7f04000f;

    /** Id. */
    public static final int ID_17 = 0x7f040010;

    /** Id. */
    public static final int ID_18 = 0x7f040011;

    /** Id. */
    public static final int ID_19 = 0x7f040012;

    /** Id. */
    public static final int ID_20 = 0x7f040013;

    /** Id. */
    public static final int ID_21 = 0x7f040014;

    /** Id. */
    public static final int ID_22 = 0x7f040015;

    /** Id. */
    public static final int ID_23 = 0x7f040016;

    /** Id. */
    public static final int ID_24 = 0x7f040017;

    /** Id. */
    public static final int ID_25 = 0x7f040018;

    /** Id. */
    public static final int ID_26 = 0x7f040019;

    /** Id. */
    public static final int ID_27 = 0x7f04001a;

    /** Id. */
    public static final int ID_28 = 0x7f04001b;

    /** Id. */
    public static final int ID_29 = 0x7f04001c;

    /** Id. */
    public static final int ID_30 = 0x7f04001d;
}
