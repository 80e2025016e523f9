package com.uc.browser.sharesend;

/**
 * The stored login of platform 3. Every field is kept in params under the key it is saved
 * and loaded with ("renren_..."), so ShareAccountManager writes params as they stand.
 */
public final class RenrenPlatform extends ShareItem {

    @Override
    protected final void init() {
        shareType = 3;
        url = "http://login.example/bind/backRenren";
    }

    /**
     * The access token.
     */
    @Override
    public final void setSummary(String token) {
        params.put("renren_token", token);
    }

    @Override
    public final String getLink() {
        return params.get("renren_token");
    }

    @Override
    public final void setExpireTime(long expireTime) {
        super.setExpireTime(expireTime);
        params.put("renren_expires", String.valueOf(expireTime));
    }

    /**
     * The count of failed logins in a row.
     */
    @Override
    public final void setMode(int errorCount) {
        params.put("renren_error_time", String.valueOf(errorCount));
    }

    @Override
    public final int getFlags() {
        try {
            return Integer.parseInt(params.get("renren_error_time"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setRefreshToken(String value) {
        params.put("renren_refreshtoken", value);
    }

    public final void setSessionKey(String value) {
        params.put("renren_sessionkey", value);
    }

    public final void setSessionSecret(String value) {
        params.put("renren_sessionsecret", value);
    }
}
