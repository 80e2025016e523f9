package com.uc.browser.filemanager.model;

/**
 * A file found by a scan, handed to an EntryWriter to be stored in the file tree.
 */
public final class FileInfo {
    private String path;
    private long size;
    private byte type;
    private long lastModified;

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final byte getType() {
        return type;
    }

    public final void setType(byte type) {
        this.type = type;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
