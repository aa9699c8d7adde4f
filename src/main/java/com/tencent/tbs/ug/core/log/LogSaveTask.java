/*
 * Background step behind LogReport.saveInBackground. It reads the existing JSON array from the log
 * file, adds the report's current JSON, keeps only the newest ten entries, and overwrites the file
 * with the result; failures are printed and not rethrown.
 */
package com.tencent.tbs.ug.core.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONArray;

final class LogSaveTask implements Runnable {
    final LogReport report;

    LogSaveTask(LogReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        JSONArray jsonArray = LogReport.loadLogs();
        jsonArray.put(report.toJson());
        JSONArray newJsonArray = jsonArray;
        // keep only the 10 most recent entries
        if (jsonArray.length() > 10) {
            newJsonArray = new JSONArray();
            // Copies from index length-10 to the end, so with 12 entries indexes 2 to 11 are kept;
            // an entry that is not a JSON object is skipped, which leaves fewer than ten.
            for (int i = jsonArray.length() - 10; i < jsonArray.length(); ++i) {
                try {
                    newJsonArray.put(jsonArray.getJSONObject(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        File file = LogReport.getLogFile();
        if (file != null) {
            BufferedWriter writer = null;
            try {
                // Append is false, so the file is truncated and then holds only the trimmed array.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));
                writer.write(newJsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
