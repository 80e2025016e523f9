/*
 * Gives the finished-download look with button text 1028. A click sends message 1252 carrying the
 * downloaded file's path. switchState passes currentInfo.url as that path, and the download
 * callbacks fill it with the task's folder plus file name.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadedState extends UpgradeState {
	public DownloadedState(UpgradeWindow owner, String filePath) {
		super(owner, (byte) 0);
		window = owner;
		this.filePath = filePath; 
	}
	
	@Override
	public final void applyState() {
		ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
		window.actionButton.setVisibility(View.VISIBLE);
		window.actionButton.setBackgroundDrawable(
				resource.getDrawable("upgrade_windown_normal_button_selector.xml"));
		window.actionButton.setText(ResourceProvider.getString(1028));
		window.progressContainer.setVisibility(View.INVISIBLE);
		// Increment updates keep the saving figure visible and the original size struck through;
		// other updates hide the saving and clear the strike-through.
		if(UpgradeWindow.currentInfo.status == UpgradeStatus.INCREMENT){
			window.saveSizeView.setVisibility(View.VISIBLE);
			window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			window.saveSizeView.setVisibility(View.GONE);
			window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}

	@Override
	public final void onClick() {
		// A null path means no download location has been recorded yet, so the click does nothing.
		if(filePath != null){
			window.target.sendMessage(1252, 
				0, 0, filePath);
		}
	}

	private String filePath;
	final UpgradeWindow window;
}
