/*
 * Sends context-menu item clicks to the owning presenter. Item 40008 asks to delete the address
 * window's selected entry, and only when that window exists. Item 40009 opens a confirm dialog.
 * Menu show and hide events do nothing.
 */
package com.uc.widget.titlebar;

import com.uc.widget.contextmenu.ContextMenuItem;

final class AddressContextMenuListener implements com.uc.widget.contextmenu.ContextMenuListener {
	final AddressInputPresenter	owner;

	AddressContextMenuListener(AddressInputPresenter owner1) {
		owner = owner1;
	}

	@Override
	public final void onContextMenuHide() {
	}

	@Override
	public final void onContextMenuItemClick(ContextMenuItem contextmenuitem, Object obj) {
		if (contextmenuitem.getItemId() == 40008) {
			if (owner.addressWindow != null)
				owner.showDeleteItemDialog(owner.addressWindow.getSelectedInfo());
		} else if (contextmenuitem.getItemId() == 40009)
			owner.showConfirmDialog();
	}

	@Override
	public final void onContextMenuShow() {
	}
}
