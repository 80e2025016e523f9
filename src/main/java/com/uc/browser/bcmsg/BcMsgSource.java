package com.uc.browser.bcmsg;

import java.util.List;

/**
 * What BcMsgWindow asks of its controller: the stored messages, the notification, and links.
 */
interface BcMsgSource {

    void openLink(String link);

    void postNotification();

    int getMessageCount();

    List getTopMessages();

    void cancelNotification();
}
