package com.uc.widget.titlebar;

/**
 * Callbacks for tab panel lifecycle and tab switching. Both switch methods carry a tab index and a
 * refresh flag.
 */
public interface TabListener {
	public abstract void onClose();

	public abstract void onHiding();

	public abstract void onOpen();

	public abstract void onReset();

	public abstract void onShowing();

	public abstract void onTabSwitch(int tabIndex, boolean isRefresh);
	
	public abstract void onTabChange(int index, boolean isRefresh);
}
