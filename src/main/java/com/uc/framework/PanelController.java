/*
 * Base for controllers that keep a list of BaseWindows plus an optional PanelLayer shown as its
 * own WindowManager window. Subclasses supply the window bookkeeping, panel show and hide, and
 * layer views. This class owns the shared WindowManager.LayoutParams and reuses them each time the
 * panel layer is added, updated, refocused or resized, checking window mode and attachment first.
 * saveBrightness and initController work as a pair: the first stores the activity's brightness and
 * full-screen bit in preferences, and the second restores them when a setting flag is set and then
 * clears that flag.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.webwindow.WebWindow;
import com.uc.util.PrefsUtil;

public abstract class PanelController {
	protected final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	protected Context context;
	protected PanelLayer panelLayer = null;
	protected boolean panelFocusable = false;

	public PanelController(Context context) {
		this.context = context;
		// Width and height -1 are the values resetFullScreen restores; bits 8 and 131072 are set,
		// and bit 128 is cleared because -129 is its complement.
		this.layoutParams.width = -1;
		this.layoutParams.height = -1;
		this.layoutParams.format = -3;
		this.layoutParams.type = 1003;
		this.layoutParams.flags |= 8;
		this.layoutParams.flags |= 131072;

		this.layoutParams.flags &= -129;
	}

	public abstract boolean hasWindowAt(int index);

	public abstract BaseWindow getWindowAt(int index);

	public abstract void removeWindow(BaseWindow window);

	public abstract void popToRootWindow(boolean animated);

	public abstract boolean containsWindow(BaseWindow window);

	public abstract void selectWindow(int index);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void setVisibleAnimated(boolean enabled);

	public abstract boolean isTransitioning();

	public abstract void popWindow(boolean animated);

	public abstract boolean insertWindow(BaseWindow window, int index);

	public abstract void pushWindow(BaseWindow window, boolean animated);

	public abstract int getWindowCount();

	public abstract BaseWindow getPreviousWindow();

	public abstract BaseWindow getCurrentWindow();

	public abstract void onExit();

	public abstract boolean dispatchPanelTouch(MotionEvent event);

	/**
	 * Counts at or above 10 qualify: 9 windows gives false and 10 gives true.
	 */
	public final boolean hasManyWindows() {
		return getWindowCount() >= 10;
	}

	public abstract int indexOfWindow(BaseWindow window);

	/**
	 * True while more than the first window stack is open.
	 */
	public final boolean hasSavedWindows() {
		return getWindowCount() > 1;
	}

	/**
	 * True when the current stack shows its root window, so a page can load there.
	 */
	public final boolean getWindowLockState() {
		return getCurrentWindow() != null && getCurrentWindow() == getPreviousWindow();
	}

	/**
	 * True when the root window of one of the stacks shows the home page.
	 */
	public final boolean hasHomeWindow() {
		for (int i = 0; i < getWindowCount(); i++) {
			BaseWindow window = getWindowAt(i);
			if (window instanceof WebWindow && ((WebWindow) window).isHomePage()) {
				return true;
			}
		}
		return false;
	}

	public final void updateContext(Context context) {
		this.context = context;
	}

	/**
	 * Only a window-mode layer that is currently attached is removed.
	 */
	public final void removePanel() {
		if ((this.panelLayer != null) && (this.panelLayer.isWindowMode()) && (this.panelLayer.getParent() != null)) {
			WindowHelper.removeWindowView(this.context, this.panelLayer);
		}
	}

	public final void resetFullScreen() {
		// Does nothing unless the layer is in window mode; resets the position to the origin and
		// the size to -1 before re-adding a showing panel.
		if ((this.panelLayer == null) || (!this.panelLayer.isWindowMode()))
			return;
		this.layoutParams.x = 0;
		this.layoutParams.y = 0;
		this.layoutParams.width = -1;
		this.layoutParams.height = -1;
		if (this.panelLayer.isPanelShowing())
			addPanel();
	}

	/**
	 * The context must be an Activity here, or the cast throws. Stores the brightness and whether
	 * FLAG_FULLSCREEN (0x400) is set, for initController.
	 */
	public final void saveBrightness() {
		WindowManager.LayoutParams attrs = ((Activity) this.context).getWindow().getAttributes();
		PrefsUtil.putFloat(this.context, "9664302A405DA1820E68DD54BE1E9868", "2166aca86da0e879150d6c978f74c99f",
				attrs.screenBrightness);
		boolean wFullScreen = (attrs.flags & 0x400) == 1024;
		PrefsUtil.putBoolean(this.context, "9664302A405DA1820E68DD54BE1E9868", "14C12959D29FD78C3F71A152710BEA79",
				wFullScreen);
	}

	protected final void initController() {
		// Returns without clearing the setting flag when the flag is off or the context is not an
		// Activity; once both checks pass, the flag is cleared at the end, so each setting of it
		// yields one restore.
		if (!SettingFlags.getFlag("bc24179f48debc6363464559422d1e1e"))
			return;
		if (!(this.context instanceof Activity))
			return;
		Activity activity = (Activity) this.context;
		Window win = activity.getWindow();
		boolean success = false;
		WindowManager.LayoutParams attrs = win.getAttributes();
		float brightness = PrefsUtil.getFloat(this.context, "9664302A405DA1820E68DD54BE1E9868",
				"2166aca86da0e879150d6c978f74c99f");
		// Only a brightness from 0 to 1 is applied: a stored 0.5 is used as is, while -1 or 1.5
		// leaves the window's brightness unchanged.
		if ((brightness >= 0.0F) && (brightness <= 1.0F)) {
			attrs.screenBrightness = brightness;
			success = true;
		}

		if (PrefsUtil.getBoolean(this.context, "9664302A405DA1820E68DD54BE1E9868",
				"14C12959D29FD78C3F71A152710BEA79")) {
			// Clears bit 2048 and sets bit 1024, the FLAG_FULLSCREEN bit that saveBrightness
			// recorded.
			attrs.flags &= -2049;
			attrs.flags |= 1024;
			success = true;
		}

		// Attributes are written back only if something changed.
		if (success) {
			win.setAttributes(attrs);
		}

		SettingFlags.setFlag("bc24179f48debc6363464559422d1e1e", false);
	}

	public final void addPanel() {
		if ((this.panelLayer != null) && (this.panelLayer.isWindowMode()) && (this.panelLayer.getParent() == null)) {
			// The token is cleared before every add.
			this.layoutParams.token = null;
			WindowHelper.addWindowView(this.context, this.panelLayer, this.layoutParams);
		}
	}

	public final void attachPanelHidden(Context context) {
		// Adds the layer already at visibility 8, through the given context instead of the stored
		// one.
		if ((this.panelLayer != null) && (this.panelLayer.getParent() == null) && (this.panelLayer.isWindowMode())) {
			this.panelLayer.setVisibility(8);
			this.layoutParams.token = null;
			WindowHelper.addWindowView(context, this.panelLayer, this.layoutParams);
		}
	}

	public final void setPanelFocusable(boolean focusable) {
		// No-op while the layer is detached or not in window mode, or when the value is unchanged.
		if ((this.panelLayer != null) && (this.panelLayer.isWindowMode()) && (this.panelLayer.getParent() != null)
				&& (focusable != this.panelFocusable)) {
			if (focusable) {
				// Focusable clears bit 8, the bit the constructor sets; not focusable sets it
				// back, and either way the new params are pushed to the attached view.
				this.layoutParams.flags &= -9;
				this.panelFocusable = true;
			} else {
				this.panelFocusable = false;
				this.layoutParams.flags |= 8;
			}
			WindowHelper.updateWindowView(this.context, this.panelLayer, this.layoutParams);
		}
	}

	public abstract void showPanel();

	public abstract void hidePanel();

	public final void setPanelVisibility(int visibility) {
		if (this.panelLayer != null) {
			this.panelLayer.setVisibility(visibility);
		}
	}

	public abstract void addViewToLayer(View view);

	public abstract void addWallpaperView(View view);
	
	protected final void updatePanelBounds(int x, int y, int width, int height) {
		// Applies only to an attached layer whose bounds are adjustable; layoutParams change
		// before the update, and any failure of the update is swallowed, leaving the new values
		// stored.
		if ((this.panelLayer != null) && (this.panelLayer.getParent() != null) && (this.panelLayer.isBoundsAdjustable())) {
			this.layoutParams.x = x;
			this.layoutParams.y = y;
			this.layoutParams.width = width;
			this.layoutParams.height = height;
			try {
				WindowHelper.updateWindowView(this.context, this.panelLayer, this.layoutParams);
			} catch (Throwable ignored) {
			}
		}
	}

	public abstract int getActiveIndex();
	
	public final boolean isPanelFocusable() {
		return this.panelFocusable;
	}

	public final PanelLayer getPanelLayer() {
		return this.panelLayer;
	}
	
	public abstract void removeViewFromLayer(View view);
}
