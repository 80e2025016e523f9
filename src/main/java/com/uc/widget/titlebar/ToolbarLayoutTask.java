/*
 * Posted by ToolbarView.scheduleLayoutUpdate to align container2 with the bar. Its right margin
 * becomes the view width minus the content's separator position, for example 1080 − 800 = 280, and
 * its height becomes the bar height. The callback runs only when the container exists.
 */
package com.uc.widget.titlebar;

import android.widget.RelativeLayout;

final class ToolbarLayoutTask implements Runnable
{
	final ToolbarView owner;
	private final Runnable callback;

	ToolbarLayoutTask(ToolbarView owner, Runnable callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		if (owner.container2 != null)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)owner.container2.getLayoutParams();
			if (lp != null)
			{
				lp.rightMargin = owner.getWidth() - owner.mContent.getSeparatorRight();
				int height = owner.getBarHeight();
				
				lp.height = height;
				owner.container2.setLayoutParams(lp);
			}
			if (callback != null)
			{
				callback.run();
			}
		}
	}
}
