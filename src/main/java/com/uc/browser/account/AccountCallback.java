/*
 * Callbacks a window listener receives for logout, status-message and name-change events.
 */
package com.uc.browser.account;

import com.uc.framework.WindowEventListener;

public interface AccountCallback extends WindowEventListener {
	void onLogout();
	
	void onStatusChanged(int msgId);

	void onNameChanged(String username);
}
