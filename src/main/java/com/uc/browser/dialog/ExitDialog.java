/*
 * Builds an exit confirmation dialog with a titled header and subtitle, two checkboxes supplied by
 * ExitDialogContent, and confirm and cancel buttons, with confirm highlighted. Callers read the
 * boxes through isFirstChecked and isSecondChecked. setCheckedState stores a flag and swaps the
 * first box's label. show registers the content as an observer of one dispatcher event type so it
 * can recolour itself, and dismiss removes it again.
 */
package com.uc.browser.dialog;

import android.content.Context;

import com.MelvaLor.bp.R;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * ClassName: ExitDialog.java
 * 
 * Function: 退出时的提示窗
 */

public final class ExitDialog extends BaseDialog {
	
	private Context context5;
	private ExitDialogContent content;

	public ExitDialog(Context context) {
		super(context);
		this.context5 = context;
		
		content = new ExitDialogContent(this, context);
		this.context5.getResources();
		getWrapper().addItem(TitleStyle.Confirm);
		ThemeManager.getInstance().getResourceProvider();
		getWrapper().setLastItemSubtitle(ResourceProvider.getString(896));
		// Changes the wrapper's shared title and button params, so the title's bottom and the
		// buttons' top spacing follow these dimensions.
		getWrapper().titleParams.bottomMargin = (int) this.context5.getResources().getDimension(R.dimen.dialog_exit_dialog_title_margin);
		getWrapper().buttonParams.topMargin = (int) this.context5.getResources().getDimension(R.dimen.dialog_exit_dialog_button_top_margin);
		this.getWrapper().addCenteredRow().addView(content);
		
		ThemeManager.getInstance().getResourceProvider();
		String confirmLabel = ResourceProvider.getString(289);
		ThemeManager.getInstance().getResourceProvider();
		setButtonLabels(confirmLabel, ResourceProvider.getString(261));
		getWrapper().setHighlightButton(CustomDialog.yesButtonId);
	}
	
	public final boolean isFirstChecked() {
		return content.firstCheckBox.isChecked();
	}
	
	public final boolean isSecondChecked() {
		return content.secondCheckBox.isChecked();
	}
	
	/**
	 * Stores the flag on the content and picks one of two label strings for the first box; the
	 * box's own checked state is left unchanged.
	 */
	public final void setCheckedState(boolean checked) {
		content.checked = checked;
		String title = "";
		if (checked) {
			ThemeManager.getInstance().getResourceProvider();
			title = ResourceProvider.getString(898);
		} else {
			ThemeManager.getInstance().getResourceProvider();
			title = ResourceProvider.getString(897);
		}
		content.firstCheckBox.setText(title);
	}
	
	/**
	 * Returns the flag from setCheckedState, not the state of either checkbox.
	 */
	public final boolean isChecked() {
		return content.checked;
	}
	
	@Override
	public final void show() {
		// Registered on every show and paired with the unregister in dismiss, so the content
		// receives events only while the dialog is open.
		EventDispatcher.getInstance().registerObserver(content, EventDispatcher.EVENT_TYPE_3);
		super.show();
	}
	
	@Override
	public final void dismiss() {
		EventDispatcher.getInstance().unregisterObserver(content, EventDispatcher.EVENT_TYPE_3); 
		super.dismiss();
	}
}
