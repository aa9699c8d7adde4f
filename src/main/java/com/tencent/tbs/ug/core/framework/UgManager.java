/*
 * Singleton that looks positions up in the config and keeps one presenter per position in a map
 * guarded by the instance lock. dispatch and getEntry both create entries through newEntry, which
 * also builds the task and registers the provider's status listener. releaseHolder removes an
 * entry only if it is still the one passed in. Reports go through a single reporter, and browser
 * lists are opened by posting to a handler on the main looper.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.tbs.ug.core.channel.GuideConfigs;
import com.tencent.tbs.ug.core.report.BaseIntentProvider;
import com.tencent.tbs.ug.core.report.UgReporter;
import com.tencent.tbs.ug.core.tbsenv.RmpConst;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The UG hub: shows a position's page from its config, keeps the shown positions' presenters and
 * tasks, and sends the UG reports. Step reports use the codes "001".."021".
 */
public class UgManager implements UgConfigQuery {
    private static final UgManager instance = new UgManager();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls in.
     */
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
        // The callback runs synchronously inside queryConfig, even with null, before the boolean
        // is mapped to 0 or -1.
        return queryConfig(posId, new UgConfigCallback(this, posId, presentSettings, context)) ? 0 : -1;
    }

    /** Looks the position up in the UG config; the callback gets null for an unknown one. */
    @Override
    public boolean queryConfig(String posId, ValueCallback<UgConfig> resultCallback) {
        UgConfig config = findConfig(posId);
        resultCallback.onReceiveValue(config);
        return config != null;
    }

    private static UgConfig findConfig(String posId) {
        try {
            // The config string is parsed anew on each call, so merging guide keys never changes a
            // shared object; any parse failure makes the lookup return null.
            JSONObject entry = new JSONObject(RmpConst.getRmp(0)).getJSONObject("config").optJSONObject(posId);
            // a file-page position also carries its footer's guide config
            String guideConfig = GuideConfigs.getGuideConfig(posId);
            // Guide keys overwrite same-named keys in the entry; with no entry, the guide config
            // is dropped.
            if (entry != null && guideConfig != null) {
                JSONObject guide = new JSONObject(guideConfig);
                for (Iterator<String> keys = guide.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entry.put(key, guide.get(key));
                }
            }
            return entry == null ? null : new UgConfig(entry);
        } catch (Exception e) {
            return null;
        }
    }

    /** Makes the position's task and presenter and keeps them as the position's entry. */
    synchronized UgPresenterImpl newEntry(String posId, UgConfig config, Intent intent, UgSettingsProvider presentSettings) {
        UgTask task = new UgTask();
        task.posId = posId;
        task.packageName = config.getIntentAction();
        task.url = config.getString("downloadUrl");
        task.intent = intent;
        UgPresenterImpl presenter = new UgPresenterImpl(posId, config, task, presentSettings);
        // Replaces any earlier presenter kept for the position; the old one is not detached here.
        presenters.put(posId, presenter);
        UgStatusChangeListener statusListener = presentSettings.getStatusListener();
        if (statusListener != null) {
            // Registered for the position under the name settings, only when the provider supplies
            // a listener.
            UgFunctionManager.getInstance().registerListener(posId, "settings", statusListener);
        }
        return presenter;
    }

    /**
     * The position's entry: the one its last show made, else a new one whose intent launches the
     * position's app; null for a position without config.
     */
    public synchronized UgPresenter getEntry(String posId) {
        // findConfig runs only when no presenter is kept, so an existing entry is returned
        // unchanged.
        UgConfig config = presenters.get(posId) == null ? findConfig(posId) : null;
        if (config != null) {
            // Builds a launcher intent limited to the config's package and uses it both as the
            // task's intent and as the provider's answer for any package name.
            final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(config.getIntentAction());
            newEntry(posId, config, launch, new BaseIntentProvider() {
                @Override
                public Intent getIntent(String packageName) {
                    return launch;
                }
            });
        }
        return presenters.get(posId);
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
        // Compared by identity, so releasing a stale presenter does not remove a newer one kept
        // for the same position.
        if (presenters.get(holder.getPosId()) == holder) {
            presenters.remove(holder.getPosId());
        }
    }

    /** Opens the host's browser list for the task's intent. */
    public void showUgDialog(Context context, UgTask task) {
        // Posted to the main-looper handler, so the caller returns at once and the list opens on
        // the UI thread.
        handler.post(new UgOpenBrowserRunnable(this, context, task));
    }

    public void reportEvent(String stepCode) {
        UgReportData data = new UgReportData();
        // Event reports carry only the step code, while status reports carry a key and a type
        // instead.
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
