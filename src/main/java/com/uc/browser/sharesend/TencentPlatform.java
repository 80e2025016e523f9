package com.uc.browser.sharesend;

/**
 * The stored login of platform 1. Every field is kept in params under the key it is saved
 * and loaded with ("tencent_..."), so ShareAccountManager writes params as they stand.
 */
public final class TencentPlatform extends ShareItem {

    @Override
    protected final void init() {
        shareType = 1;
        url = "http://login.example/bind/backTencent";
    }

    /**
     * The access token.
     */
    @Override
    public final void setSummary(String token) {
        params.put("tencent_token", token);
    }

    @Override
    public final String getLink() {
        return params.get("tencent_token");
    }

    @Override
    public final void setExpireTime(long expireTime) {
        super.setExpireTime(expireTime);
        params.put("tencent_expires", String.valueOf(expireTime));
    }

    /**
     * The count of failed logins in a row.
     */
    @Override
    public final void setMode(int errorCount) {
        params.put("tencent_error_time", String.valueOf(errorCount));
    }

    @Override
    public final int getFlags() {
        try {
            return Integer.parseInt(params.get("tencent_error_time"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setOpenId(String value) {
        params.put("tencent_openid", value);
    }

    public final void setOpenKey(String value) {
        params.put("tencent_openkey", value);
    }

    public final void setRefreshToken(String value) {
        params.put("tencent_refreshtoken", value);
    }

    public final void setUsername(String value) {
        params.put("tencent_username", value);
    }
}
