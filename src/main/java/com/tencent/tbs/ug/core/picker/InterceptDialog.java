/*
 * Shows a dialog that offers to install or open com.tencent.mtt, with its texts chosen by mode.
 * Its DialogController methods post Runnables to the root view to switch between the prompt,
 * download progress and done states, so they need onCreate to have run. Taps go through onClick.
 * Dismissing logs a statistics event that depends on whether com.tencent.mtt is installed, and the
 * main button passes that package name to the callback given to setCallback.
 */
package com.tencent.tbs.ug.core.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.tbs.ug.R;
import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;

public class InterceptDialog extends Dialog implements View.OnClickListener, DialogController {
    private View rootView;
    TextView tipView;
    TextView actionView;
    View progressView;
    /**
     * Selects the text variant and whether the fl_only area is shown.
     */
    int mode;
    private ValueCallback<String> callback;

    /**
     * Title and button texts are parallel arrays indexed by mode modulo their length; for example,
     * mode 3 gives 3 % 2 = 1 and picks the second entry.
     */
    private static final String[] installTitles = {
        "安装QQ浏览器",
        "安装QQ浏览器即可体验"
    };
    private static final String[] installButtons = {
        "立即安装",
        "无限制观看"
    };
    static final String[] watchTips = {
        "不限时长观看全网视频",
        "不限时长观看全网视频"
    };
    static final String[] openTips = {
        "打开QQ浏览器观看",
        "打开QQ浏览器无限制观看"
    };
 
    public InterceptDialog(Context context, int mode) {
        super(context, R.style.x5_hw_picker_dialogTheme);
        this.mode = mode;
    }

    @Override
    public void showDone() {
        rootView.post(new HideInterceptProgressRunnable(this));
    }

    @Override
    public void updateProgress(int progress) {
        rootView.post(new UpdateInterceptProgressRunnable(this, progress));
    }

    @Override
    public void setCallback(ValueCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void showDownloading() {
        rootView.post(new ShowInterceptDownloadingRunnable(this));
    }

    @Override
    public void resetLabels() {
        rootView.post(new ResetInterceptTextRunnable(this));
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The exit control and the fl_only area both close the dialog; the statistics code sent
        // depends on whether com.tencent.mtt is installed at that moment.
        if (id == R.id.v_exit || id == R.id.fl_only) {
            dismiss();
            if (AppUtils.isPackageInstalled("com.tencent.mtt"))
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0008");
            else
                TbsServiceProxy.getInstance().userBehaviorStatistics("DN0005");
        } else if (id == R.id.tv_start_install_or_open_qb) {
            // The callback receives the package name; if none is set, the tap does nothing.
            if (callback != null)
                callback.onReceiveValue("com.tencent.mtt");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.x5_play_intercept_layout, null);

        View exitView = rootView.findViewById(R.id.v_exit);
        tipView = ((TextView) rootView.findViewById(R.id.tv_tip));
        actionView = ((TextView) rootView.findViewById(R.id.tv_start_install_or_open_qb));
        FrameLayout onlyLayout = (FrameLayout) rootView.findViewById(R.id.fl_only);
        progressView = rootView.findViewById(R.id.v_progress);

        // Mode 0 gives index 0, so the first title and button are used and fl_only is hidden. Mode
        // 1, for example, shows fl_only with the second title and button.
        if (mode == 0) {
            onlyLayout.setVisibility(View.GONE);
            tipView.setText(installTitles[(mode % installTitles.length)]);
            actionView.setText(installButtons[(mode % installButtons.length)]);
        } else {
            onlyLayout.setVisibility(View.VISIBLE);
            tipView.setText(installTitles[(mode % installTitles.length)]);
            actionView.setText(installButtons[(mode % installButtons.length)]);
        }

        exitView.setOnClickListener(this);
        onlyLayout.setOnClickListener(this);
        actionView.setOnClickListener(this);
        // A touch outside the dialog cancels it without calling onClick, so that path sends none
        // of the statistics codes above.
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }
}
