/*
 * Callback that a HistoryItemView calls after a right-section click.
 */
package com.uc.browser.history;

public abstract interface HistoryItemClickListener {
	
	public abstract void onClick(HistoryItemView historyItem);
	
}
