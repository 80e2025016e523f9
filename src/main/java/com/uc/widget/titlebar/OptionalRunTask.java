/*
 * Runs an optional callback and does nothing when it is null; animateShow posts it in place of an
 * animation.
 */
package com.uc.widget.titlebar;

final class OptionalRunTask implements Runnable
{
	private final ToolbarView owner;
	private final Runnable callback;

	OptionalRunTask(ToolbarView owner, Runnable callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		if (callback != null)
		{
			callback.run();
		}
	}
}
