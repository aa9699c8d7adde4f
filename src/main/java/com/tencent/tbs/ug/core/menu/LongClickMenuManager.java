/*
 * Decides what happens when a long click lands in a web view and drives the response through the
 * host service proxy. onLongClick reads an argument map and stores the context and web view on the
 * shared instance. Depending on the hit test type and feature switches, it then enters quick-copy
 * selection, stops early for some home-screen hosts, or shows a popup menu dialog. getMenuItem,
 * getMenuItemTitle, hasSelection and getSelectedContent dereference the callback and listener that
 * only an earlier long click can create. detectLcm, invokeClm, search and report are small helpers
 * around the same switches and proxy.
 */
package com.tencent.tbs.ug.core.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.util.Log;

import com.tencent.tbs.ug.core.AppUtils;
import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.gsp.FeatureSwitchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongClickMenuManager {

    // Hit test type values reported for a long click
    public static final int HIT_TEST_TYPE_0 = 0;
    /**
     * onLongClick treats these values differently: 5 and 8 suppress the menu and the image query,
     * 0, 3 and 4 are the only ones a forced quick copy acts on, and 9 skips quick copy and goes to
     * the dialog.
     */
    public static final int HIT_TEST_TYPE_1 = 1;
    public static final int HIT_TEST_TYPE_2 = 2;
    public static final int HIT_TEST_TYPE_3 = 3;
    public static final int HIT_TEST_TYPE_4 = 4;
    public static final int HIT_TEST_TYPE_5 = 5;
    public static final int HIT_TEST_TYPE_6 = 6;
    public static final int HIT_TEST_TYPE_7 = 7;
    public static final int HIT_TEST_TYPE_8 = 8;
    public static final int HIT_TEST_TYPE_9 = 9;

    public static final int HIT_TEST_TYPE_10 = 10;

    private static final String LOG_TAG = "TbsLongClickMenuManager";

    /**
     * Created eagerly. The public constructor still allows separate instances, each with its own
     * stored context, callback and listener.
     */
    private static LongClickMenuManager INSTANCE = new LongClickMenuManager();

    public static LongClickMenuManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created lazily on the first long click that passes showActionMode's checks and reused after
     * that. Only its context is refreshed on later clicks.
     */
    private LongClickActionMode actionModeCallback;

    /**
     * Belongs to one web view. It is cleared when onLongClick sees a web view with a different
     * hash, so that a new listener gets registered for the new view.
     */
    private MenuSelectListener selectListener;

    /**
     * Overwritten from the arguments on every long click. Feature switch lookups and isLauncherApp
     * read it.
     */
    Context context = null;

    /**
     * Hash code of the most recent web view, used only to detect that the web view changed.
     */
    private int lastWebViewHash = 0;

    /**
     * Statistic id reported when the menu path starts quick-copy selection.
     */
    String behaviorStatId = "AWTCA016";

    public LongClickMenuManager() {
        actionModeCallback = null;
    }

    /**
     * The action mode starts only when the context is an Activity and either the app switch is on
     * or the host package equals one fixed name. Otherwise nothing happens, and actionModeCallback
     * may stay null.
     */
    private void showActionMode(Object webview) {

        if ((FeatureSwitchProxy.getInstance(context).getSwitchBoolean(
                "app_long_press_menu", new boolean[] {
                        false, false, false, false, false, false })
                || "com.luojilab.player".equalsIgnoreCase(this.context.getApplicationContext().getPackageName()))
                && context instanceof Activity) {
            // The web view is captured only at creation, so later web views reuse a callback built
            // with the first one.
            if (actionModeCallback == null) {
                actionModeCallback = new LongClickActionMode(webview);
            }
            actionModeCallback.setContext(context);
            ((Activity) this.context).onActionModeStarted(this.actionModeCallback);
        }
    }

    // Returns whether the host app is registered as a home screen
    private boolean isLauncherApp() {
        try {
            // Looks for any activity that resolves the MAIN/HOME intent and whose package equals
            // this app's package, ignoring case. Any exception yields false.
            PackageManager pkgManager = this.context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            List<ResolveInfo> infoList = pkgManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            String myPkgName = this.context.getApplicationContext().getPackageName();

            for (ResolveInfo resolveInfo : infoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (myPkgName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getMenuItemTitle(int menuId) {
        // menuId is used as a list index. This needs actionModeCallback, which only showActionMode
        // creates.
        return (this.actionModeCallback.getMenuConfig().getItems().get(menuId)).getTitle();
    }

    public boolean shouldQueryImage(int hitTestType, Object webview) {

        // True only when the type is neither 5 nor 8, the host is one fixed package, the image
        // query switch is on, and the proxy has a last hit-test bitmap for this web view. The
        // checks short-circuit, so the bitmap is fetched last.
        boolean[] longPressPicMenuItem = new boolean[] {
                false, false, true, false, false, false };

        boolean enablePicQuery = hitTestType != HIT_TEST_TYPE_5
                && hitTestType != HIT_TEST_TYPE_8
                && AppUtils.getHostPackageName().equals("com.tencent.mobileqq")
                && FeatureSwitchProxy.getInstance(this.context)
                    .getSwitchBoolean("long_press_menu_image_query", longPressPicMenuItem)
                && TbsServiceProxy.getInstance().lastHitTestBmp(webview) != null;

        return enablePicQuery;
    }

    public boolean onLongClick(Map<String, Object> args) {

        // Missing keys fall back to false and to type 0. Present values must be a Boolean and an
        // Integer, or the cast throws.
        Object forceValue = args.get("ForceLongClickQuickCopy");
        boolean forceLongClickQuickCopy = forceValue == null ? false : ((Boolean) forceValue).booleanValue();
        Object typeValue = args.get("hitTestType");
        int hitTestType = typeValue == null ? 0 : (Integer) typeValue;

        Object webview = args.get("UG_ARGS_SID_WEBVIEW");

        // Dropping the listener here makes the registration step below create one bound to the new
        // web view.
        if (webview.hashCode() != this.lastWebViewHash) {
            this.selectListener = null;
        }
        this.lastWebViewHash = webview.hashCode();
        // Stored before any switch lookup or isLauncherApp call, because those read this field.
        this.context = (Context) args.get("UG_ARGS_SID_CTX");

        Point longClickPoint = null;

        Object value = args.get("longClickPoint");
        if (value == null) {
            longClickPoint = null;
        } else {
            longClickPoint = (Point) value;

        }

        // A forced quick copy returns true for every type but enters selection mode only for types
        // 0, 3 and 4. No menu is shown.
        if (forceLongClickQuickCopy) {
            if (hitTestType == HIT_TEST_TYPE_0 || hitTestType == HIT_TEST_TYPE_4
                    || hitTestType == HIT_TEST_TYPE_3) {
                TbsServiceProxy.getInstance().setQuickSelectCopy(webview, true);
                TbsServiceProxy.getInstance().enterSelectionMode(webview, false);
            }
            return true;
        } else if (!AppUtils.getHostPackageName().equals("com.tencent.mobileqq") && !AppUtils.getHostPackageName().equals("com.tencent.mm") ) {
            String version = TbsServiceProxy.getInstance().getMiniQbVersionName();
            if (version != null) {
                // Major and minor are compared separately. For example, "1.2.0" gives 1 and 2 and
                // passes, while "1.3" and "2.0" do not. "0.9" also fails because its minor part 9
                // is above 2. A version with a single part skips the check.
                String[] versionSplit = version.split("\\.");
                if (versionSplit.length >= 2) {
                    int majorVersion = Integer.parseInt(versionSplit[0]);
                    int minorVersion = Integer.parseInt(versionSplit[1]);
                    if (majorVersion <= 1 && minorVersion <= 2) {
                        if (isLauncherApp()) {
                            return true;
                        }
                    }
                }
            }
        }

        // Runs on every path that did not return above, before the listener and menu steps.
        showActionMode( webview);

        // The listener is registered with the proxy only once per web view, using the context and
        // arguments of the first click on it.
        if (this.selectListener == null) {
            this.selectListener = new MenuSelectListener(context, webview, this, args);
            TbsServiceProxy.getInstance().setSelectListener(webview, this.selectListener);
        }

        if (hitTestType != HIT_TEST_TYPE_5 && hitTestType != HIT_TEST_TYPE_8
                && FeatureSwitchProxy.getInstance(this.context)
                .getSwitchBoolean(
                        "long_press_menu",
                        new boolean[] {
                                true, true, true, true, true, false })) {
            // Without a click point, the click is consumed and no menu is shown.
            if (longClickPoint == null) {
                return true;
            } else {

                boolean clearSelection = this.shouldQueryImage(hitTestType, webview);

                // When an image query applies, false is returned so the click is not consumed
                // here.
                if (clearSelection) {
                    return false;
                }

                // At this point shouldQueryImage is already false, so this branch depends on the
                // type not being 9 and on the quick second-menu switch. Type 9, or the switch
                // being off, leads to the dialog instead.
                if (hitTestType != HIT_TEST_TYPE_9 && !shouldQueryImage(hitTestType, webview)
                        && FeatureSwitchProxy.getInstance(this.context)
                                .getSwitchBoolean("long_press_quick_second_menu_qq_thirdapp",
                                        new boolean[] {
                                                true, true, true, true, true, true })) {

                    Log.e(LOG_TAG, "TbsLongClickMenuManager enterSelectionMode 01 ");

                    // The quick-copy flag is set before the statistic is recorded and selection
                    // mode is entered.
                    TbsServiceProxy.getInstance().setQuickSelectCopy(webview, true);
                    TbsServiceProxy.getInstance().userBehaviorStatistics(behaviorStatId);
                    TbsServiceProxy.getInstance().enterSelectionMode(webview, false);
                } else {
                    // Optional theme context and selectable flag, where a missing flag means
                    // false. The popup position comes from a separate point key, not from
                    // longClickPoint.
                    Context themeContext = (Context) args.get("contextThemeWrapper");
                    Object selectableValue = args.get("selectable");
                    boolean isSelectable = selectableValue == null ? false : ((Boolean) selectableValue).booleanValue();
                    LongClickMenuDialog longClickMenu = new LongClickMenuDialog(this.context, webview,
                            hitTestType, themeContext, isSelectable);
                    longClickMenu.setPopPoint((Point) args.get("longClickPointPopMenu"));
                    longClickMenu.setCanceledOnTouchOutside(true);
                    longClickMenu.setCancelable(true);
                    // The app's own action-mode items, when it put any, stand in for the menu.
                    if (actionModeCallback == null || !actionModeCallback.showMenu(longClickMenu.listener, longClickPoint)) {
                        longClickMenu.show();
                    }
                }
            }
        }

        // Also reached for types 5 and 8, or when the menu switch is off, so the click still
        // counts as handled.
        return true;
    }

    public MenuItemInfo getMenuItem(int id) {

        return (this.actionModeCallback.getMenuConfig().getItems()).get(id);
    }
    public boolean hasSelection() {
        // Requires selectListener, which only onLongClick sets.
        return this.selectListener.hasSelection();
    }

    public Object getSelectedContent() {
        return this.selectListener.getSelectedContent();
    }

    public LongClickActionMode getActionModeCallback() {
        return this.actionModeCallback;
    }

    public boolean isMenuVisible() {
        boolean isVisible = false;

        // False until a callback with a popup menu exists.
        if (this.actionModeCallback != null && this.actionModeCallback.getPopupMenu() != null) {
            isVisible = this.actionModeCallback.getPopupMenu().isShowing();
        }
        return isVisible;
    }

    /**
     * What the long-click menu would do in this context: the switches it reads, as strings.
     */
    public Map<String, String> detectLcm(Context context) {
        // Each value is a switch result turned into "true" or "false" by string concatenation. The
        // defaults match the arrays that onLongClick passes for the same keys.
        FeatureSwitchProxy switches = FeatureSwitchProxy.getInstance(context);
        Map<String, String> result = new HashMap<String, String>();
        result.put("long_press_menu", "" + switches.getSwitchBoolean("long_press_menu", new boolean[] {true, true, true, true, true, false}));
        result.put("app_long_press_menu", "" + switches.getSwitchBoolean("app_long_press_menu", new boolean[] {false, false, false, false, false, false}));
        result.put("long_press_quick_second_menu_qq_thirdapp", "" + switches.getSwitchBoolean("long_press_quick_second_menu_qq_thirdapp",
                new boolean[] {true, true, true, true, true, true}));
        result.put("long_press_menu_image_query", "" + switches.getSwitchBoolean("long_press_menu_image_query",
                new boolean[] {false, false, true, false, false, false}));
        return result;
    }

    /**
     * Runs the long click with the callback's arguments in the given context; the judged object
     * stands for the web view when the arguments carry none.
     */
    public boolean invokeClm(Object judgedText, Context context, Map<String, Object> callback) {
        // Works on a copy, so the caller's map is left unchanged. The given context always
        // replaces any context already in the map.
        Map<String, Object> args = new HashMap<String, Object>(callback);
        args.put("UG_ARGS_SID_CTX", context);
        if (args.get("UG_ARGS_SID_WEBVIEW") == null) {
            args.put("UG_ARGS_SID_WEBVIEW", judgedText);
        }
        return onLongClick(args);
    }

    /**
     * Opens the URL in the browser app through the host, with the history item's URL as origin.
     */
    public boolean search(String url, Object historyItem, Context context) {
        // Index 0 of the history item supplies the origin URL passed with the load request.
        String origin = TbsServiceProxy.getInstance().getHistoryItemUrl(historyItem, 0);
        return TbsServiceProxy.getInstance().startQBToLoadUrl(context, url, "BDTT6", origin, null, null);
    }

    /** Uploads the values as the long-click beacon. */
    public void report(Map<String, Object> params) {
        // Every value goes through String.valueOf, so a null value is sent as the text "null".
        Map<String, String> beaconParams = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            beaconParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        TbsServiceProxy.getInstance().upLoadToBeacon("QQLCM", beaconParams);
    }
}
