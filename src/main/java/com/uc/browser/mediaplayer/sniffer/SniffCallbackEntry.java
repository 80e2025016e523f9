/*
 * Links a per-request token to the page url it was issued for; identity comes from the token
 * alone.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.util.StringUtils;

/**
 * 回调的实体对象，用于缓冲嗅探类和原网页url什么的
 */
final class SniffCallbackEntry {
    final QvodSniffer owner;
    private String token;
    private String url;

    public SniffCallbackEntry(QvodSniffer sniffer, String token, String url) {
        this.owner = sniffer;
        this.token = token;
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * An empty or null token hashes to 0. equals compares only hash codes, so two entries with the
     * same token are equal whatever their url.
     */
    @Override
    public final int hashCode() {
        return StringUtils.isEmpty(this.token) ? 0 : this.token.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass() && hashCode() == obj.hashCode();
    }
}
