/*
 * Callbacks from a title bar about offset, bounds and show or hide changes, plus access to the
 * toolbar listener.
 */
package com.uc.widget.titlebar;

import android.graphics.Rect;

import com.uc.widget.toolbar.ToolbarListener;

public interface TitleBarListener {
	void onOffsetChanged(int y);
	void onBoundsChanged(Rect bounds);
	void onShown();
	void onHidden();
	ToolbarListener getToolBar();
}
