/*
 * Button handler of the confirm dialog. Yes dismisses it, records the prompt time on the manager,
 * shows a progress ContentDialog (icon plus string 1740) that the back key cannot close, then runs
 * exportUserData on the same thread. No only dismisses it, and other button ids do nothing.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;

final class RecoveryDialogListener implements ClickInterceptor {
	final RecoveryManager manager;
	final Context context;
	RecoveryDialogListener(RecoveryManager recoveryManager, Context SEContext) {
		manager = recoveryManager;
		context = SEContext;
	}
	@Override
	public boolean handleClick(CustomDialog dialog, int buttonId) {
		if (CustomDialog.yesButtonId == buttonId) {
        	dialog.dismiss();
        	// Must be set before exportUserData, which measures elapsed time from it to keep the
        	// progress dialog up for at least 5 seconds.
        	manager.lastPromptTime = System.currentTimeMillis();
        	Resources resource = context.getResources();
            int l = (int)resource.getDimension(R.dimen.dialog_content_left_padding);
            int r = (int)resource.getDimension(R.dimen.dialog_content_right_padding);
            int t = (int)resource.getDimension(R.dimen.dialog_big_icon_margin_top);
            // Top and bottom margins both use dialog_big_icon_margin_top.
            int b = (int)resource.getDimension(R.dimen.dialog_big_icon_margin_top);
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(l, t, r, b);
            // Stored on the manager before exportUserData, because that method and
            // RecoveryDismissTask dismiss it through this field.
            manager.dialog = ContentDialog.create(context);
            ContentDialog contentDialog = manager.dialog;
            ThemeManager.getInstance().getResourceProvider();
            contentDialog.addLabeledContent("checking_upgrade_icon.png", ResourceProvider.getString(1740), lp);
            manager.dialog.getWrapper().setOnKeyListener(new BackKeyListener(manager));
            manager.dialog.show();
            manager.exportUserData(context);
        } else if (CustomDialog.noButtonId == buttonId) {
        	dialog.dismiss();
        } 
		return false;
	}

}
