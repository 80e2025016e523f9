/*
 * Shows the signed-in account screen: a title-bar window whose body is an AccountScrollView filled
 * with item rows, with a themed exit button as its footer. createDivider builds the scroll view,
 * and the constructor fills it with items from AccountItemsBuilder and attaches the footer.
 * updateUserInfo pushes display strings into the existing rows, and onLayerReady reapplies theme
 * colors. Item taps come back through onItemClicked and exit taps through ExitClickListener, and
 * both are forwarded to the AccountCallback given at construction.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.MelvaLor.bp.R;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

public final class AccountCenterWindow extends TitleBarWindow implements AccountActionHandler {
    private UserPlatformInfo userInfo;
    private AccountScrollView loginView;
    private Button exitButton = null;
    /**
     * Package-visible so ExitClickListener can reach it; when it is null, item and exit clicks do
     * nothing.
     */
    AccountCallback accountCallback;

    public AccountCenterWindow(Context context, UserPlatformInfo userInfo, AccountCallback listener) {
        super(context, listener);
        this.userInfo = userInfo;
        this.accountCallback = listener;
        ThemeManager.getInstance().getResources();
        super.setTitle(ResourceProvider.getString(86));
        // loginView has no field initializer, so it is non-null here only if createDivider ran
        // during the superclass constructor; otherwise no items or footer are built. exitButton's
        // null initializer runs after super() returns, which is why the button is created below.
        if (this.userInfo != null && this.loginView != null) {
            AccountItemsBuilder itemsBuilder = new AccountItemsBuilder();
            itemsBuilder.buildItems(this.userInfo, mContext);
            this.loginView.setItems(itemsBuilder.getItems());
            ThemeManager.getInstance().getResources();
            // Footer margins in the order left, group gap, right, group gap, each read as a pixel
            // dimension.
            int[] margins = {(int) ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_margin_left), (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_center_group_gap), (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_margin_right), (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_center_group_gap)};
            AccountScrollView accountScrollView = this.loginView;
            if (exitButton == null) {
                exitButton = new Button(mContext);
            }
            // The theme must be applied after the button exists, because applyTheme dereferences
            // exitButton.
            applyTheme();
            exitButton.setOnClickListener(new ExitClickListener(this));
            accountScrollView.setFooter(exitButton, margins);
        }
    }

    /**
     * Sets the exit button's background selector, label (string 94), text color, pixel text size
     * and height; exitButton must already be non-null.
     */
    private void applyTheme() {
        ResourceProvider resources = ThemeManager.getInstance().getResources();
        this.exitButton.setBackgroundDrawable(resources.getDrawable("ucaccount_center_btn_exit_bg_selector.xml"));
        Button button = this.exitButton;
        ThemeManager.getInstance().getResources();
        button.setText(ResourceProvider.getString(94));
        this.exitButton.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_exit_text"));
        this.exitButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_exit));
        this.exitButton.setHeight((int) ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_exitregion_height));
    }

    /**
     * A null info is stored and nothing on screen changes. The nickname falls back to string 100
     * when empty, and the account name falls back to the user id when the user name is empty. For
     * example, an empty user name and id "42" give a second line of string 87 followed by "42".
     * The user texts are keyed 1001 and the extra title and subtitle, which may be null, are keyed
     * 1002.
     */
    public final void updateUserInfo(UserPlatformInfo userPlatformInfo, String extraTitle, String extraSubtitle) {
        this.userInfo = userPlatformInfo;
        if (this.userInfo != null) {
            String nickName;
            if (!CommonUtils.isEmpty(this.userInfo.getUserNickName())) {
                nickName = this.userInfo.getUserNickName();
            } else {
                ThemeManager.getInstance().getResources();
                nickName = ResourceProvider.getString(100);
            }
            String accountName;
            if (!CommonUtils.isEmpty(this.userInfo.getUserName())) {
                accountName = this.userInfo.getUserName();
            } else {
                accountName = this.userInfo.getUserId();
            }
            String[] userTexts = new String[2];
            userTexts[0] = nickName;
            ThemeManager.getInstance().getResources();
            userTexts[1] = ResourceProvider.getString(87) + accountName;
            String[] extraTexts = {extraTitle, extraSubtitle};
            SparseArray values = new SparseArray();
            values.put(1001, userTexts);
            values.put(1002, extraTexts);
            // Without the scroll view, the values are built and dropped.
            if (this.loginView != null) {
                this.loginView.setItemValues(values);
            }
        }
    }

    @Override
    protected final View createDivider() {
        if (this.loginView == null) {
            this.loginView = new AccountScrollView(mContext, this);
            AccountScrollView accountScrollView = this.loginView;
            ThemeManager.getInstance().getResources();
            accountScrollView.setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_background_color"));
        }
        getBaseLayer().addView(this.loginView, createDividerLayoutParams());
        return this.loginView;
    }

    @Override
    public final void onLayerReady() {
        // Reapplies the theme to the exit button, the scroll view and its background before the
        // superclass handles the event.
        if (exitButton != null) {
            applyTheme();
        }
        if (this.loginView != null) {
            this.loginView.applyTheme();
            AccountScrollView accountScrollView = this.loginView;
            ThemeManager.getInstance().getResources();
            accountScrollView.setBackgroundColor(ResourceProvider.getColor("ucaccount_window_login_background_color"));
        }
        super.onLayerReady();
    }

    @Override
    public final void onItemClicked(AccountItemInfo accountItemInfo) {
        // Display type 32 reports the item's summary as the new name, and 33 reports its action id
        // as a status change. All other types, and a null callback, are ignored.
        switch (accountItemInfo.getDisplayType()) {
            case 32:
                if (this.accountCallback != null) {
                    this.accountCallback.onNameChanged(accountItemInfo.getSummary());
                    return;
                }
                return;
            case 33:
                if (this.accountCallback != null) {
                    this.accountCallback.onStatusChanged(accountItemInfo.getActionId());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
