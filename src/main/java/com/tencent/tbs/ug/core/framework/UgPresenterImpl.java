/*
 * Shows one configured entry in one of three ways: as a dialog with a web view, as a standalone
 * web view placed into a provider-created holder, or as a provider-supplied web view. For the
 * first two, the bridge setup and URL load wait until the dialog shows or the view attaches to a
 * window. For the third, both happen at once in attach. Dismissal or window detachment calls
 * detach, which removes the bridge and cancels the task.
 */
package com.tencent.tbs.ug.core.framework;

import android.content.Context;
import android.view.View;

import com.tencent.tbs.ug.core.report.UgDialogView;
import com.tencent.tbs.ug.core.report.X5WebViewHolder;

import java.util.Iterator;
import java.util.List;

public class UgPresenterImpl implements UgPresenter {
    private static final String presenterTag = "UgPresenterImpl";
    private String posId;
    /**
     * Read directly by the show and attach listeners to get the URL to load.
     */
    UgConfig config;
    private UgTask task;
    private UgSettingsProvider presentSettings;
    /**
     * Null until attach sets it in one of the display branches.
     */
    IWebView currentView;
    private UgDialog dialog;
    /**
     * Replaced on each initBridge call; releaseBridge only releases the latest instance.
     */
    private UgJsapiInjector bridge;
    /**
     * Set at the start of attach and passed to the core executor in initBridge, so initBridge
     * should run after attach.
     */
    private Context context;

    public UgPresenterImpl(String posId, UgConfig config, UgTask task, UgSettingsProvider presentSettings) {
        this.posId = posId;
        this.config = config;
        this.task = task;
        this.presentSettings = presentSettings;
    }

    @Override
    public UgTask getTask() {
        return task;
    }

    /**
     * Does nothing without a web view. Provider services are registered first and the core
     * executor last, so a provider service with the same name as the core one is replaced.
     */
    final void initBridge() {
        if (currentView == null) {
            return;
        }
        bridge = new UgJsapiInjector(posId, currentView);
        List<UgJsService> ugJsServices = presentSettings.getServices();
        if (ugJsServices != null) {
            Iterator<UgJsService> iterator = ugJsServices.iterator();
            while (iterator.hasNext()) {
                bridge.registerService(iterator.next());
            }
        }
        CoreJsapiExecutor localService = new CoreJsapiExecutor(this.context);
        bridge.registerService(localService);
    }

    /**
     * Does nothing when initBridge never created a bridge.
     */
    private void releaseBridge() {
        if (bridge != null) {
            bridge.destroy();
        }
    }

    @Override
    public void attach(Context context) {
        this.context = context;
        switch (config.getDisplayType()) {
            case DISPLAY_TYPE_DIALOG:
                if (context != null) {
                    dialog = new UgDialogView(context, posId);
                    currentView = dialog.getWebView();
                    // Both listeners are set only when the dialog has a web view, but the dialog
                    // is shown either way.
                    if (currentView != null) {
                        dialog.setOnDismissListener(new UgDialogDismissListener(this));
                        dialog.setOnShowListener(new UgDialogShowListener(this));
                    }
                    UgManager.getInstance().reportEvent("006");
                    dialog.show();
                }
                break;
            case DISPLAY_TYPE_VIEW:
                if (context != null) {
                    currentView = new X5WebViewHolder(context);
                    View view = currentView.getView();
                    // The holder is created and filled only when the web view yields a View.
                    if (view != null) {
                        view.addOnAttachStateChangeListener(new UgViewAttachListener(this));
                        UgViewHolder viewHolder = presentSettings.createView();
                        UgManager.getInstance().reportEvent("007");
                        viewHolder.setView(view);
                    }
                }
                break;
            case DISPLAY_TYPE_WEBVIEW:
                // The bridge is set up and the URL loaded at once here; the listener added
                // afterwards only handles detachment.
                currentView = presentSettings.createWebView();
                if (currentView != null) {
                    initBridge();
                    UgManager.getInstance().reportEvent("008");
                    currentView.loadUrl(config.getUrl());
                    View view = currentView.getView();
                    if (view != null) {
                        view.addOnAttachStateChangeListener(new UgWebViewAttachListener(this));
                    }
                }
                break;
        }
    }

    @Override
    public UgSettingsProvider getPresentSettings() {
        return presentSettings;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public IWebView getView() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void detach() {
        releaseBridge();
        UgFunctionManager.getInstance().cancelTask(this);
    }

    @Override
    public UgConfig getConfig() {
        return config;
    }
}
