package com.uc.widget.titlebar;

/**
 * Listener of AnimatedTitleBar: asked for a fresh background snapshot when the edit or search box
 * starts to expand on a large screen.
 */
public interface ToolbarCallback {
	/** The edit box starts to expand. */
	void loadBackground();

	/** The search box starts to expand. */
	void onScreenshotRefresh();
}
