/*
 * Runs once, 50 ms after AddressInputPresenter pushes its address window. The window may already
 * be closed by then, and the null check makes the task do nothing in that case. A null suggestion
 * list still lets the window take focus.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.SmartUriModel;

import java.util.List;

/**
 * Loads the default suggestions into the address window and gives it focus.
 */
final class SuggestionRefreshTask implements Runnable
{
	final AddressInputPresenter owner;

	SuggestionRefreshTask(AddressInputPresenter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (owner.addressWindow != null)
		{
			final List suggestion = SmartUriModel.generateList("");
			AddressInputPresenter.normalizeTitles(suggestion);
			if (suggestion != null)
			{
				owner.addressWindow.setSuggestions(suggestion.toArray());
			}
			owner.addressWindow.onFocusGained();
		}
	}
}
