/*
 * Callback contract for address-input events: showing, hiding, dismissing and refreshing the
 * input, plus URL and list-item actions, long presses and URL-type changes.
 */
package com.uc.widget.titlebar;

public interface AddressInputListener {
    void onShow();

    void onUrlAction(String url);

    void onUrlLongAction(String url);

    void onItemAction(SmartURLListInfo url);

    void onItemUrlAction(String url, SmartURLListInfo urlPanel);

    void onItemLongAction(SmartURLListInfo urlPanel);

    void onUrlTypeChanged(String url, int stat);

    void onDismiss();

    void onRefresh();

    void onHide();
}
