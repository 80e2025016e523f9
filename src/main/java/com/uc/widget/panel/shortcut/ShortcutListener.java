/*
 * Receives the list position of a shortcut that was tapped.
 */
package com.uc.widget.panel.shortcut;

public interface ShortcutListener {
	public abstract void onItemSelected(int position);
}
