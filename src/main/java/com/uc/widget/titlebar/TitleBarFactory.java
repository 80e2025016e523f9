/*
 * Builds a SearchInputItemView, either from a Context or around an existing view, and attaches the
 * given InputItemListener before returning it as a TitleBarItem.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class TitleBarFactory
{
	public static TitleBarItem createForContext(Context context, SuggestItem model,
												String deleteIconBitmapPath,
												boolean useSuggestIcon,
												InputItemListener callback)
	{
		TitleBarItem titleItem = new SearchInputItemView(context, model, deleteIconBitmapPath, useSuggestIcon);
		titleItem.setCallback(callback);
		return titleItem;
	}

	public static TitleBarItem createForView(View v, SuggestItem model,
											 String deleteIconBitmapPath, boolean useSuggestIcon,
											 InputItemListener callback)
	{
		// v must be a LinearLayout, or the cast throws ClassCastException.
		TitleBarItem titleItem = new SearchInputItemView((LinearLayout)v, model,
				deleteIconBitmapPath, useSuggestIcon);
		titleItem.setCallback(callback);
		return titleItem;
	}
}
