/*
 * Hands each text reported by UrlInputChecker to AddressInputPresenter.loadSuggestions.
 */
package com.uc.widget.titlebar;

final class SuggestionCallback implements SuggestionListener
{
	final AddressInputPresenter owner;

	SuggestionCallback(AddressInputPresenter presenter)
	{
		owner = presenter;
	}

	@Override
	public final void onInputChecked(String input)
	{
		owner.loadSuggestions(input);
	}
}
