/*
 * A WebWindowListener that also carries an integer index, stored by setIndex and read by getIndex.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowListener;

class HomePageWindowTab extends WebWindowListener {
    private int index;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
