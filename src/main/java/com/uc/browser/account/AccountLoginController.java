/*
 * Runs the account login flow. Message 1444 builds or reuses a LoginWindow, prefills the saved
 * user name and pushes the window. The window's callbacks then arrive here to start a login or to
 * open registration, password-reset and third-party pages in a new browser window. Results come
 * back from UCAccountManager through onAccountEvent, which closes the window on success or shows
 * errors on failure. loggingIn allows one login request at a time, callbackWindowId holds the
 * message sent after a successful login, and logoutPending links the error dialog to the toast
 * shown on message 1447.
 */
package com.uc.browser.account;

import android.content.Context;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

public final class AccountLoginController extends DefaultWindowListener implements LoginWindowCallback, AccountEventListener {
    private LoginWindow loginWindow = null;
    private final String loginUrl = "http://api.open.account.example/cas/thirdparty/getTokenPage?client_id=YOUR_CLIENT_ID&redirect_uri=ext%3Acs%3Asetting&display=mobile&third_party_name=weibo&isbrowser=1&app_param_str=einisivelafrpfmibiup";
    boolean logoutPending = false;
    private boolean loggingIn = false;
    /**
     * Message id sent after a successful login; 1445 unless the opening message names another.
     */
    private int callbackWindowId = 1445;

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1444) {
            CacheFlusher.flush();
            // onWindowExitEvent clears loginWindow, so after each exit the next open builds a new
            // window and registers it again as listener 32.
            if (this.loginWindow == null) {
                this.loginWindow = new LoginWindow(mContext, this);
                UCAccountManager.getInstance().addListener(32, this);
            }
            LoginWindow window = this.loginWindow;
            UCAccountManager.getInstance();
            window.updateAccountList(UCAccountManager.getThirdpartPlatformList());
            this.loginWindow.setLoading(true);
            UCAccountManager.getInstance();
            UserPlatformInfo userPlatformInfo = UCAccountManager.getUserPlatformInfo();
            if (!(userPlatformInfo == null || CommonUtils.isEmpty(userPlatformInfo.getUserName()))) {
                if (userPlatformInfo.isRememberPassword()) {
                    // placeholder shown in the password field when the password is remembered
                    this.loginWindow.fillAccount(userPlatformInfo.getUserName(), "6767676767");
                } else {
                    this.loginWindow.fillAccount(userPlatformInfo.getUserName(), null);
                }
            }
            // arg1 -10 selects the default 1445; any other value, including -1, is stored as
            // given, and -1 later suppresses the message.
            if (-10 == message.arg1) {
                this.callbackWindowId = 1445;
            } else {
                this.callbackWindowId = message.arg1;
            }
            // arg2 50065 opens the window already showing error string 64, with the same true flag
            // that onAccountEvent uses for that code.
            if (message.arg2 == 50065) {
                LoginWindow errorWindow = this.loginWindow;
                ThemeManager.getInstance().getResources();
                errorWindow.showError(ResourceProvider.getString(64), true);
            }
            // A non-empty String in obj is shown as a toast; a non-String object throws
            // ClassCastException inside the try and is ignored.
            if (message.obj != null) {
                try {
                    String str = (String) message.obj;
                    if (!CommonUtils.isEmpty(str)) {
                        ToastManager.getInstance().showToast(str, 0);
                    }
                } catch (Exception e) {
                }
            }
            this.mWindowMgr.pushWindow(this.loginWindow, true);
            StatsModel.addCustomStats("login_open");
        } else if (message.what == 1447 && this.logoutPending) {
            ToastManager instance = ToastManager.getInstance();
            ThemeManager.getInstance().getResources();
            instance.showToast(ResourceProvider.getString(84), 0);
            this.logoutPending = false;
        }
    }

    @Override
    public final void showLoading() {
        UCAccountManager.getInstance();
        openLoginPage(UCAccountManager.getRegServerUrl());
        StatsModel.addCustomStats("register_button");
    }

    @Override
    public final void onLoginRequest(String username, String password, boolean remember, boolean autoLogin) {
        // Hides the soft keyboard first. The loggingIn guard lets one request run until
        // onAccountEvent reports 101, 105 or 102; a second tap in the meantime only shows string
        // 62. The stats counter is bumped in both cases.
        onCancel();
        if (!this.loggingIn) {
            this.loggingIn = true;
            UCAccountManager.getInstance();
            UCAccountManager.registerAccount(username, password, remember, autoLogin);
        } else {
            ToastManager instance = ToastManager.getInstance();
            ThemeManager.getInstance().getResources();
            instance.showToast(ResourceProvider.getString(62), 0);
        }
        StatsModel.addCustomStats("login_button");
    }

    @Override
    public final void hideLoading() {
        // Opens the forgotten-password page and closes the login window, like the other page
        // openers.
        UCAccountManager.getInstance();
        openLoginPage(UCAccountManager.getForgetPasswordUrl());
    }

    @Override
    public final void onPlatformResult(int type, ThirdpartPlatformInfo info) {
        // Type 1001 uses a fixed URL and never reads info, so info may be null there; every other
        // type dereferences info. Known types record their own stats key, and the default records
        // none.
        switch (type) {
            case 1001:
                openLoginPage("http://api.open.account.example/cas/thirdparty/getTokenPage?client_id=YOUR_CLIENT_ID&redirect_uri=ext%3Acs%3Asetting&display=mobile&third_party_name=weibo&isbrowser=1&app_param_str=einisivelafrpfmibiup");
                StatsModel.addCustomStats("login_button_sina");
                return;
            case 1002:
                openLoginPage(info.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_qq");
                return;
            case 1003:
                openLoginPage(info.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_taobao");
                return;
            case 1004:
                openLoginPage(info.getPlatformVisitUrl());
                StatsModel.addCustomStats("login_button_zhifubao");
                return;
            default:
                openLoginPage(info.getPlatformVisitUrl());
                return;
        }
    }

    @Override
    public final void onAccountEvent(int event, int arg, int errorCode) {
        switch (event) {
            // Events 101 and 105 are handled alike. When the window is visible (0), the success
            // toast is shown, the pending callback message is sent and reset to 1445, and the
            // window exits. loggingIn and the counter are reset even when the window is gone.
            case 101:
            case 105:
                if (this.loginWindow != null && this.loginWindow.getVisibility() == 0) {
                    ToastManager instance = ToastManager.getInstance();
                    ThemeManager.getInstance().getResources();
                    instance.showToast(ResourceProvider.getString(60), 0);
                    this.loginWindow.setLoading(true);
                    if (-1 != this.callbackWindowId) {
                        MessageDispatcher.sendMessage(this.callbackWindowId);
                    }
                    this.callbackWindowId = 1445;
                    onWindowExitEvent(true);
                }
                this.loggingIn = false;
                SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", 0);
                return;
            case 102:
                if (this.loginWindow != null && this.loginWindow.getVisibility() == 0) {
                    // Error code 50065 passes true as the second flag, and other codes pass false.
                    // Code 100000003 also opens a dialog with the yes button highlighted, whose
                    // clicks LoginErrorDialogListener handles.
                    if (errorCode == 50065) {
                        this.loginWindow.showError(UserPlatformInfo.getErrorMsg(errorCode), true);
                    } else {
                        this.loginWindow.showError(UserPlatformInfo.getErrorMsg(errorCode), false);
                    }
                    if (100000003 == errorCode) {
                        Context context = mContext;
                        ThemeManager.getInstance().getResources();
                        BaseDialog dialog = SimpleDialog.create(context, ResourceProvider.getString(82));
                        ThemeManager.getInstance().getResources();
                        dialog.setIconName(ResourceProvider.getString(81));
                        ThemeManager.getInstance().getResources();
                        String positiveLabel = ResourceProvider.getString(83);
                        ThemeManager.getInstance().getResources();
                        dialog.setButtonLabels(positiveLabel, ResourceProvider.getString(261));
                        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                        dialog.setButtonListener(new LoginErrorDialogListener(this, dialog));
                        dialog.show();
                    }
                }
                this.loggingIn = false;
                return;
            default:
                return;
        }
    }

    /**
     * Dispatches message 1141 synchronously with a new, activated window and url source 17, so the
     * page is requested before the login window is closed.
     */
    private void openLoginPage(String url) {
        LoadUrlParams loadUrlParams = new LoadUrlParams();
        loadUrlParams.openInNewWindow = true;
        loadUrlParams.activateWindow = true;
        loadUrlParams.url = url;
        loadUrlParams.urlSource = 17;
        Message message = new Message();
        message.what = 1141;
        message.obj = loadUrlParams;
        mDispatcher.dispatchSync(message);
        onWindowExitEvent(true);
    }

    @Override
    public final void onWindowExitEvent(boolean switchBack) {
        if (this.loginWindow != null) {
            this.loginWindow.setVisibility(4);
        }
        this.loginWindow = null;
        super.onWindowExitEvent(true);
    }

    @Override
    public final void onCancel() {
        if (this.loginWindow != null) {
            this.mDeviceMgr.hideSoftInput(this.loginWindow);
        }
    }
}
