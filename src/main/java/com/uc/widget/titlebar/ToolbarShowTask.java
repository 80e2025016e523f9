/*
 * Queued by showWindowContent as the layout task's callback, so the container is revealed only
 * after it has been laid out.
 */
package com.uc.widget.titlebar;

final class ToolbarShowTask implements Runnable
{
	private final ToolbarView owner;
	private final boolean animated;
	private final Runnable callback;

	ToolbarShowTask(ToolbarView owner, boolean doAnim, Runnable callback)
	{
		this.owner = owner;
		animated = doAnim;
		this.callback = callback;
	}

	@Override
	public final void run() {
		owner.animateShow(animated, callback);
	}
}
