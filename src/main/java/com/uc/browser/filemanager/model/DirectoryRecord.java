package com.uc.browser.filemanager.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A directory node of the file tree. Its key is its path; a child is removed by its full path or
 * by its bare file name.
 */
public class DirectoryRecord extends FileNode {
    private List children = new ArrayList();

    public final List getChildren() {
        return children;
    }

    public final String getKey() {
        return getPath();
    }

    public final int getChildCount() {
        return children.size();
    }

    public final void addChild(FileNode child) {
        if (child != null) {
            children.add(child);
        }
    }

    public final void removeChild(String name) {
        if (name == null) {
            return;
        }
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            FileNode child = (FileNode) iter.next();
            String path = child.getPath();
            if (path == null) {
                continue;
            }
            if (path.equals(name) || path.endsWith("/" + name)) {
                iter.remove();
                return;
            }
        }
    }

    /**
     * Counts the files under the given nodes, descending into directory records.
     */
    public final int countFiles(List nodes) {
        int count = 0;
        if (nodes != null) {
            for (Object node : nodes) {
                if (node instanceof DirectoryRecord) {
                    count += countFiles(((DirectoryRecord) node).getChildren());
                } else if (node != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Adds up the sizes of the files under the given nodes, descending into directory records.
     */
    public final long totalSize(List nodes) {
        long size = 0;
        if (nodes != null) {
            for (Object node : nodes) {
                if (node instanceof DirectoryRecord) {
                    size += totalSize(((DirectoryRecord) node).getChildren());
                } else if (node != null) {
                    size += ((FileNode) node).getSize();
                }
            }
        }
        return size;
    }
}
