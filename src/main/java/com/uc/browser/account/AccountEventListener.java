package com.uc.browser.account;

/**
 * Account events that UCAccountManager fans out to its listeners: the event id (102 login
 * result, 103 logout, 104 login failure...), its value and an extra code.
 */
public interface AccountEventListener {
    void onAccountEvent(int event, int value, int code);
}
