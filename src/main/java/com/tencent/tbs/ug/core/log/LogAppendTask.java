/*
 * Runs as a Runnable against the same file that LogReport.getLogFile returns, so its plain-text
 * lines share that file with the JSON array that LogSaveTask rewrites. Any I/O failure is printed
 * and the line is dropped.
 */
package com.tencent.tbs.ug.core.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * Appends one line "<<<date:tag>>>   message" to the LogReport file. Nothing is written when that
 * file is null.
 */
final class LogAppendTask implements Runnable {
    final String tag;
    /**
     * The builder is kept by reference and only turned into text in run, so anything appended to
     * it before the task runs is included in the line.
     */
    final StringBuilder message;

    LogAppendTask(String tag, StringBuilder message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        File file = LogReport.getLogFile();
        if (file != null) {
            BufferedWriter writer = null;
            try {
                // Append mode keeps what is already in the file, and the date comes from
                // Date.toString in the device's default time zone.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                writer.write("<<<" + new Date().toString() + ":" + tag
                        + ">>>   " + message.toString());
                writer.newLine();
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
