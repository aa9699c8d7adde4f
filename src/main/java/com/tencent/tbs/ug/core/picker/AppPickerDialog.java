/*
 * Shows a list of apps the user can choose from, with always and once buttons. The constructor
 * builds the icon map and the sorted (package, label) list before any view exists. onCreate then
 * inflates the layout and hands the dialog itself to AppListAdapter and the button listeners,
 * which work with its package-private fields. DialogController updates are posted to the root view
 * so they run on its UI thread, which requires onCreate to have run first.
 */
package com.tencent.tbs.ug.core.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tbs.ug.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppPickerDialog extends Dialog implements DialogController {
    Map<String, Drawable> appIcons;
    ArrayList<Pair<String, String>> appEntries;
    /**
     * Per-package priority values; the constructor sets one entry, com.tencent.mtt at 1000.
     */
    Map<String, Integer> priorities;
    TextView alwaysButton;
    TextView onceButton;
    AppItemViewHolder defaultHolder;
    ValueCallback<String> callback;
    /**
     * Package of the row last tapped, written by AppItemClickListener.
     */
    String selectedPackage;

    private View rootView;
    private ListView appList;

    public  AppPickerDialog(Context context, Map<String, Drawable> packageIconMap) {
        super(context, R.style.x5_hw_picker_dialogTheme);
        appIcons = new HashMap();
        appEntries = new ArrayList();
        priorities = new HashMap();
        priorities.put("com.tencent.mtt", 1000);

        // Copying the map means adding the bundled com.tencent.mtt icon below does not touch the
        // caller's map; a null map leaves the empty one in place.
        if (packageIconMap != null)
            appIcons = new HashMap(packageIconMap);

        // com.tencent.mtt is always listed: its bundled icon is added when the caller supplied
        // none for it.
        if (!appIcons.containsKey("com.tencent.mtt")) {
            appIcons.put("com.tencent.mtt", context.getResources().getDrawable(R.drawable.application_icon));
        }

        // Each package gets its label from getAppLabel; a package whose info cannot be read gets
        // an empty label but still stays in the list.
        for (Map.Entry<String, Drawable> entry : appIcons.entrySet()) {
            appEntries.add(Pair.create(entry.getKey(), getAppLabel(entry.getKey())));
        }

        // The order is fixed once here using AppPairComparator, which is given this dialog.
        Collections.sort(appEntries, new AppPairComparator(this));
    }

    /**
     * Inflates one row without attaching it to parentView and caches its child views in a new
     * AppItemViewHolder, so the row can be filled later without repeated lookups.
     */
    AppItemViewHolder createItemHolder(ViewGroup parentView) {
        AppItemViewHolder holder = new AppItemViewHolder();
        View itemView = getLayoutInflater().inflate(R.layout.x5_normal_picker_app_item, parentView, false);
        holder.itemView = itemView;
        holder.logoView = ((ImageView) itemView.findViewById(R.id.app_logo));
        holder.nameText = ((TextView) itemView.findViewById(R.id.tv_app_name));
        holder.tipText = ((TextView) itemView.findViewById(R.id.tv_tip));
        holder.progressBar = itemView.findViewById(R.id.v_progress_bar);
        holder.downloadLayout = ((FrameLayout) itemView.findViewById(R.id.fl_download));
        holder.checkedMark = itemView.findViewById(R.id.checked_mark);
        holder.progressText = ((TextView) itemView.findViewById(R.id.tv_progress));
        return holder;
    }

    /**
     * com.tencent.mtt gets a fixed label without a PackageManager lookup. Other packages use the
     * installed app's label, and any failure, such as a package that is not installed, yields an
     * empty string.
     */
    private String getAppLabel(String pkg) {
        String label = "QQ浏览器";

        if ("com.tencent.mtt".equals(pkg)) {
            return label;
        }

        label = "";

        try {
            PackageManager packageManager = getContext().getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(pkg, 0);
            if (info != null)
                label = packageManager.getApplicationLabel(info).toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return label;
    }

    /**
     * Each DialogController method posts a Runnable to rootView, so calls from a background thread
     * reach the views on the UI thread. rootView is assigned only in onCreate, so these must not
     * be called earlier.
     */
    @Override
    public void showDone() {
        rootView.post(new ShowInstallTextRunnable(this));
    }

    @Override
    public void updateProgress(int progress) {
        rootView.post(new UpdateAppProgressRunnable(this, progress));
    }

    @Override
    public void setCallback(ValueCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void showDownloading() {
        rootView.post(new ResetProgressRunnable(this));
    }

    @Override
    public void resetLabels()
    {
        rootView.post(new ShowCheckedMarkRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons, list and rootView are all assigned here, so none of them exist until the
        // dialog is created.
        rootView = View.inflate(getContext(), R.layout.x5_normal_picker_layout, null);
        alwaysButton = ((TextView) rootView.findViewById(R.id.tv_always));
        onceButton = ((TextView) rootView.findViewById(R.id.tv_once));
        appList = ((ListView) rootView.findViewById(R.id.lv_apps));

        // The adapter and both button listeners receive this dialog rather than copies of its
        // state.
        onceButton.setOnClickListener(new OnceClickListener(this));
        alwaysButton.setOnClickListener(new AlwaysClickListener(this));
        appList.setAdapter(new AppListAdapter(this));
        setContentView(rootView);
    }
}
