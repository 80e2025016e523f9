/*
 * On a click, calls scrollToTop on the toolbar's listener and then hides the toolbar's
 * pageTurnPanel.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class NextChapterClickListener implements View.OnClickListener
{
	final NovelReaderToolbar panel;

	NextChapterClickListener(NovelReaderToolbar toolbar)
    {
        panel = toolbar;
    }

    @Override
	public final void onClick(View view)
    {
        panel.listener.scrollToTop();
        panel.pageTurnPanel.hide();
    }
}
