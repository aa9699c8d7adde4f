package com.tencent.tbs.ug.core.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.GridView;

import com.tencent.tbs.ug.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppPickerDialog2Test {
    private Activity activity;
    private final String[] picked = new String[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AppPickerDialog2 show(int apps) {
        Map<String, Drawable> icons = new LinkedHashMap<String, Drawable>();
        for (int i = 0; i < apps; i++) {
            icons.put("app" + i, new ColorDrawable(i));
        }
        // as TbsHercules.handleBrowserListDialog does on "show" with type "hw"
        AppPickerDialog2 dialog = new AppPickerDialog2(activity, icons, ActionType.BROWSER_OPEN);
        dialog.setCallback(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                picked[0] = value;
            }
        });
        dialog.show();
        return dialog;
    }

    private static GridView grid(AppPickerDialog2 dialog, int id) {
        return (GridView) dialog.gridContainer.findViewById(id);
    }

    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void pickConfirmAndDownloadStates() {
        AppPickerDialog2 dialog = show(6);
        GridView oneLine = grid(dialog, R.id.one_line);
        assertEquals(4, oneLine.getAdapter().getCount());
        assertEquals(View.GONE, cell(oneLine, 3).findViewById(R.id.checked_mark).getVisibility());

        cell(oneLine, 3).performClick();
        GridView all = grid(dialog, R.id.multi_line);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(View.GONE, oneLine.getVisibility());
        assertEquals(6, all.getAdapter().getCount());

        String fifth = dialog.appList.get(4);
        cell(all, 4).performClick();
        assertEquals(View.GONE, dialog.hintView.getVisibility());
        dialog.gridContainer.findViewById(R.id.iv_open).performClick();
        assertEquals(fifth, picked[0]);

        dialog.onStartDownload();
        ShadowLooper.idleMainLooper();
        assertEquals("下载中", dialog.statusText.getText().toString());
        assertEquals(View.GONE, dialog.openLayout.getVisibility());
        assertEquals("0%", dialog.progressText.getText().toString());
        dialog.setProgress(40);
        ShadowLooper.idleMainLooper();
        assertEquals("40%", dialog.progressText.getText().toString());
        dialog.onFinishDownload();
        ShadowLooper.idleMainLooper();
        assertEquals("已下载", dialog.statusText.getText().toString());
        assertEquals(View.VISIBLE, dialog.openLayout.getVisibility());
        assertEquals(View.GONE, dialog.progressLayout.getVisibility());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewAppsFillTheLineWithoutMoreAndPicksComeFirstNextTime() {
        AppPickerDialog2 dialog = show(3);
        GridView oneLine = grid(dialog, R.id.one_line);
        assertEquals(3, oneLine.getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(oneLine, 2).findViewById(R.id.checked_mark).getVisibility());

        String last = dialog.appList.get(2);
        cell(oneLine, 2).performClick();
        dialog.gridContainer.findViewById(R.id.iv_open).performClick();
        assertEquals(last, picked[0]);
        // the pick is frozen once confirmed
        cell(oneLine, 0).performClick();
        assertEquals(last, dialog.selectedPkg);

        assertEquals(last, show(3).appList.get(0));
    }

    @Test
    public void confirmWithoutSelectionHandsNull() {
        picked[0] = "unset";
        show(2).gridContainer.findViewById(R.id.iv_open).performClick();
        assertNull(picked[0]);
    }
}
