/*
 * Receives the result from PackageCheckThread. When arg1 is 1 and obj holds a Context, it shows
 * the confirm dialog with yes and no labels (strings 1739 and 1738), the yes button highlighted
 * and RecoveryDialogListener attached. Other arg1 values are ignored.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;

final class RecoveryHandler extends Handler {

	final RecoveryManager manager;
	
	RecoveryHandler(RecoveryManager recoveryManager) {
		manager = recoveryManager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 1:
			if (msg.obj != null) {
				Context context = (Context) msg.obj;
				RecoveryConfirmDialog dialog = new RecoveryConfirmDialog(context);
				ThemeManager.getInstance().getResourceProvider();
	            dialog.setButtonLabels(ResourceProvider.getString(1739), ResourceProvider.getString(1738));
	            dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
	            dialog.setButtonListener(new RecoveryDialogListener(manager, context));
	            dialog.show();
	            // Setting this flag after showing the dialog makes later checkInstalledPackages
	            // calls skip the package check.
	            SettingFlags.setFlag("14ab0b78fca4fd0bd6c0b6568eebd120", true);
			}
			break;

		default:
			break;
		}
	}
}
