/*
 * Header write-button handler: switches the popup to the user page, loads it through
 * loadWebContent(false), and records a usage stat.
 */
package com.uc.browser.comments;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class WriteCommentClickListener implements View.OnClickListener {
	final NewsCommentsPopup owner;

    WriteCommentClickListener(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        owner.autoShow = false;
        owner.loadWebContent(owner.autoShow);
        StatsModel.addCustomStats("cmt4");
    }
}
