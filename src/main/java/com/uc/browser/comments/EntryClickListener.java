/*
 * Tap handler for the comment entry chip: when the popup has a callback, it passes the callback
 * the entry's url and records a usage stat.
 */
package com.uc.browser.comments;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class EntryClickListener implements View.OnClickListener {
	final CommentEntryView owner;

    EntryClickListener(CommentEntryView o) {
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onCommentSubmitted(owner.url);
            StatsModel.addCustomStats("cmt2");
        }
    }
}
