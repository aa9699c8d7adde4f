/*
 * Collects one decision path (step names, file info, matched config, midpage and the soft-center
 * flag) and turns it into a JSON object. The static methods find a private log file under the
 * app's tbs/share/ug directory, read its contents back as one JSON array, and queue LogSaveTask to
 * add a report. getLogFile caches the file in a static field, and each lookup that returns a file
 * also passes it to PendingLogs.prepare.
 */
package com.tencent.tbs.ug.core.log;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.ug.core.FileInfo;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReport {
    private static final String UG_DIR_NAME = "ug";
    private static final String SHARE_DIR_NAME = "share";
    private static final String TBS_DIR_NAME = "tbs";
    /**
     * Cached result of getLogFile: null until a lookup succeeds, and reset to null when the
     * directory or file cannot be created, so the next call tries again.
     */
    private static File logFile = null;

    /**
     * Each addTrace wraps the name in hyphens, so calls with a and then b give -a--b-.
     */
    private StringBuilder trace = new StringBuilder();
    private FileInfo info;
    private String matchedConfig;
    private String midpage;
    private boolean inSoftCenter;

    /**
     * Reads the whole log file and parses it as one JSON array, and returns an empty array when
     * the file is unavailable, empty, unreadable or not valid JSON.
     */
    public static JSONArray loadLogs() {
        StringBuffer buffer = new StringBuffer();
        JSONArray jsonArray = new JSONArray();
        File logfile = LogReport.getLogFile();

        if (logfile == null)
            return jsonArray;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(logfile)));

            String line = null;
            while ((line = reader.readLine()) != null) {
                // Line breaks are not kept; the single-line array that LogSaveTask writes parses
                // the same either way.
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(buffer)) {
            try {
                jsonArray = new JSONArray(buffer.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * The report is held by reference until the task runs, so setter calls made before then change
     * what gets saved.
     */
    public static void saveInBackground(LogReport report) {
        TbsServiceProxy.getInstance().postForBackgroundTasks(new LogSaveTask(report));
    }

    static File getLogFile() {
        if (logFile == null) {
            Context context = TbsServiceProxy.getInstance().getAppContext();
            // The path is the app-private tbs directory, then share/ug below it, ending at a file
            // named dilog.
            File tbsDir = context.getDir(TBS_DIR_NAME, Context.MODE_PRIVATE);
            File shareDir = new File(tbsDir, SHARE_DIR_NAME);
            File ugDir = new File(shareDir, UG_DIR_NAME);

            // The field is set before the checks below and cleared when they fail, so later calls
            // return only a file that exists without repeating them.
            logFile = new File(ugDir, "dilog");
            if (!ugDir.exists()) {
                if (!ugDir.mkdirs()) {
                    logFile = null;
                    return null;
                }
            }
            if (!logFile.exists()) {
                boolean makedir = false;
                try {
                    makedir = logFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!makedir) {
                    logFile = null;
                    return null;
                }
            }
        }
        // This runs on cached hits as well as on first creation, so PendingLogs is given the file
        // on each successful lookup.
        PendingLogs.prepare(logFile);
        return logFile;
    }

    public void setInfo(FileInfo info) {
        this.info = info;
    }

    public void addTrace(String traceName) {
        trace.append("-").append(traceName).append("-");
    }

    public void setInSoftCenter(boolean isInSoftCenter) {
        this.inSoftCenter = isInSoftCenter;
    }

    public FileInfo getInfo() {
        return info;
    }

    public void setMatchedConfig(String matchedConfig) {
        this.matchedConfig = matchedConfig;
    }

    public String getTrace() {
        return trace.toString();
    }

    public void setMidpage(String midpage) {
        this.midpage = midpage;
    }

    public String getMidpage() {
        return midpage;
    }

    public boolean isInSoftCenter() {
        return inSoftCenter;
    }

    public JSONObject toJson() {
        // The time is formatted in the fixed GMT+08 zone rather than the device zone, so midnight
        // UTC is recorded as 08:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();

        Map<String, Object>  map = new HashMap();
        map.put("time", simpleDateFormat.format(date));
        map.put("hostPkgName", AppUtils.getHostPackageName());
        map.put("trace", trace.toString());
        map.put("matchedConfig", matchedConfig);
        // midpage and info become empty strings when unset, and isInSoftCenter is stored as the
        // text true or false.
        map.put("midpage", midpage == null ? "" : midpage);
        map.put("info", info == null ? "" : info.toJson());
        map.put("isInSoftCenter", inSoftCenter + "");
        return new JSONObject(map);
    }
}
