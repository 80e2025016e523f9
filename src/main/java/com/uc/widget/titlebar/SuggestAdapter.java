/*
 * List adapter for the search dropdown: an empty query lists history items from SearchInputBar
 * plus a trailing clear-history row, any other query lists its suggestions. getCount sets
 * showingHistory, which getItem and getView then read, so getCount must run first, as ListView
 * does. Row views come from TitleBarFactory, reusing a convert view only if it carries
 * CONVERT_TAG, and row events are passed on to the SearchListener.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.util.Utilities;

public final class SuggestAdapter extends BaseAdapter implements InputItemListener {
	/**
	 * Marks rows built here; the clear-history layout never gets it, so it is never handed back
	 * for reuse as a suggestion row.
	 */
	private static final Integer CONVERT_TAG = 110;

	private Context context = null;
	private SearchInputBar presenter;
	private int itemHeight;
	private String keyword = "";
	private boolean highlight = false;
	private SearchListener listener;

	private boolean showingHistory;

	@Override
	public final void notifyDataSetChanged() {
		// Fails off the main thread before the list is told to refresh.
		Utilities.assertMainThread();
		super.notifyDataSetChanged();
	}

	public SuggestAdapter(Context context, SearchInputBar p) {
		this.context = context;
		presenter = p;

		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		itemHeight = (int) com.uc.framework.resources.ResourceProvider
				.getDimension(R.dimen.search_input_view_list_view_item_height);
	}

	public final void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public static void onReset() {
	}

	/**
	 * Keyword and highlight flag apply to rows created after this call.
	 */
	public final void setQuery(String query, boolean fromHistory) {
		keyword = query;
		highlight = fromHistory;
	}

	@Override
	public final int getCount() {
		int count = 0;
		// Whitespace-only queries count as empty and show history.
		String query = presenter.getSearchText().trim();
		if ((query == null) || query.equals("")) {
			showingHistory = true;
			if (null == presenter.getHistory())
				count = 0;
			else {
				count = presenter.getHistory().length;
				// One extra row for clear-history when history is not empty: 3 items give 4 rows,
				// an empty array gives 0.
				if (presenter.getHistory().length > 0)
					count++;
			}
		} else {
			count = presenter.getSuggestions().size();
			showingHistory = false;
		}
		return count;
	}

	@Override
	public final boolean isEnabled(int position) {
		return true;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public final Object getItem(int position) {
		Object item = null;
		if (showingHistory) {
			SuggestItem[] items = presenter.getHistory();
			// The clear-history position (equal to the array length) yields null.
			if ((position >= 0) && (items != null) && (position < items.length)) {
				item = items[position];
			}
		} else if (position < presenter.getSuggestions().size()) {
			item = presenter.getSuggestions().get(position);
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final int getItemViewType(int position) {
		int type;
		// Row 0 is marked ignore, so ListView does not recycle its view.
		if (position == 0) {
			type = AdapterView.ITEM_VIEW_TYPE_IGNORE;
		} else {
			type = super.getItemViewType(position);
		}
		return type;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		View view = contentView;
		Object suggestion;
		// In history mode the last row past position 0 is the clear-history layout: 3 items make 4
		// rows and position 3 shows it.
		if (position <= 0 || position != getCount() - 1 || !showingHistory) {
			suggestion = getItem(position);
			TitleBarItem item;
			if ((view != null) && (view instanceof LinearLayout)
					&& (CONVERT_TAG.equals(view.getTag()))) {
				item = TitleBarFactory.createForView(view, (SuggestItem) suggestion,
						keyword, highlight, this);
			} else {
				item = TitleBarFactory.createForContext(context,
						(SuggestItem) suggestion, keyword, highlight, this);
			}
			view = item.createView();
			// Full width (-1 is MATCH_PARENT) at the fixed item height.
			view.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
			view.setTag(CONVERT_TAG);
		} else {
			view = presenter.getClearHistoryLayout();
			view.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
		}
		return view;
	}

	@Override
	public final void onItemClick(String value, SuggestItem item) {
		// setListener must be called before rows get events, because listener is used without a
		// null check.
		listener.onItemSelected(value, item);
	}

	@Override
	public final void onItemLongClick(String url, SuggestItem url_item) {
		listener.onItemLongPress(url, url_item);
	}

	@Override
	public final void onSelected(SuggestItem item) {
		listener.onItemClick(item);
	}
}
