/*
 * Receives check-state changes of setting rows, each row identified by its position.
 */
package com.MelvaLor.novel.views;

public interface SettingCheckCallback
{
	void onChecked(int position);

	void onUnchecked(int position);
}
