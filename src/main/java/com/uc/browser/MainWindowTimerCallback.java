/*
 * Timer callback for MainWindowState. It creates the main window with the saved restartFlag and
 * clears the owner's timer, which stops a later EVENT_TYPE_38 notification from creating the
 * window again.
 */
package com.uc.browser;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class MainWindowTimerCallback
	implements ResultCallback
{

	MainWindowTimerCallback(MainWindowState mainwindowstate)
	{
		owner = mainwindowstate;
	}

	@Override
	public final void onResult(DelayedTask delayedtask)
	{
		owner.createMainWindow(owner.restartFlag);
		owner.timer = null;
	}

	final MainWindowState owner;
}
