/*
 * Controls the account center window. It opens the window on message 1445 when the user is logged
 * in and refreshes it on 1464. It also reacts to logout, status and name-change callbacks from the
 * window, and to login, logout and failure events from UCAccountManager. The window is created
 * once and kept in accountView until onWindowExitEvent drops it. DialogCallback sets
 * loginInProgress when a logout is confirmed, the logout and failure events clear it, and while it
 * is set a second logout dialog is refused.
 */
package com.uc.browser.account;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

public final class AccountWindow extends DefaultWindowListener implements
		AccountCallback, AccountEventListener {

	private AccountCenterWindow accountView;

	boolean loginInProgress = false;

	@Override
	public final void handleMessage(Message msg) {
		// 显示账号中心
		if (msg.what == 1445) {
			UserPlatformInfo info = UCAccountManager.getInstance()
					.getUserPlatformInfo();
			// 2002: 已登录
			if (2002 == UCAccountManager
					.getInstance().getLoginState() && null != info) {
				// The window is created and the listener registered only when no window exists; an
				// existing window is refreshed with the current info before being pushed again.
				if (accountView == null) {
					accountView = new AccountCenterWindow(mContext, info, this);
					UCAccountManager.getInstance().addListener(64, this);
				} else {
					updateAccountView(info);
				}
				this.mWindowMgr.pushWindow(accountView, true);
				// 打开用户中心统计
				StatsModel
						.addCustomStats("PerCenter_tab_open");
			} else {
				// When not logged in or no info is available, message 1444 is sent with 1445 as
				// its first argument instead of opening the window.
				mDispatcher
						.sendMessage(1444, 1445, -1,
								null);
			}
		}

		if (msg.what == 1464) {
			if (accountView != null) {
				updateAccountView(UCAccountManager.getInstance()
						.getUserPlatformInfo());
			}
		}

	}

	private void updateAccountView(UserPlatformInfo info) {
		if (accountView != null) {
			String lastsyncTime = CloudSyncModel.getLastSyncTime(0);
			if (CommonUtils.isEmpty(lastsyncTime)) {
				ThemeManager.getInstance().getResources();
				lastsyncTime = ResourceProvider.getString(1376);
			}
			String items = CloudSyncController.getInstance()
					.getSyncItemsSummary();
			accountView.updateUserInfo(info, lastsyncTime, items);
		}
	}

	/**
	 * 退出登录：未在登录过程中时弹出确认对话框，否则提示.
	 */
	@Override
	public final void onLogout() {
		if (!loginInProgress) {
			String msg;
			if (Utilities.isDomesticFlagVersion()) {
				ThemeManager.getInstance().getResources();
				msg = ResourceProvider.getString(1816);
			} else {
				ThemeManager.getInstance().getResources();
				msg = ResourceProvider.getString(95);
			}
			// The confirmation dialog highlights the No button, and DialogCallback handles the
			// choice.
			BaseDialog dialog = SimpleDialog.create(mContext, msg);
			dialog.setTitleButton();
			dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
			dialog.setButtonListener(new DialogCallback(this, dialog));
			dialog.show();
		} else {
			ToastManager toastManager = ToastManager.getInstance();
			ThemeManager.getInstance().getResources();
			String text = ResourceProvider.getString(63);
			toastManager.showToast(text, 0);
		}

	}

	@Override
	public final void onStatusChanged(int msgId) {
		// Every status id is forwarded to the dispatcher; only 1442 also records a stat.
		this.mDispatcher.sendMessage(msgId);

		if (msgId == 1442) {
			StatsModel.addCustomStats("account_cloud");
		}
	}

	@Override
	public final void onNameChanged(String name) {
		LoadUrlParams loadUrlParams = new LoadUrlParams();
		loadUrlParams.openInNewWindow = true;
		loadUrlParams.bringToFront = true;
		// The name is used as the URL to open in a new, front window; dispatchSync delivers it
		// before the stats check.
		loadUrlParams.url = name;
		loadUrlParams.statsSource = 45;
		Message msg = new Message();
		msg.what = 1141;
		msg.obj = loadUrlParams;
		mDispatcher.dispatchSync(msg);

		boolean isUCAccount = !TextUtils.isEmpty(name)
				&& name.equals(UCAccountManager.getInstance()
						.getUserAccountUrl());
		if (isUCAccount) { // 打开个人账号页面数据统计
			StatsModel.addCustomStats("Idcenter_tab_open");
		}
	}

	@Override
	public final void onAccountEvent(int what, int value, int extData) {
		switch (what) {
		case 102: // 登录结果
			if (value == 2) {
				// Only a login result with value 2 and extData 50065 closes the window and resends
				// 1444 with 1445 and the extData.
				if (extData == 50065) {
					onWindowExitEvent(true);
					mDispatcher
							.sendMessage(
									1444,
									1445,
									extData, null);
					break;
				}
			}
			break;
		case 103: // 退出登录
			// Visibility 0 is View.VISIBLE, so the toast and close happen only while the window is
			// shown; the counter reset and flag clear run every time.
			if (null != accountView && accountView.getVisibility() == 0) {
				ToastManager toastManager = ToastManager.getInstance();
				ThemeManager.getInstance().getResources();
				String text = ResourceProvider.getString(61);
				toastManager.showToast(text, 0);
				this.mDispatcher.sendMessage(
						1444,
						1445, -1, null);
				this.onWindowExitEvent(true);
			}
			SettingFlags.setCounterValue(
					"A150908F96DB5BD2D737728A59FA2B81", 0);
			loginInProgress = false;
			break;
		case 104: // 登录失败
			if (null != accountView && accountView.getVisibility() == 0) {
				ToastManager toastManager = ToastManager.getInstance();
				String errorMsg = UserPlatformInfo.getErrorMsg(extData);
				toastManager.showToast(errorMsg, 0);
			}
			loginInProgress = false;
			break;
		default:
			break;
		}
	}

	@Override
	public final void onWindowExitEvent(boolean byKey) {
		if (null != accountView) {
			accountView.setVisibility(View.INVISIBLE);
		}
		// Dropping the reference makes the next 1445 message build a new window.
		accountView = null;
		super.onWindowExitEvent(byKey);
	}
}
