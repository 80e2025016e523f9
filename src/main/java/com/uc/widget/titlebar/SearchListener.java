/*
 * Callbacks from the search input UI. SuggestAdapter sends row selection to onItemSelected, long
 * presses to onItemLongPress and onSelected events to onItemClick; the other methods cover
 * showing, hiding, focus, editing, query changes and submission.
 */
package com.uc.widget.titlebar;

public interface SearchListener extends com.uc.framework.WindowCallback {
	public abstract void onAction(SearchCategory search);

	public abstract void onDismiss();

	public abstract void onEdit();

	public abstract void onEnter();

	public abstract void onFocus();

	public abstract void onHide();

	public abstract void onItemClick(SuggestItem suggestItem);

	public abstract void onItemLongPress(String url, SuggestItem suggestItem);

	public abstract void onItemSelected(String url, SuggestItem suggestItem);

	public abstract void onQueryChanged(String text);

	public abstract void onQuerySubmit(String query);

	public abstract void onShow();

	public abstract void onSuggestSelect(String url, SuggestInfo suggestInfo);
}
