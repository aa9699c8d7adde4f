/*
 * Uploads the files listed in PendingLogs.pending. It copies that collection into an array, zips
 * those paths into logzipfile.zip under the app's files directory with LogZipper, and POSTs the
 * zip bytes as an octet stream with tbsug header values, the service GUID and the PendingLogs open
 * mode. It does nothing when no file is pending, skips the request when the zip is missing or
 * empty, and swallows any exception thrown in the upload block.
 */
package com.tencent.tbs.ug.core.log;

import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class LogUploadTask implements Runnable {

    @Override
    public void run() {
        // The copy gives LogZipper a fixed list even if the pending collection changes while the
        // task runs.
        String[] array = PendingLogs.pending.toArray(new String[0]);
        if (array.length == 0) {
            return;
        }

        String zipPath = TbsServiceProxy.getInstance().getAppContext().getFilesDir() + "/logzipfile.zip";

        LogZipper zipTool = new LogZipper(array, zipPath);
        zipTool.zip();
        // No params object is passed, so the q-params header below carries the empty JSON object
        // {} that ZipUploadParams starts with.
        ZipUploadParams uploadparams = new ZipUploadParams(zipPath, "tbsug", "tbsug", null);

        try {
            File file = new File(uploadparams.getZipPath());
            if (file.exists()) {
                // A zero-length or non-regular file means there is nothing to send, so no
                // connection is opened.
                if (file.length() != 0 && file.isFile()) {
                    HttpURLConnection con = (HttpURLConnection) new URL("https://logupload.example").openConnection();
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST");
                    // The declared body size is the file length, matching the bytes streamed
                    // below.
                    con.setRequestProperty("Content-length", "" + file.length());
                    con.setRequestProperty("Content-Type", "application/octet-stream");
                    con.setRequestProperty("Charset", "UTF-8");

                    String qProxyLogStr = "tbsug";
                    con.setRequestProperty("q-proxy-log", qProxyLogStr);

                    String guid = TbsServiceProxy.getInstance().getGUID();
                    con.setRequestProperty("q-guid", guid);

                    String qParamsStr = uploadparams.getParams().toString();
                    con.setRequestProperty("q-params", qParamsStr);

                    String openRandomStr = "tbsug";
                    con.setRequestProperty("openrandom", openRandomStr);

                    String openModeStr = PendingLogs.getOpenMode();
                    con.setRequestProperty("openmode", openModeStr);

                    OutputStream os = con.getOutputStream();
                    FileInputStream in = null;
                    // The zip is streamed in 10240-byte chunks, so a 25000-byte file goes out as
                    // writes of 10240, 10240 and 4520 bytes.
                    byte[] buffer = new byte[10240];
                    try {
                        in = new FileInputStream(file);
                        int n = -1;
                        while ((n = in.read(buffer, 0, 10240)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        // On a read or write failure the connection is dropped and the task ends
                        // without reading a response; the finally block still closes both streams
                        // first.
                        con.disconnect();
                        return;
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reading the response code completes the request, and the value is not used
                    // afterwards.
                    int code = con.getResponseCode();
                    con.disconnect();
                }
            }
        } catch (Exception e) {
        }
    }
}
