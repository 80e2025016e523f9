/*
 * Builds a check-box dialog with two string-resource options laid out two per centered row, then a
 * two-button footer row whose yes button is highlighted. Check changes are written into one static
 * array shared by every instance. The caller's boolean array is stored as is, not copied, so
 * toggles change it in place and getCheckedStates() returns that same array. create() has to run
 * before any check change arrives or getCheckedStates() is read.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CheckBoxDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

public final class MultiChoiceDialog extends CheckBoxDialog {
	/**
	 * Each check box gets id BASE_ID plus its option index, so onCheckedChanged gets the index
	 * back by subtracting BASE_ID.
	 */
	public static final int BASE_ID = Utilities.nextId();
	private static boolean[] checkedStates;
	
	
	private MultiChoiceDialog(Context context, CharSequence title) {
		super(context);
		getWrapper().addItemWithTitle(TitleStyle.Select, title);
	}

	public static MultiChoiceDialog create(Context context, boolean[] states) {    
		MultiChoiceDialog dialog = new MultiChoiceDialog(context,
            ThemeManager.getInstance().getResourceProvider().getString(827));

		String[] options = new String[]{
				ThemeManager.getInstance().getResourceProvider().getString(828),
						ThemeManager.getInstance().getResourceProvider().getString(829),
		};

        int size = options.length;
        checkedStates = states;
        
        // A new centered row starts at each even index, so indexes 0 and 1 share the first row;
        // states needs at least options.length entries.
        for (int i = 0; i < size; i++) {
			if (i%2 == 0) {
				dialog.getWrapper().addCenteredRow();
			}
            dialog.addCheckBox(options[i], checkedStates[i], BASE_ID + i);
        }

        // With an odd option count, a blank View is added after the last box.
        if (size%2 != 0) {
            dialog.addView(new View(context));
        }
        
		dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        CustomDialog footer = dialog.getWrapper().addCenteredRow();
        footer.addButtons(
                ThemeManager.getInstance().getResourceProvider().getString(754),
                ThemeManager.getInstance().getResourceProvider().getString(755));

		return dialog;
	}
	
	public static boolean[] getCheckedStates() {
	    return checkedStates;
	}
	
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    	int index = button.getId() - BASE_ID;
    	// Ids outside BASE_ID to BASE_ID plus length minus 1 are ignored.
    	if (index >= 0 && index < checkedStates.length) {
    		checkedStates[index] = isChecked;
    	}
    }
}
