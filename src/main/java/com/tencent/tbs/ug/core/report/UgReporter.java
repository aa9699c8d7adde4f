/*
 * Reports events in two ways. Each report uploads a parameter map through
 * TbsServiceProxy.upLoadToBeacon, and if a URL was registered for the report's id and type, it
 * also requests that URL. The extras map is flattened into one URL-encoded query string stored
 * under the extra parameter. Registered URLs are held in this instance's memory, so
 * registerReportUrl must be called on the same reporter before report can use them.
 */
package com.tencent.tbs.ug.core.report;

import android.text.TextUtils;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.framework.IUgReporter;
import com.tencent.tbs.ug.core.framework.ReportType;
import com.tencent.tbs.ug.core.framework.UgReportData;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UgReporter implements IUgReporter {
    private static final String TAG = "TbsUgReporter";

    /**
     * Maps report id to a map from report type to URL; filled by registerReportUrl and read by
     * report.
     */
    private Map<String, Map<ReportType, String>> reportUrls;

    public UgReporter() {
        reportUrls = new HashMap<String, Map<ReportType, String>>();
    }

    /**
     * Encodes as UTF-8 form data. Any exception, including one from a null input, returns null,
     * which buildQuery then skips as empty.
     */
    private String encode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds name=value pairs joined by &, skipping any pair whose encoded name or value is empty.
     * For example, {a: "x y", b: ""} gives a=x+y. Pairs follow the map's iteration order, and a
     * null map gives null.
     */
    private String buildQuery(Map<String, String> params) {
        if (params == null)
            return null;

        StringBuilder queryBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = encode(entry.getKey());
            String value = encode(entry.getValue());
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value))
                continue;

            if (queryBuilder.length() != 0)
                queryBuilder.append("&");
            queryBuilder.append(name).append("=").append(value);
        }

        return queryBuilder.toString();
    }

    @Override
    public void report(UgReportData data) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("type", String.valueOf(data.reportType));

        // When extras are null or every pair is skipped, no extra parameter is sent at all.
        String extra = buildQuery(data.extras);
        if (!TextUtils.isEmpty(extra))
            params.put("extra", extra);

        params.put("posId", String.valueOf(data.reportId));
        params.put("expId", String.valueOf(data.reportValue));

        params.put("ugver", String.valueOf(AppUtils.getConfigValue("tbsug_version")));

        TbsServiceProxy.getInstance().upLoadToBeacon("TBS_UG_UNITE_REPORT", params);

        // The URL request is sent in addition to the upload. An id with no registered map, or a
        // type with no URL, sends nothing, because sendUrl ignores empty input.
        Map<ReportType, String> content = reportUrls.get(data.reportId);
        if (content != null) {
            String reportUrl = content.get(data.reportType);
            sendUrl(reportUrl);
        }
    }

    @Override
    public void sendUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            TbsServiceProxy.getInstance().sendUrlRequest(url);
        }
    }

    @Override
    public void registerReportUrl(String reportId, ReportType reportType, String url) {
        Map<ReportType, String> content = reportUrls.get(reportId);
        if (content == null) {
            content = new HashMap<ReportType, String>();
        }

        content.put(reportType, url);
        reportUrls.put(reportId, content);
    }
}
