/*
 * Holds 36 integer constants that fill the unbroken run 2130903040 to 2130903075, with no methods
 * or state. Each field is a compile-time constant, so Java copies its value into any class that
 * reads it, and a changed value takes effect there only after that class is recompiled.
 */
package com.tencent.tbs.core;

public final class ResourceIdsSetOne {
	/**
	 * The Upper run continues straight after the Lower run: SetOneLowerZ is 2130903065, so
	 * SetOneUpperA is 2130903066 and SetOneUpperJ is 2130903075.
	 */
	public static final int SetOneUpperA = 2130903066;

	public static final int SetOneUpperB = 2130903067;

	public static final int SetOneUpperC = 2130903068;

	public static final int SetOneUpperD = 2130903069;

	public static final int SetOneUpperE = 2130903070;

	public static final int SetOneUpperF = 2130903071;

	public static final int SetOneUpperG = 2130903072;

	public static final int SetOneUpperH = 2130903073;

	public static final int SetOneUpperI = 2130903074;

	public static final int SetOneUpperJ = 2130903075;

	/**
	 * Lower values start the block at 2130903040 and rise by one per letter, so SetOneLowerZ is
	 * 2130903040 + 25. Any value added after it would clash with SetOneUpperA.
	 */
	public static final int SetOneLowerA = 2130903040;

	public static final int SetOneLowerB = 2130903041;

	public static final int SetOneLowerC = 2130903042;

	public static final int SetOneLowerD = 2130903043;

	public static final int SetOneLowerE = 2130903044;

	public static final int SetOneLowerF = 2130903045;

	public static final int SetOneLowerG = 2130903046;

	public static final int SetOneLowerH = 2130903047;

	public static final int SetOneLowerI = 2130903048;

	public static final int SetOneLowerJ = 2130903049;

	public static final int SetOneLowerK = 2130903050;

	public static final int SetOneLowerL = 2130903051;

	public static final int SetOneLowerM = 2130903052;

	public static final int SetOneLowerN = 2130903053;

	public static final int SetOneLowerO = 2130903054;

	public static final int SetOneLowerP = 2130903055;

	public static final int SetOneLowerQ = 2130903056;

	public static final int SetOneLowerR = 2130903057;

	public static final int SetOneLowerS = 2130903058;

	public static final int SetOneLowerT = 2130903059;

	public static final int SetOneLowerU = 2130903060;

	public static final int SetOneLowerV = 2130903061;

	public static final int SetOneLowerW = 2130903062;

	public static final int SetOneLowerX = 2130903063;

	public static final int SetOneLowerY = 2130903064;

	public static final int SetOneLowerZ = 2130903065;
}
