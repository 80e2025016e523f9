/*
 * Turns the suggestions held by an AddressInputView into list rows and passes row actions on to an
 * AddressInputListener. getCount gives one row per suggestion plus one extra final row. getView
 * builds each row through SuggestItemFactory: suggestions become type-2 or type-3 items, while the
 * last position becomes either the shared type-5 item kept in rootView (blank input) or a type-4
 * item carrying the typed text. Every item is created with this adapter as its UrlItemListener, so
 * clicks come back here and go on to the handler from setActionHandler, which must be set before
 * any item fires.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class AddressListAdapter extends BaseAdapter implements UrlItemListener {
	/**
	 * Row height in pixels, read once from the dimension resource and used as the height of the
	 * rows getView lays out.
	 */
	private int itemHeight;
	private Context context = null;
	private AddressInputListener actionHandler;
	private AddressInputView dataModel;
	private RelativeLayout rootView = null;
	/**
	 * Built once in the constructor and reused for the final row whenever the input is blank;
	 * rootView is its view.
	 */
	private SuggestionItemBase contentItem = null;

	public AddressListAdapter(Context context, AddressInputView model) {
		this.context = context;
		this.dataModel = model;
		ThemeManager.getInstance().getResourceProvider();
		this.itemHeight = (int) ResourceProvider
				.getDimension(R.dimen.address_input_view_list_view_item_height);

		this.contentItem = SuggestItemFactory.createItem(5, this.context, this);
		this.rootView = ((RelativeLayout) this.contentItem.getView());
	}

	public final void setActionHandler(AddressInputListener handler) {
		this.actionHandler = handler;
	}

	public final void recycle() {
		// Only the shared type-5 item is refreshed; suggestion rows are rebound in getView.
		this.contentItem.refresh();
	}

	public final int getCount() {
		int count = 0;
		if (dataModel != null) {
			count = dataModel.getSuggestions().size() + 1;
			// The extra row is dropped only when the input text is empty and hasSuggestions is
			// false: 3 suggestions with input "ab" give 4 rows, while 3 suggestions with empty
			// input and hasSuggestions false give 3.
			if ((!TextUtils.isEmpty(this.dataModel.getInputText()))
					|| (this.dataModel.hasSuggestions())) {
				// Do nothing
			} else {
				--count;
			}

			if (count < 0) {
				count = 0;
			}
		}

		return count;
	}

	public final boolean isEnabled(int position) {
		return true;
	}

	public final boolean areAllItemsEnabled() {
		return true;
	}

	public final Object getItem(int position) {
		Object obj = null;
		// Positions outside the list, including the extra row at index size, yield null; dataModel
		// must be non-null here.
		int listSize = dataModel.getSuggestions().size();
		if (listSize != 0 && position >= 0 && position < listSize) {
			obj = dataModel.getSuggestions().get(position);
		}
		return obj;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final int getItemViewType(int position) {
		// Row 0 reports -1, the AdapterView ignore type, so the list never recycles its view;
		// other rows use BaseAdapter's single type 0.
		int type = -1;
		if (position != 0) {
			type = super.getItemViewType(position);
		}
		return type;
	}

	/**
	 * Empty transparent TextView, used whenever no item could be built, so a row view is always
	 * returned.
	 */
	private TextView createPlaceholderView() {
		TextView placeholder = new TextView(context);
		placeholder.setBackgroundDrawable(null);
		placeholder.setBackgroundColor(0);
		return placeholder;
	}

	public final View getView(int position, View convertView, ViewGroup parentView) {
		boolean needPadding = false;
		View rowView = null;
		SmartURLListInfo itemInfo = (SmartURLListInfo) getItem(position);
		// Trimming makes whitespace-only input count as blank for the final row.
		String userInput = dataModel.getRawInputText().trim();

		// The last position takes this branch before any suggestion check: blank input shows the
		// shared type-5 view, while other input builds a type-4 item from the typed text.
		if (position == getCount() - 1) {
			if ((userInput == null) || (userInput.equals(""))) {
				if ((convertView == null)
						|| !((convertView instanceof RelativeLayout))) {
					// A recycled view that is not a RelativeLayout cannot be the shared view, so
					// rootView replaces it; without suggestions the row is hidden with GONE (8)
					// instead of being left out of the count.
					convertView = this.rootView;
				}
				if (dataModel.hasSuggestions()) {
					this.rootView.setVisibility(View.VISIBLE);
					rowView = this.rootView;
				} else {
					convertView.setVisibility(8);
					rowView = convertView;
				}
			} else {
				// Only this branch pads, so its row must be a TextView: a recycled TextView is
				// rebound, and anything else builds a fresh item.
				needPadding = true;
				SuggestionItemBase searchItem;
				if ((convertView != null)
						&& ((convertView instanceof TextView))) {
					searchItem = SuggestItemFactory.createItemFromView(4, convertView,
									null, userInput, this);
				} else {
					searchItem = SuggestItemFactory.createItemWithInfo(4, context,
									null, userInput, this);
				}
				if (searchItem != null) {
					rowView = (TextView) searchItem.getView();
				} else {
					rowView = createPlaceholderView();
					needPadding = true;
				}

			}

		} else if ((itemInfo != null)
				&& (1 == itemInfo.mDataSourceType)) {
			// A suggestion whose mDataSourceType is 1 becomes a type-3 item; a recycled
			// LinearLayout is rebound instead of inflating a new one.
			SuggestionItemBase programItem;
			if ((convertView != null)
					&& ((convertView instanceof LinearLayout))) {
				programItem = SuggestItemFactory.createItemFromView(3, convertView,
						itemInfo, userInput, this);
			} else {
				programItem = SuggestItemFactory.createItemWithInfo(3, context,
						itemInfo, userInput, this);
			}
			if (programItem != null) {
				rowView = programItem.getView();
			} else {
				rowView = createPlaceholderView();
			}
		} else if (null != itemInfo) {
			// Any other suggestion becomes a type-2 item, with the same reuse rule.
			SuggestionItemBase urlItem;
			if (((convertView != null) && ((convertView instanceof LinearLayout)))) {
				urlItem = SuggestItemFactory.createItemFromView(2, convertView,
						itemInfo, userInput, this);
			} else {
				urlItem = SuggestItemFactory.createItemWithInfo(2, context,
						itemInfo, userInput, this);				
			}

			if (urlItem != null) {
				rowView = urlItem.getView();
			} else {
				rowView = createPlaceholderView();
			}
		} else {
			rowView = createPlaceholderView();
		}

		if (rowView != null) {
			// A ListView expects AbsListView.LayoutParams on its children; the width fills the
			// list and the height is itemHeight.
			ViewGroup.LayoutParams layout = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, this.itemHeight);
			rowView.setLayoutParams(layout);
			if (needPadding) {
				// The cast holds because only the final-row branch sets needPadding, and it yields
				// only TextViews.
				ThemeManager.getInstance().getResourceProvider();
				rowView.setPadding(
						(int) ResourceProvider
								.getDimension(R.dimen.address_listview_bottom_text_leftpadding),
						0, 0, 0);
				((TextView) rowView)
						.setCompoundDrawablePadding((int) ResourceProvider
								.getDimension(R.dimen.address_listview_bottom_text_drawable_padding));
			}
		} else {
			rowView = createPlaceholderView();
		}

		return rowView;
	}

	@Override
	public final void onItemAction(SmartURLListInfo info) {
		// Each callback forwards unchanged to the handler; if setActionHandler was never called,
		// this throws NullPointerException.
		this.actionHandler.onItemAction(info);
	}

	@Override
	public final void onItemUrlAction(String url, SmartURLListInfo info) {
		this.actionHandler.onItemUrlAction(url, info);
	}

	@Override
	public final void onUrlAction(String url) {
		this.actionHandler.onUrlAction(url);
	}

	@Override
	public final void onItemLongAction(SmartURLListInfo info) {
		this.actionHandler.onItemLongAction(info);
	}

	@Override
	public final void onShow() {
		// onShow is passed on to the handler as onDismiss.
		this.actionHandler.onDismiss();
	}
}
