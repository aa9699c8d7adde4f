/*
 * Holds 67 integer constants in three lettered groups, Lower, Upper and Double, that together fill
 * the unbroken run 2130968576 to 2130968642 in that numeric order, though the source declares the
 * Upper group first. There are no methods or state. As compile-time constants, the values are
 * copied into any class that reads them, so a change needs that class recompiled.
 */
package com.tencent.tbs.core;

public final class ResourceIdsSetTwo {
	/**
	 * Upper values follow the 26 Lower values: SetTwoLowerZ is 2130968601, so SetTwoUpperA is
	 * 2130968602 and SetTwoUpperZ is 2130968627.
	 */
	public static final int SetTwoUpperA = 2130968602;

	public static final int SetTwoUpperB = 2130968603;

	public static final int SetTwoUpperC = 2130968604;

	public static final int SetTwoUpperD = 2130968605;

	public static final int SetTwoUpperE = 2130968606;

	public static final int SetTwoUpperF = 2130968607;

	public static final int SetTwoUpperG = 2130968608;

	public static final int SetTwoUpperH = 2130968609;

	public static final int SetTwoUpperI = 2130968610;

	public static final int SetTwoUpperJ = 2130968611;

	public static final int SetTwoUpperK = 2130968612;

	public static final int SetTwoUpperL = 2130968613;

	public static final int SetTwoUpperM = 2130968614;

	public static final int SetTwoUpperN = 2130968615;

	public static final int SetTwoUpperO = 2130968616;

	public static final int SetTwoUpperP = 2130968617;

	public static final int SetTwoUpperQ = 2130968618;

	public static final int SetTwoUpperR = 2130968619;

	public static final int SetTwoUpperS = 2130968620;

	public static final int SetTwoUpperT = 2130968621;

	public static final int SetTwoUpperU = 2130968622;

	public static final int SetTwoUpperV = 2130968623;

	public static final int SetTwoUpperW = 2130968624;

	public static final int SetTwoUpperX = 2130968625;

	public static final int SetTwoUpperY = 2130968626;

	public static final int SetTwoUpperZ = 2130968627;

	/**
	 * SetTwoLowerA opens the whole block at 2130968576, exactly 65536 above SetOneLowerA's
	 * 2130903040, even though it is declared after the Upper group.
	 */
	public static final int SetTwoLowerA = 2130968576;

	/**
	 * The Double group comes after SetTwoUpperZ, so SetTwoDoubleA is 2130968628 and its fifteenth
	 * letter, SetTwoDoubleO, is 2130968642, the largest value here.
	 */
	public static final int SetTwoDoubleA = 2130968628;

	public static final int SetTwoDoubleB = 2130968629;

	public static final int SetTwoDoubleC = 2130968630;

	public static final int SetTwoDoubleD = 2130968631;

	public static final int SetTwoDoubleE = 2130968632;

	public static final int SetTwoDoubleF = 2130968633;

	public static final int SetTwoDoubleG = 2130968634;

	public static final int SetTwoDoubleH = 2130968635;

	public static final int SetTwoDoubleI = 2130968636;

	public static final int SetTwoDoubleJ = 2130968637;

	public static final int SetTwoDoubleK = 2130968638;

	public static final int SetTwoDoubleL = 2130968639;

	public static final int SetTwoDoubleM = 2130968640;

	public static final int SetTwoDoubleN = 2130968641;

	public static final int SetTwoDoubleO = 2130968642;

	/**
	 * The remaining Lower letters resume right after SetTwoLowerA, so SetTwoLowerB is 2130968577.
	 * Each value stays one above the letter before it, so no two constants in the class share a
	 * value.
	 */
	public static final int SetTwoLowerB = 2130968577;

	public static final int SetTwoLowerC = 2130968578;

	public static final int SetTwoLowerD = 2130968579;

	public static final int SetTwoLowerE = 2130968580;

	public static final int SetTwoLowerF = 2130968581;

	public static final int SetTwoLowerG = 2130968582;

	public static final int SetTwoLowerH = 2130968583;

	public static final int SetTwoLowerI = 2130968584;

	public static final int SetTwoLowerJ = 2130968585;

	public static final int SetTwoLowerK = 2130968586;

	public static final int SetTwoLowerL = 2130968587;

	public static final int SetTwoLowerM = 2130968588;

	public static final int SetTwoLowerN = 2130968589;

	public static final int SetTwoLowerO = 2130968590;

	public static final int SetTwoLowerP = 2130968591;

	public static final int SetTwoLowerQ = 2130968592;

	public static final int SetTwoLowerR = 2130968593;

	public static final int SetTwoLowerS = 2130968594;

	public static final int SetTwoLowerT = 2130968595;

	public static final int SetTwoLowerU = 2130968596;

	public static final int SetTwoLowerV = 2130968597;

	public static final int SetTwoLowerW = 2130968598;

	public static final int SetTwoLowerX = 2130968599;

	public static final int SetTwoLowerY = 2130968600;

	public static final int SetTwoLowerZ = 2130968601;
}
