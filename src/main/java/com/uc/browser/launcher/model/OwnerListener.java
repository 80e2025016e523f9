package com.uc.browser.launcher.model;

/**
 * Relays any child change to its owner's listeners, one instance per owner.
 */
final class OwnerListener implements ChangeListener
{
	final WidgetInfo owner;

	OwnerListener(WidgetInfo aWidgetInfo)
	{
		owner = aWidgetInfo;
	}

	@Override
	public final void onChanged()
	{
		owner.notifyListeners();
	}
}
