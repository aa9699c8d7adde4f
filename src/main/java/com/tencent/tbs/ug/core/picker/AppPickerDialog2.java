/*
 * Builds the app picker dialog from a map of package names to icons. The packages are sorted by
 * AppComparator using pick counts loaded from private shared preferences. A one-line grid gets an
 * adapter over at most four of them, a multi-line grid covers all of them, and a confirm image
 * reports the choice through AppClickListener. countPick increments the stored count for a
 * confirmed package, so later pickers order by it. After the pick, the host may call
 * onStartDownload, setProgress and onFinishDownload from any thread; each posts a runnable to the
 * main looper that updates the status views found here.
 */
package com.tencent.tbs.ug.core.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tbs.ug.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "hw" app picker: a one-line grid of the first apps (with a "more" cell that opens the grid
 * of all apps), a confirm button that hands the picked package to the callback, and the download
 * states the host drives afterwards. Apps are ordered by how often each was picked.
 */
public class AppPickerDialog2 extends Dialog {
    private static final String COUNTS_PREFS = "x5_hw_picker_counts";

    /** Raw, so a host's ValueCallback of any type can be set; it receives the picked package. */
    ValueCallback callback;
    String selectedPkg;
    boolean pickDone = false;
    boolean oneLine = true;
    View gridContainer;
    Map<String, Integer> counts = new HashMap<String, Integer>();
    List<String> appList;
    Map<String, Drawable> iconMap;
    View hintView;
    TextView statusText;
    View openLayout;
    View progressLayout;
    View progressBar;
    TextView progressText;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppPickerDialog2(Context context, Map<String, Drawable> icons, ActionType actionType) {
        super(context, R.style.x5_hw_picker_dialogTheme);
        // The LinkedHashMap copy keeps the caller's order as the starting order, and later changes
        // to the caller's map do not reach the dialog. A null map gives an empty picker.
        iconMap = icons == null ? new HashMap<String, Drawable>() : new LinkedHashMap<String, Drawable>(icons);
        appList = new ArrayList<String>(iconMap.keySet());
        // Every stored value is cast to Integer, so the preferences file must hold only ints,
        // which is what countPick writes.
        for (Map.Entry<String, ?> entry : countsPrefs().getAll().entrySet()) {
            counts.put(entry.getKey(), (Integer) entry.getValue());
        }
        // The list is sorted once here. Counts written by countPick while this dialog is open do
        // not reorder it.
        Collections.sort(appList, new AppComparator(this));

        gridContainer = View.inflate(context, R.layout.x5_hw_picker_layout, null);
        hintView = gridContainer.findViewById(R.id.tv_hint);
        statusText = (TextView) gridContainer.findViewById(R.id.tv_status);
        statusText.setText("打开方式");
        openLayout = gridContainer.findViewById(R.id.fl_open);
        progressLayout = gridContainer.findViewById(R.id.fl_progress);
        progressBar = gridContainer.findViewById(R.id.v_progress_bar);
        progressText = (TextView) gridContainer.findViewById(R.id.tv_progress);
        ((TextView) gridContainer.findViewById(R.id.tv_open)).setText(actionType == ActionType.DOWNLOAD ? "下载" : "打开");

        GridView oneLineGrid = (GridView) gridContainer.findViewById(R.id.one_line);
        // The one-line adapter gets min(4, size): seven apps give 4, and two apps give 2.
        oneLineGrid.setAdapter(new GridAdapter(this, Math.min(4, appList.size()), oneLineGrid));
        ((GridView) gridContainer.findViewById(R.id.multi_line)).setAdapter(new AppListAdapter2(this));
        ImageView confirm = (ImageView) gridContainer.findViewById(R.id.iv_open);
        confirm.setOnClickListener(new AppClickListener(this));
        // Posted to the view's queue so that it runs after the layout is attached and laid out.
        openLayout.post(new TouchAreaExpander(this, (ViewGroup) openLayout, confirm));
        setContentView(gridContainer);
    }

    private SharedPreferences countsPrefs() {
        return getContext().getSharedPreferences(COUNTS_PREFS, Context.MODE_PRIVATE);
    }

    /** Counts one confirmed pick of the package, for the order of later pickers. */
    void countPick(String pkg) {
        if (pkg != null) {
            // Read, then write: a package picked once before reads 1 and stores 2. apply writes to
            // disk asynchronously.
            countsPrefs().edit().putInt(pkg, countsPrefs().getInt(pkg, 0) + 1).apply();
        }
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    public void onStartDownload() {
        // Posting to the main handler lets these three methods be called from a download thread;
        // the updates run in the order they were posted.
        mainHandler.post(new ShowDownloadingRunnable(this));
    }

    public void setProgress(int progress) {
        mainHandler.post(new UpdateProgressRunnable(this, progress));
    }

    public void onFinishDownload() {
        mainHandler.post(new ShowDownloadedRunnable(this));
    }
}
