package com.uc.browser.addon.shortcutpanel;

import android.content.Context;

public final class ShortcutViewFactory {
	/**
	 * Returns null for a null item or context, or for a type other than 0, 1 or 2. Only type 0
	 * gets a badge and a new flag. Every created view is tagged with its item, which
	 * ShortcutPopupPanel reads on click.
	 */
	public static AbstractShortcutView createView(Context context, ShortcutItem item) {
		AbstractShortcutView view = null;
		if (item != null && context != null) {
		    if (item.type == 0) {
		        ExtensionShortcutView extensionView = new ExtensionShortcutView(context);
		        extensionView.setContent(item.title, item.icon, item.badgeIcon);
		        extensionView.setNewFlagVisible(item.isNew);
		        extensionView.setTag(item);
		        view = extensionView;
		    } else if (item.type == 1) {
                RecommandView recommandView = new RecommandView(context);
                recommandView.setContent(item.title, item.icon, null);
                recommandView.setTag(item);
		        view = recommandView;
			} else if(item.type == 2) {
	            AddExtensionView addExtensionView = new AddExtensionView(context);
	            addExtensionView.setContent(item.title, item.icon, null);
	            addExtensionView.setTag(item);
	            view = addExtensionView;
			}
		}
		return view;
	}
}
