/*
 * Reporting contract: report sends one data record, while registerReportUrl stores a URL for a
 * report id and type.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * Sends UG reports and the statistics URLs registered per position and event.
 */
public interface IUgReporter {
    void report(UgReportData data);

    void sendUrl(String url);

    void registerReportUrl(String reportId, ReportType reportType, String url);
}
