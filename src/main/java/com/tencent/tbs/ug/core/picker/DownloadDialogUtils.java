/*
 * Wires a download dialog's show, cancel and confirm listeners, and sends statistics events for
 * the dialog's steps. showDialog prepares the dialog and attaches listeners that carry the stat
 * key, launch intent, icons, APK URL and package. The static report methods choose an event key by
 * the dialog's type and send it through the shared TbsServiceProxy instance. For InterceptDialog
 * the key also depends on its mode and, for some steps, on whether the browser package is
 * installed. A dialog type with no matching branch sends nothing.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tbs.ug.core.PackageUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.Map;

public class DownloadDialogUtils
{
    private static final String TAG = "DownloadProgressIndicat";

    /**
     * An absent or empty parameter comes back as an empty string rather than null.
     */
    private static String getQueryParam(String string, String param)
    {
        return getQueryParamOrDefault(string, param, "");
    }

    /**
     * Returns defaultValue when the string cannot be parsed or the parameter is absent or empty;
     * parse errors are printed and swallowed.
     */
    private static String getQueryParamOrDefault(String string, String param, String defaultValue)
    {
        String value;
        try
        {
            value = Uri.parse(string).getQueryParameter(param);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            value = null;
        }
        if (TextUtils.isEmpty(value))
        {
            return defaultValue;
        }
        return value;
    }

    public static void showDialog(DownloadDialog downloadDialog, String pkg, Intent intent, String statKey, String apkUrl, Map<String,Drawable> map, Context context)
    {
        // An empty or null URL returns before any setup, as does a null dialog below.
        if (TextUtils.isEmpty(apkUrl))
        {
            return;
        }
        if (downloadDialog != null)
        {
            // create() runs first so the dialog's views exist before showInstalled changes them.
            downloadDialog.create();
            if (PackageUtils.isInstalled(apkUrl))
            {
                downloadDialog.showInstalled();
            }
            downloadDialog.setOnShowListener(new DialogShowListener(downloadDialog, statKey));
            downloadDialog.setOnCancelListener(new DialogCancelListener(downloadDialog, statKey));
            // Only the confirm listener gets the context, intent, icons, URL and package; the
            // download progress and install listeners read the dialog, stat key, context and
            // intent back from it.
            downloadDialog.setConfirmListener(new DialogConfirmListener(downloadDialog, statKey, context, intent, map, apkUrl, pkg));
        }
    }

    static void reportShowStat(DownloadDialog downloadDialog, String pkg)
    {
        // The checks run in order, so the first matching type decides the event, and at most one
        // event is sent per call.
        if (downloadDialog instanceof ConfirmDialog)
        {
            // The proxy is fetched on each call, so this class holds no instance of it.
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB101");
        }
        else
        {
            if ((downloadDialog instanceof AppPickerDialog2))
            {
                TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB301");
                return;
            }
            if ((downloadDialog instanceof InterceptDialog))
            {
                // Four outcomes: mode 0 or any other mode, each split by whether the browser
                // package is installed at the time of the call.
                if (((InterceptDialog)downloadDialog).getMode() == 0)
                {
                    if (PackageUtils.isInstalled("com.tencent.mtt"))
                    {
                        TbsServiceProxy.getInstance().userBehaviorStatistics("DN0013");
                        return;
                    }
                    TbsServiceProxy.getInstance().userBehaviorStatistics("DN0009");
                    return;
                }
                if (PackageUtils.isInstalled("com.tencent.mtt"))
                {
                    TbsServiceProxy.getInstance().userBehaviorStatistics("DN0006");
                    return;
                }
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0001");
            }
        }
    }

    static void reportCancelStat(DownloadDialog downloadDialog, String pkg)
    {
        // InterceptDialog and other types send no cancel event.
        if (downloadDialog instanceof ConfirmDialog)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB104");
        }
        else if (downloadDialog instanceof AppPickerDialog2)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB304");
        }
    }

    static void reportConfirmStat(DownloadDialog downloadDialog, String pkg)
    {
        // Only ConfirmDialog sends an event here.
        if ((downloadDialog instanceof ConfirmDialog))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB103");
        }
        else if ((downloadDialog instanceof AppPickerDialog2))
        {
        }
    }

    static void reportDownloadStat(DownloadDialog downloadDialog, String pkg)
    {
        if ((downloadDialog instanceof ConfirmDialog))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB102");
            return;
        }
        if ((downloadDialog instanceof AppPickerDialog2))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB302");
            return;
        }
        if ((downloadDialog instanceof InterceptDialog))
        {
            // Same four-way split as reportShowStat, with its own set of keys.
            if (((InterceptDialog)downloadDialog).getMode() == 0)
            {
                if (PackageUtils.isInstalled("com.tencent.mtt"))
                {
                    TbsServiceProxy.getInstance().userBehaviorStatistics("DN0014");
                    return;
                }
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0010");
                return;
            }
            if (PackageUtils.isInstalled("com.tencent.mtt"))
            {
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0007");
                return;
            }
            TbsServiceProxy.getInstance().userBehaviorStatistics("DN0002");
        }
    }

    static void reportPickerStat(DownloadDialog dialog, String key)
    {
        // Sends only for an AppPickerDialog2 that is not a ConfirmDialog.
        if (!(dialog instanceof ConfirmDialog))
        {
            if ((dialog instanceof AppPickerDialog2))
                TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB303");
        }
    }

    static void reportCloseStat(DownloadDialog downloadDialog, String pkg)
    {
        // Also called by the download progress listener when a download completes.
        if (downloadDialog instanceof ConfirmDialog)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB105");
        }
        else if (downloadDialog instanceof AppPickerDialog2)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB305");
        }
    }

    static void reportInstallStat(DownloadDialog downloadDialog, String pkg)
    {
        if ((downloadDialog instanceof ConfirmDialog))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB106");
        }
        else if ((downloadDialog instanceof AppPickerDialog2))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB306");
        }
        else
        {
            if ((downloadDialog instanceof InterceptDialog))
            {
                // Unlike the show and download events, the InterceptDialog key here depends only
                // on the mode, not on the browser's install state.
                if (((InterceptDialog)downloadDialog).getMode() == 0)
                {
                    TbsServiceProxy.getInstance().userBehaviorStatistics("DN0011");
                    return;
                }
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0003");
            }
        }
    }

    static void reportInstallFailStat(DownloadDialog downloadDialog, String pkg)
    {
        // Called when installing the downloaded file fails.
        if (downloadDialog instanceof ConfirmDialog)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB107");
        }
        else if (downloadDialog instanceof AppPickerDialog2)
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB307");
        }
    }

    static void reportRetryStat(DownloadDialog downloadDialog, String pkg)
    {
        // Called after a successful install, once the app has been opened; InterceptDialog again
        // splits by mode only.
        if ((downloadDialog instanceof ConfirmDialog))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB108");
        }
        else if ((downloadDialog instanceof AppPickerDialog2))
        {
            TbsServiceProxy.getInstance().userBehaviorStatistics("BZYYB308");
        }
        else
        {
            if ((downloadDialog instanceof InterceptDialog))
            {
                if (((InterceptDialog)downloadDialog).getMode() == 0)
                {
                    TbsServiceProxy.getInstance().userBehaviorStatistics("DN0012");
                    return;
                }
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0004");
            }
        }
    }
}
