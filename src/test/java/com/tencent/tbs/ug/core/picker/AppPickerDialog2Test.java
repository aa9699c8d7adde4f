/*
 * Tests of the grid app picker. show builds an insertion-ordered map of fake apps, opens the
 * dialog and registers a callback that stores the confirmed package in picked. The tests click
 * cells and the open button through the dialog's grid container. A second show in the same test
 * sees the first one's pick, because the last confirmed package is listed first.
 */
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
    /**
     * Single slot the picker callback writes into. Each test runs on a new instance, so it starts
     * as null.
     */
    private final String[] picked = new String[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AppPickerDialog2 show(int apps) {
        // A LinkedHashMap keeps app0 to app(n-1) in insertion order; each icon is a ColorDrawable
        // of its index.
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

    /**
     * Makes a new cell view for the given position from the grid's adapter, rather than reading
     * one the grid laid out.
     */
    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void fewAppsFillTheLineWithoutMoreAndPicksComeFirstNextTime() {
        AppPickerDialog2 dialog = show(3);
        GridView oneLine = grid(dialog, R.id.one_line);
        // All three apps are in the single-line grid's adapter, and the third cell shows its
        // checked mark before any click.
        assertEquals(3, oneLine.getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(oneLine, 2).findViewById(R.id.checked_mark).getVisibility());

        String last = dialog.appList.get(2);
        cell(oneLine, 2).performClick();
        dialog.gridContainer.findViewById(R.id.iv_open).performClick();
        assertEquals(last, picked[0]);
        // the pick is frozen once confirmed
        cell(oneLine, 0).performClick();
        assertEquals(last, dialog.selectedPkg);

        // The next picker lists the confirmed package first.
        assertEquals(last, show(3).appList.get(0));
    }

    @Test
    public void confirmWithoutSelectionHandsNull() {
        picked[0] = "unset";
        // With two apps and no cell clicked, confirming passes null to the callback, overwriting
        // the marker set just before.
        show(2).gridContainer.findViewById(R.id.iv_open).performClick();
        assertNull(picked[0]);
    }
}
