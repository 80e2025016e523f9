/*
 * Handles a click by forwarding command 5/10004 through the owning catalog view, then recording
 * one custom stats counter.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class CatalogStatsClickListener implements View.OnClickListener
{
	final CatalogView owner;

	CatalogStatsClickListener(CatalogView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View src)
	{
		this.owner.forwardCommand(5, 10004, null);
		StatsModel.addCustomStats("ksb_a_4");
	}
}
