package com.uc.browser.sharesend;

/**
 * The stored login of platform 2. Every field is kept in params under the key it is saved
 * and loaded with ("qzone_..."), so ShareAccountManager writes params as they stand.
 */
public final class QzonePlatform extends ShareItem {

    @Override
    protected final void init() {
        shareType = 2;
        url = "http://login.example/bind/backQzone";
    }

    /**
     * The access token.
     */
    @Override
    public final void setSummary(String token) {
        params.put("qzone_token", token);
    }

    @Override
    public final String getLink() {
        return params.get("qzone_token");
    }

    @Override
    public final void setExpireTime(long expireTime) {
        super.setExpireTime(expireTime);
        params.put("qzone_expires", String.valueOf(expireTime));
    }

    /**
     * The count of failed logins in a row.
     */
    @Override
    public final void setMode(int errorCount) {
        params.put("qzone_error_time", String.valueOf(errorCount));
    }

    @Override
    public final int getFlags() {
        try {
            return Integer.parseInt(params.get("qzone_error_time"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setOpenId(String value) {
        params.put("qzone_openid", value);
    }

    public final void setAlbumId(String value) {
        params.put("qzone_albumid", value);
    }

    public final void setAlbumName(String value) {
        params.put("qzone_albumname", value);
    }
}
