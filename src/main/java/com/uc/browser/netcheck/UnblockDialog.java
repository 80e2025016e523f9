/*
 * Builds a confirmation dialog for one NetworkAppInfo: a titled dialog showing the app's icon and
 * label, its HTML description, and two buttons. show stores the item and installs an
 * UnblockDialogListener, which reads that stored item and the callback when the yes button is
 * pressed.
 */
package com.uc.browser.netcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

final class UnblockDialog extends BaseDialog {
	CommandListener callback;
	NetworkAppInfo item;

	private ClickInterceptor listener = new UnblockDialogListener(this);
	
	UnblockDialog(Context context, CommandListener callback) {
		super(context);
		
		this.callback = callback;
	}

	/**
	 * Returns false and builds nothing for a null item; otherwise fills the dialog content, sets
	 * the highlight and interceptor, and returns true.
	 */
	final boolean show(NetworkAppInfo item) {
		boolean result = false;
		if (item != null) {
			// Stored first so the click interceptor can read it when the yes button is pressed.
			this.item = item;

			ThemeManager.getInstance().getResourceProvider();
			float textSize = ResourceProvider.getDimension(R.dimen.network_check_manual_fix_window_text_size);
			int textColor = ResourceProvider.getColor("network_check_guide_window_text_color");
			int rightPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_unblock_dialog_icon_right_padding);
			int topPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_unblock_dialog_description_top_padding);
			int leftPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_unblock_dialog_description_left_padding);

			TextView appNameLabel = new TextView(context);
			appNameLabel.setText(item.label);
			appNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			appNameLabel.setTextColor(textColor);
			// A missing icon falls back to the default app icon; the bitmap is then scaled to a
			// roundWidth square with matching bounds, as in ManualFixWindow's rows.
			Bitmap icon = item.icon;
			if (icon == null) {
				ThemeManager.getInstance().getResourceProvider();
				icon = ResourceProvider.getBitmap("network_check_default_app_icon.png");
			}
			ThemeManager.getInstance().getResourceProvider();
			int roundWidth = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_app_icon_width);
			BitmapDrawable iconDrawable = new BitmapDrawable(context.getResources(), BitmapUtils.scaleBitmap(icon, roundWidth, roundWidth));
			iconDrawable.setBounds(0, 0, roundWidth, roundWidth);
			// Theme type 1 dims the icon to alpha 102 of 255.
			if (1 == ThemeManager.getInstance().getResourceProvider().getThemeType()) {
				iconDrawable.setAlpha(102);
			}
			appNameLabel.setCompoundDrawables(iconDrawable, null, null, null);
			appNameLabel.setCompoundDrawablePadding(rightPadding);
			appNameLabel.setGravity(Gravity.CENTER_VERTICAL);

			TextView unblockConfirmText = new TextView(context);
			// description is parsed as HTML, so markup in it is rendered rather than shown
			// literally.
			unblockConfirmText.setText(Html.fromHtml(item.description));
			unblockConfirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			unblockConfirmText.setTextColor(textColor);
			unblockConfirmText.setPadding(leftPadding, topPadding, 0, 0);

			getWrapper().addItemWithTitle(TitleStyle.NoIcon,
					ResourceProvider.getString(1522))
					.addCenteredRow().addView(appNameLabel).addCenteredRow()
					.addView(unblockConfirmText)
					.addCenteredRow()
					.addButtons(ResourceProvider
							.getString(1523),
							ResourceProvider.getString(261));

			// The yes button is highlighted, and it is the only button UnblockDialogListener acts
			// on.
			getWrapper().setHighlightButton(CustomDialog.yesButtonId);
			getWrapper().setClickInterceptor(listener);
			result = true;
		}
		return result;
	}
}
