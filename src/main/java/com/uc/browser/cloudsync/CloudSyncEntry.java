/*
 * Mutable holder for a sync entry's title, summary and integer state, used only through its
 * getters and setters; the fields start as null, null and 0, and no setter checks its value.
 */
package com.uc.browser.cloudsync;

public final class CloudSyncEntry {
    private String title;
    private String summary;
    private int state;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
