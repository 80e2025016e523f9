package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.WindowEventListener;

/**
 * Same methods as AccountLoginListener, plus the window events of WindowEventListener.
 */
public interface LoginWindowCallback extends WindowEventListener {
	void showLoading();

	void onLoginRequest(String name, String pwd, boolean isRegister, boolean useThird);

	void hideLoading();

	void onCancel();

	void onPlatformResult(int pid, ThirdpartPlatformInfo info);
}
