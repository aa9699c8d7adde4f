/*
 * Exposes a JavaScript bridge object, one per web view, that lets download pages list the apps
 * able to open an intercepted file, check whether packages are installed, and hand the file to a
 * file manager or browser task. initJsApiIfNeed must run first: it registers the object with the
 * web view once and keeps it in a weak map keyed by that web view. Later calls only swap in the
 * newest FileInfo. Every bridge method first checks the web view's current URL and does nothing on
 * other pages. Allowed calls read the shared FileInfo to build VIEW intents, report codes and a
 * nested file-manager intent, then return JSON, start an activity or post a task to the handler.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadInterceptJsApi {
	private static final String TAG = "DownloadInterceptJsApi";
    // The web view keeps its interface object; the map holds it weakly, as it would otherwise
    // keep the web view, its key, alive.
    private static WeakHashMap<Object, WeakReference<DownloadInterceptJsApi>> instances = new WeakHashMap<Object, WeakReference<DownloadInterceptJsApi>>();
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs this instance, so
     * tasks posted to it run there rather than on the thread that calls the bridge method.
     */
    private Handler handler = new Handler();
    Context context;
    Context alternateContext;
    /**
     * The web view object this bridge was added to; it is the key for every TbsServiceProxy URL
     * and history query.
     */
    private Object host;
    /**
     * Replaced by each later initJsApiIfNeed call for the same web view, so bridge calls always
     * see the most recently intercepted file; may be null, and every reader checks for that.
     */
    private FileInfo downloadInfo;

    private DownloadInterceptJsApi(Context context, Context alternateContext, Object host, FileInfo downloadInfo) {
        this.context = context;
        this.alternateContext = alternateContext;
        this.host = host;
        this.downloadInfo = downloadInfo;
    }

    static String getAppName(Context context, String pkgName) {
        // Returned unchanged whenever the lookup below fails.
        String appName = "未知应用";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // Any exception, such as an unknown package or a label that is not a String, is
            // swallowed and leaves the fallback label.
            appName = (String)pm.getApplicationLabel(pm.getApplicationInfo(pkgName,0));
        } catch (Exception ex) {
        }
        return appName;
    }

    static String drawableToBase64(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is reused; any other drawable is rendered into a new ARGB
        // canvas, where a non-positive intrinsic size becomes 1, so a drawable reporting -1 by -1
        // yields a 1x1 image.
        if(drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            Canvas canvas = new Canvas(bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() <= 0?1:drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() <= 0?1:drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888));
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        String encoded = null;
		ByteArrayOutputStream baos=null;
        try {
            if(bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                baos.flush();
                baos.close();
                byte[] ex = baos.toByteArray();
                // Returns null only when there is no bitmap or the stream throws; callers prepend
                // a data-URI prefix to whatever comes back.
                encoded = Base64.encodeToString(ex, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
			try {
				if(baos!=null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
        }

        return encoded;
    }

    // Only the interceptor's redirect page and pages served over https from the QB download paths
    // may use this interface.
    private boolean isQbDownloadUrl() {
        // The URL is read on every call, so a page that navigates away from the allowed prefixes
        // loses access at once.
        String originUrl=TbsServiceProxy.getInstance().getUrl(host);
        return !TextUtils.isEmpty(originUrl) && (originUrl.startsWith(DownloadInterceptor.REDIRECT_PAGE) || originUrl.startsWith("https://res.imtt.qq.com/m_download_qb/") || originUrl.startsWith("https://res.imtt.qq.com/res_mtt/m_download_qb/"));
    }

    private static DownloadInterceptJsApi instanceFor(Object wv) {
        // Null when the web view was never registered or its bridge object has been collected.
        WeakReference<DownloadInterceptJsApi> ref = instances.get(wv);
        return ref != null ? ref.get() : null;
    }

    public static String getDownloadInterceptInfo(Object wv) {
        DownloadInterceptJsApi jsApi = instanceFor(wv);
        // An empty string, not null, is returned when there is no bridge or no FileInfo.
        return jsApi != null && jsApi.downloadInfo != null?jsApi.downloadInfo.toJson().toString():"";
    }

    public static void initJsApiIfNeed(Context context, Context alternateContext, Object wv, FileInfo downloadInfo) {
        DownloadInterceptJsApi jsApi = instanceFor(wv);
        // The interface is added only on first sight of a web view, so repeated interceptions
        // never register a second object under the same JavaScript name.
        if(jsApi == null) {
            jsApi = new DownloadInterceptJsApi(context, alternateContext, wv, downloadInfo);
            WebViewAdapter.wrap(wv).addJsInterface(jsApi, "DownloadInterceptJsApi");
        } else {
            jsApi.downloadInfo = downloadInfo;
        }

        // Re-putting the entry on both paths keeps the map pointing at the object the web view
        // actually holds.
        instances.put(wv, new WeakReference<DownloadInterceptJsApi>(jsApi));
    }

    @JavascriptInterface
    public String getBrowserList() {
        String retStr = null;
        if(this.isQbDownloadUrl()) {
            // The VIEW intent built from the download URL is what decides which apps
            // AppUtils.getAppIcons returns; with no FileInfo the intent has no data.
            String originUrl = this.downloadInfo != null ? this.downloadInfo.getUrl() : null;
            Context context = TbsServiceProxy.getInstance().getAppContext();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(originUrl != null ? Uri.parse(originUrl) : null);
            HashMap<String, Drawable> map = AppUtils.getAppIcons(intent, this.host);
            JSONArray infoArray = new JSONArray();

            try {
                if(map != null) {
                    for (Map.Entry<String, Drawable> entry : map.entrySet()) {
                        JSONObject appObj = new JSONObject();
                        appObj.put("pkgName", entry.getKey());
                        // Each entry becomes {pkgName, pic as a PNG data URI, appName}, and the
                        // array is wrapped as {"version":1.0,"info":[...]}.
                        appObj.put("pic", "data:image/png;base64," + drawableToBase64(entry.getValue()));
                        appObj.put("appName", getAppName(context, entry.getKey()));
                        infoArray.put(appObj);
                    }
                }

                JSONObject result = new JSONObject();
                result.put("version", 1.0D);
                result.put("info", infoArray);
                retStr = result.toString();
            } catch (Exception ex) {
            }
        }

        // Null on a disallowed page or when building the JSON throws; an empty info array when no
        // apps were found.
        return retStr;
    }

    @JavascriptInterface
    public boolean isPackageInstalled(String pkgName) {
        boolean isInstall = false;
        if(this.isQbDownloadUrl()) {
            Context context = TbsServiceProxy.getInstance().getAppContext();

            // The file-manager package is checked by DownloadInterceptor's own test rather than by
            // a PackageManager lookup.
            if(DownloadInterceptor.fileManagerPackage.equals(pkgName)) {
                isInstall = DownloadInterceptor.isFileManagerInstalled();
            } else {
                PackageManager pm = context.getPackageManager();

                try {
                    if(pm.getPackageInfo(pkgName, 0) != null) {
                        isInstall = true;
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return isInstall;
    }

    @JavascriptInterface
    public void openBrowserListWithGeneralDownloader(String packageName) {
        // Delegates with a null dialog style, so JavaScript can call either arity.
        this.openBrowserListWithGeneralDownloader(packageName, null);
    }

    @JavascriptInterface
    public void openBrowserListWithGeneralDownloader(String pkgName, String forceDialogStyle) {
        if(this.isQbDownloadUrl()) {
            String mimeType = null;
            String url = null;
            String refererUrl = null;
            String contentFname = null;
            if(this.downloadInfo != null) {
                mimeType = this.downloadInfo.getMimeType();
                url = this.downloadInfo.getUrl();
                refererUrl = this.downloadInfo.getReferer();
                contentFname = this.downloadInfo.getContentDisposition();
            }

            // The report code depends only on the MIME type, compared case-insensitively:
            // "APPLICATION/VND.ANDROID.PACKAGE-ARCHIVE" gives CODE_9001, while a null or any other
            // type gives CODE_9002.
            String isApk = (mimeType == null?false:mimeType.equalsIgnoreCase("application/vnd.android.package-archive"))?UgReportCodes.CODE_9001:UgReportCodes.CODE_9002;
            String host = "";
            // The host put into the intent comes from the referer first, then from the URL of
            // history item -1; it stays empty when neither is available, and then the extra is
            // omitted.
            if(!TextUtils.isEmpty(refererUrl)) {
                host = AppUtils.getHost(refererUrl);
            } else if(TbsServiceProxy.getInstance().getHistoryItemUrl(this.host, -1) != null) {
                String lastUrl = TbsServiceProxy.getInstance().getHistoryItemUrl(this.host, -1);
                if(!TextUtils.isEmpty(lastUrl)) {
                    host = AppUtils.getHost(lastUrl);
                }
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(url != null ? Uri.parse(url) : null);
            if(!TextUtils.isEmpty(host)) {
                intent.putExtra(DownloadInterceptor.hostBeforeInterceptKey, host);
            }

            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            try {
                // For a host package "a.b", the target becomes the hidden folder Downloads/.a.b;
                // if it is missing and mkdir fails or anything throws, the public Downloads folder
                // itself is used.
                File hostDir = new File(downloadDir, "." + AppUtils.getHostPackageName());
                if(hostDir.exists()) {
                    downloadDir = hostDir;
                } else if(hostDir.mkdir()) {
                    downloadDir = hostDir;
                }
            } catch (Throwable ignored) {
            }

            HashMap<String, Drawable> map = AppUtils.getAppIcons(intent, this.host);
            String hostPackage = AppUtils.getHostPackageName();
			String cookie = downloadInfo != null ? downloadInfo.getCookie() : null;
			
            // The file-manager intent is nested inside the VIEW intent as an extra, with a fixed
            // home address standing in for a missing referer and a file name guessed from URL,
            // disposition and type, then cleaned of illegal path characters.
            intent.putExtra("intentForTf", DownloadInterceptor.buildTencentFileIntent(true, TextUtils.isEmpty(refererUrl)?"qb://home":refererUrl, url, cookie, TbsServiceProxy.getInstance().fixIllegalPath(TbsServiceProxy.getInstance().guessFileName(url, contentFname, mimeType)), mimeType, UgReportCodes.MAIN_CHANNEL_CODE, hostPackage, isApk));
            // Only the two known packages start a task; any other package name returns without
            // doing anything.
            if(DownloadInterceptor.fileManagerPackage.equals(pkgName)) {
                this.handler.post(new DownloadBrowserListTask(this, mimeType, intent, downloadDir, isApk, map));
            } else if(DownloadInterceptor.qqBrowserPackage.equals(pkgName)) {
                this.handler.post(new DownloadQBTask(this, url, contentFname, mimeType, cookie, forceDialogStyle, mimeType, intent, downloadDir, isApk, map));
            }
        }

    }

    @JavascriptInterface
    public void openFileInTf() {
        if(this.isQbDownloadUrl()) {
            String contentFname = null;
            String mimeType = null;
            String originUrl = null;
            String refererUrl = null;
            if(this.downloadInfo != null) {
                mimeType = this.downloadInfo.getMimeType();
                originUrl = this.downloadInfo.getUrl();
                refererUrl = this.downloadInfo.getReferer();
                contentFname = this.downloadInfo.getContentDisposition();
            }

            String isApk = (mimeType == null?false:mimeType.equalsIgnoreCase("application/vnd.android.package-archive"))?UgReportCodes.CODE_9001:UgReportCodes.CODE_9002;
            Context context = TbsServiceProxy.getInstance().getAppContext();
            // The host package here comes from the app context, not from
            // AppUtils.getHostPackageName as in the method above.
            String hostPackage = context.getApplicationInfo().packageName;
            String cookie = this.downloadInfo != null ? this.downloadInfo.getCookie() : null;
            
            Intent intent = DownloadInterceptor.buildTencentFileIntent(true, TextUtils.isEmpty(refererUrl)?"qb://home":refererUrl, originUrl, cookie, TbsServiceProxy.getInstance().fixIllegalPath(TbsServiceProxy.getInstance().guessFileName(originUrl, contentFname, mimeType)), mimeType, UgReportCodes.MAIN_CHANNEL_CODE, hostPackage, isApk);
            // The activity is started directly from the app context only when
            // buildTencentFileIntent returned an intent.
            if(intent != null) {
                context.startActivity(intent);
            }

        }
    }
}
