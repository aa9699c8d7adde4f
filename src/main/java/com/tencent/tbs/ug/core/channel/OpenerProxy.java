/*
 * Singleton that opens an Intent for a package. When CommonNewProvider can be loaded, the request
 * goes to its opener with pkgName, posId and isNew in a Bundle, and its events reach the listener
 * through OpenCallbackAdapter; otherwise the activity is started here on the main thread by a
 * posted StartActivityTask.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tbs.common.ugInterface.CommonNewProvider;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.framework.OpenListener;
import com.tencent.tbs.ug.core.framework.Opener;

public class OpenerProxy implements Opener
{
    private static final String TAG = "TbsOpener";

    private static OpenerProxy INSTANCE = new OpenerProxy();

    private OpenerProxy()
    {
    }

    public static OpenerProxy getInstance()
    {
        return INSTANCE;
    }

    private boolean isCommonProviderAvailable()
    {
        Class cls = null;
        try {
            cls = CommonNewProvider.class;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return cls != null;
    }

    @Override
    public void open(Context context, Intent intent, String pkgName, String posId, OpenListener listener, boolean isNew)
    {
        if (isCommonProviderAvailable()) {
            Bundle bundle = new Bundle();
            bundle.putString("pkgName", pkgName);
            bundle.putString("posId", posId);
            bundle.putBoolean("isNew", isNew);
            CommonNewProvider.getOpener().startOpen(context, intent, new OpenCallbackAdapter(this, listener), bundle);
            return;
        }
        // The fallback path needs a Context: it uses the app context from TbsServiceProxy and
        // returns before any listener call if that is null too.
        if (context == null) {
            context = TbsServiceProxy.getInstance().getAppContext();
        }
        if (context == null) {
            return;
        }
        // onStart is sent even when intent is null, in which case nothing is started and onSuccess
        // never follows.
        if (listener != null) {
            listener.onStart();
        }
        if (intent != null) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; the flag is added to the caller's Intent object itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Posting to the main looper runs startActivity on the UI thread whatever thread
            // called open, and open returns before it runs.
            new Handler(Looper.getMainLooper()).post(new StartActivityTask(this, context, intent, listener));
        }
    }
}
