/*
 * Shows a titled prompt listing strings, with one indented text view per item in a vertical
 * layout. The constructor and onScreenChanged both call populate; onScreenChanged clears the
 * content first, so the list is rebuilt from the stored items rather than added twice.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.DialogTouchListener;

import java.util.Iterator;
import java.util.List;

public final class TextListDialog extends PromptDialog implements DialogTouchListener {
			
	private List items;
	
	/**
	 * Instantiates a new text list dialog.
	 *
	 * @param context the context
	 * @param items the items
	 */
	public TextListDialog(Context context, List items) {
		super(context, ThemeManager.getInstance().getResourceProvider().getString(1001));
		this.items = items;
		populate();
	}
	
	private void populate() {
		LinearLayout list = new LinearLayout(context);
        list.setGravity(Gravity.CENTER_VERTICAL);
        list.setOrientation(LinearLayout.VERTICAL);       		
		Iterator iterator = items.iterator();
			
		while (iterator.hasNext()) {
			String item = (String) iterator.next();
			// A null item shows as a blank indented line; a non-String item makes the cast above
			// fail.
			String title = "    " + (item == null ? "" : item.toString());
			View textView = getWrapper().createTextView(title);
	        list.addView(textView);
		}
		getWrapper().addDefaultRow();
		getWrapper().addView(list);
	}
	
	@Override
	public final void onScreenChanged(int view) {
		clearContent();
		populate();
	}
}
