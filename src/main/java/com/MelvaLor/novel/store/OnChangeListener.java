/*
 * Callback with one no-argument notification, onChanged.
 */
package com.MelvaLor.novel.store;

public interface OnChangeListener {
	void onChanged();
}
