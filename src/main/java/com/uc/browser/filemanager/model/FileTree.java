package com.uc.browser.filemanager.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The file manager's tree: a root record ("root", type 0) with one record per file type 1 to 8
 * ("root/image", "root/document", ...). Images and documents are grouped under a record for each
 * directory; files of the other types lie directly under their type's record. Beside the tree it
 * keeps the paths that the media store reported and the last directory listing.
 */
public final class FileTree {
    private static final String ROOT_KEY = "root";
    private static final String[] TYPE_KEYS = {
        ROOT_KEY, "root/application", "root/video", "root/music", "root/image",
        "root/document", "root/theme", "root/archive", "root/other"
    };

    private DirectoryRecord root;
    private final List files = new ArrayList();
    private final Set fileHashes = new HashSet();
    private List entries;

    public final FileNode getRoot() {
        if (root == null) {
            root = new DirectoryRecord();
            root.setPath(ROOT_KEY);
            root.setType((byte) 0);
            for (int type = 1; type < TYPE_KEYS.length; type++) {
                DirectoryRecord typeRoot = new DirectoryRecord();
                typeRoot.setPath(TYPE_KEYS[type]);
                typeRoot.setType((byte) type);
                root.addChild(typeRoot);
            }
        }
        return root;
    }

    /**
     * The record of one file type, the root for type 0, null for an unknown type.
     */
    public final FileNode getTypeRoot(int type) {
        DirectoryRecord tree = (DirectoryRecord) getRoot();
        if (type == 0) {
            return tree;
        }
        for (Object child : tree.getChildren()) {
            FileNode node = (FileNode) child;
            if (node.getType() == type) {
                return node;
            }
        }
        return null;
    }

    /**
     * The key of the record that holds an entry: the type's record for a directory and for files
     * that are not grouped by directory, else the entry's directory path.
     */
    public static String buildKey(byte type, String dirPath, boolean isDirectory) {
        if (isDirectory || (type != 4 && type != 5)) {
            return type > 0 && type < TYPE_KEYS.length ? TYPE_KEYS[type] : ROOT_KEY;
        }
        return dirPath;
    }

    public static boolean isRootKey(String key) {
        return key != null && (key.equals(ROOT_KEY) || key.startsWith(ROOT_KEY + "/"));
    }

    /**
     * Finds the node under start (start included) whose path hash is the given one and, unless the
     * type asked for is 0, whose type matches.
     */
    public static FileNode findNode(int hash, int type, FileNode start) {
        if (start == null) {
            return null;
        }
        if (start.getPathHash() == hash && (type == 0 || start.getType() == type)) {
            return start;
        }
        if (start instanceof DirectoryRecord) {
            Iterator iter = ((DirectoryRecord) start).getChildren().iterator();
            while (iter.hasNext()) {
                FileNode found = findNode(hash, type, (FileNode) iter.next());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The paths reported by the media store. Scans lock on this list while they save and walk.
     */
    public final List getFiles() {
        return files;
    }

    public final void addFiles(List paths) {
        if (paths == null) {
            return;
        }
        for (Object path : paths) {
            if (path != null) {
                files.add(path);
                fileHashes.add(Integer.valueOf(path.hashCode()));
            }
        }
    }

    public final boolean containsHash(int hash) {
        return fileHashes.contains(Integer.valueOf(hash));
    }

    /**
     * The entries of the last directory listing, or null.
     */
    public final List getEntries() {
        return entries;
    }

    public final void setFileList(List list) {
        entries = list;
    }
}
