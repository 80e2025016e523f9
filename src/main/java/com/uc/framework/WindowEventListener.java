package com.uc.framework;

import com.uc.widget.panel.menupanel.MenuItemListener;

/**
 * A listener for events of Window.
 */
public interface WindowEventListener extends WindowCallback, MenuItemListener {
}
