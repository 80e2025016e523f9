/*
 * Handles the exit banner's join button: it calls the owning page's scrollToTop, which forwards
 * commands 108 then 102, then hides the banner.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class BannerJoinClickListener implements android.view.View.OnClickListener
{
	final NovelReaderPage owner;

	BannerJoinClickListener(NovelReaderPage novelreaderpage)
    {
        owner = novelreaderpage;
    }

    @Override
	public final void onClick(View view)
    {
        owner.scrollToTop();
        owner.catalogBanner.hide();
    }
}
