/*
 * Base for dialog list rows: subclasses hold an icon, a title and a subtitle, and build their own
 * row view for the dialog.
 */
package com.uc.browser.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.widget.dialog.BaseDialog;

public abstract class ListItem 

{

	public Drawable icon;
	
	public String title;
	
	public String subtitle;
	
	public abstract View createView(BaseDialog dialog);
	
}
