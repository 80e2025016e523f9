/*
 * Base for share accounts keyed by a share type. It holds title, content, url, expiry and request
 * params, and judges validity from a link and an expiry time. Subclasses fill their fields in
 * init() and may override getLink, getShareText, setSummary, setMode and getFlags, whose defaults
 * return null or 0 or do nothing.
 */
package com.uc.browser.sharesend;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class ShareItem {
    protected String title;
    protected String content;
    protected String url;
    protected long expireTime;
    protected int shareType;
    private static HashMap typeCodes;
    protected RequestParams params;

    static {
        // Maps share types to codes: 0 to 1550, 1 to 1554, 2 to 1553 and 3 to 1556.
        typeCodes = new HashMap();
        typeCodes.put(0, 1550);
        typeCodes.put(2, 1553);
        typeCodes.put(1, 1554);
        typeCodes.put(3, 1556);
    }

    public ShareItem() {
        params = new RequestParams();
        // init() runs inside this constructor, before any subclass field initializers. A value it
        // sets on a subclass field that has an initializer is therefore overwritten afterwards.
        init();
    }

    public static int typeToCode(int type) {
        // A type missing from the table gets null from the map, and unboxing it throws
        // NullPointerException.
        return (Integer) typeCodes.get(type);
    }

    public void setSummary(String summary) {
    }

    protected abstract void init();

    public String getLink() {
        return null;
    }

    public final String getTitle() {
        return title;
    }

    public final String getContent() {
        return content;
    }

    public final String getUrl() {
        return url;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final int getType() {
        return shareType;
    }

    public final RequestParams getParams() {
        return params;
    }

    public String getShareText() {
        return null;
    }

    public void setMode(int mode) {
    }

    public int getFlags() {
        return 0;
    }

    public final boolean isValid() {
        // The base getLink returns null, so only a subclass that returns a link can be valid.
        // expireTime is compared with System.currentTimeMillis, so it is an epoch time in
        // milliseconds, and 0 means unset.
        return !TextUtils.isEmpty(this.getLink()) && expireTime != 0L && System.currentTimeMillis() < expireTime;
    }
}
