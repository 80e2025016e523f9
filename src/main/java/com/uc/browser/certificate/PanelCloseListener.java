/*
 * Window event listener that TitlePanel calls through onClose when toolbar item 30002 is clicked.
 */
package com.uc.browser.certificate;

import com.uc.framework.WindowEventListener;

public interface PanelCloseListener extends WindowEventListener {
	void onClose();
}
