/*
 * Robolectric tests of the long-click menu. Each test passes LongClickMenuManager an argument map
 * describing a long click in a web view. It then checks whether a menu dialog, an app action-mode
 * popup or nothing appears, and what the items do. setUp gives the web view a selection text in
 * the test host and resets the dialog record, so getLatestDialog is null unless the current test
 * showed a dialog. Most tests turn the quick second menu switch off first, because with it on the
 * manager selects text instead of showing the dialog.
 */
package com.tencent.tbs.ug.core.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LongClickMenuTest {
    private HostService host;
    private Activity activity;
    private WebView webView;

    @Before
    public void setUp() {
        host = TestHost.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        host.selections.put(webView, "hello example.com");
        ShadowDialog.reset();
    }

    /**
     * Builds the arguments of one long click: the web view and context under their UG_ARGS keys,
     * the hit test type, and two points. The dialog is placed at longClickPointPopMenu (30, 40),
     * not at longClickPoint (10, 20).
     */
    private Map<String, Object> longClick(int hitTestType) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("UG_ARGS_SID_WEBVIEW", webView);
        args.put("UG_ARGS_SID_CTX", activity);
        args.put("hitTestType", hitTestType);
        args.put("longClickPoint", new Point(10, 20));
        args.put("longClickPointPopMenu", new Point(30, 40));
        return args;
    }

    /**
     * Finds a menu item by action id in the dialog's item row, the first child of its content
     * view, and returns null if the row has none. Every child of the row is cast to MenuItemView.
     */
    private static MenuItemView item(Dialog dialog, int actionId) {
        ViewGroup row = (ViewGroup) dialog.findViewById(android.R.id.content);
        row = (ViewGroup) row.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            MenuItemView item = (MenuItemView) row.getChildAt(i);
            if (item.actionId == actionId) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void longClickShowsTheMenuAtThePopPointAndCopies() {
        host.switches.put("long_press_quick_second_menu_qq_thirdapp", "0");
        assertTrue(LongClickMenuManager.getInstance().onLongClick(longClick(0)));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog window's x and y are the pop point (30, 40) taken from the arguments.
        assertEquals(30, dialog.getWindow().getAttributes().x);
        assertEquals(40, dialog.getWindow().getAttributes().y);
        // Item 8 only appears for a selectable click, as editTextMenuHasCutAndPaste shows.
        assertNull(item(dialog, 8));
        // Item 1 copies the whole selection text to the clipboard, records its stat and closes the
        // dialog.
        item(dialog, 1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(host.records.contains("stat AWTCA009"));
        assertFalse(dialog.isShowing());
    }

    /** An app that adds two items to the long-click action mode and answers the first. */
    public static class AppMenuActivity extends Activity {
        MenuItem clicked;

        @Override
        public void onActionModeStarted(ActionMode mode) {
            // Adds ids 7 and 9 to the action mode's menu. share keeps the item it is called with,
            // so the test can tell which item the popup handed to the app.
            mode.getMenu().add(0, 7, 0, "share");
            mode.getMenu().add(0, 9, 0, "note");
        }

        public void share(MenuItem item) {
            clicked = item;
        }
    }

    @Test
    public void appActionModeItemsReplaceTheMenuAndCallTheApp() {
        host.switches.put("long_press_quick_second_menu_qq_thirdapp", "0");
        // With the app menu switch on and this activity as the context, the app's action-mode
        // items replace the dialog.
        host.switches.put("app_long_press_menu", "1");
        AppMenuActivity app = Robolectric.buildActivity(AppMenuActivity.class).setup().get();
        Map<String, Object> args = longClick(0);
        args.put("UG_ARGS_SID_CTX", app);
        LongClickMenuManager.getInstance().onLongClick(args);

        assertTrue(LongClickMenuManager.getInstance().isMenuVisible());
        assertNull(ShadowDialog.getLatestDialog());
        // The popup row holds one MenuItemView per app item, in the order the activity added them.
        ViewGroup row = (ViewGroup) LongClickMenuManager.getInstance().getActionModeCallback().getPopupMenu().getContentView();
        assertEquals(2, row.getChildCount());
        MenuItemView share = (MenuItemView) row.getChildAt(0);
        assertEquals(7, share.actionId);
        // Clicking the first item calls the activity with item 7, records appMenu and hides the
        // menu.
        share.performClick();
        assertEquals(7, app.clicked.getItemId());
        assertTrue(host.records.contains("appMenu"));
        assertFalse(LongClickMenuManager.getInstance().isMenuVisible());
    }

    @Test
    public void openInBrowserFallsBackToTheHostListWhenTheHostDeclines() {
        host.switches.put("long_press_quick_second_menu_qq_thirdapp", "0");
        host.selections.put(webView, "example.com/page");
        LongClickMenuManager.getInstance().onLongClick(longClick(0));

        item(ShadowDialog.getLatestDialog(), 1024).performClick();
        assertTrue(host.records.contains("browser declined http://example.com/page"));
        // After the host declines, the last record is the host's browser list. Its text starts
        // with the list title and ends with the download URL passed to it.
        String list = host.records.get(host.records.size() - 1);
        assertTrue(list, list.startsWith("browserList 用浏览器打开 "));
        assertTrue(list, list.endsWith(" https://download.example/d/directdown.jsp?channel_id=10825"));
    }

    @Test
    public void editTextMenuHasCutAndPaste() {
        host.switches.put("long_press_quick_second_menu_qq_thirdapp", "0");
        // Hit test type 9 with selectable set gives the editing menu, which has items 64 and 8 but
        // no open-in-browser item 1024.
        Map<String, Object> args = longClick(9);
        args.put("selectable", true);
        LongClickMenuManager.getInstance().onLongClick(args);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(item(dialog, 1024));
        // Item 64 keeps the dialog open; item 8 then leaves the host's selection text empty.
        item(dialog, 64).performClick();
        assertTrue(dialog.isShowing());
        item(dialog, 8).performClick();
        assertEquals("", host.getSelectionText(webView));
    }

    @Test
    public void quickCopyImageAndPointlessClicksShowNoMenu() {
        // Type 3 with ForceLongClickQuickCopy leaves selection mode and turns quick copy on
        // without any menu, and onLongClick still returns true.
        Map<String, Object> forced = longClick(3);
        forced.put("ForceLongClickQuickCopy", true);
        assertTrue(LongClickMenuManager.getInstance().onLongClick(forced));
        assertTrue(host.records.contains("selectionMode false"));
        assertTrue(host.getQuickSelectCopy(webView));

        // Type 5, and a click whose arguments lack longClickPoint, are also answered with true and
        // show no dialog.
        assertTrue(LongClickMenuManager.getInstance().onLongClick(longClick(5)));
        Map<String, Object> noPoint = longClick(0);
        noPoint.remove("longClickPoint");
        assertTrue(LongClickMenuManager.getInstance().onLongClick(noPoint));
        assertNull(ShadowDialog.getLatestDialog());

        // the quick second menu (on by default) selects instead of showing the dialog
        host.records.clear();
        // The records were cleared just before, so the stat found next can only come from this
        // click.
        LongClickMenuManager.getInstance().onLongClick(longClick(0));
        assertTrue(host.records.contains("stat AWTCA016"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
