/*
 * Public mutable record for one report, with an optional map of string extras.
 */
package com.tencent.tbs.ug.core.framework;

import java.util.Map;

public class UgReportData {
    public String reportId;
    public String reportValue;
    public ReportType reportType;
    public Map<String, String> extras;
}
