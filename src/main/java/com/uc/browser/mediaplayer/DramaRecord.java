/*
 * Holds one record of a drama: its source mode, a name and an integer progress, each set and read
 * through plain final accessors without checks.
 */
package com.uc.browser.mediaplayer;

public final class DramaRecord {

    private DramaMode source;

    private String name;

    private int progress;

    public final DramaMode getSource() {
        return source;
    }

    public final void setSource(DramaMode source) {
        this.source = source;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

}
