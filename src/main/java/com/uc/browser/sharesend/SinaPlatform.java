package com.uc.browser.sharesend;

/**
 * The stored login of platform 0. Every field is kept in params under the key it is saved
 * and loaded with ("sina_..."), so ShareAccountManager writes params as they stand.
 */
public final class SinaPlatform extends ShareItem {

    @Override
    protected final void init() {
        shareType = 0;
        url = "http://login.example/bind/backSina";
    }

    /**
     * The access token.
     */
    @Override
    public final void setSummary(String token) {
        params.put("sina_token", token);
    }

    @Override
    public final String getLink() {
        return params.get("sina_token");
    }

    @Override
    public final void setExpireTime(long expireTime) {
        super.setExpireTime(expireTime);
        params.put("sina_expires", String.valueOf(expireTime));
    }

    /**
     * The count of failed logins in a row.
     */
    @Override
    public final void setMode(int errorCount) {
        params.put("sina_error_time", String.valueOf(errorCount));
    }

    @Override
    public final int getFlags() {
        try {
            return Integer.parseInt(params.get("sina_error_time"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setUid(String value) {
        params.put("sina_uid", value);
    }
}
