package com.uc.browser.sharesend;

import android.content.Context;

/**
 * Only Sina Weibo (platform 0) has a client sign-in; the others use the login page.
 */
final class SsoHandlerFactory {
    /**
     * One handler for the process, as it claims message 1446 for the client's reply.
     */
    private static SinaWeiboSSOAuthHandler sinaHandler;

    static SsoAuthHandler createSsoHandler(int platformId, Context context) {
        if (platformId == 0) {
            if (sinaHandler == null) {
                sinaHandler = new SinaWeiboSSOAuthHandler();
            }
            return sinaHandler;
        }
        return null;
    }
}
