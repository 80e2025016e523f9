/*
 * Title-bar window hosting an AccountLoginView, which createDivider creates lazily. User actions
 * from the view arrive through the AccountLoginListener methods and are forwarded unchanged to the
 * LoginWindowCallback. The controller drives the view through updateAccountList, fillAccount,
 * showError and setLoading, and all four do nothing until createDivider has built the view.
 * Touches on the title bar or toolbar hide the keyboard before normal dispatch.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class LoginWindow extends TitleBarWindow implements AccountLoginListener {
    private AccountLoginView loginView;
    private LoginWindowCallback callback;

    public LoginWindow(Context context, LoginWindowCallback callback) {
        super(context, callback);
        // Animation is turned off before the title (string 47) is set.
        disableAnimationEnabled();
        this.callback = callback;
        ThemeManager.getInstance().getResources();
        super.setTitle(ResourceProvider.getString(47));
    }

    @Override
    protected final View createDivider() {
        if (this.loginView == null) {
            this.loginView = new AccountLoginView(mContext);
            this.loginView.setListener(this);
        }
        getBaseLayer().addView(this.loginView, createDividerLayoutParams());
        return this.loginView;
    }

    @Override
    public final void showLoading() {
        if (this.callback != null) {
            this.callback.showLoading();
        }
    }

    @Override
    public final void onLoginRequest(String username, String password, boolean remember, boolean autoLogin) {
        if (this.callback != null) {
            this.callback.onLoginRequest(username, password, remember, autoLogin);
        }
    }

    @Override
    public final void hideLoading() {
        if (this.callback != null) {
            this.callback.hideLoading();
        }
    }

    @Override
    public final void onPlatformResult(int type, ThirdpartPlatformInfo platformInfo) {
        if (this.callback != null) {
            this.callback.onPlatformResult(type, platformInfo);
        }
    }

    @Override
    public final void onCancel() {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    public final void updateAccountList(List list) {
        if (this.loginView != null) {
            this.loginView.showThirdpartyList(list);
        }
    }

    public final void fillAccount(String userAccount, String passWord) {
        if (this.loginView != null) {
            this.loginView.fillCredentials(userAccount, passWord);
        }
    }

    /**
     * Passes true as the view's first flag, together with the message.
     */
    public final void showError(String errorMsg, boolean showForget) {
        if (this.loginView != null) {
            this.loginView.showError(true, showForget, errorMsg);
        }
    }

    /**
     * Passes false as the first flag and no message, with loading as the second flag.
     */
    public final void setLoading(boolean loading) {
        if (this.loginView != null) {
            this.loginView.showError(false, loading, null);
        }
    }

    @Override
    public final void onLayerReady() {
        if (this.loginView != null) {
            this.loginView.refresh();
        }
        super.onLayerReady();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a title bar or toolbar, the touch goes straight to the superclass.
        if (getTitleBar() == null || getToolbar() == null) {
            return super.dispatchTouchEvent(ev);
        }
        // On a press (action 0), the point is shifted by this window's scroll offsets before the
        // hit rects are tested; a press at (10, 20) with scrollY 100 is tested at (10, 120). A hit
        // on either bar hides the keyboard and calls setLoading(false).
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int scrollX = x + getScrollX();
            int scrollY = y + getScrollY();
            Rect rect = new Rect();
            getTitleBar().getHitRect(rect);
            if (rect.contains(scrollX, scrollY)) {
                onCancel();
                setLoading(false);
            } else {
                getToolbar().getHitRect(rect);
                if (rect.contains(scrollX, scrollY)) {
                    onCancel();
                    setLoading(false);
                }
            }
        } else if (ev.getAction() == 1 && !SettingFlags.getFlag("a46f633f988f28696df0c0fcce62b8ae")) {
            SettingFlags.setFlag("a46f633f988f28696df0c0fcce62b8ae", true);
            AccountLoginView accountLoginView = this.loginView;
            accountLoginView.hideNewFeatureCorner();
        }
        // Every touch, hit or not, still reaches the superclass.
        return super.dispatchTouchEvent(ev);
    }
}
