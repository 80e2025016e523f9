/*
 * Removes the reader page's user-guide overlay when it is tapped and sets the flag that initViews
 * checks, so the overlay is not built again. The parent check stops a second removal.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.SettingFlags;

final class GuideDismissListener implements android.view.View.OnClickListener
{
	final NovelReaderPage owner;

	GuideDismissListener(NovelReaderPage novelreaderpage)
    {
        owner = novelreaderpage;
    }

    @Override
	public final void onClick(View view)
    {
        if (owner.guideView.getParent() != null)
        {
            owner.getBaseLayer().removeView(owner.guideView);
            SettingFlags.setFlag("flag_guide_novelrader_userguide_has_shown", true);
        }
    }
}
