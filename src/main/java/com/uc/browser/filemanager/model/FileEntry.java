package com.uc.browser.filemanager.model;

import java.util.Locale;

/**
 * A snapshot of a file or directory as the file manager's views show it. Source 100 marks entries
 * listed from disk, 101 entries taken from the file tree. Entries sort directories first, then by
 * name.
 */
public final class FileEntry implements Comparable {
    private String path;
    private long size;
    private byte type;
    private long lastModified;
    private boolean directory;
    private boolean selected;
    private int childCount;
    private byte source;

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getName() {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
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

    public final boolean isDirectory() {
        return directory;
    }

    public final void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getChildCount() {
        return childCount;
    }

    public final void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public final byte getSource() {
        return source;
    }

    public final void setSource(byte source) {
        this.source = source;
    }

    @Override
    public final int compareTo(Object other) {
        FileEntry entry = (FileEntry) other;
        if (directory != entry.directory) {
            return directory ? -1 : 1;
        }
        String name = getName();
        String otherName = entry.getName();
        if (name == null || otherName == null) {
            return name == null ? (otherName == null ? 0 : -1) : 1;
        }
        return name.toLowerCase(Locale.getDefault()).compareTo(otherName.toLowerCase(Locale.getDefault()));
    }
}
