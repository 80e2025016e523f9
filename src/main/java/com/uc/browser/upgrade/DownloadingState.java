/*
 * Gives the in-progress look: the action button is hidden, the progress area with preparing text
 * 1031 takes its place, and the loading image is hidden. This state sets no request info and keeps
 * the base class's empty click handler, which matches its button being hidden.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadingState extends UpgradeState {
	private DownloadingState(UpgradeWindow owner) {
		super(owner, (byte) 0);
		window = owner;
	}

	/**
	 * The byte argument is ignored; switchState builds the state through this constructor.
	 */
	DownloadingState(UpgradeWindow owner, byte unused) {
		this(owner);
	}

	@Override
	public final void applyState() {
		ThemeManager.getInstance().getResourceProvider();
		window.actionButton.setVisibility(View.INVISIBLE);
		window.progressContainer.setVisibility(View.VISIBLE);
		window.loadingView.setVisibility(View.GONE);
		window.preparingView.setText(ResourceProvider.getString(1031));
		if(UpgradeWindow.currentInfo.status == UpgradeStatus.INCREMENT){
			window.saveSizeView.setVisibility(View.VISIBLE);
			window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			window.saveSizeView.setVisibility(View.GONE);
			window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}
	
	final UpgradeWindow window;
}
