/*
 * Holds sixteen integer constants, SetThreeA through SetThreeP, inlined at compile time into any
 * class that reads them and filling the run 2131034112 to 2131034127.
 */
package com.tencent.tbs.core;

public final class ResourceIdsSetThree {
    /**
     * The block starts 65536 above SetTwoLowerA, and each later letter adds one, so SetThreeP is
     * 2131034112 + 15.
     */
    public static final int SetThreeA = 2131034112;

    public static final int SetThreeB = 2131034113;

    public static final int SetThreeC = 2131034114;

    public static final int SetThreeD = 2131034115;

    public static final int SetThreeE = 2131034116;

    public static final int SetThreeF = 2131034117;

    public static final int SetThreeG = 2131034118;

    public static final int SetThreeH = 2131034119;

    public static final int SetThreeI = 2131034120;

    public static final int SetThreeJ = 2131034121;

    public static final int SetThreeK = 2131034122;

    public static final int SetThreeL = 2131034123;

    public static final int SetThreeM = 2131034124;

    public static final int SetThreeN = 2131034125;

    public static final int SetThreeO = 2131034126;

    public static final int SetThreeP = 2131034127;
}
