/*
 * Posted by syncToolbarLater to move the middle toolbar icon back to half of
 * Utilities.cachedWidth, after captureSnapshot pushed it to the full width. Only a changed offset
 * clears the snapshot and lays out the items again; the layout update and the unanimated show run
 * every time.
 */
package com.uc.widget.titlebar;

import com.uc.util.Utilities;

final class ToolbarSyncTask implements Runnable
{
	final ToolbarView owner;

	ToolbarSyncTask(ToolbarView view)
	{
		this.owner = view;
	}

	@Override
	public final void run()
	{
		if (owner.bottomBar != null && owner.toolbarWindow != null
				&& owner.bottomBar.getIconOffset() != Utilities.cachedWidth / 2)
		{
			// Dropping the bitmap stops mContent from drawing the stale snapshot behind the
			// recentred icon.
			owner.mContent.setBitmap(null, 0, 0);
			owner.bottomBar.setIconOffset(Utilities.cachedWidth / 2);
			owner.toolbarWindow.layoutItems(true);
		}
		owner.scheduleLayoutUpdate(null);
		owner.animateShow(false, null);
	}

}
