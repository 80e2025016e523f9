/*
 * Builds a toolbar item that can draw a small update-tip drawable near its top-right corner. The
 * constructor sets the initial tip state through the overridable refreshTipFlag, and setShowTip
 * invalidates only when the value actually changes. The tip drawable and its size and top offset
 * load lazily on the first draw that shows the tip. The onSizeChanged method keeps the placement
 * bounds and the horizontal offset in step with the view size, and refreshTheme re-themes the
 * drawable once it exists.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public class TipToolbarItem extends ToolbarItem {
	private int tipSize;
	private int tipLeft;
	private int tipTop;
	private Drawable tipDrawable;
	private Rect tipBounds;
	private boolean showTip;
	private int titleBarHeight;
	private int rightOffset;
	private Rect bounds;


	public TipToolbarItem(Context context, int itemId, String imageKey, String themeGroup) {
		super(context, itemId, imageKey, themeGroup, null);
		tipSize = 0;
		tipDrawable = null;
		tipBounds = null;
		showTip = false;
		tipTop = 0;
		tipLeft = 0;
		titleBarHeight = 0;
		rightOffset = 0;
		bounds = new Rect();
		ThemeManager.getInstance().getResourceProvider();
		titleBarHeight = (int) ResourceProvider.getDimension(R.dimen.titlebar_height);
		rightOffset = (int) getResources().getDimension(R.dimen.update_tip_right_offset);
		// Subclasses may override refreshTipFlag, and it runs here before their own fields are
		// assigned.
		refreshTipFlag();
		setWillNotDraw(false);
	}

	protected void refreshTipFlag() {
		setShowTip(SettingFlags.getFlag("flag_webwindow_toolbar_need_show_new_tip"));
	}

	@Override
	public void refreshTheme() {
		super.refreshTheme();
		if (tipDrawable != null) {
			ThemeManager.getInstance().getResourceProvider().applyDrawable(tipDrawable);
			invalidate();
		}
	}

	public final void setShowTip(boolean flag) {
		if (showTip != flag) {
			showTip = flag;
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int i, int j, int k, int l) {
		super.onSizeChanged(i, j, k, l);
		if (i != k || l != j) {
			bounds.set(0, 0, getWidth(), getHeight());
			// For example, a width of 200, a title bar height of 60 and a right offset of 10 give
			// a tipLeft of 80.
			tipLeft = (getWidth() - titleBarHeight) / 2 + rightOffset;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showTip) {
			if (tipDrawable == null) {
				tipDrawable = ThemeManager.getInstance().getResourceProvider().getResource("update_tip.png");
				tipSize = (int) ResourceProvider.getDimension(R.dimen.update_tip_size);
				tipTop = (int) ResourceProvider.getDimension(R.dimen.update_tip_top);
				tipBounds = new Rect();
			}
			// 0x35 is top plus right gravity, so the tip square sits tipLeft pixels in from the
			// right edge and tipTop pixels down from the top of bounds.
			Gravity.apply(0x35, tipSize, tipSize, bounds, tipLeft, tipTop, tipBounds);
			tipDrawable.setBounds(tipBounds);
			tipDrawable.draw(canvas);
			return;
		}
	}
}
