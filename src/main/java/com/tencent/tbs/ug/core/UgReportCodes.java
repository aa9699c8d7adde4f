/*
 * Holds string constants for report codes and channel codes; this class has no behavior. Both
 * download tasks pass MAIN_CHANNEL_CODE together with REPORT_CODE_7.
 */
package com.tencent.tbs.ug.core;

/** Report codes. */
public class UgReportCodes {
    public static final String REPORT_CODE_1 = "AWTDL1";
    public static final String REPORT_CODE_2 = "AWTDL2";
    public static final String REPORT_CODE_3 = "AWTDL3";
    public static final String REPORT_CODE_4 = "AWTDL4";
    public static final String REPORT_CODE_5 = "AWTDL5";
    public static final String REPORT_CODE_6 = "AWTDL6";
    public static final String REPORT_CODE_7 = "AWTDL7";
    public static final String REPORT_CODE_8 = "AWTDL8";
    public static final String REPORT_CODE_10 = "AWTDL10";
    public static final String REPORT_CODE_11 = "AWTDL11";
    public static final String REPORT_CODE_12 = "AWTDL12";
    public static final String REPORT_CODE_13 = "AWTDL13";
    public static final String REPORT_CODE_14 = "AWTDL14";
    public static final String REPORT_CODE_15 = "AWTDL15";
    public static final String REPORT_CODE_16 = "AWTDL16";

    /**
     * These three are plain numeric strings kept apart from the prefixed report codes.
     */
    public static final String CODE_9 = "9";
    public static final String CODE_9001 = "9001";
    public static final String CODE_9002 = "9002";
    /**
     * Passed as the channel argument right before REPORT_CODE_7.
     */
    public static final String MAIN_CHANNEL_CODE = "APTX1";
}
