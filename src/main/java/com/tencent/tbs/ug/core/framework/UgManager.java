package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.report.UgReporter;
import com.tencent.tbs.ug.core.tbsenv.RmpConst;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The UG hub: shows a position's page from its config, keeps the shown positions' presenters and
 * tasks, and sends the UG reports. Step reports use the codes "001".."021".
 */
public class UgManager implements UgConfigQuery {
    private static final UgManager instance = new UgManager();

    final Handler handler = new UgMessageHandler(this, Looper.getMainLooper());
    private final Map<String, UgPresenter> presenters = new HashMap<String, UgPresenter>();
    private final IUgReporter reporter = new UgReporter();

    public static UgManager getInstance() {
        return instance;
    }

    /**
     * Shows the UG of the position with the provider's intent and views; 0 when the position has
     * a config and the show is under way.
     */
    public int dispatch(Context context, String posId, UgSettingsProvider presentSettings) {
        return queryConfig(posId, new UgConfigCallback(this, posId, presentSettings, context)) ? 0 : -1;
    }

    /** Looks the position up in the UG config; the callback gets null for an unknown one. */
    @Override
    public boolean queryConfig(String posId, ValueCallback<UgConfig> resultCallback) {
        JSONObject entry = null;
        try {
            entry = new JSONObject(RmpConst.getRmp(0)).getJSONObject("config").optJSONObject(posId);
        } catch (Exception e) {
        }
        resultCallback.onReceiveValue(entry == null ? null : new UgConfig(entry));
        return entry != null;
    }

    synchronized void addPresenter(UgPresenter presenter) {
        presenters.put(presenter.getPosId(), presenter);
    }

    public synchronized UgPresenter getTaskHolder(String ugId) {
        return presenters.get(ugId);
    }

    public UgConfig getTaskConfig(String ugId) {
        UgPresenter presenter = getTaskHolder(ugId);
        return presenter == null ? null : presenter.getConfig();
    }

    public UgTask getTask(String ugId) {
        UgPresenter presenter = getTaskHolder(ugId);
        return presenter == null ? null : presenter.getTask();
    }

    public synchronized void releaseHolder(UgPresenter holder) {
        if (presenters.get(holder.getPosId()) == holder) {
            presenters.remove(holder.getPosId());
        }
    }

    /** Opens the host's browser list for the task's intent. */
    public void showUgDialog(Context context, UgTask task) {
        handler.post(new UgOpenBrowserRunnable(this, context, task));
    }

    public void reportEvent(String stepCode) {
        UgReportData data = new UgReportData();
        data.reportValue = stepCode;
        reporter.report(data);
    }

    public void reportStatus(String key, ReportType reportType) {
        UgReportData data = new UgReportData();
        data.reportId = key;
        data.reportType = reportType;
        reporter.report(data);
    }

    public void reportUrl(String url) {
        reporter.sendUrl(url);
    }

    public void setReportUrl(String ugId, ReportType reportType, String url) {
        reporter.registerReportUrl(ugId, reportType, url);
    }
}
