package com.uc.browser.comments;

import com.uc.browser.webwindow.WebViewListener;

/**
 * Forwards every load-stage change to the owner's popup; the stage value is never
 * inspected.
 */
final class CommentsStateAdapter extends WebViewListener {
	final CommentsHandler owner;

    CommentsStateAdapter(final CommentsHandler o) {
        owner = o;
    }

	@Override
	public final void onLoadStageChanged(final int stage) {
        // Runs for each stage reported, so one page load can trigger this several times.
        owner.mView.reloadPage();
    }
}
