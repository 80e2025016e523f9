package com.uc.browser.account;

/**
 * Receives clicks on the actionable rows of AccountScrollView.
 */
public interface AccountActionHandler {
    void onItemClicked(AccountItemInfo info);
}
