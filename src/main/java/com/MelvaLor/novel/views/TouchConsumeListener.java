/*
 * Installed on the banner's parent by ExitBanner.show. It returns true for every event, so all
 * touches are consumed while the banner is visible.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements android.view.View.OnTouchListener
{
	final ExitBanner banner;

	TouchConsumeListener(ExitBanner exitbanner)
    {
        banner = exitbanner;
    }

    @Override
	public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
