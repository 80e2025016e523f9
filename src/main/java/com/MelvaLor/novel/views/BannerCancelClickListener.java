/*
 * Handles the exit banner's unjoin button: it calls the owning page's previousPage, which forwards
 * command 102, then hides the page's banner.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class BannerCancelClickListener implements android.view.View.OnClickListener
{
	final NovelReaderPage owner;

	BannerCancelClickListener(NovelReaderPage novelreaderpage)
    {
        owner = novelreaderpage;
    }

    @Override
	public final void onClick(View view)
    {
        owner.previousPage();
        owner.catalogBanner.hide();
    }
}
