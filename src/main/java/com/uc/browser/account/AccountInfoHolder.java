/*
 * Wraps a fixed UserPlatformInfo together with a name, ticket and icon URL that are set
 * separately; those three start as null and are not read from the wrapped info.
 */
package com.uc.browser.account;

public final class AccountInfoHolder {
    final UserPlatformInfo userInfo;
    private String name;
    private String ticket;
    private String iconUrl;

    public AccountInfoHolder(UserPlatformInfo info) {
        userInfo = info;
    }

    public final String getName() {
        return name;
    }

    public final String getTicket() {
        return ticket;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
