package com.tencent.tbs.ug;

/** Resource IDs for strings. */
public final class UgStringResIds {

    /** String value id. */
    public static final int STRING_ID_1 = 0x7f050000;

    /** String value id. */
    public static final int STRING_ID_2 = 0x7f050001;

    /** String value id. */
    public static final int STRING_ID_3 = 0x7f050002;

    /** String value id. */
    public static final int STRING_ID_4 = 0x7f050003;

    /** String value id. */
    public static final int STRING_ID_5 = 0x7f050004;

    /** String value id. */
    public static final int STRING_ID_6 = 0x7f050005;

    /** String value id. */
    public static final int STRING_ID_7 = 0x7f050006;

    /** String value id. */
    public static final int STRING_ID_8 = 0x7f050007;
}
