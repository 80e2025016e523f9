/*
 * Chooses the view mode once a boolean result arrives and switches the container to it. While the
 * scan state is 1, the mode comes from the last matching entry in FileViewContainer.SPECS, else 0;
 * otherwise true picks 3 and false picks 4. An unchanged mode 3 refreshes the shown content; a
 * change refreshes a mode-3 view before showing the new one.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.core.FileManager;

import java.util.List;

/**
 * 视图模式切换器<br>
 */
final class ViewModeSwitcher implements BooleanCallback {

	@Override
	public final void onResult(boolean result) {
		int i;
		if (1 == FileManager.getInstance().getScanState())
		{
			i = 0;
			for (GridSpec viewSpec : (List<GridSpec>) FileViewContainer.SPECS)
			{
				i = viewSpec.matches(this.owner.mode, this.index, result) ? viewSpec.getModeId() : i;
			}
		}
		else
		{
			if (result)
				i = 3;
			else
				i = 4;
		}
		//模式未变化时，按需刷新当前视图
		if (this.owner.mode == i) {
			if (3 == i) {
				FileViewContainer.refreshShownContent(this.owner);
			}
		} else {
			//模式变化时，切换视图
			if (3 == this.owner.mode)
				this.owner.getCurrentView().refreshData();
			FileViewContainer.showModeView(this.owner, i);
			// The mode is updated after showModeView, so the switch still sees the old mode on the
			// owner.
			this.owner.mode = i;
		}
	}
	
	final FileViewContainer owner;
	final int index;
	
	ViewModeSwitcher(FileViewContainer file_view_container, int i) {
		this.owner = file_view_container;
		this.index = i;
	}
	
}
