/*
 * Forwards seek bar progress to its FontSizeDialog: it converts progress to a percentage for
 * setValue, then refreshes the label and the preview from the raw progress.
 */
package com.uc.browser.settings;

import com.uc.widget.OnSeekChangeListener;

final class FontSizeSeekListener implements OnSeekChangeListener
{
	final FontSizeDialog owner;
	
	FontSizeSeekListener(FontSizeDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(int progress)
	{
		int intVal = owner.progressToValue(progress);
		// UI 展示的百分比和实际存的是一样的
		owner.setValue(intVal);
		owner.updateDescription(progress);
		owner.updatePreviewSize(progress);
	}

}
