package com.tencent.tbs.ug;

/** Resource IDs for drawables. */
public final class UgDrawableResIds {

    /** Drawable id. */
    public static final int DRAWABLE_ID_1 = 0x7f070000;

    /** Drawable id. */
    public static final int DRAWABLE_ID_2 = 0x7f070001;

    /** Drawable id. */
    public static final int DRAWABLE_ID_3 = 0x7f070002;

    /** Drawable id. */
    public static final int DRAWABLE_ID_4 = 0x7f070003;

    /** Drawable id. */
    public static final int DRAWABLE_ID_5 = 0x7f070004;

    /** Drawable id. */
    public static final int DRAWABLE_ID_6 = 0x7f070005;

    /** Drawable id. */
    public static final int DRAWABLE_ID_7 = 0x7f070006;

    /** Drawable id. */
    public static final int DRAWABLE_ID_8 = 0x7f070007;

    /** Drawable id. */
    public static final int DRAWABLE_ID_9 = 0x7f070008;

    /** Drawable id. */
    public static final int DRAWABLE_ID_10 = 0x7f070009;

    /** Drawable id. */
    public static final int DRAWABLE_ID_11 = 0x7f07000a;

    /** Drawable id. */
    public static final int DRAWABLE_ID_12 = 0x7f07000b;

    /** Drawable id. */
    public static final int DRAWABLE_ID_13 = 0x7f07000c;

    /** Drawable id. */
    public static final int DRAWABLE_ID_14 = 0x7f07000d;

    /** Drawable id. */
    public static final int DRAWABLE_ID_15 = 0x7f07000e;
}
