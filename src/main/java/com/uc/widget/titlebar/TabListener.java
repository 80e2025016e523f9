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

	/** The address bar starts a move to a search state (2 or 3). */
	public abstract void tabCurrentStateAnimateBegan();

	/** The address bar starts a move to an edit state (0 or 1). */
	public abstract void tabDestStateAnimatedBeginBar();

	/** The address bar reached edit state 0 or 1. */
	public abstract void tabOperationFinish(int state, boolean keepEditing);

	/** The address bar reached search state 2 or 3. */
	public abstract void searchOperationFinish(int state, boolean animationEnd);
}
