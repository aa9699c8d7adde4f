/*
 * Decides what happens to a download the web view is about to start: leave it to the host, or hand
 * it to an installed browser, a file-manager app, an in-core download component, a redirect web
 * page or an app chooser. interceptDownload unpacks the argument map, guesses a file name, builds
 * the FileInfo and passes everything to runInterceptFlow. runInterceptFlow walks a graph of
 * string-labelled steps. Each step tests a server-pulled switch, a list or an installed package,
 * reports a step code and picks the next label. The walk stops at a terminal label or after 100
 * steps. downloadInfo, lastStepCode, statParams and statRecorder live on the instance and are
 * rewritten by each call, so one instance serves one download at a time.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.log.LogReport;
import com.tencent.tbs.ug.core.framework.UgManager;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DownloadInterceptor
{
    /**
     * Key of the intent extra that carries the referring page's host. The pop-up branch adds it to
     * the view intent it hands to the browser chooser.
     */
    public static final String  hostBeforeInterceptKey      = "hostBeforeInterceptDownload";
    public static final String  serverTag                   = "TBSDownloadServer";
    /**
     * Bundle keys under which the pop-up branch passes cookie, MIME type and file name alongside
     * the chooser intent.
     */
    public static final String  paramKeyCookie              = "PARAM_KEY_COOKIE";
    public static final String  paramKeyMimeType            = "PARAM_KEY_MIMETYPE";
    public static final String  paramKeyFileName            = "PARAM_KEY_FILENAME";
    public static final String  paramKeyForceDialogStyle    = "PARAM_KEY_FORCE_DIALOG_STYLE";

    // tencentfile相关配置
    public static final String  fileManagerPackage          = "com.tencent.FileManager";
    public static final String  qqBrowserPackage            = "com.tencent.mtt";
    /**
     * Start of the URI built by buildTencentFileIntent. Each parameter constant below begins with
     * a comma and is appended in a fixed order after this prefix. The header host URL directly
     * follows the trailing "url=".
     */
    public static final String  tencentFileUrlPrefix        = "tencentfile://feature/dispatch?feature=3&,url=";
    public static final String  productParam                = ",product=";
    public static final String  versionParam                = ",version=";
    public static final String  packageNameParam            = ",packagename=";
    public static final String  fromParam                   = ",from=";
    public static final String  downloadUrlParam            = ",downloadurl=";
    public static final String  downloadFileNameParam       = ",downloadfilename=";
    public static final String  downloadMimeTypeParam       = ",downloadmimetype=";
    public static final String  downloadCookieParam         = ",downloadcookie=";
    /**
     * Appended last and unconditionally, since every non-empty value in the URI has gone through
     * URLEncoder.
     */
    public static final String  encodedParam                = ",encoded=1";
    /**
     * Followed by 1 or 0 from the showNoti argument of buildTencentFileIntent.
     */
    public static final String  forceDownloadParam          = ",forcedownload=";

    /**
     * This map belongs to the instance and is cleared at the start of each flow, so a key set by
     * one call, such as "realtype", never reaches a later call's upload.
     */
    private HashMap<String, String> statParams              = new HashMap<String, String>();

    // 相关参数初始化
    private LogReport              statRecorder             = new LogReport();

    // 开关名
    private static final String switchAKey                  = "switch_a";
    /**
     * Labels of the flow's steps, compared with equals in runInterceptFlow's loop. Labels named
     * switch_ or opt_ choose a next label; end_ labels perform a final action and stop the loop.
     */
    private static final String switchFKey                  = "switch_f";
    private static final String switchGKey                  = "switch_g";
    private static final String switchHKey                  = "switch_h";
    private static final String switchIKey                  = "switch_i";
    private static final String switchJ1Key                 = "switch_j_1";
    private static final String switchJ2Key                 = "switch_j_2";
    private static final String switchReferKKey             = "switch_refer_k";
    private static final String switchUrlKKey               = "switch_url_k";
    private static final String switchLKey                  = "switch_l";
    private static final String switchNKey                  = "switch_n";
    private static final String switchReferMKey             = "switch_refer_m";
    private static final String switchUrlMKey               = "switch_url_m";
    private static final String switchPKey                  = "switch_p";
    private static final String switchQKey                  = "switch_q";
    private static final String optMiniQbAvail              = "opt_miniqb_avail";
    private static final String optInMiniProgram            = "opt_in_miniprogram";
    private static final String optInMiniQb                 = "opt_in_miniqb";
    private static final String optIsApk1                   = "opt_is_apk_1";
    private static final String optIsApk2                   = "opt_is_apk_2";
    private static final String optIsQq1                    = "opt_is_qq_1";
    private static final String optIsQq2                    = "opt_is_qq_2";
    private static final String optInstalledYyb             = "opt_installed_yyb";
    private static final String optInstalledQb1             = "opt_installed_qb_1";
    private static final String optInstalledQb2             = "opt_installed_qb_2";
    private static final String optIsApk3                   = "opt_is_apk_3";
    private static final String optInstalledTf              = "opt_installed_tf";
    /**
     * The loop always begins at this label, which moves on to the mini-program check.
     */
    private static final String startStep                   = "start";
    private static final String endStep1                    = "end_1";
    private static final String endStep2                    = "end_2";
    private static final String endStep3                    = "end_3";
    private static final String endStep4                    = "end_4";
    private static final String endStep5                    = "end_5";
    private static final String endMiniQb1                  = "end_miniqb_1";
    private static final String endMiniQb2                  = "end_miniqb_2";
    private static final String endTf                       = "end_tf";
    private static final String endQb1                      = "end_qb_1";
    private static final String endQb2                      = "end_qb_2";
    private static final String endH52018                   = "end_h5_2018";

    private static final String endH5OldQb                  = "end_h5_old_qb";
    private static final String endH5OldTf                  = "end_h5_old_tf";
    private static final String endH5Yyb                    = "end_h5_yyb";
    private static final String endDirectH5                 = "end_direct_h5";
    private static final String endPopUp                    = "end_pop_up";
    /**
     * Handled together with end_1 to end_5 as a terminal label that stops the loop without
     * intercepting.
     */
    private static final String errorStep                   = "error";
    private static final String switchReferBKey             = "switch_refer_b";
    private static final String switchUrlBKey               = "switch_url_b";
    private static final String switchCKey                  = "switch_c";
    private static final String switchReferDKey             = "switch_refer_d";
    private static final String switchUrlDKey               = "switch_url_d";
    private static final String switchEKey                  = "switch_e";

    /**
     * Extra names set by buildTencentFileIntent. FromDownloadID always carries the literal
     * "download", while the fromDownloadId argument goes into the URI instead.
     */
    private static final String channelIdExtra              = "ChannelID";
    private static final String posIdExtra                  = "PosID";
    private static final String fromDownloadIdExtra         = "FromDownloadID";

    // 已知的文件后缀
    private static final String[] fileSuffixes = {
            "3gp",
            "3gpp",
            "7z",
            "aac",
            "amr",
            "ape",
            "apk",
            "apk.1",
            "asf",
            "avi",
            "bat",
            "bmp",
            "bz2",
            "chm",
            "doc",
            "docx",
            "epub",
            "f4v",
            "flac",
            "flv",
            "gif",
            "gz",
            "htm",
            "html",
            "ini",
            "jpeg",
            "jpg",
            "js",
            "lm3u8",
            "log",
            "lrc",
            "m2v",
            "m3u8",
            "m4a",
            "m4v",
            "mht",
            "mid",
            "midi",
            "mkv",
            "mov",
            "mp3",
            "mp4",
            "mpeg",
            "mpg",
            "mpga",
            "ogg",
            "ogv",
            "pdf",
            "php",
            "png",
            "ppt",
            "pptx",
            "ra",
            "rar",
            "rm",
            "rmvb",
            "svg",
            "tar",
            "tif",
            "tiff",
            "ts",
            "txt",
            "vdat",
            "wav",
            "webm",
            "webp",
            "wma",
            "wmv",
            "xls",
            "xlsx",
            "xml",
            "zip"
    };

    // The page that offers the browsers when a download cannot be handed on
    static final String REDIRECT_PAGE = "https://res.browser.example/download/redirect.html";

    // 本轮运行中的下载信息
    private FileInfo downloadInfo;
    // 最后一个流程步序
    private String         lastStepCode = "";

    /**
     * 上报流程数据
     *
     * @param code 流程分支
     */
    private void reportStep(String code)
    {
        // A null code is recorded as "unknown"; otherwise the code gets a fixed prefix, so "005"
        // becomes "BZXZ005".
        String temp = "unknown";
        if(code != null)
        {
            temp = "BZXZ" + code;
        }

        // Only the prefixed form is kept. interceptDownload uploads it as "lastPoint", so it names
        // the last step that reported before the flow ended.
        lastStepCode = temp;

        // The trace gets the raw code, not the prefixed one.
        statRecorder.addTrace(code);
        TbsServiceProxy.getInstance().userBehaviorStatistics(temp);
    }

    private int launchIntent(Context hostContext, Context coreContext,
            String fromDownloadId, Object webView, Intent intent)
    {
        // -9 is returned without dispatching when no intent was built. The end_h5_2018 branch
        // treats this, like any non-zero result, as failure and falls back to the redirect page.
        int result = -9;
        if (intent != null) {
            // The JS API is set up with this run's downloadInfo before dispatching, so
            // interceptDownload must assign downloadInfo before the flow can reach here.
            DownloadInterceptJsApi.initJsApiIfNeed(hostContext, coreContext, webView,
                    downloadInfo);
            result = UgManager.getInstance().dispatch(coreContext,
                    fromDownloadId, new ViewConvertingIntentProvider(this, webView,
                            intent));
        }
        return result;
    }

    private void loadUrlInWebView(Context hostContext, Context coreContext,
            String url, Object webView)
    {
        DownloadInterceptJsApi.initJsApiIfNeed(hostContext, coreContext, webView,
                downloadInfo);
        // webView arrives as a plain Object and is wrapped before loading. The loaded URL is then
        // recorded as the run's middle page in the log report.
        WebViewAdapter.wrap(webView).loadUrl(url);
        statRecorder.setMidpage(url);
    }

    /**
     * Despite their names, the string arguments arrive raw and are URL-encoded here. Each
     * non-empty one goes through URLEncoder with UTF-8; a null one is appended as the text "null"
     * by StringBuilder.
     */
    public static Intent buildTencentFileIntent(boolean showNoti,
            String encodedHeaderHostUrl, String encodedUrl,
            String encodedCookie, String encodedFilename,
            String encodedContentType, String fromDownloadId,
            String channelId, String posId)
    {
        // The app context supplies the package name written into the URI.
        Context context = TbsServiceProxy.getInstance().getAppContext();
        Intent tencentFileIntent = null;
        try {
            // Encoding keeps commas, equals signs and ampersands in values from breaking the
            // comma-separated parameter list. For example, the file name "a b.pdf" becomes
            // "a+b.pdf".
            if (!TextUtils.isEmpty(encodedHeaderHostUrl)) {
                encodedHeaderHostUrl = URLEncoder
                        .encode(encodedHeaderHostUrl, "UTF-8");
            }
            if (!TextUtils.isEmpty(encodedUrl)) {
                encodedUrl = URLEncoder.encode(encodedUrl, "UTF-8");
            }
            if (!TextUtils.isEmpty(encodedCookie)) {
                encodedCookie = URLEncoder.encode(encodedCookie, "UTF-8");
            }
            if (!TextUtils.isEmpty(encodedFilename)) {
                encodedFilename = URLEncoder
                        .encode(encodedFilename, "UTF-8");
            }

            if (!TextUtils.isEmpty(encodedContentType)) {
                encodedContentType = URLEncoder.encode(encodedContentType,
                        "UTF-8");
            }

            StringBuilder tencentFileUrl = new StringBuilder();
            // Order in the URI: header host URL, file name, forcedownload (1 when showNoti is
            // true), cookie, MIME type, download URL, product, this app's package, fromDownloadId,
            // SDK version, then the encoded flag.
            tencentFileUrl.append(tencentFileUrlPrefix)
                    .append(encodedHeaderHostUrl)
                    .append(DownloadInterceptor.downloadFileNameParam)
                    .append(encodedFilename)
                    .append(DownloadInterceptor.forceDownloadParam)
                    .append(showNoti ? 1 : 0)
                    .append(DownloadInterceptor.downloadCookieParam)
                    .append(encodedCookie)
                    .append(DownloadInterceptor.downloadMimeTypeParam)
                    .append(encodedContentType)
                    .append(DownloadInterceptor.downloadUrlParam)
                    .append(encodedUrl)
                    .append(DownloadInterceptor.productParam)
                    .append("TBS")
                    .append(DownloadInterceptor.packageNameParam)
                    .append(context.getPackageName())
                    .append(DownloadInterceptor.fromParam)
                    .append(fromDownloadId)
                    .append(DownloadInterceptor.versionParam)
                    .append(TbsServiceProxy.getInstance().getTbsSdkVersion())
                    .append(DownloadInterceptor.encodedParam);

            // FLAG_ACTIVITY_NEW_TASK, set below, is required because the intent may be started
            // from a non-activity context.
            tencentFileIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            try {
                // If parsing throws, the intent is still returned, with null data.
                uri = Uri.parse(tencentFileUrl.toString());
            } catch (Exception e) {
                uri = null;
            }
            tencentFileIntent.setData(uri);
            if (!TextUtils.isEmpty(channelId)) {
                tencentFileIntent.putExtra(channelIdExtra, channelId);
            }
            if (!TextUtils.isEmpty(posId)) {
                tencentFileIntent.putExtra(posIdExtra, posId);
            }
            tencentFileIntent.putExtra(fromDownloadIdExtra, "download");
            tencentFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
            tencentFileIntent = null;
        }
        return tencentFileIntent;
    }

    public static boolean startTencentFileIntent(Context context,
            boolean showNoti, String encodedHeaderHostUrl, String encodedUrl,
            String encodedCookie, String encodedFilename,
            String encodedContentType, String fromDownloadId,
            String channelId, String posId)
    {
        // Returns false without starting anything when the intent could not be built. Exceptions
        // from startActivity, for example when no activity handles the URI, reach the caller.
        Intent intent = buildTencentFileIntent(showNoti,
                encodedHeaderHostUrl, encodedUrl, encodedCookie,
                encodedFilename, encodedContentType, fromDownloadId,
                channelId, posId);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * [Step] 判断是否apk下载黑名单
     *
     * @param url 下载地址
     * @return APK地址是否在下载拦截黑名单中
     */
    private boolean isInApkBlackList(String url)
    {
        // An empty URL is never blacklisted.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String urlWithoutParams = "";
        try {
            URL urlObj = new URL(url);
            urlWithoutParams = urlObj.getHost() + urlObj.getFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (TextUtils.isEmpty(urlWithoutParams)) {
            return false;
        }

        List<String> urlList = TbsServiceProxy.getInstance()
                .getDownloadInterceptApkBlackList();
        if (urlList != null && urlList.size() > 0) {
            for (String regUrl : urlList) {
                // Entries are plain prefixes, not patterns. The entry "dl.example.com/a" matches
                // the example above and any other path under it.
                if (urlWithoutParams.startsWith(regUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesRegex(String pattern, String input)
    {
        // An empty pattern or empty input never matches. Pattern.matches needs the whole input to
        // match, so ".*\.apk" matches "x.apk" but "apk" does not.
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(input)) {
            return false;
        }

        try {
            return Pattern.matches(pattern, input);
        } catch (Throwable t) {
            // A syntax error in a server-supplied pattern counts as no match instead of aborting
            // the flow.
            return false;
        }
    }

    private boolean matchesBlackConfig(String package_name, String url,
            String url_refer_before, String url_refer, String mimetype)
    {
        // The black, gray and white variants differ only in which server list they read; all
        // matching is done by matchesConfigList.
        List<String> configList = TbsServiceProxy.getInstance()
                .getBlackConfigList();
        return matchesConfigList(configList, package_name, url,
                url_refer_before, url_refer, mimetype);
    }

    private boolean matchesGrayConfig(String package_name, String url,
            String url_refer_before, String url_refer, String mimetype)
    {
        List<String> configList = TbsServiceProxy.getInstance()
                .getGrayConfigList();
        return matchesConfigList(configList, package_name, url,
                url_refer_before, url_refer, mimetype);
    }

    private boolean matchesWhiteConfig(String package_name, String url,
            String url_refer_before, String url_refer, String mimetype)
    {
        List<String> configList = TbsServiceProxy.getInstance()
                .getWhiteConfigList();
        return matchesConfigList(configList, package_name, url,
                url_refer_before, url_refer, mimetype);
    }

    /**
     * Each entry is a JSON object with optional urlReg, mimetypeReg and pkgName. An empty field
     * acts as a wildcard and the fields that are set must all match. The first matching entry wins
     * and is recorded in the log report; a null list matches nothing.
     */
    private boolean matchesConfigList(List<String> list, String target_package_name,
            String target_url, String target_url_refer_before,
            String target_url_refer, String target_mimetype)
    {
        if (list != null) {
            for (String strConfig : list) {
                String dest_url = null;
                String dest_mimetype = null;
                String dest_pkgName = null;
                try {
                    // 解析配置项目
                    JSONObject jsonConfig = new JSONObject(strConfig);
                    dest_url = jsonConfig.optString("urlReg");
                    dest_mimetype = jsonConfig.optString("mimetypeReg");
                    // optString yields "" for a missing key, so a missing field becomes a wildcard
                    // rather than a failure.
                    dest_pkgName = jsonConfig.optString("pkgName");
                } catch (Throwable e) {
                    dest_url = null;
                    dest_mimetype = null;
                }
                // An entry with nothing to test, including one that failed to parse as JSON, is
                // skipped so it cannot match every download.
                if (TextUtils.isEmpty(dest_url)
                            && TextUtils.isEmpty(dest_mimetype)
                            && TextUtils.isEmpty(dest_pkgName)) {
                    continue;
                }

                boolean urlMatches = true;
                boolean mimetypeMatches = true;
                boolean pkgNameMatches = true;
                if (!TextUtils.isEmpty(dest_url)) {
                    // The URL pattern matches if it fully matches any of the download URL, the URL
                    // before redirect or the referer. Example: urlReg ".*\.apk" with pkgName "x"
                    // matches when any of these ends in ".apk" and the package is exactly "x",
                    // whatever the MIME type.
                    if (matchesRegex(dest_url, target_url)
                                || matchesRegex(dest_url,
                                    target_url_refer_before)
                                || matchesRegex(dest_url, target_url_refer))
                        urlMatches = true;
                    else
                        urlMatches = false;
                }
                if (!TextUtils.isEmpty(dest_mimetype)) {
                    mimetypeMatches = matchesRegex(dest_mimetype,
                            target_mimetype);
                }

                if (!TextUtils.isEmpty(dest_pkgName)) {
                    // The package name is compared exactly, not as a pattern.
                    pkgNameMatches = dest_pkgName.equals(target_package_name);
                }

                if (urlMatches && mimetypeMatches && pkgNameMatches) {
                    statRecorder.setMatchedConfig(strConfig);
                    return true;
                }
            }
        }
        return false;
    }

    public static String[] getFileSuffixes()
    {
        // Returns a copy, so a caller cannot change the shared suffix table.
        return fileSuffixes.clone();
    }

    /**
     * 判断Tencent File是否存在
     *
     * @return tencentfile是否存在
     */
    public static boolean isFileManagerInstalled()
    {
        Context context = TbsServiceProxy.getInstance().getAppContext();
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            // A package that is not installed throws NameNotFoundException, which is caught below
            // and yields false.
            PackageInfo packInfo = pm.getPackageInfo(
                    DownloadInterceptor.fileManagerPackage, 0);
            // An installed version below 4120000 counts as not installed.
            if (packInfo != null && packInfo.versionCode >= 4120000) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            return false;
        }
    }

    /**
     * [Step] 判断url是否在apk灰名单
     *
     * @param url 下载地址
     * @return apk地址是否在灰名单中
     */
    private boolean isInApkGrayList(String url)
    {
        return TbsServiceProxy.getInstance()
                .isInDownloadInterceptApkGrayList(url);
    }

    /**
     * [Step] 检查迷你QB版本是否可用。
     *
     * @return 迷你QB版本是否满足要求
     */
    private boolean isMiniQbTooOld()
    {
        // Starts as true; only a parsed "major.minor..." version can change it. A null name, a
        // name with fewer than two dot-separated parts, or a non-numeric part leaves it true.
        boolean tooOld = true;
        try {
            String miniqbVersionName = TbsServiceProxy.getInstance()
                    .getMiniQbVersionName();
            if (miniqbVersionName != null) {
                String[] versions = miniqbVersionName.split("\\.");
                if (versions.length >= 2) {
                    int majorVersion = Integer.parseInt(versions[0]);
                    int minorVersion = Integer.parseInt(versions[1]);
                    // Traced: "1.2.5" gives 1 and 2, so isTooOld is true and the result is false
                    // only if this app is a home app. "1.3" and "2.0" give true, because minor 3
                    // exceeds 2 and major 2 exceeds 1. The flow hands off to the mini component
                    // only while this method returns true.
                    boolean isTooOld = (majorVersion <= 1 && minorVersion <= 2);
                    if (isTooOld && isDefaultHomeApp()) {
                        tooOld = false;
                    } else {
                        tooOld = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tooOld = true;
        }

        return tooOld;
    }

    /**
     * 判断应用是否为默认HOME应用
     *
     * @return true: 是, false: 非
     */
    private boolean isDefaultHomeApp()
    {
        boolean isMatched = false;
        try {
            Context context = TbsServiceProxy.getInstance().getAppContext();
            PackageManager pm = context.getPackageManager();
            // Looks up every activity that answers a HOME main intent with MATCH_DEFAULT_ONLY. The
            // result is true when any of them belongs to this app's package, compared without
            // case.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME); List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String currentPackageName = context.getApplicationContext().getPackageName();
            for (ResolveInfo info : resolveInfoList) {
                if (currentPackageName.equalsIgnoreCase(info.activityInfo.packageName)) {
                    isMatched = true;
                    break;
                }
            }
        } catch (Exception e) {
            // A failing lookup counts as not a home app.
            e.printStackTrace();
            isMatched = false;
        }
        return isMatched;
    }

    /**
     * 执行下载拦截流程
     *
     * @param hostContext 容器上下文
     * @param coreContext 内核上下文
     * @param url 下载的URL
     * @param cookie Cookie
     * @param userAgent UserAgent
     * @param contentDisposition contentDisposition
     * @param mimetype 文件类型
     * @param contentLength 文件长度
     * @param qproxyResp qq response
     * @param method GET/POST
     * @param url_refer url_refer
     * @param url_refer_before url_refer_before
     * @param postData postBody
     * @param webView 容器用于加载地址，可能为空
     * @param downloadListener downloadListener，可能为空
     * @param package_name apk包名
     * @param file_name 文件名
     *
     * @return 是否成功开始拦截
     */
    public boolean runInterceptFlow(Context hostContext, Context coreContext,
            String url, String cookie, String userAgent,
            String contentDisposition, String mimetype, long contentLength,
            String qproxyResp, String method, String url_refer,
            String url_refer_before, byte[] postData, Object webView,
            Object downloadListener, String package_name, String file_name)
    {
        String filetype = null;
        // statParams is shared with interceptDownload, which adds lastPoint and pkgName after this
        // flow and uploads the map.
        statParams.clear();

        // When the local switch state is not in sync with the server, a refresh is forced and the
        // calling thread sleeps 500 ms once. The flow then goes on whether or not the refresh has
        // finished.
        if(!TbsServiceProxy.getInstance().isDownloadInterceptSwitchMatch())
        {
            TbsServiceProxy.getInstance().pullWupPreferenceByForce();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // filetype is the part after the last slash: "application/pdf" gives "pdf". A type ending
        // in "/" leaves it null, and a type without a slash is taken whole, since lastIndexOf
        // returns -1.
        if (mimetype != null && !mimetype.endsWith("/")) {
            filetype = mimetype.substring(mimetype.lastIndexOf("/") + 1,
                    mimetype.length());
        }
        boolean isApk = (mimetype == null) ? false
                : mimetype
                        .equalsIgnoreCase("application/vnd.android.package-archive");

        // With strict detection on, a non-APK MIME type is still treated as an APK when the
        // Content-Disposition ends in ".apk". For example, attachment; filename=a.apk qualifies,
        // but the quoted form filename="a.apk" ends in apk" and does not.
        if (!isApk
                && TbsServiceProxy.getInstance().enableStrictApkDetect()) {
            String fileSuffix = "";
            if (!TextUtils.isEmpty(contentDisposition)
                    && contentDisposition.length() >= 4) {
                fileSuffix = contentDisposition
                        .substring(contentDisposition.length() - 4);
            }
            if (fileSuffix.equalsIgnoreCase(".apk")) {
                isApk = true;
                statParams.put("realtype", fileSuffix);
            }
        }

        // Source id sent along to whichever app takes the download: 9001 for APKs and 9002
        // otherwise. The end_qb_1 branch overrides it with 9904.
        String fromDownloadId = isApk ? "9001" : "9002";
        statParams.put("url", url);
        statParams.put("referer", url_refer);
        statParams.put("filetype", filetype);
        // Records whether the host registered its own download listener, as "1" or "0".
        statParams.put("registerDownload", "" + ((downloadListener == null) ? "0" : "1"));
        TbsServiceProxy.getInstance().userBehaviorStatistics("AWTDL1");
        if (!isApk) {
            TbsServiceProxy.getInstance().userBehaviorStatistics("AWTDL13");
        } else {
            TbsServiceProxy.getInstance().userBehaviorStatistics("AWTDL14");
        }

        // 开始流程
        int hopsLimit = 100;
        StringBuilder flowTraceBuilder = new StringBuilder();

        boolean interceptionStarted = false;
        String stepLabel = startStep;
        // The branches below are not in flow order. The walk runs start, opt_in_miniprogram,
        // opt_in_miniqb, switch_a, switch_n, switch_p, switch_q, opt_is_apk_1, then the APK or
        // non-APK checks, and ends at one end_ label.
        while (stepLabel != null) {
            flowTraceBuilder.append(" -> ").append(stepLabel);
            if (--hopsLimit < 0) {
                Log.e("TBSDownloadServer", "Loop exceed: "
                        + flowTraceBuilder.toString());
                break;
            }

            // Repeats the sync wait because this step decides whether interception is enabled at
            // all. When it is disabled the flow ends at end_1, leaving the download to the host.
            if (switchAKey.equals(stepLabel)) {
                // 必须等下载拦截开关同步下来再决策
                if (!TbsServiceProxy.getInstance()
                        .isDownloadInterceptSwitchMatch()) {
                    TbsServiceProxy
                            .getInstance()
                            .pullWupPreferenceByForce();
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (TbsServiceProxy.getInstance()
                        .isInterceptDownloadRequestEnabled()) {
                    stepLabel = switchNKey;
                    reportStep("005");
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL12");
                } else {
                    stepLabel = endStep1;
                    reportStep("004");
                }
            } else if (switchNKey.equals(stepLabel)) {
                // A match on the server's black config ends the flow at once, so no later list or
                // switch can intercept the download.
                if (matchesBlackConfig(package_name, url, url_refer,
                        url_refer_before, mimetype)) {
                    stepLabel = endStep1;
                    reportStep("062");
                } else {
                    stepLabel = switchPKey;
                    reportStep("061");
                }
            } else if (switchPKey.equals(stepLabel)) {
                // A gray-config match skips every other check and goes straight to the
                // browser-installed test.
                if (matchesGrayConfig(package_name, url, url_refer,
                        url_refer_before, mimetype)) {
                    stepLabel = optInstalledQb1;
                    reportStep("066");
                } else {
                    stepLabel = switchQKey;
                    reportStep("067");
                }
            } else if (switchQKey.equals(stepLabel)) {
                // Continues only when file_name ends with a built-in suffix or a server suffix.
                // Suffixes are compared without a dot, so "report.pdf" matches "pdf", and "myapk"
                // matches "apk" too. A null or empty file_name matches nothing and ends at end_5.
                String[] suffixes = DownloadInterceptor.getFileSuffixes();
                int length = suffixes.length;

                boolean matchSuffix = false;
                boolean matchWhiteList = false;
                for (int i = 0; i < length; i++) {
                    String suffix = suffixes[i];

                    if (!TextUtils.isEmpty(file_name)
                                && file_name.endsWith(suffix)) {
                        matchSuffix = true;
                        break;
                    }
                }
                List<String> whiteSuffixWhiteList = TbsServiceProxy
                        .getInstance().getSuffixWhiteList();
                for (String suffix : whiteSuffixWhiteList) {
                    if (!TextUtils.isEmpty(file_name)
                                && file_name.endsWith(suffix)) {
                        matchWhiteList = true;
                        break;
                    }
                }
                if (!matchSuffix && !matchWhiteList) {
                    stepLabel = endStep5;
                    reportStep("068");
                } else {
                    stepLabel = optIsApk1;
                    reportStep("065");
                }
            } else if (optInstalledQb1.equals(stepLabel)) {
                // With the browser installed the download goes to it through end_qb_1; otherwise
                // end_2 leaves it to the host.
                if (TbsServiceProxy.getInstance().isBrowserInstalled()) {
                    stepLabel = endQb1;
                    reportStep("060");
                } else {
                    stepLabel = endStep2;
                    reportStep("059");
                }
            } else if (startStep.equals(stepLabel)) {
                stepLabel = optInMiniProgram;
                reportStep("001");
            } else if (optInMiniProgram.equals(stepLabel)) {
                // Downloads inside a mini program always end at end_4, leaving them to the host.
                if (TbsServiceProxy.getInstance().isInMiniProgram(webView)) {
                    stepLabel = endStep4;
                    reportStep("040");
                } else {
                    stepLabel = optInMiniQb;
                }
            } else if (optInMiniQb.equals(stepLabel)) {
                // A download already inside the mini component goes straight back to it through
                // end_miniqb_1, without the interception switch check.
                if (TbsServiceProxy.getInstance().isMiniQB(webView)) {
                    stepLabel = endMiniQb1;
                    reportStep("002");
                } else {
                    stepLabel = switchAKey;
                    reportStep("003");
                }
            } else if (optIsApk1.equals(stepLabel)) {
                // APKs take the URL and host list checks that start at switch_refer_k; other files
                // take the file-type and domain checks that start at switch_c.
                if (isApk) {
                    stepLabel = switchReferKKey;
                    reportStep("015");
                } else {

                    stepLabel = switchCKey;
                    reportStep("006");
                }
/****************************** 下载拦截部分 *****************************/
            } else if (switchReferKKey.equals(stepLabel)) {
                // Prefix blacklist of APK sources: a listed referer or download URL ends the flow
                // at end_5 without interception.
                if (isInApkBlackList(url_refer)) {
                    stepLabel = endStep5;
                    reportStep("045");
                } else {
                    stepLabel = switchUrlKKey;
                    reportStep("046");
                }
            } else if (switchUrlKKey.equals(stepLabel)) {
                if (isInApkBlackList(url)) {
                    stepLabel = endStep5;
                    reportStep("048");
                } else {
                    stepLabel = switchReferBKey;
                    reportStep("047");
                }
            } else if (switchReferBKey.equals(stepLabel)) {
                // Read the host
                String host = AppUtils.getHost(url_refer);

                // A whitelisted host, on the referer first and then on the URL, skips the
                // gray-list and host-package checks and goes straight to opt_is_apk_2.
                if (TbsServiceProxy.getInstance()
                        .isDownloadFileInterceptWhiteList(host)) {
                    stepLabel = optIsApk2;
                    reportStep("019");
                } else {
                    stepLabel = switchUrlBKey;
                    reportStep("022");
                }
            } else if (switchUrlBKey.equals(stepLabel)) {
                // Read the host
                String host = AppUtils.getHost(url);
                if (TbsServiceProxy.getInstance()
                        .isDownloadFileInterceptWhiteList(host)) {
                    stepLabel = optIsApk2;
                    reportStep("024");
                } else {
                    stepLabel = switchReferMKey;
                    reportStep("023");
                }
            } else if (switchReferMKey.equals(stepLabel)) {
                // A gray-listed referer or URL is sent to the browser-installed test, the same
                // route a gray-config match takes.
                if (isInApkGrayList(url_refer)) {
                    stepLabel = optInstalledQb1;
                    reportStep("055");
                } else {
                    stepLabel = switchUrlMKey;
                    reportStep("056");
                }
            } else if (switchUrlMKey.equals(stepLabel)) {
                if (isInApkGrayList(url)) {
                    stepLabel = optInstalledQb1;
                    reportStep("057");
                } else {
                    stepLabel = optIsQq1;
                    reportStep("058");
                }
            } else if (optIsQq1.equals(stepLabel)) {
                // Only when the host app's package equals this literal does the APK path continue,
                // to switch_h; any other host ends at end_2.
                if (AppUtils.getHostPackageName().equals(
                        "com.tencent.mobileqq")) {
                    stepLabel = switchHKey;
                    reportStep("038");
                } else {
                    stepLabel = endStep2;
                    reportStep("039");
                }
            } else if (switchHKey.equals(stepLabel)) {
                // 1 intercepts the APK directly; 2 intercepts it only when the store package
                // checked next is missing; any other value leaves it to the host.
                int qqSwitch = TbsServiceProxy.getInstance()
                        .getQQInterruptApkType();
                if (qqSwitch == 1) {
                    stepLabel = optIsApk2;
                    reportStep("018");
                } else if (qqSwitch == 2) {
                    stepLabel = optInstalledYyb;
                    reportStep("016");
                } else {
                    stepLabel = endStep2;
                    reportStep("017");
                }
            } else if (optInstalledYyb.equals(stepLabel)) {
                // When that package is installed, the APK is left to it through end_2 instead of
                // being intercepted.
                if (AppUtils
                        .isPackageInstalled("com.tencent.android.qqdownloader")) {
                    stepLabel = endStep2;
                    reportStep("021");
                } else {
                    stepLabel = optIsApk2;
                    reportStep("020");
                }
            } else if (switchIKey.equals(stepLabel)) {
                // Non-APK counterpart of switch_h: 1 intercepts and any other value ends at end_1.
                if (TbsServiceProxy.getInstance().getQQInterruptNotApkType() == 1) {
                    stepLabel = optIsApk2;
                    reportStep("008");
                } else {
                    stepLabel = endStep1;
                    reportStep("007");
                }
            } else if (optIsQq2.equals(stepLabel)) {
                // Non-APK files that failed the type or domain checks are still intercepted only
                // in the same host package as opt_is_qq_1, and only when switch_i allows it.
                if (AppUtils.getHostPackageName().equals(
                        "com.tencent.mobileqq")) {
                    stepLabel = switchIKey;
                    reportStep("037");
                } else {
                    stepLabel = endStep1;
                    reportStep("036");
                }
            } else if (switchCKey.equals(stepLabel)) {
                // Only file types on the server whitelist reach the domain blacklist checks;
                // others fall back to opt_is_qq_2.
                if (TbsServiceProxy.getInstance().isDownloadFileInterceptFileTypeWhiteList(
                        filetype)) {
                    stepLabel = switchReferDKey;
                    reportStep("010");
                } else {
                    stepLabel = optIsQq2;
                    reportStep("009");
                }
            } else if (switchReferDKey.equals(stepLabel)) {
                String host = AppUtils.getHost(url_refer);

                // A blacklisted referer or URL host does not end the flow; it falls back to the
                // host-package check at opt_is_qq_2.
                if (TbsServiceProxy.getInstance()
                        .isDownloadFileInterceptNotAPKDomainBlackList(host)) {
                    stepLabel = optIsQq2;
                    reportStep("012");
                } else {
                    stepLabel = switchUrlDKey;
                    reportStep("011");
                }
            } else if (switchUrlDKey.equals(stepLabel)) {
                // Read the host
                String host = AppUtils.getHost(url);
                if (TbsServiceProxy.getInstance()
                        .isDownloadFileInterceptNotAPKDomainBlackList(host)) {
                    stepLabel = optIsQq2;
                    reportStep("013");
                } else {
                    stepLabel = optIsApk2;
                    reportStep("014");
                }
            } else if (optIsApk2.equals(stepLabel)) {
                // Every download that reaches this step counts as intercepted for statistics, and
                // its content length is uploaded as a decimal string.
                TbsServiceProxy.getInstance().userBehaviorStatistics(
                        "AWTDL2");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("filesize", String.valueOf(contentLength));
                TbsServiceProxy.getInstance().upLoadToBeacon(
                        "MTT_CORE_DOWNLOAD_FILESIZE", params);
                if (isApk) {
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL16");
                    stepLabel = switchLKey;
                    reportStep("049");
                } else {
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL15");
                    stepLabel = switchJ1Key;
                    reportStep("050");
                }
            } else if (switchLKey.equals(stepLabel)) {
                // When this switch is 1, APKs always get the redirect page through end_h5_yyb,
                // before any installed-app check.
                if (TbsServiceProxy.getInstance().getInterceptDownloadInYyb() == 1) {
                    stepLabel = endH5Yyb;
                    reportStep("052");
                } else {
                    stepLabel = optInstalledQb2;
                    reportStep("051");
                }
            } else if (optInstalledQb2.equals(stepLabel)) {
                // The installed browser takes the download only when its switch is on and the
                // debug mini environment is off. The debug environment forces the flow on to
                // switch_e, which then selects the mini path.
                if (TbsServiceProxy.getInstance().isBrowserInstalled()
                        && TbsServiceProxy.getInstance().getInterceptDownloadInQB()
                        && !TbsServiceProxy.getInstance().isDebugMiniQBEnv()) {
                    stepLabel = endQb2;
                    reportStep("025");
                } else {
                    stepLabel = switchEKey;
                    reportStep("026");
                }
            } else if (switchEKey.equals(stepLabel)) {
                // 1 tries the in-core mini component, 2 goes to the pop-up limits at switch_f, and
                // any other value gives up at end_3. The debug mini environment overrides the
                // mode.
                int mode = TbsServiceProxy.getInstance()
                        .convertDownloadInterceptthreeswitchLevel();
                // 用于测试迷你QB
                if (mode == 1
                        || TbsServiceProxy.getInstance().isDebugMiniQBEnv()) {
                    stepLabel = optMiniQbAvail;
                    reportStep("029");
                } else if (mode == 2) {
                    stepLabel = switchFKey;
                    reportStep("028");
                } else {
                    stepLabel = endStep3;
                    reportStep("027");
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL5");
                }
            } else if (optMiniQbAvail.equals(stepLabel)) {
                // The mini component is used only while it is enabled and isMiniQbTooOld returns
                // true; otherwise the flow gives up at end_3.
                if (TbsServiceProxy.getInstance().isMiniQBDisabled()
                        || !isMiniQbTooOld()) {
                    stepLabel = endStep3;
                    reportStep("031");
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL5");
                } else {
                    stepLabel = endMiniQb2;
                    reportStep("030");
                    TbsServiceProxy.getInstance().userBehaviorStatistics(
                            "AWTDL4");
                }
            } else if (switchFKey.equals(stepLabel)) {
                int notifyDownloadQBTimesLimit = TbsServiceProxy
                        .getInstance().getNotifyDownloadQBTimesLimit();
                // A negative limit disables pop-ups. Otherwise the stored count is raised before
                // showing one; with limit 3, count 2 is stored as 3 and goes on to switch_g, while
                // the next run sees 3 and falls back to opt_miniqb_avail.
                if (notifyDownloadQBTimesLimit >= 0) {
                    int notifyDownloadQBCount = TbsServiceProxy
                            .getInstance().getNotifyDownloadQBCount();
                    if (notifyDownloadQBCount < notifyDownloadQBTimesLimit) {
                        TbsServiceProxy
                                .getInstance()
                                .setNotifyDownloadQBCount(
                                        notifyDownloadQBCount + 1);
                        stepLabel = switchGKey;
                        reportStep("033");
                    } else {
                        stepLabel = optMiniQbAvail;
                        reportStep("032");
                    }
                } else {
                    stepLabel = optMiniQbAvail;
                    reportStep("032");
                }
            } else if (switchGKey.equals(stepLabel)) {
                int style = TbsServiceProxy.getInstance()
                        .getDownloadInterceptToQBPopMenuStyle();
                // Style 3 chooses a redirect page by file kind, style 4 launches the browser
                // intent with the redirect page as fallback, and any other value opens the app
                // chooser at end_pop_up.
                if (style == 3) {
                    reportStep("034");
                    stepLabel = optIsApk3;
                } else if (style == 4) {
                    stepLabel = endH52018;
                    reportStep("043");
                } else {
                    stepLabel = endPopUp;
                    reportStep("035");
                }
            } else if (optIsApk3.equals(stepLabel)) {
                // APKs always get the end_h5_old_qb redirect page here; other files depend on
                // switch_j_2.
                if (isApk) {
                    stepLabel = endH5OldQb;
                } else {
                    stepLabel = switchJ2Key;
                    reportStep("042");
                }
            } else if (switchJ1Key.equals(stepLabel)) {
                // Non-APKs try the file manager first when its switch is on; otherwise they go to
                // the browser checks at opt_installed_qb_2.
                if (TbsServiceProxy.getInstance()
                        .getInterceptDownloadInTencentFile()) {
                    stepLabel = optInstalledTf;
                    reportStep("054");
                } else {
                    stepLabel = optInstalledQb2;
                    reportStep("053");
                }
            } else if (switchJ2Key.equals(stepLabel)) {
                if (TbsServiceProxy.getInstance()
                        .getInterceptDownloadInTencentFile()) {
                    stepLabel = endH5OldTf;
                } else {
                    stepLabel = endH5OldQb;
                }
            } else if (optInstalledTf.equals(stepLabel)) {
                // When the file manager package is missing or too old, the flow falls back to
                // switch_e, the same as when no browser is available.
                if (isFileManagerInstalled()) {
                    stepLabel = endTf;
                    reportStep("041");
                } else {
                    stepLabel = switchEKey;
                    reportStep("044");
                }
            } else if (endStep1.equals(stepLabel) || endStep2.equals(stepLabel)
                    || endStep3.equals(stepLabel) || endStep4.equals(stepLabel)
                    || endStep5.equals(stepLabel) || errorStep.equals(stepLabel)) {
                // These ends leave interceptionStarted false, so the host goes on with the
                // download itself.
                stepLabel = null;
            } else if (endMiniQb1.equals(stepLabel)
                    || endMiniQb2.equals(stepLabel)) {
                // The mini component receives the full request, including method and body, so POST
                // downloads can be repeated there.
                TbsServiceProxy.getInstance()
                        .startDownloadInMiniQB(hostContext, url, method,
                                postData, userAgent, contentDisposition,
                                mimetype, contentLength, url_refer,
                                url_refer_before);
                stepLabel = null;
                interceptionStarted = true;
            } else if (endTf.equals(stepLabel)) {
                try {
                    String channelId = AppUtils.getHostPackageName();
                    // 当请求头refer为空时，赋值为更接近浏览器端的值
                    String referer = url_refer;
                    if (TextUtils.isEmpty(referer)) {
                        // An empty referer is replaced with the browser's home page address before
                        // the intent is built.
                        referer = "qb://home";
                    }
                    // The arguments fill the parameters in declaration order: "APTX1" goes in as
                    // fromDownloadId, the host package as channelId and this flow's fromDownloadId
                    // as posId.
                    startTencentFileIntent(hostContext, true,
                            referer, url, cookie, file_name, mimetype,
                            "APTX1",
                            channelId, fromDownloadId);
                } catch (Exception ex) {
                }
                stepLabel = null;
                interceptionStarted = true;
            } else if (endQb1.equals(stepLabel) || endQb2.equals(stepLabel)) {
                if (endQb1.equals(stepLabel)) {
                    // end_qb_1 is reached from the gray config or gray list, so the browser gets a
                    // distinct source id, 9904.
                    fromDownloadId = "9904";
                }
                boolean ret = false;
                // 应用市场要draw down的情况
                String yyb_draw_down_channel = "downloadintercept";
                // 判断QB是否支持下载refer
                if (TbsServiceProxy.getInstance()
                            .isSupportingDownloadRefer()) {
                    try {
                        String channelId = AppUtils.getHostPackageName();
                        // 当请求头refer为空时，赋值为更接近浏览器端的值
                        String referer = url_refer;
                        String localUrl = url;
                        if (TextUtils.isEmpty(referer)) {
                            referer = "qb://home";
                        }
                        boolean dst = TbsServiceProxy.getInstance()
                                .isSafeDownloadInterceptEnabled();
                        // With safe interception on, the referer is always the home page address.
                        // Otherwise, when a cookie is present, the download URL is sent as the
                        // referer and the download URL itself is emptied. Example: a cookie with
                        // URL "u" sends referer "u" and an empty download URL.
                        if (dst) {
                            referer = "qb://home";
                        } else if (!TextUtils.isEmpty(cookie)) {
                            // 带cookie时以下载地址作refer，下载地址置空
                            referer = url;
                            localUrl = "";
                        }
                        if (localUrl != null) {
                            // The store download channel is chosen only when the URL that is sent
                            // contains this host. A cookie empties that URL, so with a cookie the
                            // default channel is always used.
                            if (localUrl.contains("wxz.appstore.example")) {
                                yyb_draw_down_channel = "downloadyybchannel";
                            }
                        }
                        ret = TbsServiceProxy.getInstance()
                                .openUrlAndDownloadInQQBrowserWithReport(
                                        hostContext, true, referer, localUrl,
                                        cookie, file_name, mimetype, "BZKT001",
                                        channelId, fromDownloadId,
                                        yyb_draw_down_channel);
                        if (ret) {
                            TbsServiceProxy
                                    .getInstance()
                                    .userBehaviorStatistics(
                                            "BZKT000");
                            TbsServiceProxy.getInstance()
                                    .userBehaviorStatistics(
                                            "AWTDL3");
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        // The fallback passes only the URL, so the cookie, file name and MIME type
                        // are not sent.
                        Uri uri = Uri.parse(url);
                        String channelId = AppUtils.getHostPackageName();
                        ret = TbsServiceProxy.getInstance()
                                .openUrlInQQBrowserWithReport(hostContext,
                                        uri.toString(),
                                        "APTX1", channelId,
                                        "9");
                        if (ret) {
                            TbsServiceProxy
                                    .getInstance()
                                    .userBehaviorStatistics(
                                            "AWTDL3");
                        }
                    } catch (Exception ex) {
                    }
                }
                // Interception has started only when the browser took the download.
                stepLabel = null;
                interceptionStarted = ret;
            } else if (endH52018.equals(stepLabel)) {
                String channelId = AppUtils.getHostPackageName();
                String yyb_draw_down_channel = "downloadintercept";
                // Builds the browser intent instead of starting it, so that launchIntent can
                // dispatch it and report a status.
                Intent innerIntent = TbsServiceProxy.getInstance().getOpenUrlAndDownloadInQQBrowserWithReport(
                        hostContext, true, url_refer, url,
                        cookie, file_name, mimetype, "BZKT001",
                        channelId, fromDownloadId, yyb_draw_down_channel);
                int status = launchIntent(hostContext, coreContext,
                        fromDownloadId, webView, innerIntent);
                // Any non-zero status, including -9 when no intent was built, loads the redirect
                // page instead.
                if (status != 0) {
                    loadUrlInWebView(hostContext, coreContext,
                            REDIRECT_PAGE,
                            webView);
                }
                stepLabel = null;
                interceptionStarted = true;
            } else if (endH5OldQb.equals(stepLabel)
                    || endH5OldTf.equals(stepLabel)
                    || endH5Yyb.equals(stepLabel)
                    || endDirectH5.equals(stepLabel)) {
                // All four of these ends show the same redirect page in the web view; they differ
                // only in which step led to them.
                loadUrlInWebView(hostContext, coreContext,
                        REDIRECT_PAGE,
                        webView);
                stepLabel = null;
                interceptionStarted = true;
            } else if (endPopUp.equals(stepLabel)) {
                // The host recorded with the intent comes from the referer. Without a referer it
                // comes from the web view's previous history item, at offset -1, and stays empty
                // if that is missing too.
                String recordFlag = "";
                if (!TextUtils.isEmpty(url_refer)) {
                    recordFlag = AppUtils.getHost(url_refer);
                } else if (TbsServiceProxy.getInstance().getHistoryItemUrl(
                        webView, -1) != null) {
                    String urlRefer = TbsServiceProxy.getInstance()
                            .getHistoryItemUrl(webView, -1);
                    if (!TextUtils.isEmpty(urlRefer)) {
                        recordFlag = AppUtils.getHost(urlRefer);
                    }
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (!TextUtils.isEmpty(recordFlag)) {
                    intent.putExtra(
                            DownloadInterceptor.hostBeforeInterceptKey,
                            recordFlag);
                }
                // Downloads go to a hidden folder, "." plus the host package, under the public
                // Downloads folder. If that folder neither exists nor can be created, or creating
                // it throws, the Downloads folder itself is used.
                File downloadDir = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                try {
                    File subDir = new File(downloadDir,
                            "." + AppUtils.getHostPackageName());
                    if (subDir.exists() || subDir.mkdir()) {
                        downloadDir = subDir;
                    }
                } catch (Throwable t) {
                }

                // Icons of the apps that can handle the view intent, passed to the chooser for
                // display.
                HashMap<String, Drawable> resolveInfos = AppUtils
                        .getAppIcons(intent, webView);

                Bundle ext = new Bundle();
                ext.putString(DownloadInterceptor.paramKeyCookie, cookie);
                ext.putString(DownloadInterceptor.paramKeyMimeType, mimetype);
                ext.putString(DownloadInterceptor.paramKeyFileName, file_name);

                // Opens the chooser for the view intent, titled from the core's resources. The URL
                // and APK name passed after the title are given for the case where the browser has
                // to be downloaded first.
                TbsServiceProxy
                        .getInstance()
                        .openBrowserListWithQBDownloader(
                                mimetype,
                                hostContext,
                                intent,
                                downloadDir,
                                coreContext
                                        .getResources()
                                        .getString(
                                                R.string.x5_tbs_wechat_activity_picker_open_with_title),
                                "https://dl.browser.example/d/directdown.jsp?channel_id=10828",
                                "qqbrowser_10828.apk",
                                "APTX1",
                                "AWTDL7",
                                fromDownloadId,
                                resolveInfos,
                                ext);
                TbsServiceProxy
                        .getInstance()
                        .userBehaviorStatistics(
                                "AWTDL6");

                stepLabel = null;
                interceptionStarted = true;
            } else {
                // 未知步骤，结束流程
                stepLabel = null;
            }
        }

        // True only when an end step handed the download elsewhere. False means the host should
        // download it itself.
        return interceptionStarted;
    }

    /**
     * 外部接口
     *
     * @param inArgs 参数
     *
     * @return 返回值
     */
    public boolean interceptDownload(Map<String, Object> inArgs)
    {
        // The flow reads and writes downloadInfo, lastStepCode and statParams on this instance.
        // Each call replaces all three, and statistics are uploaded after the flow whatever
        // its outcome.
        boolean interceptionStarted = false;

        // Every value is cast from the map by key. The host context is wrapped with the plugin
        // path so the core can read its own resources, such as the chooser title.
        Context hostContext = (Context) inArgs
                .get("UG_ARGS_SID_CTX");
        String baseDir = TbsServiceProxy.getInstance().getPluginPath();
        Context coreContext = TbsServiceProxy.getInstance()
                .newPluginContextWrapper(hostContext, baseDir);
        String url = (String) inArgs.get("UG_ARGS_SID_URL");
        String cookie = (String) inArgs
                .get("UG_ARGS_SID_COOKIE");
        String userAgent = (String) inArgs
                .get("UG_ARGS_SID_USER_AGENT");
        String contentDisposition = (String) inArgs
                .get("UG_ARGS_SID_CONTENT_DISPOSITION");
        String mimetype = (String) inArgs
                .get("UG_ARGS_SID_MIMETYPE");
        // The content length must be present as a Long, because it is unboxed straight into a
        // long.
        long contentLength = (Long) inArgs
                .get("UG_ARGS_SID_CONTENT_LENGTH");
        String qproxyResp = (String) inArgs
                .get("UG_ARGS_SID_QPROXY_RESP");
        String method = (String) inArgs
                .get("UG_ARGS_SID_METHOD");
        String url_refer = (String) inArgs
                .get("UG_ARGS_SID_REFERER");
        String url_refer_before = (String) inArgs
                .get("UG_ARGS_SID_URL_BEFORE_REDIRECT");
        byte[] postData = (byte[]) inArgs
                .get("UG_ARGS_SID_REQUEST_BODY");
        Object webView = inArgs
                .get("UG_ARGS_SID_WEBVIEW");
        Object downloadListener = inArgs
                .get("UG_ARGS_SID_DOWNLOAD_LISTENER");
        String appInfo = (String) inArgs
                .get("UG_ARGS_SID_APPINFO");

        // Inside the browser's own package nothing is intercepted. The method returns before
        // downloadInfo is set, the flow runs or any statistics are uploaded.
        if (AppUtils.getHostPackageName().equals(
                "com.tencent.mtt")) {
            return interceptionStarted;
        }

        // package_name is "noapk" when no app info is passed, "notdetect" when the JSON has no
        // packageName, and null when the JSON fails to parse. Config entries that test pkgName can
        // only match an exact value.
        String package_name = "noapk";
        String file_name = null;
        if (!TextUtils.isEmpty(appInfo)) {
            try {
                JSONObject jsonAppInfo = new JSONObject(appInfo);
                if (jsonAppInfo != null) {
                    package_name = jsonAppInfo.optString("packageName", "notdetect");
                }
            } catch (Throwable t) {
                package_name = null;
            }
        }

        // The file name is guessed from the URL, Content-Disposition and MIME type, then cleaned
        // for use as a path. switch_q and the handoff branches use this cleaned name.
        final String filename = TbsServiceProxy.getInstance().fixIllegalPath(
                TbsServiceProxy.getInstance().guessFileName(url, contentDisposition, mimetype));
        file_name = filename;

        // 添加下载信息实体
        downloadInfo = new FileInfo(url, url_refer_before, mimetype,
                url_refer, contentDisposition, filename, cookie,
                String.valueOf(contentLength), package_name);
        // The log report receives this call's FileInfo before the flow starts, so steps that
        // record into it, such as matched configs and middle pages, attach to this download.
        statRecorder.setInfo(downloadInfo);
        interceptionStarted = runInterceptFlow(hostContext, coreContext, url, cookie, userAgent,
                contentDisposition, mimetype, contentLength, qproxyResp,
                method, url_refer, url_refer_before, postData, webView,
                downloadListener, package_name, file_name);

        // Added after the flow because runInterceptFlow clears statParams when it starts.
        // lastStepCode holds the prefixed code of the last step that reported.
        statParams.put("lastPoint", lastStepCode);
        statParams.put("pkgName", package_name);
        TbsServiceProxy.getInstance().upLoadToBeacon(
                "MTT_CORE_DOWNLOAD_DOMAIN", statParams);
        // The log report is saved for every flow that ran, whether or not interception started.
        LogReport.saveInBackground(statRecorder);

        return interceptionStarted;
    }
}
