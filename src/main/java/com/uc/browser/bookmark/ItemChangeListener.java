/*
 * Receives a row's level, index, title, URL, node property and second title on change or click.
 */
package com.uc.browser.bookmark;

public interface ItemChangeListener {

	void onItemChange(int level, int index, String title, String url, int state, String title2);

}
