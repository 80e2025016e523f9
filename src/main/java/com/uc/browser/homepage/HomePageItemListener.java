/*
 * Callback from HomePageListAdapter reporting an item's index, expansion and scroll-to-top
 * request.
 */
package com.uc.browser.homepage;

interface HomePageItemListener {
    void onItemToggled(int index, boolean showing, boolean scrollToTop);
}
