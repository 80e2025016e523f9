/*
 * Prepares the title field when the dialog reports event 9507092: it makes the field single-line,
 * fills it with the payload bundle's title, selects all of it and focuses it. The payload is cast
 * to Bundle for every event.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class EditTitleInitializer implements DialogDismissListener {
	final BookmarkLoader owner;
	EditTitleInitializer(BookmarkLoader loader) {
		owner = loader;
	}

	@Override
	public final void onDialogEvent(CustomDialog customdialog, int i) {
		Bundle bundle = (Bundle) customdialog.getPayload();
		if (i == 9507092) {
			EditText edittext = (EditText) customdialog.findViewById(BookmarkLoader.editTextId);
			edittext.setSingleLine();
			edittext.setText(bundle.getString("title"));
			edittext.selectAll();
			edittext.requestFocus();
		}
	}
}
