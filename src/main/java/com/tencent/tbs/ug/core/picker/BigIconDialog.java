/*
 * Bottom-anchored dialog that shows one app's icon and name with an open button and an other-app
 * link, then switches to a download progress view and later a done view. Each state change
 * (showDownloading, updateProgress, showDone) is posted to contentView as a Runnable from this
 * package. Those runnables read the package-private view fields directly, so the calls must come
 * after onCreate has inflated and bound the views. The icon is fetched off the main thread by
 * RemoteBitmapLoader and set once it arrives.
 */
package com.tencent.tbs.ug.core.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tbs.ug.R;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

public class BigIconDialog extends Dialog implements DialogController {
    private static final String TAG = "BigIconDialog";
    /**
     * Assigned only in onCreate and null before then, so the post-based methods need create or
     * show to have run first.
     */
    private View contentView;
    ImageView iconView;
    TextView otherAppText;
    FrameLayout openLayout;
    FrameLayout progressLayout;
    View progressBar;
    TextView progressText;
    ValueCallback<String> callback;
    private String iconUrl;
    private TextView appNameText;
    private String appName;

    /**
     * iconUrl is passed to loadIcon in onCreate, and appName becomes the name label's text.
     */
    public BigIconDialog(Context context, String iconUrl, String appName) {
        super(context, R.style.x5_hw_picker_dialogTheme);
        this.iconUrl = iconUrl;
        this.appName = appName;
    }

    @Override
    public void showDownloading() {
        contentView.post(new ShowDownloadProgressRunnable(this));
    }

    @Override
    public void updateProgress(int percent) {
        // Posting lets callers report progress from any thread, because the runnable does its view
        // work on the UI thread.
        contentView.post(new UpdatePercentRunnable(this, percent));
    }

    @Override
    public void setCallback(ValueCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void resetLabels() {
    }

    public void loadIcon(String iconUrl) {
        TbsServiceProxy.getInstance().postForBackgroundTasks(new RemoteBitmapLoader(this, iconUrl));
    }

    @Override
    public void showDone() {
        contentView.post(new ShowBigIconDoneRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.x5_big_icon_layout, null);
        iconView = contentView.findViewById(R.id.iv_app_icon);
        otherAppText = contentView.findViewById(R.id.tv_other_app);
        appNameText = contentView.findViewById(R.id.tv_app_name);
        openLayout = contentView.findViewById(R.id.fl_open);
        progressLayout = contentView.findViewById(R.id.fl_progress);
        progressText = contentView.findViewById(R.id.tv_progress);
        progressBar = contentView.findViewById(R.id.v_progress_bar);

        // Called after iconView is bound, because the loader later posts its bitmap onto iconView.
        loadIcon(iconUrl);
        appNameText.setText(appName);
        openLayout.setOnClickListener(new OpenClickListener(this));
        otherAppText.setOnClickListener(new OtherAppClickListener(this));

        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding plus a full-width, wrap-height window at the bottom gravity make
            // the dialog span the screen's width like a bottom sheet.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
