/*
 * Gives the paused-download look. A click asks the dispatcher to resume the task and then switches
 * to the downloading look. The size row follows the shared currentInfo: for increment updates, the
 * original size is struck through and the saving is shown; otherwise the saving is hidden and the
 * strike-through is cleared.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.os.Message;
import android.view.View;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadPausedState extends UpgradeState {
	public DownloadPausedState(UpgradeWindow owner, UpgradeRequest info) {
		super(owner, (byte) 0);
		window = owner;
		this.info = info;
	}
	
	@Override
	public final void applyState() {
		ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
		window.actionButton.setVisibility(View.VISIBLE);
		window.actionButton.setBackgroundDrawable(resource.getDrawable("upgrade_windown_normal_button_selector.xml"));
		window.actionButton.setText(ResourceProvider.getString(1033));
		window.progressContainer.setVisibility(View.INVISIBLE);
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
		// Without valid info there is no task to resume, so the window drops to the failed state
		// instead.
		if(!UpgradeWindow.isInfoValid(info)){
			window.switchState(UpgradeStatus.DOWNLOAD_FAILED);
			return ;
		}
		Message message = Message.obtain();
		message.what = 1163;
		// The id comes from the shared currentInfo, which onDownloadProgress keeps updated, and is
		// narrowed to int before being boxed into obj.
		message.obj = (int) (UpgradeWindow.currentInfo.info.taskId);
		
		if (window.target != null) {
			MessageDispatcher dispatcher = window.target;
			dispatcher.sendMessage(message);
		}
		
		// The switch happens at once, without waiting for the next progress report.
		window.switchState(UpgradeStatus.DOWNLOADING);
	}
	
	final UpgradeWindow window;
}
