/*
 * Gives the failed-download look: a visible button with string 1034, a hidden and zeroed progress
 * bar, and no saving figure. A click sends the package's info as message 1161, as startDownload
 * does, and does not change state. The window takes the downloading look only when
 * onDownloadProgress later reports a running task.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.os.Message;
import android.view.View;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadFailedState extends UpgradeState {
	public DownloadFailedState(UpgradeWindow owner, UpgradeRequest info) {
		super(owner, (byte) 0);
		window = owner;
		this.info = info;
	}
	
	@Override
	public final void applyState() {
		ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
		window.actionButton.setVisibility(View.VISIBLE);
		window.actionButton.setBackgroundDrawable(resource.getDrawable("upgrade_windown_normal_button_selector.xml"));
		window.actionButton.setText(ResourceProvider.getString(1034));
		window.progressContainer.setVisibility(View.INVISIBLE);
		window.progressBar.setProgress(0);
		window.saveSizeView.setVisibility(View.GONE);
		// setFlags replaces every paint flag, so passing anti-alias alone also clears any
		// strike-through left on the original size by an increment layout.
		window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
	}
	
	@Override
	public final void onClick() {
		if(UpgradeWindow.isInfoValid(info)){
			info.info.sourceApp = "sysBrowser";
			if(info != null){
				Message message = new Message();
    			message.what = 1161;
    			message.obj = info.info;
    			if (window.target != null) {
    				MessageDispatcher dispatcher = window.target;
    				dispatcher.sendMessage(message);
    			}
			}
		}
	}
	
	final UpgradeWindow window;
}
