/*
 * Builds suggestion row objects from a type code: 2 gives UrlItemView, 3 UrlListItem, 4
 * SuggestTextItem, and createItem turns 5 into UrlButtonItem, each with the listener set as
 * callback. createItemWithInfo inflates new views, while createItemFromView wraps a recycled view
 * cast to the widget that type expects. Codes with no matching case return null.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SuggestItemFactory {
	public static SuggestionItemBase createItemWithInfo(int type, Context context,
			SmartURLListInfo info, String keyword, UrlItemListener listener) {
		SuggestionItemBase item = null;
		switch (type) {
		case 1:
			createItem(1, context, listener);
			break;
		case 2:
			item = new UrlItemView(context, info, keyword);
			item.setCallback(listener);
			break;
		case 3:
			item = new UrlListItem(context, info, keyword);
			item.setCallback(listener);
			break;
		case 4:
			item = new SuggestTextItem(context, keyword);
			item.setCallback(listener);
			break;
		default:
			break;
		}
		return item;
	}

	public static SuggestionItemBase createItem(int type, Context context,
			UrlItemListener listener) {
		SuggestionItemBase item = null;
		switch (type) {
		case 5:
			item = new UrlButtonItem(context);
			item.setCallback(listener);
			break;
		default:
			break;
		}
		return item;
	}

	public static SuggestionItemBase createItemFromView(int type, View view,
			SmartURLListInfo info, String keyword, UrlItemListener listener) {
		SuggestionItemBase item = null;
		switch (type) {
		case 2:
			// The recycled view must be a LinearLayout for types 2 and 3 and a TextView for type
			// 4, or the cast throws.
			item = new UrlItemView((LinearLayout) view, info, keyword);
			item.setCallback(listener);
			break;
		case 3:
			item = new UrlListItem((LinearLayout) view, info, keyword);
			item.setCallback(listener);
			break;
		case 4:
			item = new SuggestTextItem((TextView) view, keyword);
			item.setCallback(listener);
			break;
		default:
			break;
		}
		return item;
	}
}
