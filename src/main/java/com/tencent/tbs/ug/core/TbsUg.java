/*
 * Entry object for the host's UG calls. init must come first, because it gives TbsServiceProxy the
 * real host service that later calls depend on. Show calls wrap the intent in a provider suited to
 * where the UG appears and pass it to UgManager. Download and long-click calls go straight to
 * DownloadInterceptor and LongClickMenuManager.
 */
package com.tencent.tbs.ug.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.tbsshell.partner.hercules.ITbsHerculesService;
import com.tencent.tbs.ug.core.framework.UgManager;
import com.tencent.tbs.ug.core.menu.LongClickMenuManager;
import com.tencent.tbs.ug.core.servicedispatch.ServiceDispatcher;

import java.util.Map;

/**
 * What the host calls for the UG side: show a position's UG, hand a download to the interception,
 * hand a long click to the menu; from init on, the browser app's ServiceDispatch queries are
 * answered.
 */
public class TbsUg {
    /**
     * Posts to the main thread, where the UG hub runs its shows.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServiceDispatcher serviceDispatcher;

    public void init(ITbsHerculesService realService) {
        TbsServiceProxy.getInstance().setRealTbsService(realService);
        // The real service is replaced on every init, but the dispatcher is created and registered
        // only once for each TbsUg.
        if (serviceDispatcher == null) {
            serviceDispatcher = new ServiceDispatcher(TbsServiceProxy.getInstance().getAppContext());
            serviceDispatcher.register();
        }
    }

    /** Shows the position's UG for the intent; 0 when it is under way. */
    public int showUg(Context context, String posId, Intent intent) {
        // The provider gives the UG hub the same intent every time.
        return UgManager.getInstance().dispatch(context, posId, new ConstantIntentProvider(this, intent));
    }

    /** Shows the position's UG inside the host's web view. */
    public int showUgInWebView(Context context, String posId, Object webView, Intent intent) {
        return UgManager.getInstance().dispatch(context, posId, new TbsUgViewIntentProvider(this, webView, intent));
    }

    /**
     * Shows the position's UG as a view handed to the callback; the callback is called once, with
     * null when no view came of the show.
     */
    public int showUgView(Context context, String posId, Intent intent, ValueCallback<View> callback) {
        // Both the delivery and the posted null task go through the wrapper, so whichever reaches
        // it first decides what the callback gets.
        final ValueCallbackWrapper<View> wrapper = new ValueCallbackWrapper<View>(callback);
        int result = UgManager.getInstance().dispatch(context, posId, new ValueCallbackIntentProvider(this, new ValueCallback<View>() {
            @Override
            public void onReceiveValue(View view) {
                wrapper.tryDeliver(view);
            }
        }, intent));
        // runs after the show, which the UG hub also runs on the main thread
        handler.post(new NullCallbackTask(wrapper));
        return result;
    }

    public boolean interceptDownload(Map<String, Object> args) {
        // A new interceptor is made for each call, so no state carries over between downloads.
        return new DownloadInterceptor().interceptDownload(args);
    }

    public boolean onLongClick(Map<String, Object> args) {
        return LongClickMenuManager.getInstance().onLongClick(args);
    }
}
