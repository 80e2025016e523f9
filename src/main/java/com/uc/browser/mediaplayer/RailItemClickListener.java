/*
 * Forwards a tap on a rail tab to DramaView.selectRailItem, which reads the page from the tab's
 * tag.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class RailItemClickListener implements View.OnClickListener {
    /** 宿主 */
    final DramaView owner;
    
    RailItemClickListener(DramaView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.selectRailItem(v);
    }
}
