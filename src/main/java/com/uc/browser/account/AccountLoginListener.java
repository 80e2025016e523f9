/*
 * Login screen callbacks: loading state, login or register requests, cancel, and third-party
 * platform results.
 */
package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;

public interface AccountLoginListener {
	void showLoading();

	void onLoginRequest(String name, String pwd, boolean isRegister, boolean useThird);

	void hideLoading();

	void onCancel();

	void onPlatformResult(int pid, ThirdpartPlatformInfo info);
}
