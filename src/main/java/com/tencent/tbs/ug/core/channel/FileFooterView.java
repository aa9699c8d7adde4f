/*
 * Builds a vertical footer from the "fileFooter" config: an optional upper tip bar, a row of icon
 * buttons, a download progress bar, a restain bar and an optional lower tip bar, stacked top to
 * bottom in that order. The constructor creates every bar, keeps the ones it changes later in
 * views, registers report URLs and a status listener, then starts the task. onStatusChanged then
 * decides which of the three middle bars is visible and rewrites the tip texts for each task
 * status. Click listeners hold this footer and call back into showListDialog, showUpgradeDialog
 * and reportAction. ItemClickListener and updateTexts write downloadingText, tipText and
 * featureName, which the progress, restain and tip texts read later.
 */
package com.tencent.tbs.ug.core.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tbs.hercules.core.TbsServiceProxy;
import com.tencent.tbs.ug.core.UgUtils;
import com.tencent.tbs.ug.core.framework.ListPopup;
import com.tencent.tbs.ug.core.framework.PopupConfig;
import com.tencent.tbs.ug.core.framework.ReportType;
import com.tencent.tbs.ug.core.framework.UgConfig;
import com.tencent.tbs.ug.core.framework.UgFunctionManager;
import com.tencent.tbs.ug.core.framework.UgManager;
import com.tencent.tbs.ug.core.framework.UgPopup;
import com.tencent.tbs.ug.core.framework.UgStatusChangeListener;
import com.tencent.tbs.ug.core.framework.UgTask;
import com.tencent.tbs.ug.core.framework.UgTextReceiver;
import com.tencent.tbs.ug.core.framework.UgView;
import com.tencent.tbs.ug.core.tbsenv.GifView;

import java.util.Locale;

/**
 * 文件页底部栏：提示条、图标按钮、下载进度条和挽留条
 */
public class FileFooterView extends LinearLayout implements UgView, UgStatusChangeListener, UgTextReceiver {

	private static final String TAG = "FileFooterView2";
	
	/**
	 * Used as the list popup's width in showListDialog and passed to UgUtils.getCenterOffset by
	 * ItemClickListener; the footer's own bar heights come from rem values in config instead.
	 */
	public static final int TOOLBAR_HEIGHT = 116;
	public static final int ICON_SPACING = 42;


	/**
	 * Key for the UgManager entry and task and for the listener registration; ItemClickListener
	 * reads it to reach the task's intent.
	 */
	String ugKey;
	UgConfig config;

	private String statPrefix;
	private UgPopup popup;
	/**
	 * Holds the views that onStatusChanged toggles later: createTipBar fills upperTipText and
	 * lowerTipText, createDownloadProgress fills progressText, and createRestainBar fills
	 * restainText and closeIcon.
	 */
	FooterViews views = new FooterViews();

	/**
	 * These three texts start as defaults; ItemClickListener overwrites all three from the clicked
	 * item's config, and updateTexts overwrites tipText and featureName. downloadingText feeds the
	 * progress text, tipText the restain text, and featureName the tip text while downloading.
	 */
	String downloadingText = "下载中";
	String tipText = "安装QQ浏览器即可使用文件高级功能";
	String featureName = "文件高级";

	private Context context;

	public FileFooterView(Context context, final String key) {
		super(context);
		this.context = context;
		ugKey = key;
		// config must be set first, because statPrefix and every create method below read from it.
		config = UgManager.getInstance().getEntry(ugKey).getConfig();
		statPrefix = config.getString(new String[]{"stat"});
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.parseColor("#cbcbcb"));
		setPadding(0, 2, 0, 0);
		setGravity(Gravity.TOP);

		// createTipBar(true) also stores its TextView in views.upperTipText as a side effect.
		views.upperTipBar = createTipBar(true);
		addView(views.upperTipBar);

		boolean isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "upposition", "data");

		setViewVisible(views.upperTipBar, isShow);

		views.iconButtonBar = createIconButtons();
		views.progressBar = createDownloadProgress();
		views.restainBar = createRestainBar();
		// The progress and restain bars start hidden; only onStatusChanged makes them visible.
		views.progressBar.setVisibility(View.GONE);
		views.restainBar.setVisibility(View.GONE);
		addView(views.iconButtonBar);
		addView(views.progressBar);
		addView(views.restainBar);

		views.lowerTipBar = createTipBar(false);
		addView(views.lowerTipBar);

		boolean showLowerTipBar = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "downposition", "data");

		setViewVisible(views.lowerTipBar, showLowerTipBar);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// Report URLs for the download and install events are registered under ugKey before the
		// task is started.
		registerReports();
		// Each footer listens on its own and shows the task's current status at once.
		UgFunctionManager.getInstance().registerListener(ugKey, "footer" + hashCode(), this);
		// Only when startTask returns -1 is the current status applied here; for any other return
		// value the bars stay as built until a listener callback arrives.
		UgTask task = UgManager.getInstance().getTask(ugKey);
		if (UgFunctionManager.getInstance().startTask(task) == -1) {
			onStatusChanged(task.status, task);
		}
	}

	/**
	 * Converts a "rem" string to pixels, with one rem equal to the screen width divided by 27,
	 * taken from the app context of TbsServiceProxy. For example, at a width of 1080 one rem is
	 * 40px, so "4.6875rem" gives 187.5, truncated to 187. The suffix is matched in any case, and a
	 * bare number is read as rems. Null or unparsable input throws inside the try, which returns
	 * 0.
	 */
	private int rem2px(String rem) {
		try {
			Context ctx = TbsServiceProxy.getInstance().getAppContext();
			DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			float rem2px = screenWidth / 27f;
			float i = Float.parseFloat(rem.toLowerCase().replace("rem", ""));
			return (int) (i * rem2px);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * isUpOrDown is true for the upper bar. Both tip bars read the same config keys; the flag only
	 * decides which views field keeps the TextView. The frame takes its background from "back" and
	 * the text takes its own from "style".
	 */
	private View createTipBar(boolean isUpOrDown) {
		FrameLayout fl = new FrameLayout(getContext());

		fl.setBackgroundColor(config.getColor("fileFooter", "getNewUser", "infoBar", "back", "backgroundColor"));

		TextView tipTextView = new TextView(getContext());
		if (isUpOrDown) {
			views.upperTipText = tipTextView;
		} else {
			views.lowerTipText = tipTextView;
		}
		tipTextView.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "text", "data"}));

		tipTextView.setBackgroundColor(config.getColor("fileFooter", "getNewUser", "infoBar", "style", "backgroundColor"));
		tipTextView.setTextColor(config.getColor("fileFooter", "getNewUser", "infoBar", "style", "color"));

		String data = config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "style", "fontSize"});
		tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rem2px(data));
		data = config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "style", "textAlign"});
		tipTextView.setGravity(UgUtils.getGravity(data));

		String paddingLeft = config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "style", "paddingLeft"});
		String paddingRight = config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "style", "paddingRight"});
		tipTextView.setPadding(rem2px(paddingLeft), 0, rem2px(paddingRight), 0);
		int w = LayoutParams.MATCH_PARENT;
		int h = LayoutParams.WRAP_CONTENT;
		fl.addView(tipTextView, w, h);

		w = LayoutParams.MATCH_PARENT;
		fl.setLayoutParams(new ViewGroup.LayoutParams(w, h));

		// Fixed vertical padding of 0.2rem, which is 8px at a screen width of 1080.
		String tipBarPadding = "0.2rem";
		int padding = rem2px(tipBarPadding);
		fl.setPadding(0, padding, 0, padding);

		// Both tip bars share the same kind of click listener, bound to this footer.
		fl.setOnClickListener(new TipBarClickListener(this));
		return fl;
	}

	// 在图标按钮栏上方弹出列表弹窗
	void showListDialog(int center, String type) {
		// This local config shadows the field; the rem height below is read through this.config.
		PopupConfig config = new PopupConfig();
		config.setWidth(TOOLBAR_HEIGHT);
		config.setHeight(LayoutParams.WRAP_CONTENT);
		// For "mid", x is the center offset computed by the caller. For "left" and "right", x is
		// 10dp from that edge. Any other type keeps the center offset and the PopupConfig's
		// default gravity.
		int x = center;
		if ("left".equals(type)) {
			config.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			x = UgUtils.dpToPx(10);
		} else if ("right".equals(type)) {
			config.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			x = UgUtils.dpToPx(10);
		} else if ("mid".equals(type)) {
			config.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		}
		// y adds the icon bar height, with the same 4.6875rem default as createIconButtons, to the
		// upper tip bar's bottom edge, so the popup sits just above the icon row.
		int y = rem2px(this.config.getStringOrDefault("4.6875rem", new String[]{"fileFooter", "getNewUser", "iconButton", "style", "height"}));
		y += views.upperTipBar.getBottom();
		config.setPosition(x, y);
		DialogItemListener listener = new DialogItemListener(getContext(), ugKey, type, FileFooterView.this);
		// The popup is kept in a field so that updateTexts can dismiss it; a failure in show is
		// swallowed, and the field still holds the popup.
		popup = new ListPopup(getContext(), listener, config);
		try {
			popup.show();
		} catch (Exception e) {}
	}

	void setViewVisible(View toolbar, boolean isShow) {
		toolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	

	/**
	 * Appends the action, and the subkey only when it is non-empty, to the stat prefix. For
	 * example, action "APP_CLICK_DOWNLOAD" with subkey "button21_click" gives statPrefix +
	 * "&action=APP_CLICK_DOWNLOAD&subkey=button21_click".
	 */
	void reportAction(String action, String subkey) {
		String stat = statPrefix + "&action=" + action+(TextUtils.isEmpty(subkey)?"":"&subkey="+subkey);
		UgManager.getInstance().reportUrl(stat);
	}

	/**
	 * Builds the side bar: a 16dp icon centered in a frame. The frame and the image each get their
	 * own listener, so a tap on the image goes to IconClickListener and a tap elsewhere in the
	 * frame goes to IconBarClickListener.
	 */
	private View createIconBar(final String type) {
		String data;
		FrameLayout fl = new FrameLayout(getContext());
		ImageView iv = new ImageView(getContext());

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(UgUtils.dpToPx(16), UgUtils.dpToPx(16));
		flp.gravity = Gravity.CENTER;
		data = "";
		// The icon URL defaults to an empty string when the key is missing.
		data = config.getStringOrDefault(data, new String[]{"fileFooter", "getNewUser", "verticleBar", "style", "iconUrl"});
		UgUtils.loadImageAsync(data, iv);
		iv.setLayoutParams(flp);
		fl.addView(iv);
		fl.setOnClickListener(new IconBarClickListener(this, fl, type));
		iv.setOnClickListener(new IconClickListener(this, fl, type));
		return fl;
	}

	/**
	 * 弹出升级弹窗
	 */
	final void showUpgradeDialog() {
		UpgradeDialog upgradeDialog = new UpgradeDialog(context, ugKey);
		upgradeDialog.show();
	}

	/**
	 * Maps nine ReportType events to URLs built as statPrefix plus "&action=…", the same format
	 * reportAction uses without a subkey.
	 */
	private void registerReports() {
		String statDownload = statPrefix + "&action=APP_START_DOWNLOAD";
		String statContinue = statPrefix + "&action=APP_DOWNLOAD_RESUME";
		String statAlreadyDownloaded = statPrefix + "&action=APP_DOWNLOAD_ALREADY";
		String statPause = statPrefix + "&action=APP_PAUSE_DOWNLOAD";
		String statSuccess = statPrefix + "&action=APP_FINISH_DOWNLOAD";
		String statFailed = statPrefix + "&action=APP_DOWNLOAD_FAILED";
		String actionStartInstall = statPrefix + "&action=INSTALL_START";
		String actionSuccess = statPrefix + "&action=INSTALL_SUCCESS";
		String actionStartOpen = statPrefix + "&action=APP_OPEN";
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_NEW_DOWNLOAD, statDownload);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_RESUME_DOWNLOAD, statContinue);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_DOWNLOADED_BEFORE_ENTER, statAlreadyDownloaded);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_PAUSE_DOWNLOAD, statPause);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_DOWNLOAD_FINISH, statSuccess);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_DOWNLOAD_FAILED, statFailed);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_START_INSTALL, actionStartInstall);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_INSTALL_SUCCESS, actionSuccess);
		UgManager.getInstance().setReportUrl(ugKey, ReportType.REPORT_TYPE_START_OPEN, actionStartOpen);
	}

	/**
	 * Lays out the icon row. A 60dp side bar is added on the configured side only when the network
	 * is available and the direction is "left" or "right". Between them come up to ten items, each
	 * with weight 1, with a 2px divider before the first item and after every item.
	 */
	private View createIconButtons() {
		boolean isNetWorkAvailable = UgUtils.isNetworkAvailable(getContext());
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		String direction = "left";
		// The default is the literal string "null", so when the direction key is missing neither
		// side bar is added.
		direction = config.getStringOrDefault("null", new String[]{"fileFooter", "getNewUser", "verticleBar", "style", "direction"});
		
		GradientDrawable background = new GradientDrawable();
		background.setColor(config.getColor("fileFooter", "getNewUser", "iconButton", "style", "backgroundColor"));
		background.setShape(GradientDrawable.RECTANGLE);
		background.setStroke(1, config.getColor("fileFooter", "getNewUser", "iconButton", "style", "borderColor")); // 设置外边框粗细和颜色
		
		linearLayout.setBackgroundDrawable(background);

		int dpToPx = UgUtils.dpToPx(24);

		int index = 0;
		if ("left".equals(direction) && isNetWorkAvailable) {
			linearLayout.addView(createIconBar(direction), UgUtils.dpToPx(60),
					LayoutParams.MATCH_PARENT);
		}

		// Items are read from "#0" up to "#9" and the loop stops at the first index without a
		// desc, so a gap in the numbering ends the list.
		while (index < 10) {
			String desc = config.getString(new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#"+index, "desc"});
			if (desc == null) {
				break;
			}
			String url = config.getString(new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#"+index, "iconUrl"});
			final String downloadingText = config.getString(new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#"+index, "loadingText"});
			final String tipText = config.getString(new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#"+index, "restainText"});
			final int direct_menu_function_key = config.getInt("fileFooter", "getNewUser","iconButton", "data", "#"+index, "extra", "direct_menu_function_key");
			boolean isHorizontal = config.getBoolean("fileFooter", "getNewUser", "iconButton", "data", "#"+index, "isHorizontal");

			String descFontSize = "1rem";
			String iconSize = "2.25rem";
			descFontSize = config.getStringOrDefault("1rem", new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#" + index,
					"descFontSize"});
			iconSize = config.getStringOrDefault("2.25rem", new String[]{"fileFooter", "getNewUser", "iconButton", "data", "#" + index,
					"iconSize"});
			boolean ifHaveVerticleBar = config.getBoolean("fileFooter", "getNewUser", "iconButton", "data", "#"+index, "ifHaveVerticleBar");
			final int finalIndex = index;
			// Both sizes are turned into pixel counts held as decimal strings, which is why they
			// are parsed back with Integer.parseInt below. A divider is 1.5 times the font size
			// high: at a width of 1080, "1rem" gives 40px, so the divider is 60px.
			descFontSize = rem2px(descFontSize)+"";
			iconSize = rem2px(iconSize)+"";

			// Only the first item gets a divider before it; each item, the first included, adds
			// one after itself.
			if (index == 0) {
				View stick = new View(getContext());
				stick.setBackgroundColor(Color.parseColor("#D8D8D8"));
				linearLayout.addView(stick, 2, (int) (Double.parseDouble(descFontSize + "") * 1.5));
			}

			LinearLayout ll = new LinearLayout(getContext());
			int orientation = isHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
			ll.setOrientation(orientation);
			ll.setGravity(Gravity.CENTER);

			GifView iv = new GifView(getContext());
			iv.loadGif(url);
			TextView textView = new TextView(getContext());
			textView.setText(desc);
			textView.setTextColor(0xFF000000);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(descFontSize));

			ll.addView(iv, Integer.parseInt(iconSize), Integer.parseInt(iconSize));
			ll.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// ifHaveVerticleBar and direction decide in the listener whether a click opens the
			// list popup. The listener gets a 1-based index, used in the click report's subkey.
			ll.setOnClickListener(new ItemClickListener(this, ll, ifHaveVerticleBar, direction, downloadingText,
					tipText, desc, direct_menu_function_key, finalIndex+1));

			// A zero width with weight 1 shares the remaining row width equally among the items.
			LinearLayout.LayoutParams llpBtn1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			llpBtn1.weight = 1;

			linearLayout.addView(ll, llpBtn1);

			View stickLeft = new View(getContext());
			stickLeft.setBackgroundColor(Color.parseColor("#D8D8D8"));
			linearLayout.addView(stickLeft, 2, (int) (Double.parseDouble(descFontSize + "") * 1.5));
			index++;
		}

		if ("right".equals(direction) && isNetWorkAvailable) {
			linearLayout.addView(createIconBar(direction), UgUtils.dpToPx(60),
					LayoutParams.MATCH_PARENT);
		}

		// The row's height uses the same config key and default as the progress bar and
		// showListDialog; the restain bar uses a fixed 4.6875rem instead.
		String iconBarHeight = "4.6875rem";
		iconBarHeight = config.getStringOrDefault(iconBarHeight, new String[]{"fileFooter", "getNewUser", "iconButton", "style", "height"});
		int h = rem2px(iconBarHeight);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, h));
		return linearLayout;
	}

	/**
	 * Uses the same background and border as the icon row, since the two bars swap places in the
	 * same slot.
	 */
	private View createDownloadProgress() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		GradientDrawable background = new GradientDrawable();
		background.setColor(config.getColor("fileFooter", "getNewUser", "iconButton", "style", "backgroundColor"));
		background.setShape(GradientDrawable.RECTANGLE);
		background.setStroke(1, config.getColor("fileFooter", "getNewUser", "iconButton", "style", "borderColor")); // 设置外边框粗细和颜色
		
		linearLayout.setBackgroundDrawable(background);

		GifView loadingIcon = new GifView(getContext());
		loadingIcon.loadGif(config.getString(new String[]{"fileFooter", "progressBar", "loadingGif", "data"}));

		TextView textView = new TextView(getContext());

		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rem2px("1.125rem"));
		textView.setTextColor(0xFF000000);
		// At construction this shows the default downloadingText at 0 percent; onStatusChanged
		// rewrites it with the text set by the clicked item.
		textView.setText(String.format(Locale.getDefault(), "   %s （%d%%）", downloadingText, 0));
		views.progressText = textView;

		// The loading GIF is a square, 1.125rem on each side, matching the text size.
		linearLayout.addView(loadingIcon, rem2px("1.125rem"), rem2px("1.125rem"));
		linearLayout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		

		String iconBarHeight = "4.6875rem";
		iconBarHeight = config.getStringOrDefault(iconBarHeight, new String[]{"fileFooter", "getNewUser", "iconButton", "style", "height"});
		int h = rem2px(iconBarHeight);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, h));
		linearLayout.setOnClickListener(new ProgressClickListener(this));
		return linearLayout;
	}

	/**
	 * The text takes all the width left over, because of weight 1, followed by the button and the
	 * close icon with 0.5rem margins on both sides. The close icon's size comes from config, and a
	 * missing size gives 0 through rem2px.
	 */
	private View createRestainBar() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(config.getColor("fileFooter", "getNewUser", "iconButton", "style", "backgroundColor"));
		background.setShape(GradientDrawable.RECTANGLE);
		background.setStroke(1, config.getColor("fileFooter", "getNewUser", "iconButton", "style", "borderColor")); // 设置外边框粗细和颜色
		linearLayout.setBackgroundDrawable(background);

		TextView textView1 = new TextView(getContext());
		views.restainText = textView1;
		String padding = "1.5rem";
		textView1.setPadding(rem2px(padding), 0, 0, 0);
		textView1.setTextColor(Color.parseColor("#242424"));
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rem2px(config.getString(new String[]{"fileFooter", "restainUser", "text", "style", "fontSize"})));
		// Set from tipText as it is at construction; onStatusChanged sets it again when the
		// restain bar is shown.
		textView1.setText(tipText);
		TextView textView2 = new TextView(getContext());

		String textpadding = "0.5rem";
		textView2.setPadding(rem2px(textpadding), rem2px(textpadding), rem2px(textpadding), rem2px(textpadding));
		textView2.setTextColor(Color.WHITE);

		GradientDrawable button2Drawable = new GradientDrawable();
		button2Drawable.setColor(config.getColor("fileFooter", "restainUser", "button", "style", "background"));
		button2Drawable.setShape(GradientDrawable.RECTANGLE);
		// The corner radius of 0.625rem is 25px at a screen width of 1080.
		button2Drawable.setCornerRadius(rem2px("0.625rem"));
		
		textView2.setBackgroundDrawable(button2Drawable);
		textView2.setText(config.getString(new String[]{"fileFooter", "restainUser", "button", "data"}));
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rem2px(config.getString(new String[]{"fileFooter", "restainUser", "button", "style", "fontSize"})));

		textView2.setOnClickListener(new RestainButtonListener(this));

		ImageView img = new ImageView(getContext());
		views.closeIcon = img;
		UgUtils.loadImageAsync(config.getString(new String[]{"fileFooter", "restainUser", "close", "data"}), img);
		img.setOnClickListener(new RestainCloseListener(this));

		LinearLayout.LayoutParams llpTv = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		llpTv.weight = 1;
		linearLayout.addView(textView1, llpTv);
		linearLayout.addView(textView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams llpImg = new LinearLayout.LayoutParams(rem2px(config.getString(new String[]{"fileFooter", "restainUser", "close", "style", "width"})),
				rem2px(config.getString(new String[]{"fileFooter", "restainUser", "close", "style", "height"})));
		llpImg.leftMargin = rem2px("0.5rem");
		llpImg.rightMargin = rem2px("0.5rem");
		linearLayout.addView(img, llpImg);

		int h = rem2px("4.6875rem");
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, h));
		return linearLayout;
	}


	@Override
	public View getView() {

		return this;
	}

	/**
	 * Each flag lets one APP_SHOW_DOWNLOAD subkey be reported at most once for each footer
	 * instance, however often its status repeats.
	 */
	private boolean ugPageShown = false;
	private boolean downloadPageShown = false;
	private boolean detainPageShown = false;

	@Override
	public void onStatusChanged(UgTask.STATUS topicID, UgTask task) {
		try {
			// NOT_START, DL_COMPLETE and IN_COMPLETE show the icon row, DL_PROGRESS shows the
			// progress bar and IN_START shows the restain bar; in every branch but one, exactly
			// one of the three is visible.
			if (task.status == UgTask.STATUS.UG_STATUS_DL_NOTSTART) {
				views.iconButtonBar.setVisibility(View.VISIBLE);
				views.progressBar.setVisibility(View.GONE);
				views.restainBar.setVisibility(View.GONE);

				boolean isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "upposition", "data");
				setViewVisible(views.upperTipBar, isShow);
				isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "downposition", "data");

				setViewVisible(views.lowerTipBar, isShow);
				views.upperTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "text", "data"}));
				views.lowerTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "text", "data"}));

				if (!ugPageShown) {
					ugPageShown = true;
					reportAction("APP_SHOW_DOWNLOAD", "ugpage");
				}

			} else if (task.status == UgTask.STATUS.UG_STATUS_DL_PROGRESS) {
				views.iconButtonBar.setVisibility(View.GONE);
				views.progressBar.setVisibility(View.VISIBLE);
				views.restainBar.setVisibility(View.GONE);

				boolean isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "upposition", "data");
				setViewVisible(views.upperTipBar, isShow);
				isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "downposition", "data");

				setViewVisible(views.lowerTipBar, isShow);


				// While downloading, both tip bars show the configured download text, then
				// featureName from the last clicked item, then "功能".
				views.upperTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "downloadText", "data"}) + featureName
						+ "功能");
				views.lowerTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "downloadText", "data"}) + featureName
						+ "功能");

				long size = task.totalSize;
				long downloaded = task.downloadedSize;
				// The multiplication by 100 is done in long before dividing, so fractions are not
				// lost and there is no overflow; a total of 0 gives 0 instead of a division by
				// zero. For example, 500 of 2000 bytes gives 50000 / 2000 = 25.
				int progress = (int) (size == 0 ? 0 : (downloaded * 100L / size));
				views.progressText.setText(String.format(Locale.getDefault(), "   %s （%d%%）", downloadingText, progress));

				if (!downloadPageShown) {
					downloadPageShown = true;
					reportAction("APP_SHOW_DOWNLOAD", "downloadpage");
				}

			} else if (task.status == UgTask.STATUS.UG_STATUS_IN_START){
				
				// When the restain flag is false, the method returns without changing anything, so
				// whatever bars were visible before stay visible.
				if(!config.getBoolean("fileFooter", "restainUser", "isShowRestainOriginal", "data"))
					return;
				views.iconButtonBar.setVisibility(View.GONE);
				views.progressBar.setVisibility(View.GONE);
				views.restainBar.setVisibility(View.VISIBLE);

				setViewVisible(views.upperTipBar, false);
				setViewVisible(views.lowerTipBar, false);

				views.restainText.setText(tipText);
				// The close icon is loaded again each time the restain bar is shown.
				UgUtils.loadImageAsync(config.getString(new String[]{"fileFooter", "restainUser", "close", "data"}), views.closeIcon);
				if (!detainPageShown) {
					detainPageShown = true;
					reportAction("APP_SHOW_DOWNLOAD", "detain-dialog");
				}

			} else if (task.status == UgTask.STATUS.UG_STATUS_DL_COMPLETE) {
				views.iconButtonBar.setVisibility(View.VISIBLE);
				views.progressBar.setVisibility(View.GONE);
				views.restainBar.setVisibility(View.GONE);
				boolean isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "upposition", "data");
				setViewVisible(views.upperTipBar, isShow);
				isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "downposition", "data");

				setViewVisible(views.lowerTipBar, isShow);
				views.upperTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "text", "data"}));
				views.lowerTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "text", "data"}));

			} else if (task.status == UgTask.STATUS.UG_STATUS_IN_COMPLETE) {
				views.iconButtonBar.setVisibility(View.VISIBLE);
				views.progressBar.setVisibility(View.GONE);
				views.restainBar.setVisibility(View.GONE);
				boolean isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "upposition", "data");
				setViewVisible(views.upperTipBar, isShow);
				isShow = config.getBoolean("fileFooter", "getNewUser", "infoBar", "isShow", "downposition", "data");

				setViewVisible(views.lowerTipBar, isShow);

				views.upperTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "installedText", "data"}));
				views.lowerTipText.setText(config.getString(new String[]{"fileFooter", "getNewUser", "infoBar", "installedText", "data"}));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateTexts(String... par) {
		tipText = par[0];
		featureName = par[1];
		showUpgradeDialog();
		if (popup != null) {
			popup.dismiss();
		}
	}
}
