package com.uc.browser.filemanager.model;

/**
 * One node of the file tree: a file record with its path, size, type and modification time.
 * Nodes are matched by the hash of their path.
 */
public class FileNode {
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

    public final int getPathHash() {
        return path != null ? path.hashCode() : 0;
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
