/*
 * Handles the "core" group of JS API calls: exec matches the action string and returns a JSON
 * string holding at least code and message, with code 0 and "ok" on success, or null for an action
 * it does not know. Each branch looks up per-ugId state (presenter, task, config) through the
 * UgManager singleton. Download, install, open and status actions hand the task to the
 * UgFunctionManager singleton and copy any negative return value into code. The register action
 * stores a callback that wraps valueCallback, while every action gives its JSON reply
 * synchronously.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tencent.tbs.ug.core.AppUtils;

/**
 * Jsapi执行器
 */
public class CoreJsapiExecutor implements UgJsService {
    /**
     * Used only by the showUgDialog branch, which passes it to UgManager.showUgDialog.
     */
    private Context context;
    private static final String TAG = "CoreUgJsapiExecutor";

    public CoreJsapiExecutor(Context context) {
        this.context = context;
    }
    @Override
    public String getServiceName() {
        return "core";
    }

    /**
     * 执行jsapi
     * @param action 功能名字
     * @param valueCallback 回调
     * @param jsonObject 参数
     * @param ugId 用于查找task
     * @return 结果JSON字符串, 不支持的功能返回null
     */
    @Override
    public String exec(String action, ValueCallback<JSONObject> valueCallback, JSONObject jsonObject, String originUrl, String ugId) {

        // Every branch that falls through to the shared toString at the end sets this;
        // getBrowserList success returns early, and unknown actions return null before it is read.
        JSONObject result;
        // getBrowserList lists the apps whose icons loadIcons returns for the task's intent; a
        // successful reply is code 0, message ok, version 1.0 and info, an array of {pkgName, pic,
        // appName}.
        if ("getBrowserList".equals(action)) {
            Map<String, Object> resultData = new HashMap<String, Object>();
            resultData.put("code", 0);
            resultData.put("message", "ok");

            // 获取UgPresenter
            UgPresenter ugPresenter = UgManager.getInstance().getTaskHolder(ugId);
            // put on an existing key overwrites, so the code 0 set above becomes -1 here; every
            // error path below relies on the same overwrite.
            if (ugPresenter == null) {
                resultData.put("code", -1);
                resultData.put("message", "no ugPresenter");
                result = new JSONObject(resultData);
            } else {
                UgTask ugTask = ugPresenter.getTask();
                Intent intent = null;
                if (ugTask != null) {
                    intent = ugTask.intent;
                }
                // A missing task and a task without an intent both give the same "no intent"
                // reply.
                if (intent == null) {
                    resultData.put("code", -1);
                    resultData.put("message", "no intent");
                    result = new JSONObject(resultData);
                } else {
                    // 获取Intent对应的应用图标
                    UgSettingsProvider ugHost = ugPresenter.getPresentSettings();
                    HashMap<String, Drawable> appIcons = ugHost.loadIcons(intent);
                    JSONArray browserArray = new JSONArray();
                    try {
                        // A null icon map still gives a success reply, with an empty info array.
                        if (appIcons != null) {
                            for (Map.Entry<String, Drawable> entry : appIcons.entrySet()) {
                                JSONObject temp = new JSONObject();
                                temp.put("pkgName", entry.getKey());
                                // AppUtils turns each Drawable into base64, and the prefix makes
                                // the value a PNG data URL the page can use as an image source.
                                temp.put("pic", "data:image/png;base64," + AppUtils.drawableToBase64(entry.getValue()));
                                temp.put("appName", AppUtils.getAppName(entry.getKey()));
                                browserArray.put(temp);
                            }
                        }
                        resultData.put("version", 1.0);
                        resultData.put("info", browserArray);
                        result = new JSONObject(resultData);
                        return result.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        } else if ("getUgConfig".equals(action)) {
            Map<String, Object> resultData = new HashMap<String, Object>();
            resultData.put("code", 0);
            resultData.put("message", "ok");

            // 获取UgTaskHolder
            UgPresenter ugPresenter = UgManager.getInstance().getTaskHolder(ugId);
            if (ugPresenter == null) {
                resultData.put("code", -1);
                resultData.put("message", "no ugPresenter");
                result = new JSONObject(resultData);
            } else {
                // 获取UgTaskConfig
                UgConfig taskConfig = UgManager.getInstance().getTaskConfig(ugId);

                // 获取UgHost
                UgSettingsProvider ugHost = ugPresenter.getPresentSettings();
                if (taskConfig == null || ugHost == null) {
                    resultData.put("code", -2);
                    resultData.put("message", "result empty");
                    result = new JSONObject(resultData);
                } else {
                    // The nested map is converted to a nested JSON object when the outer map is
                    // wrapped in a JSONObject below.
                    Map<String, Object> ugConfigData = new HashMap<String, Object>();
                    ugConfigData.put("posId", ugId);
                    ugConfigData.put("downloadUrl", taskConfig.getString("downloadUrl"));
                    ugConfigData.put("extraInfo", ugHost.getExtraParams());
                    resultData.put("config", ugConfigData);
                    result = new JSONObject(resultData);
                }
            }
        } else if ("resizeWindow".equals(action)) {
            // resizeWindow does no work in this executor and always replies code 0.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");

            result = new JSONObject(data);
        } else if ("startDownload".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // The task from getTask goes to startDownload as returned; only a negative ret changes
            // the reply, for example ret -2 gives code -2 and message "download error: -2".
            UgTask task = UgManager.getInstance().getTask(ugId);
            int ret = UgFunctionManager.getInstance().startDownload(task);
            if (ret < 0) {
                data.put("code", ret);
                data.put("message", "download error: " + ret);
            }
            result = new JSONObject(data);
        } else if ("pauseDownload".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");

            UgTask task = UgManager.getInstance().getTask(ugId);
            int ret = UgFunctionManager.getInstance().pauseDownload(task);

            // The rule is the same as for startDownload: a negative ret becomes the code, and zero
            // or a positive value keeps code 0.
            if (ret < 0) {
                data.put("code", ret);
                data.put("message", "pause error: " + ret);
            }
            result = new JSONObject(data);
        } else if ("startInstall".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // 通过UgId查找task
            UgTask task = UgManager.getInstance().getTask(ugId);
            int ret = UgFunctionManager.getInstance().startInstall(task);
            if (ret < 0) {
                data.put("code", ret);
                data.put("message", "install error: " + ret);
            }
            result = new JSONObject(data);
        } else if ("startOpen".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // 通过UgId查找task
            UgTask task = UgManager.getInstance().getTask(ugId);
            int ret = UgFunctionManager.getInstance().openTask(task);
            if (ret < 0) {
                data.put("code", ret);
                data.put("message", "open error: " + ret);
            }
            result = new JSONObject(data);
        } else if ("register".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // 注册回调
            UgFunctionManager.getInstance().registerListener(ugId, action, new UgStatusJsonCallback(this, valueCallback));
            result = new JSONObject(data);
        } else if ("initStatus".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // 通过UgId查找task
            UgTask task = UgManager.getInstance().getTask(ugId);
            // initStatus runs startTask for the task, and a negative return becomes the code in
            // the same way as the other task actions.
            int ret = UgFunctionManager.getInstance().startTask(task);
            if (ret < 0) {
                data.put("code", ret);
                data.put("message", "open error: " + ret);
            }
            result = new JSONObject(data);
        } else if ("reportUrl".equals(action)) {
            // optString gives an empty string, not null, when "url" is absent.
            String url = jsonObject.optString("url");
            UgManager.getInstance().reportUrl(url);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            result = new JSONObject(data);
        } else if ("regReportUrl".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");

            // Each of the nine report URLs is read under a key that matches its ReportType name; a
            // missing key still yields a string, which is passed to setReportUrl like any other.
            String REPORT_TYPE_NEW_DOWNLOAD = jsonObject.optString("REPORT_TYPE_NEW_DOWNLOAD");
            String REPORT_TYPE_RESUME_DOWNLOAD = jsonObject.optString("REPORT_TYPE_RESUME_DOWNLOAD");
            String REPORT_TYPE_DOWNLOADED_BEFORE_ENTER = jsonObject.optString("REPORT_TYPE_DOWNLOADED_BEFORE_ENTER");
            String REPORT_TYPE_DOWNLOAD_FAILED = jsonObject.optString("REPORT_TYPE_DOWNLOAD_FAILED");
            String REPORT_TYPE_PAUSE_DOWNLOAD = jsonObject.optString("REPORT_TYPE_PAUSE_DOWNLOAD");
            String REPORT_TYPE_DOWNLOAD_FINISH = jsonObject.optString("REPORT_TYPE_DOWNLOAD_FINISH");
            String REPORT_TYPE_START_INSTALL = jsonObject.optString("REPORT_TYPE_START_INSTALL");
            String REPORT_TYPE_INSTALL_SUCCESS = jsonObject.optString("REPORT_TYPE_INSTALL_SUCCESS");
            String REPORT_TYPE_START_OPEN = jsonObject.optString("REPORT_TYPE_START_OPEN");

            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_NEW_DOWNLOAD, REPORT_TYPE_NEW_DOWNLOAD);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_RESUME_DOWNLOAD, REPORT_TYPE_RESUME_DOWNLOAD);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_DOWNLOADED_BEFORE_ENTER, REPORT_TYPE_DOWNLOADED_BEFORE_ENTER);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_PAUSE_DOWNLOAD, REPORT_TYPE_PAUSE_DOWNLOAD);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_DOWNLOAD_FINISH, REPORT_TYPE_DOWNLOAD_FINISH);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_DOWNLOAD_FAILED, REPORT_TYPE_DOWNLOAD_FAILED);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_START_INSTALL, REPORT_TYPE_START_INSTALL);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_INSTALL_SUCCESS, REPORT_TYPE_INSTALL_SUCCESS);
            UgManager.getInstance().setReportUrl(ugId, ReportType.REPORT_TYPE_START_OPEN, REPORT_TYPE_START_OPEN);
            result = new JSONObject(data);
        } else if ("showUgDialog".equals(action)) {
            Map<String, Object> result1 = new HashMap<String, Object>();
            result1.put("code", 0);
            result1.put("message", "ok");
            // The reply is built before the dialog is requested and is always code 0, whatever
            // showUgDialog does.
            result = new JSONObject(result1);

            // 显示Ug对话框
            UgTask task = UgManager.getInstance().getTask(ugId);
            UgManager.getInstance().showUgDialog(context, task);
        }else if ("getUgVersion".equals(action)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("code", 0);
            data.put("message", "ok");
            // The version is read from the AppUtils config key "tbsug_version" and is separate
            // from the fixed version 1.0 in the getBrowserList reply.
            data.put("version", AppUtils.getConfigValue("tbsug_version"));

            result = new JSONObject(data);
        } else {
            // An action this executor does not handle returns null rather than an error JSON.
            return null;
        }

        return result.toString();
    }
}
