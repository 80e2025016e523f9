/*
 * In-memory registry of download entries keyed by string id. It holds strong and weakly held
 * objects, extras, aliases, parent-child links, task states and file records. Nearly every method
 * ignores keys that CommonUtils.isEmpty rejects, returning null or doing nothing. remove clears
 * one id from the object, weak, extra and parent maps and detaches it from its parent's child
 * list, but leaves aliases, task states and file records untouched. No method is synchronized.
 */
package com.uc.browser.download;

import com.uc.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadRegistry {
    /**
     * Ids are decimal strings of this counter, so calls return "1", "2", "3" and so on in order.
     */
    private int idCounter = 1;
    private Map objectMap = new HashMap();
    private Map weakObjectMap = new HashMap();
    private Map extraMap = new HashMap();
    private Map childrenByParent = new HashMap();
    private Map parentByChild = new HashMap();
    private Map aliasMap = new HashMap();
    private ArrayList taskStates = new ArrayList();
    private ArrayList fileInfos = new ArrayList();
    private int refCount = 0;

    public final void acquire() {
        refCount++;
    }

    /**
     * True while fewer than two acquire calls have been made: true after zero or one, false from
     * the second on.
     */
    public final boolean isSingleUse() {
        return refCount < 2;
    }

    public final String nextId() {
        String id = String.valueOf(idCounter);
        idCounter++;
        return id;
    }

    public final void putObject(String key, Object value) {
        if (!CommonUtils.isEmpty(key))
            objectMap.put(key, value);
    }

    public final Object getObject(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        return objectMap.get(key);
    }

    /**
     * Linear scan comparing referents by identity (==), not equals. Entries whose object was
     * collected hold null and never match a non-null value. The first match in HashMap iteration
     * order wins.
     */
    public final String findKeyByWeakValue(Object value) {
        if (value == null)
            return null;
        Iterator entries = weakObjectMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String key = (String) entry.getKey();
            WeakReference ref = (WeakReference) entry.getValue();
            if (ref != null && ref.get() == value)
                return key;
        }
        return null;
    }

    public final void putWeakObject(String key, Object value) {
        // Null values are rejected here, so a null from getWeakObject means either no entry or a
        // referent that has been collected.
        if (!CommonUtils.isEmpty(key) && value != null)
            weakObjectMap.put(key, new WeakReference(value));
    }

    public final Object getWeakObject(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        WeakReference ref = (WeakReference) weakObjectMap.get(key);
        // ref.get() returns null once the object has been garbage-collected, even though its key
        // stays in the map.
        return ref == null ? null : ref.get();
    }

    public final void putExtra(String key, Object value) {
        if (!CommonUtils.isEmpty(key) && value != null)
            extraMap.put(key, value);
    }

    public final Object getExtra(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        return extraMap.get(key);
    }

    /**
     * The first child of a parent creates its list; later children are appended. The same child
     * added twice appears twice, and parentByChild keeps only the latest parent.
     */
    public final void addChild(String parentId, String childId) {
        if (CommonUtils.isEmpty(parentId) || CommonUtils.isEmpty(childId))
            return;
        parentByChild.put(childId, parentId);
        List children = (List) childrenByParent.get(parentId);
        if (children == null) {
            children = new ArrayList();
            children.add(childId);
            childrenByParent.put(parentId, children);
        } else {
            children.add(childId);
        }
    }

    public final List getChildren(String parentId) {
        if (CommonUtils.isEmpty(parentId))
            return null;
        // Returns the stored list itself, or null when the parent has had no children added.
        return (List) childrenByParent.get(parentId);
    }

    public final void remove(String id) {
        if (!CommonUtils.isEmpty(id))
            objectMap.remove(id);
        if (!CommonUtils.isEmpty(id))
            weakObjectMap.remove(id);
        if (!CommonUtils.isEmpty(id)) {
            // The parent lookup has to happen before parentByChild.remove further down; reversing
            // the order would leave the id in its parent's child list.
            String parent = CommonUtils.isEmpty(id) ? null : (String) parentByChild.get(id);
            if (!CommonUtils.isEmpty(parent)) {
                List children = (List) childrenByParent.get(parent);
                if (children != null)
                    children.remove(id);
            }
        }
        if (!CommonUtils.isEmpty(id))
            extraMap.remove(id);
        if (!CommonUtils.isEmpty(id))
            parentByChild.remove(id);
    }

    public final void putAlias(String key, String alias) {
        if (!CommonUtils.isEmpty(key) && !CommonUtils.isEmpty(alias))
            aliasMap.put(key, alias);
    }

    public final String getAlias(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        return (String) aliasMap.get(key);
    }

    public final void putTaskState(int state, String key) {
        if (CommonUtils.isEmpty(key))
            return;
        // Upsert: an existing entry's state is overwritten in place; otherwise a new entry is
        // appended.
        TaskState existing = findTaskState(key);
        if (existing != null) {
            existing.state = state;
        } else {
            TaskState ts = new TaskState();
            ts.state = state;
            ts.key = key;
            taskStates.add(ts);
        }
    }

    public final TaskState findTaskState(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        int size = taskStates.size();
        for (int i = 0; i < size; i++) {
            TaskState ts = (TaskState) taskStates.get(i);
            if (ts.key.equals(key))
                return ts;
        }
        return null;
    }

    /**
     * No duplicate check, unlike putTaskState: two calls with the same key store two records, and
     * both finders return the earlier one.
     */
    public final void addFileInfo(int type, int status, String key, String path) {
        if (CommonUtils.isEmpty(key) || CommonUtils.isEmpty(path))
            return;
        FileInfo fi = new FileInfo();
        fi.type = type;
        fi.status = status;
        fi.key = key;
        fi.path = path;
        fileInfos.add(fi);
    }

    public final FileInfo findFileInfoByKey(String key) {
        if (CommonUtils.isEmpty(key))
            return null;
        int size = fileInfos.size();
        for (int i = 0; i < size; i++) {
            FileInfo fi = (FileInfo) fileInfos.get(i);
            if (fi.key.equals(key))
                return fi;
        }
        return null;
    }

    public final FileInfo findFileInfoByPath(String path) {
        if (CommonUtils.isEmpty(path))
            return null;
        int size = fileInfos.size();
        for (int i = 0; i < size; i++) {
            FileInfo fi = (FileInfo) fileInfos.get(i);
            if (fi.path.equals(path))
                return fi;
        }
        return null;
    }

    /**
     * Iterates from the end, so each removal shifts only indexes already visited; for example,
     * removing index 3 of 5 leaves indexes 0 to 2 where they were.
     */
    public final void removeFileInfosByType(int type) {
        for (int i = fileInfos.size() - 1; i >= 0; i--) {
            if (((FileInfo) fileInfos.get(i)).type == type)
                fileInfos.remove(i);
        }
    }
}
