/*
 * Builds the browser's two-tab main menu panel and keeps its items in step with browser state. The
 * constructor cuts three icon sheets into a shared name-to-drawable map, fills the first tab and
 * installs a themed grid manager. When the show animation ends, a posted task fills the second tab
 * and marks the menu as shown; from then on, theme refreshes reload the icons. The update methods
 * switch an existing item between two ids, labels and icons in place, so they only act on items
 * already added. The drawing and animation callbacks time how fast the menu opens and record the
 * result in stats buckets.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.PerfTimer;
import com.uc.util.PendingStats;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.panel.menupanel.MenuGridManager;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.panel.menupanel.MenuPanel;
import com.uc.widget.toolbar.TipTextView;

import java.util.HashMap;

public final class BrowserMenuPanel extends MenuPanel {

	private static final Interpolator sInterpolator = new EaseOutBackInterpolator();
	private TipTextView tipView;
	/**
	 * Each row pairs an icon key with its cell in panel_common.png, in pixels at 240 dpi; putIcons
	 * scales the rectangle to the device density.
	 */
	private Object[][] commonMenuItems = {
			{"menu_bookmarkhistory", new Rect(0, 0, 48, 48)},
			{"menu_refresh", new Rect(48, 48, 96, 96)},
			{"menu_download", new Rect(96, 48, 144, 96)},
			{"menu_addtobookmark", new Rect(0, 96, 48, 144)},
			{"menu_share", new Rect(48, 96, 96, 144)},
			{"menu_exit", new Rect(96, 96, 144, 144)}
	};
	/**
	 * Cells in panel_setting.png, laid out by the same rules as the common table.
	 */
	private Object[][] settingMenuItems = {
			{"menu_nightmode", new Rect(0, 0, 48, 48)},
			{"menu_daymode", new Rect(48, 96, 96, 144)},
			{"menu_setting", new Rect(48, 0, 96, 48)},
			{"menu_searchinpage", new Rect(96, 0, 144, 48)},
			{"menu_fullscreen", new Rect(48, 48, 96, 96)},
			{"menu_exitfullscreen", new Rect(96, 48, 144, 96)},
			{"menu_pagemode", new Rect(96, 96, 144, 144)},
			{"menu_portrait", new Rect(96, 144, 144, 192)},
			{"menu_landscape", new Rect(48, 144, 96, 192)},
			{"menu_fitscreen", new Rect(0, 192, 48, 240)},
			{"menu_zoommode", new Rect(96, 192, 144, 240)},
			{"menu_privatemode", new Rect(48, 240, 96, 288)},
			{"menu_exitprivatemode", new Rect(0, 240, 48, 288)}
	};
	/**
	 * Cells in panel_toolbar.png; menu_searchinpage also appears in the setting table, and because
	 * this table is loaded last, its rectangle is the one kept in iconMap.
	 */
	private Object[][] toolbarMenuItems = {
			{"menu_cloudsync", new Rect(0, 0, 48, 48)},
			{"menu_nopic", new Rect(48, 144, 96, 192)},
			{"menu_haspic", new Rect(96, 144, 144, 192)},
			{"menu_brightness", new Rect(48, 0, 96, 48)},
			{"menu_savepage", new Rect(96, 0, 144, 48)},
			{"menu_searchinpage", new Rect(48, 48, 96, 96)},
			{"menu_checkupdate", new Rect(96, 48, 144, 96)},
			{"menu_screenshot_graffiti", new Rect(0, 144, 48, 192)},
			{"menu_feedback", new Rect(96, 96, 144, 144)},
			{"menu_traffic", new Rect(0, 96, 48, 144)},
			{"menu_reportsite", new Rect(0, 48, 48, 96)},
			{"menu_help", new Rect(48, 96, 96, 144)}
	};
	/**
	 * Set once the second-tab task has been posted; nothing here clears it, so the task is posted
	 * at most once per panel.
	 */
	private boolean updatePending;
	private Runnable showMenuTask;
	/**
	 * Becomes true only at the end of addSecondTabItems; ThemedMenuContainer checks it before
	 * reloading icons on a theme change.
	 */
	boolean menuShown;
	/**
	 * Frames drawn since the last animation start; dispatchDraw increments it and onAnimationEnd
	 * turns it into a frame rate.
	 */
	private int frameCount;
	/**
	 * Maps an icon key to a ThemeDrawable; loadIcons rebuilds it and every item reads it when it
	 * is created or re-themed, and a missing key yields a null icon.
	 */
	HashMap iconMap;
	/**
	 * Told once the second tab is filled; detachFromLayer clears it.
	 */
	OnMenuBuiltListener menuBuiltListener;

	/**
	 * Fills the second tab of the menu; posted once after the panel has been shown.
	 */
	static void addSecondTabItems(BrowserMenuPanel panel) {
		// With no grid manager yet, it returns before adding anything, so menuShown stays false.
		MenuGridManager gridManager = panel.getGridManager();
		if (gridManager == null)
			return;

		ThemeManager.getInstance().getResourceProvider();
		boolean internationalVersion = SettingModel.isInternationalVersion();
		MenuItemView item = new MenuItemView(panel.mContext, 0x271b, (Drawable)panel.iconMap.get("menu_setting"), ResourceProvider.getString(0x000000cb));
		item.setIconResName("menu_setting");
		// Every item in this method goes through addItemAt with index 1, the same index the
		// constructor uses for the second tip header.
		gridManager.addItemAt(item, 1);

		// Zoom mode gets the fit-screen item and adapted-screen mode gets the zoom item; with
		// neither flag set, the layout style is forced to "1" and the fit-screen item is used as
		// well.
		if (SettingModel.isZoomModel())
		{
			item = new MenuItemView(panel.mContext, 0x271d, (Drawable)panel.iconMap.get("menu_fitscreen"), ResourceProvider.getString(0x000000cd));
			item.setIconResName("menu_fitscreen");
		}
		else if (SettingModel.isAdaptedScreen()) {
			item = new MenuItemView(panel.mContext, 0x271e, (Drawable)panel.iconMap.get("menu_zoommode"), ResourceProvider.getString(0x000000cf));
			item.setIconResName("menu_zoommode");
		}
		else
		{
			//initialize layout style
			SettingModel.setValueByKey("LayoutStyle", "1");
			item = new MenuItemView(panel.mContext, 0x271d, (Drawable)panel.iconMap.get("menu_fitscreen"), ResourceProvider.getString(0x000000cd));
			item.setIconResName("menu_fitscreen");
		}

		gridManager.addItemAt(item, 1);
		item = new MenuItemView(panel.mContext, 0x271f, (Drawable)panel.iconMap.get("menu_pagemode"), ResourceProvider.getString(0x000000d1));
		item.setIconResName("menu_pagemode");
		gridManager.addItemAt(item, 1);
		// The image item's id and icon follow the smart no-image setting, while both variants
		// share one label string.
		if (SmartNoImageModel.isEnableSmartNoImage())
		{
			item = new MenuItemView(panel.mContext, 0x2720, (Drawable)panel.iconMap.get("menu_nopic"), ResourceProvider.getString(0x000000d2));
			item.setIconResName("menu_nopic");
		} else
		{
			item = new MenuItemView(panel.mContext, 0x2721, (Drawable)panel.iconMap.get("menu_haspic"), ResourceProvider.getString(0x000000d2));
			item.setIconResName("menu_haspic");
		}
		gridManager.addItemAt(item, 1);
		item = new MenuItemView(panel.mContext, 0x2722, (Drawable)panel.iconMap.get("menu_portrait"), ResourceProvider.getString(0x000000d3));
		item.setIconResName("menu_portrait");
		gridManager.addItemAt(item, 1);
		// The international version leaves out the brightness item.
		if (!internationalVersion)
		{
			item = new MenuItemView(panel.mContext, 0x2725, (Drawable)panel.iconMap.get("menu_brightness"), ResourceProvider.getString(0x000000d6));
			item.setIconResName("menu_brightness");
			gridManager.addItemAt(item, 1);
		}
		// Data change is signalled before refreshTheme re-applies backgrounds, icons and text
		// colors to every row; because menuShown is still false here, refreshTheme reuses the
		// icons loaded in the constructor instead of reloading them.
		gridManager.notifyDataChanged();
		gridManager.refreshTheme();
		panel.requestLayout();
		if (panel.menuBuiltListener != null)
		{
			panel.menuBuiltListener.onMenuBuilt();
		}
		// Set last, so the listener call and the theme refresh above both happen before later
		// theme changes start reloading icons.
		panel.menuShown = true;
	}

	public BrowserMenuPanel(Context context) {
		super(context);
		updatePending = false;
		// A single instance is kept, so onShowEnd posts and detachFromLayer removes the same
		// Runnable.
		showMenuTask = new ShowMenuTask(this);
		menuShown = false;
		frameCount = 0;
		// Sized for the common and setting tables only; the toolbar entries added afterwards make
		// the map grow past this capacity.
		iconMap = new HashMap(commonMenuItems.length + settingMenuItems.length);
		// Icons must be loaded before any item is created, because each MenuItemView takes its
		// drawable from iconMap.
		loadIcons();
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		MenuGridManager gridManager = new ThemedMenuContainer(this, getContext());
		MenuItemView item;
		(item = new MenuItemView(mContext, 0x2711, (Drawable)iconMap.get("menu_addtobookmark"), ResourceProvider.getString(0x000000bd))).setIconResName("menu_addtobookmark");
		gridManager.addItem(item);
		(item = new MenuItemView(mContext, 0x2712, (Drawable)iconMap.get("menu_bookmarkhistory"), ResourceProvider.getString(0x000000c1))).setIconResName("menu_bookmarkhistory");
		gridManager.addItem(item);
		(item = new MenuItemView(mContext, 0x2713, (Drawable)iconMap.get("menu_refresh"), ResourceProvider.getString(0x000000c2))).setIconResName("menu_refresh");
		gridManager.addItem(item);
		// Theme mode 1 gets the day-mode item (id 0x2715) and any other mode the night-mode item
		// (0x2714); updateNightModeItem later switches between the two.
		if (resources.getThemeMode() != 1) {
			(item = new MenuItemView(mContext, 0x2714, (Drawable)iconMap.get("menu_nightmode"), ResourceProvider.getString(0x000000c3))).setIconResName("menu_nightmode");
		} else {
			(item = new MenuItemView(mContext, 0x2715, (Drawable)iconMap.get("menu_daymode"), ResourceProvider.getString(0x000000c4))).setIconResName("menu_daymode");
		}
		gridManager.addItem(item);
		(item = new MenuItemView(mContext, 0x2727, (Drawable)iconMap.get("menu_searchinpage"), ResourceProvider.getString(0x000000d7))).setIconResName("menu_searchinpage");
		gridManager.addItem(item);
		(item = new MenuItemView(mContext, 0x2717, (Drawable)iconMap.get("menu_download"), ResourceProvider.getString(0x000000c7))).setIconResName("menu_download");
		gridManager.addItem(item);
		// In the same way, the full-screen setting picks 0x2718 or 0x2719, which
		// postDelayedTransition later switches.
		if (!SettingModel.isFullScreenMode()) {
			(item = new MenuItemView(mContext, 0x2718, (Drawable)iconMap.get("menu_fullscreen"), ResourceProvider.getString(0x000000c8))).setIconResName("menu_fullscreen");
		} else {
			(item = new MenuItemView(mContext, 0x2719, (Drawable)iconMap.get("menu_exitfullscreen"), ResourceProvider.getString(0x000000c9))).setIconResName("menu_exitfullscreen");
		}
		gridManager.addItem(item);
		(item = new MenuItemView(mContext, 0x271a, (Drawable)iconMap.get("menu_exit"), ResourceProvider.getString(0x000000ca))).setIconResName("menu_exit");
		gridManager.addItem(item);
		// Both tabs get a centered tip view as header, sized to the tab widget's text size.
		gridManager.setCellView(createTipView(ResourceProvider.getString(0x000000ba)), 0);
		gridManager.setCellView(createTipView(ResourceProvider.getString(0x000000bb)), 1);
		// Installed only after all first-tab items and both headers are in place.
		setGridManager(gridManager);
	}

	final void loadIcons() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		// Cleared first so that no icons from old sheets survive a theme change; a sheet that is
		// missing or not a BitmapDrawable leaves its keys absent, and those items then get a null
		// icon.
		iconMap.clear();
		Drawable drawable = resources.getDrawable("panel_common.png");
		Bitmap bitmap = null;
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		}
		putIcons(commonMenuItems, bitmap);
		drawable = resources.getDrawable("panel_setting.png");
		Bitmap bitmap2 = null;
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			bitmap2 = ((BitmapDrawable)drawable).getBitmap();
		}
		putIcons(settingMenuItems, bitmap2);
		drawable = resources.getDrawable("panel_toolbar.png");
		Bitmap bitmap3 = null;
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			bitmap3 = ((BitmapDrawable)drawable).getBitmap();
		}
		putIcons(toolbarMenuItems, bitmap3);
	}

	private void putIcons(Object[][] items, Bitmap bitmap) {
		if (items != null && bitmap != null) {
			// Scale factor from the 240 dpi layout of the tables: at 160 dpi it is 0.667, so
			// Rect(48, 48, 96, 96) becomes (32, 32, 64, 64), and the int casts truncate toward
			// zero.
			float f = ((float)mContext.getResources().getDisplayMetrics().densityDpi) / 240F;
			for (int i = 0; i < items.length; i++) {
				Rect rect = (Rect)items[i][1];
				Rect rect2 = new Rect();
				rect2.set((int)((float)rect.left * f), (int)((float)rect.top * f), (int)((float)rect.right * f), (int)((float)rect.bottom * f));
				// Each icon is a ThemeDrawable over one cell of the shared sheet bitmap; a later
				// key with the same name replaces an earlier one.
				ThemeDrawable themeDrawable = new ThemeDrawable(bitmap,rect2);
				iconMap.put((String)items[i][0], themeDrawable);
			}

		}
	}

	public final TipTextView initialize() {
		return tipView;
	}

	private TipTextView createTipView(String text) {
		TipTextView view = new TipTextView(getContext());
		view.setText(text);
		// 0x11 is Gravity.CENTER, and unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken
		// in raw pixels as the tab widget reports it.
		view.setGravity(0x00000011);
		view.setTextSize(0, getTabWidget().getTabTextSize());
		return view;
	}

	@Override
	protected final void onHideStart() {
		super.onHideStart();
	}

	@Override
	protected final void onHideEnd() {
		super.onHideEnd();
		// The busy flag is cleared in a posted task, so it stays set until the message loop runs
		// again after the hide animation ends.
		post(new ResetBusyFlagTask(this));
	}

	@Override
	protected final void onShowStart() {
		super.onShowStart();
		CacheFlusher.flush();
	}

	@Override
	protected final void onShowEnd() {
		super.onShowEnd();
		// Keeps the second-tab task from being posted on every show; the first completed show
		// builds the tab.
		if (!updatePending) {
			post(showMenuTask);
			updatePending = true;
		}
	}

	/**
	 * true turns the exit-full-screen item (0x2719) into the full-screen item (0x2718) and false
	 * does the reverse; if no item has the source id, nothing changes.
	 */
	public final void postDelayedTransition(boolean fullScreen) {
		if (fullScreen) {
			MenuItemView itemView = getGridManager().findItemById(0x2719);
			if (itemView != null) {
				itemView.setItemId(0x2718);
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000c8));
				itemView.setIconDrawable((Drawable)iconMap.get("menu_fullscreen"));
				itemView.setIconResName("menu_fullscreen");
			}
		} else {
			MenuItemView itemView2 = getGridManager().findItemById(0x2718);
			if (itemView2 != null) {
				itemView2.setItemId(0x2719);
				ThemeManager.getInstance().getResourceProvider();
				itemView2.setLabel(ResourceProvider.getString(0x000000c9));
				itemView2.setIconDrawable((Drawable)iconMap.get("menu_exitfullscreen"));
				itemView2.setIconResName("menu_exitfullscreen");
			}
		}
	}

	/**
	 * Night mode on switches the 0x2714 night item to the 0x2715 day item, and off switches it
	 * back. Id, label, icon and icon key change together, so a later refreshTheme, which looks
	 * icons up by key, keeps the right icon.
	 */
	public final void updateNightModeItem(boolean inNightMode) {
		if (inNightMode) {
			MenuItemView itemView = getGridManager().findItemById(0x2714);
			if (itemView != null) {
				itemView.setItemId(0x2715);
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000c4));
				itemView.setIconDrawable((Drawable)iconMap.get("menu_daymode"));
				itemView.setIconResName("menu_daymode");
			}
		} else {
			MenuItemView itemView2 = getGridManager().findItemById(0x2715);
			if (itemView2 != null) {
				itemView2.setItemId(0x2714);
				ThemeManager.getInstance().getResourceProvider();
				itemView2.setLabel(ResourceProvider.getString(0x000000c3));
				itemView2.setIconDrawable((Drawable)iconMap.get("menu_nightmode"));
				itemView2.setIconResName("menu_nightmode");
			}
		}
	}

	/**
	 * Only relabels the item with id 0x2723 and leaves its id unchanged; nothing happens when no
	 * such item exists.
	 */
	public final void updatePrivateModeItem(boolean flag) {
		MenuItemView itemView = getGridManager().findItemById(0x2723);
		if (itemView != null) {
			if (flag) {
				itemView.setIconResName("menu_exitprivatemode");
				itemView.setIconDrawable((Drawable)iconMap.get("menu_exitprivatemode"));
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000d5));
			} else {
				itemView.setIconResName("menu_privatemode");
				itemView.setIconDrawable((Drawable)iconMap.get("menu_privatemode"));
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000d4));
			}
		}
	}

	/**
	 * Switches between 0x2721 and 0x2720; the id check skips an item that already carries the
	 * target id.
	 */
	public final void updateImageModeItem(boolean smartNoImage) {
		if (smartNoImage) {
			MenuItemView itemView = getGridManager().findItemById(0x2721);
			if (itemView != null && 0x2720 != itemView.getItemId()) {
				itemView.setItemId(0x2720);
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000d2));
				itemView.setIconDrawable((Drawable)iconMap.get("menu_nopic"));
				itemView.setIconResName("menu_nopic");
			}
		} else {
			MenuItemView itemView2 = getGridManager().findItemById(0x2720);
			if (itemView2 != null && 0x2721 != itemView2.getItemId()) {
				itemView2.setItemId(0x2721);
				ThemeManager.getInstance().getResourceProvider();
				itemView2.setLabel(ResourceProvider.getString(0x000000d2));
				itemView2.setIconDrawable((Drawable)iconMap.get("menu_haspic"));
				itemView2.setIconResName("menu_haspic");
			}
		}
	}

	/**
	 * Zoom on switches the zoom item 0x271e to the fit-screen item 0x271d, and off switches it
	 * back. These items exist only after the second tab is built, so earlier calls find nothing.
	 */
	public final void updateZoomModeItem(boolean zoom) {
		if (zoom) {
			MenuItemView itemView = getGridManager().findItemById(0x271e);
			if (itemView != null && 0x271d != itemView.getItemId()) {
				itemView.setItemId(0x271d);
				ThemeManager.getInstance().getResourceProvider();
				itemView.setLabel(ResourceProvider.getString(0x000000cd));
				itemView.setIconDrawable((Drawable)iconMap.get("menu_fitscreen"));
				itemView.setIconResName("menu_fitscreen");
			}
		} else {
			MenuItemView itemView2 = getGridManager().findItemById(0x271d);
			if (itemView2 != null && 0x271e != itemView2.getItemId()) {
				itemView2.setItemId(0x271e);
				ThemeManager.getInstance().getResourceProvider();
				itemView2.setLabel(ResourceProvider.getString(0x000000cf));
				itemView2.setIconDrawable((Drawable)iconMap.get("menu_zoommode"));
				itemView2.setIconResName("menu_zoommode");
			}
		}
	}

	@Override
	public final void onAnimatingChanged(boolean animating) {
		getTabWidget().setAnimating(animating);
	}

	@Override
	public final void onLayoutChanged() {
		getTabWidget().refresh();
	}

	@Override
	public final void resizeToScreenWidth() {
		// Small screens use the base class full-width sizing and slide in from the bottom.
		if (!Utilities.isLargeScreen) {
			setShowAnimation(createShowFromBottom());
			setHideAnimation(createHideToBottom());
			super.resizeToScreenWidth();
		} else {
			ThemeManager.getInstance().getResourceProvider();
			// On large screens the shorter screen side becomes the width, and the panel sits at
			// the right edge below the address bar: at 1280 by 800, the width is 800 and x is 480,
			// while calculateHeight supplies the height.
			int width = Math.min(Utilities.cachedWidth, Utilities.cachedHeight);
			setSize(width, calculateHeight());
			setPosition(Utilities.cachedWidth - width, (int)ResourceProvider.getDimension(R.dimen.address_bar_height));
			setShowAnimation(createShowFromTop());
			setHideAnimation(createHideToTop());
		}
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Counted on every draw pass, which includes the frames of the show animation.
		frameCount++;
		// A positive result is the start time PerfTimer saved under this tag. The toggle time is
		// bucketed as up to 20 ms, up to 50, up to 100 or longer, and a negative elapsed time
		// caused by a clock change is dropped.
		long startTime = PerfTimer.stopTiming(0x754d);
		if (startTime > 0L) {
			long elapsed = System.currentTimeMillis() - startTime;
			String message = "menu toggle time:" + startTime + ", elapsed time:" + elapsed;
			if (elapsed >= 0L && elapsed <= 20L) {
				StatsModel.addCustomStats("fl00");
			} else if (elapsed > 20L && elapsed <= 50L) {
				StatsModel.addCustomStats("fl01");
			} else if (elapsed > 50L && elapsed <= 100L) {
				StatsModel.addCustomStats("fl02");
			} else if (elapsed > 100L) {
				StatsModel.addCustomStats("fl03");
			}
		}
	}

	/**
	 * Only event 1 reports a stat; j is ignored.
	 */
	public final void onEvent(int i, int j) {
		if (i == 1) {
			PendingStats.reportPendingStat("r15");
		}
	}

	@Override
	public final void detachFromLayer() {
		super.detachFromLayer();
		// Removes a second-tab task still waiting in the queue, so it cannot run against a
		// detached panel.
		removeCallbacks(showMenuTask);
		menuBuiltListener = null;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		// The frame count is reset for every animation, but timing starts, under the show
		// animation's hash code, only for the show animation.
		frameCount = 0;
		if (animation == showAnimation) {
			String message = "recordTimestmapByTag:" + showAnimation.hashCode();
			PerfTimer.startTiming(showAnimation.hashCode());
		}
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		if (animation == showAnimation) {
			// Stopping with the same hash code returns the start time saved in onAnimationStart.
			long startTime = PerfTimer.stopTiming(showAnimation.hashCode());
			if (startTime > 0L) {
				long elapsed = System.currentTimeMillis() - startTime;
				// A zero elapsed time is skipped to avoid dividing by zero; for example, 18 frames
				// over 300 ms gives 60 fps, which lands in the top bucket fl13.
				if (elapsed > 0L) {
					double fps = frameCount * 1000.0 / elapsed;
					String message = "menu animation start time:" + startTime + ",elapsed time:" + elapsed + ",fps:" + fps;
					if (fps >= 0.0D && fps <= 10D) {
						StatsModel.addCustomStats("fl10");
					} else if (fps > 10D && fps <= 20D) {
						StatsModel.addCustomStats("fl11");
					} else if (fps > 20D && fps <= 50D) {
						StatsModel.addCustomStats("fl12");
					} else if (fps > 50D) {
						StatsModel.addCustomStats("fl13");
					}
				}
			}
		}
	}

	/**
	 * Replaces any earlier listener; detachFromLayer clears it again.
	 */
	public final void setMenuListener(OnMenuBuiltListener listener) {
		menuBuiltListener = listener;
	}
}
