/*
 * Opens the browser picker dialogs and reports their events. show wires a DialogController to
 * ShowListener, CancelListener and PickCallback, and those, together with InstallTaskListener,
 * call the static report methods here. Each report method picks a statistics key from the dialog's
 * concrete type (BigIconDialog, AppPickerDialog2 or InterceptDialog); for InterceptDialog it also
 * uses the mode and, in some methods, whether the hard-coded package is installed, then sends the
 * key through TbsServiceProxy.userBehaviorStatistics. A dialog type matched by no branch reports
 * nothing, and no report method reads its pkg argument.
 */
package com.tencent.tbs.ug.core.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

import java.util.Map;

public class BrowserPickerHelper {
    private static final String TAG = "DownloadProgressIndicat";

    //get url query params
    static String getQueryParam(String url, String param) {
        return getQueryParamOrDefault(url, param, "");
    }

    /**
     * Falls back to defaultValue when parsing throws or when the parameter is absent or empty;
     * TextUtils.isEmpty treats null and an empty string the same way.
     */
    private static String getQueryParamOrDefault(String url, String param, String defaultValue) {
        String value;
        try {
            // Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs such as
            // "mailto:x", and the catch below turns that into the default value.
            Uri uri = Uri.parse(url);
            value = uri.getQueryParameter(param);
        } catch (Throwable e) {
            e.printStackTrace();
            value = null;
        }
        if (TextUtils.isEmpty(value)) value = defaultValue;
        return value;
    }

    /**
     * Does nothing when targetPkg is empty or dialog is null. Otherwise create runs before the
     * listeners and callback are attached and show runs last, so ShowListener is already in place
     * for the first show event. resetLabels runs only when targetPkg is already installed.
     */
    public static void show(DialogController dialog, String downloadUrl, Intent intent, String pkgName, String targetPkg, Map<String, Drawable> iconMap, Context context) {
        if (TextUtils.isEmpty(targetPkg)) return;
        if (dialog != null) {
            dialog.create();
            if (AppUtils.isPackageInstalled(targetPkg)) {
                dialog.resetLabels();
            }
            dialog.setOnShowListener(new ShowListener(dialog, pkgName));
            dialog.setOnCancelListener(new CancelListener(dialog, pkgName));
            // PickCallback gets the picked package and, depending on the pick, launches it,
            // switches to another package, or downloads targetPkg from downloadUrl.
            dialog.setCallback(new PickCallback(dialog, pkgName, context, intent, iconMap, targetPkg, downloadUrl));
            dialog.show();
        }
    }

    /**
     * Sends one show event. For InterceptDialog, mode 0 versus any other mode and whether the
     * hard-coded package is installed give four possible keys.
     */
    static void reportShow(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB101");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB301");
        } else if (dialogController instanceof InterceptDialog) {
            if (((InterceptDialog)dialogController).getMode() == 0) {
                if (AppUtils.isPackageInstalled("com.tencent.mtt")) {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0013");
                } else {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0009");
                }
            } else {
                if (AppUtils.isPackageInstalled("com.tencent.mtt")) {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0006");
                } else {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0001");
                }
            }
        }
    }

    /**
     * Only BigIconDialog and AppPickerDialog2 report a cancel; InterceptDialog and any other type
     * send nothing.
     */
    static void reportCancel(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB104");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB304");
        }
    }

    /**
     * Only BigIconDialog sends a key here. PickCallback calls this for a null pick just before it
     * opens the full browser list.
     */
    static void reportNoChoice(DialogController dialogController, String pkg) {
        if (dialogController instanceof BigIconDialog) {
            TbsServiceProxy proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB103");
        } else if (dialogController instanceof AppPickerDialog2) {
        }
    }

    /**
     * Uses the same type, mode and installed-package branching as reportShow, with its own key for
     * each of the four InterceptDialog cases. PickCallback calls it whenever the pick equals
     * targetPkg, whether it then launches or downloads.
     */
    static void reportChoose(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB102");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB302");
        } else if (dialogController instanceof InterceptDialog) {
            if (((InterceptDialog)dialogController).getMode() == 0) {
                if (AppUtils.isPackageInstalled("com.tencent.mtt")) {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0014");
                } else {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0010");
                }
            } else {
                if (AppUtils.isPackageInstalled("com.tencent.mtt")) {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0007");
                } else {
                    proxy = TbsServiceProxy.getInstance();
                    proxy.userBehaviorStatistics("DN0002");
                }
            }
        }
    }

    /**
     * Only AppPickerDialog2 sends a key here; PickCallback calls this when the picked package
     * differs from targetPkg.
     */
    static void reportSwitch(DialogController dialogController, String pkg) {
        if (dialogController instanceof BigIconDialog) {

        } else if (dialogController instanceof AppPickerDialog2) {
            TbsServiceProxy proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB303");
        }
    }

    /**
     * Sends a key for BigIconDialog and AppPickerDialog2 only; any other type sends nothing.
     */
    static void reportDismiss(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB105");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB305");
        }
    }

    /**
     * Here InterceptDialog branches on its mode alone, with no installed-package check, unlike
     * reportShow and reportChoose.
     */
    static void reportConfirm(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB106");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB306");
        } else if (dialogController instanceof InterceptDialog) {
            if (((InterceptDialog)dialogController).getMode() == 0) {
                proxy = TbsServiceProxy.getInstance();
                proxy.userBehaviorStatistics("DN0011");
            } else {
                proxy = TbsServiceProxy.getInstance();
                proxy.userBehaviorStatistics("DN0003");
            }

        }
    }

    /**
     * InstallTaskListener calls this when the download starts. InterceptDialog sends no key here.
     */
    static void reportLater(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB107");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB307");
        }
    }

    /**
     * InstallTaskListener calls this after launching the downloaded package. InterceptDialog picks
     * its key by mode alone, as in reportConfirm.
     */
    static void reportIgnore(DialogController dialogController, String pkg) {
        TbsServiceProxy proxy;
        if (dialogController instanceof BigIconDialog) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB108");
        } else if (dialogController instanceof AppPickerDialog2) {
            proxy = TbsServiceProxy.getInstance();
            proxy.userBehaviorStatistics("BZYYB308");
        } else if (dialogController instanceof InterceptDialog) {
            if (((InterceptDialog)dialogController).getMode() == 0) {
                proxy = TbsServiceProxy.getInstance();
                proxy.userBehaviorStatistics("DN0012");
            } else {
                proxy = TbsServiceProxy.getInstance();
                proxy.userBehaviorStatistics("DN0004");
            }
        }
    }
}
