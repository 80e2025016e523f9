/*
 * Dialog key listener that swallows Back (key code 4) on both down and up events, so Back cannot
 * close the dialog; other keys pass.
 */
package com.uc.browser.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
	final SettingsController owner;

	BackKeyListener(SettingsController window)
	{
		owner = window;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent)
	{
		if (4 == keyEvent.getKeyCode())
		{
			return true;
		}
		return false;
	}
}
