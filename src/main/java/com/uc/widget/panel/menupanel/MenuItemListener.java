/*
 * Panel listener that receives the menu item view that was tapped.
 */
package com.uc.widget.panel.menupanel;

import com.uc.framework.PanelListener;

public interface MenuItemListener extends PanelListener {

	void onToolbarAction(MenuItemView item);
}
