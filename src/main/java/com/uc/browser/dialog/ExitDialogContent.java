/*
 * Lays out the exit dialog's two checkboxes in a vertical column and keeps their text colour and
 * check drawable in line with the theme resources. updateColors runs once at construction and
 * again each time the dispatcher delivers the event type that ExitDialog subscribes this view to
 * between show and dismiss. The owning dialog reads the boxes and the checked flag directly
 * through package access.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.CheckBox;

final class ExitDialogContent extends LinearLayout implements NotificationListener {

	final ExitDialog owner;

	CheckBox firstCheckBox;
	CheckBox secondCheckBox; 
	/**
	 * Set only by ExitDialog.setCheckedState; not tied to either box's checked state.
	 */
	boolean  checked = false;
	
	public ExitDialogContent(ExitDialog owner, Context context) {
		
		super(context);
		this.owner = owner;
		setOrientation(LinearLayout.VERTICAL);
		Resources resources = context.getResources();
		// Only the left side is padded, indenting both boxes from the dialog edge.
		setPadding((int) resources.getDimension(R.dimen.dialog_exit_dialog_content_leftpadding), 0, 0, 0);
		firstCheckBox = new CheckBox(context);
			
		firstCheckBox.init();
		// Keeps the box's own left padding, takes the right padding from this container rather
		// than the box, and pads top and bottom equally from one dimension.
		firstCheckBox.setPadding(firstCheckBox.getPaddingLeft(), (int)resources.getDimension(R.dimen.dialog_exit_dialog_checkbox_padding), getPaddingRight(), (int)resources.getDimension(R.dimen.dialog_exit_dialog_checkbox_padding));
		ThemeManager.getInstance().getResourceProvider();
		// Starts with the same label that setCheckedState(false) sets.
		firstCheckBox.setText(ResourceProvider.getString(897));			
		firstCheckBox.setGravity(Gravity.CENTER_VERTICAL);		
		firstCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialog_button_text_size));
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);
		addView(firstCheckBox, param);
		
		secondCheckBox = new CheckBox(context);
		secondCheckBox.init();
		secondCheckBox.setPadding(secondCheckBox.getPaddingLeft(), (int)resources.getDimension(R.dimen.dialog_exit_dialog_checkbox_padding), getPaddingRight(), (int)resources.getDimension(R.dimen.dialog_exit_dialog_checkbox_padding));
		ThemeManager.getInstance().getResourceProvider();
	    secondCheckBox.setText(ResourceProvider.getString(899));			
		secondCheckBox.setGravity(Gravity.CENTER_VERTICAL);				
		secondCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialog_button_text_size));
		
		LinearLayout.LayoutParams param_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param_1.setMargins(0, 0, 0, 0);
		addView(secondCheckBox, param_1);

		updateColors();
	}
	
	private void updateColors() {
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
		int color = ResourceProvider.getColor("dialog_text_color");
		firstCheckBox.setTextColor(color);
		secondCheckBox.setTextColor(color);
		// The platform button image is hidden with a transparent drawable, and the themed selector
		// is drawn as a left compound drawable instead, so the text sits beside it.
		firstCheckBox.setButtonDrawable(android.R.color.transparent);	
		Drawable first = res.getDrawable("dialog_checkbox_selector.xml");
		firstCheckBox.setCompoundDrawablesWithIntrinsicBounds(first, null, null, null);
		secondCheckBox.setButtonDrawable(android.R.color.transparent);
		Drawable second = res.getDrawable("dialog_checkbox_selector.xml");
		secondCheckBox.setCompoundDrawablesWithIntrinsicBounds(second, null, null, null);
	}
	
	@Override
	public final void notify(AppEvent event) {
		// Only the event type ExitDialog registers for triggers a refresh; any other type is
		// ignored.
		if (event.type == EventDispatcher.EVENT_TYPE_3) {
			updateColors();
		}
	}
}
