/*
 * On a click, calls previousPage on the toolbar's listener and then hides the toolbar's
 * pageTurnPanel; both fields belong to NovelReaderToolbar.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class CatalogClickListener implements View.OnClickListener
{
	final NovelReaderToolbar panel;

	CatalogClickListener(NovelReaderToolbar novelreadertoolbar)
    {
        panel = novelreadertoolbar;
    }

    @Override
	public final void onClick(View view)
    {
        panel.listener.previousPage();
        panel.pageTurnPanel.hide();
    }
}
