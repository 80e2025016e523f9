/*
 * Keeps the launcher's navigation widgets and a cloud list of NaviSyncItem records in step: it
 * flattens WidgetInfo trees into sync items, and it applies incoming items to an in-memory widget
 * list, naviItems, by adding, moving, retitling and deleting widgets and their app center records.
 * prepareData and processSyncCommands start background tasks on new threads, and processCloudItems
 * holds back the apply step through syncDelayed until the listener reports ready. Items are
 * ordered by group and then by a sequence spaced in steps of 1,000,000, which leaves room between
 * neighbours; computeOrder picks a value in a gap, and reorderRow and resetOrder renumber when no
 * gap is left. A child whose folder is not yet present waits under a placeholder folder in
 * deferredItems until the folder arrives or layoutNaviItems merges the placeholder.
 * layoutNaviItems then turns group and sequence into page, row and column.
 */
package com.uc.browser.cloudsync;

import android.text.TextUtils;

import com.uc.browser.UcParamManager;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.CellOrderComparator;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.gen.NaviSync.NaviSyncItem;
import com.uc.util.DebugLog;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * All sync state lives in instance fields of the one shared instance returned by getInstance, so
 * every step below reads and rewrites the same naviItems, deferredItems and cloudItems lists.
 */
public final class NaviSyncManager {

    /**
     * Created lazily by getInstance and never reassigned after that.
     */
    private static NaviSyncManager instance = null;

    /**
     * Created on first use by addSyncItem or deleteSyncItem; the record calls made there go
     * through static LauncherAppCenterModel methods.
     */
    LauncherAppCenterModel appCenterModel;

    /**
     * Both comparators are created in prepareData; orderComparator sorts top-level items and
     * folder children in assignOrders and compactGroups, while rankComparator sorts freshly loaded
     * widgets in loadNaviItems, which creates it itself when it is still null.
     */
    LauncherGroupComparator orderComparator;
    LauncherFieldComparator rankComparator;

    /**
     * Null until prepareData or hasPreparedCache creates it; refreshCache does nothing while it is
     * null.
     */
    private CloudSyncDataBridge cacheStore;

    /**
     * Grid defaults of 4 by 4, so pageSize starts at 16; prepareData replaces all three with the
     * device grid, and compactGroups and layoutNaviItems use them to decide when a page is full.
     */
    int rowCount = 4;
    int columnCount = 4;
    int pageSize = rowCount * columnCount;

    ArrayList preparedItems = null;

    /**
     * Holds the caller's own list object, not a copy, so clearCloudItems empties the list that was
     * passed in.
     */
    List cloudItems = null;

    /**
     * Working list of top-level widgets filled by loadNaviItems; insertItem's position search
     * assumes it is ordered by group and then sequence, and the lookup and edit methods
     * dereference it, so loadNaviItems must run before them.
     */
    ArrayList naviItems = null;
    /**
     * Placeholder folders that insertItem creates for children whose folder is not yet in
     * naviItems, matched by folderId; toWidgetInfo hands a placeholder's children and widget id to
     * the real folder when it arrives, and layoutNaviItems merges any that remain.
     */
    ArrayList deferredItems = null;
    /**
     * The type 4 widget found by loadNaviItems; it stays out of naviItems while items are edited
     * and goes back to index 0 at the end of layoutNaviItems.
     */
    WidgetInfo topItem = null;

    /**
     * Set true when processCloudItems accepts a non-empty list, and set false again by
     * prepareData.
     */
    private boolean syncing = false;
    boolean prepared = false;

    /**
     * True while cloud items wait for the listener to become ready; processSyncCommands clears it
     * whether or not it starts any work.
     */
    private boolean syncDelayed = false;

    /**
     * Sequence given to a placeholder folder created during a move; applyUpdate sets it to the
     * moved widget's sequence and then restores 1,000,000.
     */
    private int lastOrder = 1000000;

    /**
     * Gets onReset before the apply task starts and is asked isReady before applying; when it is
     * null, processCloudItems stores the items but starts nothing.
     */
    CloudSyncListener listener;

    private NaviSyncManager() {
        DebugLog.setLogName("navisync.log");
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static NaviSyncManager getInstance() {
        if (instance == null) {
            instance = new NaviSyncManager();
        }
        return instance;
    }

    /**
     * Logs the prepared items, or their absence, and returns the field as it stands, which may be
     * null.
     */
    public final ArrayList getPreparedNaviSyncItems() {
        DebugLog.log("getPreparedNaviSyncItems");
        if (preparedItems == null) {
            DebugLog.log("mPreparedSyncItems == null");
        } else {
            DebugLog.log(preparedItems.toString());
        }
        DebugLog.flush();

        return preparedItems;
    }

    /**
     * Resets the per-sync state, reads the grid size and then runs CloudSyncUpdateTask on a new
     * thread, so the call returns before that task finishes; the comparators, grid fields and
     * cacheStore are all assigned before Thread.start, so the task sees their new values.
     */
    public final void prepareData(int homePageCount, int totalAppCount, ArrayList topNaviItems, CloudSyncListener cloudSyncListener) {
        listener = cloudSyncListener;
        syncing = false;

        DebugLog.appendTimestamp();
        DebugLog.log("NaviSyncPrepareData");
        DebugLog.flush();

        this.orderComparator = new LauncherGroupComparator();
        this.rankComparator = new LauncherFieldComparator();

        // Index 0 holds the column count and index 1 the row count; a result of 5 columns and 4
        // rows makes pageSize 20.
        int[] cloudSyncGridSize = Utilities.getGridDimensions();
        this.columnCount = cloudSyncGridSize[0];
        this.rowCount = cloudSyncGridSize[1];
        this.pageSize = this.columnCount * this.rowCount;

        // Each prepare replaces any earlier bridge with a fresh one.
        this.cacheStore = new CloudSyncDataBridge();

        new Thread(new CloudSyncUpdateTask(this, topNaviItems, homePageCount, totalAppCount)).start();
    }

    /**
     * Forwards the list for upload, and does nothing before a bridge exists.
     */
    public final void refreshCache(List list) {
        if (cacheStore != null) {
            cacheStore.uploadItems(list);
        }
    }

    /**
     * Creates the bridge on demand and reports a prepared cache when startSync returns zero or
     * more for code 5003; a negative result means there is none.
     */
    public final boolean hasPreparedCache() {
        if (cacheStore == null) {
            cacheStore = new CloudSyncDataBridge();
        }
        return (cacheStore.startSync(5003) >= 0);
    }

    public final boolean isSyncing() {
        return syncing;
    }

    public final boolean isPrepared() {
        return prepared;
    }

    /**
     * Builds the key for a folder that has none; name Games with id 42 gives android_Games_42, and
     * insertItem later reads a title back from between the first and last underscore.
     */
    private static String buildReferenceKey(String packageName, int appRank) {
        return "android_" + packageName + "_" + appRank;
    }

    /**
     * Moves a widget to another group and, for a folder, moves each child with it; nothing happens
     * for null or when the group already matches, even if the children's groups differ.
     */
    private static void setRowOrder(WidgetInfo widgetInfo, int order) {
        if (widgetInfo != null && widgetInfo.group != order) {
            widgetInfo.group = order;
            if (widgetInfo.getType() == 1 && widgetInfo.getChildCount() > 0) {
                for (int i = 0; i < widgetInfo.getChildCount(); i++) {
                    widgetInfo.getChild(i).group = order;
                }
            }
        }
    }

    /**
     * Flattens a widget list into sync items, each parent followed by its children; a null or
     * empty list gives null rather than an empty list.
     */
    private static ArrayList toNaviSyncItems(ArrayList widgetInfoList) {
        ArrayList ret = null;
        if (widgetInfoList != null && widgetInfoList.size() != 0) {
            ret = new ArrayList();
            for (WidgetInfo widget : (ArrayList<WidgetInfo>)widgetInfoList) {
                // Type 4 and 5 entries are skipped together with their children; an entry whose
                // type toSyncItem rejects is left out itself, but its children are still
                // converted.
                if (widget == null || 4 == widget.getType() || 5 == widget.getType()) {
                    continue;
                }

                NaviSyncItem syncItem = toSyncItem(widget);
                if (syncItem != null) {
                    ret.add(syncItem);
                }

                ArrayList children = widget.getChildren();
                if (children != null && children.size() > 0) {
                    // Children are read while holding the child list's lock, the same lock that
                    // the insert, remove and lookup helpers below take.
                    synchronized (children) {
                        for (WidgetInfo subWidget : (ArrayList<WidgetInfo>)children) {
                            if (subWidget != null) {
                                syncItem = toSyncItem(subWidget);
                                if (syncItem != null) {
                                    ret.add(syncItem);
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Maps one widget to a sync item: widget type 0 becomes sync type 2 with its record url, type
     * 1 becomes a folder of sync type 3 keyed by folderId, and type 3 becomes sync type 1 when it
     * has a positive reference id, else type 2 with its record url; any other type gives null.
     * syncId carries the widget id so that later commands can find the widget again.
     */
    private static NaviSyncItem toSyncItem(WidgetInfo widgetInfo) {
        if (widgetInfo == null) {
            return null;
        }

        NaviSyncItem ret = new NaviSyncItem();
        ret.title = widgetInfo.getName();
        ret.preset = 0;

        int type = 2;
        switch (widgetInfo.getType()) {
            case 0: {
                AppCenterRecord urlRecord = LauncherAppCenterModel.getWidgetRecord(widgetInfo.getWidgetId());
                if (urlRecord != null) {
                    ret.url = urlRecord.getUrl();
                }
                break;
            }
            case 1: // Folder
                type = 3;
                // A folder without a key gets one built and stored on the widget, so the next sync
                // reuses the same key and its children can refer to it through parentStrId.
                if (TextUtils.isEmpty(widgetInfo.folderId)) {
                    widgetInfo.folderId = buildReferenceKey(widgetInfo.getName(), widgetInfo.getWidgetId());
                }
                ret.id = widgetInfo.folderId;
                break;
            case 3:
                ret.id = "" + widgetInfo.getRefId();
                AppCenterRecord record = LauncherAppCenterModel.getWidgetRecord(widgetInfo.getWidgetId());
                if (record != null) {
                    // Record type 0 marks a preset entry; any other record type leaves preset at
                    // 0.
                    if (0 == record.getType()) {
                        ret.preset = 1;
                    }
                }
                // The record title is used only when the widget has no name.
                if (TextUtils.isEmpty(ret.title) && record != null) {
                    ret.title = record.getTitle();
                }

                if (widgetInfo.getRefId() > 0) {
                    type = 1;
                } else {
                    if (record != null) {
                        ret.url = record.getUrl();
                    }
                    type = 2;
                }
                break;
            default:
                return null;
        }

        ret.parentId = widgetInfo.parentStrId;
        ret.group = widgetInfo.group;
        ret.index = widgetInfo.sequence;

        ret.type = type;

        // The local modified flag travels as flag, which applyUpdate uses to decide whose title
        // wins.
        ret.flag = widgetInfo.modified;

        // These defaults are written back into the widget itself, not only into the sync item.
        if (TextUtils.isEmpty(widgetInfo.className)) {
            widgetInfo.className = "phone";
        }
        if (TextUtils.isEmpty(widgetInfo.title)) {
            widgetInfo.title = "android";
        }
        ret.tag = widgetInfo.className;
        ret.extra = widgetInfo.title;

        ret.syncId = widgetInfo.getWidgetId();

        return ret;
    }

    /**
     * Builds a new widget with a fresh id from a sync item: sync type 1 gives a widget of type 3,
     * type 2 a widget of type 0, and type 3 a folder of type 1 keyed by the item's id; any other
     * type keeps the widget's default type.
     */
    private WidgetInfo toWidgetInfo(NaviSyncItem syncItem) {
        WidgetInfo ret = new WidgetInfo();

        ret.setId(LauncherModel.nextAdditionalId());

        switch (syncItem.type) {
            case 1:
                ret.setType(3);
                ret.setHost(0);

                if (!TextUtils.isEmpty(syncItem.id)) {
                    ret.setRefId(Integer.parseInt(syncItem.id));
                }
                break;
            case 2:
                ret.setType(0);
                ret.setHost(0);

                if (!TextUtils.isEmpty(syncItem.id)) {
                    ret.setRefId(Integer.parseInt(syncItem.id));
                }
                break;
            case 3: // Folder
                ret.setType(1);
                ret.setHost(1);
                ret.folderId = syncItem.id;
                break;
            default:
                break;
        }
        ret.unlock();
        ret.clearPending();
        ret.resetSpanX();
        ret.resetSpanY();
        ret.markRemoved();
        ret.className = syncItem.tag;
        ret.title = syncItem.extra;

        ret.parentStrId = syncItem.parentId;
        ret.setName(syncItem.title);
        ret.addFlag(1);

        ret.group = syncItem.group;
        ret.sequence = syncItem.index;
        ret.summary = syncItem.summary;

        // When a placeholder with the same key was created for earlier children, the new folder
        // takes over its children and its widget id and the placeholder leaves deferredItems, so
        // children whose parent id already points at that id stay attached.
        if (syncItem.type == 3 && this.deferredItems != null) {
            WidgetInfo childWidgetInfo = null;
            Iterator iterator = this.deferredItems.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    childWidgetInfo = (WidgetInfo)iterator.next();
                    if (childWidgetInfo.folderId.equals(ret.folderId)) {
                        break;
                    }
                } else {
                    childWidgetInfo = null;
                    break;
                }
            }

            if (childWidgetInfo != null) {
                ArrayList children = childWidgetInfo.getChildren();
                if (children != null && children.size() > 0) {
                    synchronized (children) {
                        ret.addChildren(children, false);
                    }
                }
                ret.setWidgetId(childWidgetInfo.getWidgetId());
                this.deferredItems.remove(childWidgetInfo);
            }
        }

        // The widget id finally chosen is written back, so the caller can find the item again by
        // syncId.
        syncItem.syncId = ret.getWidgetId();

        return ret;
    }

    /**
     * Stores a non-empty list and marks syncing; it applies the list at once when the listener is
     * ready, otherwise it sets syncDelayed so that a later processSyncCommands call can apply it.
     * Null or empty input changes nothing.
     */
    public final void processCloudItems(List items) {
        if (items != null && items.size() != 0) {
            syncing = true;
            cloudItems = items;

            DebugLog.log("processNaviCloudSyncItems");
            DebugLog.appendTimestamp();

            if (listener != null) {
                if (listener.isReady()) {
                    processSyncCommands();
                } else {
                    syncDelayed = true;

                    DebugLog.log("delay processNaviCloudSyncItems");
                    DebugLog.flush();
                }
            }
        }
    }

    public final boolean isSyncDelayed() {
        return syncDelayed;
    }

    /**
     * Calls onReset on the calling thread, then runs CloudSyncApplyTask on a new thread; with no
     * stored cloud items it only clears syncDelayed.
     */
    public final void processSyncCommands() {
        if (cloudItems != null) {
            if (listener != null) {
                listener.onReset();
            }
            DebugLog.log("doProcessSyncCommands");
            DebugLog.appendTimestamp();
            new Thread(new CloudSyncApplyTask(this)).start();
        }

        syncDelayed = false;
    }

    public final void clearCloudItems() {
        if (cloudItems != null) {
            cloudItems.clear();
        }
    }

    /**
     * Package-level entry point to toNaviSyncItems.
     */
    static ArrayList collectSyncItems(ArrayList widgetInfoList) {
        return toNaviSyncItems(widgetInfoList);
    }

    /**
     * Turns a cloud item into a widget and inserts it by parent folder, or by group and sequence;
     * for anything but a folder it also stores an app center record for the new widget.
     */
    void addSyncItem(NaviSyncItem syncItem) {
        WidgetInfo widgetInfo = toWidgetInfo(syncItem);
        insertItem(widgetInfo);
        if (syncItem.type != 3) {
            String url = syncItem.url;
            boolean preset = syncItem.preset == 1;
            if (widgetInfo != null) {
                AppCenterRecord record = new AppCenterRecord();
                record.setTitle(widgetInfo.getName());
                // App store items without an url get the redirect url
                if (widgetInfo.getRefId() > 0 && TextUtils.isEmpty(url)) {
                    // The redirect address is the appstore_redirect_url parameter with the
                    // reference id appended as text.
                    record.setUrl(UcParamManager.getParam("appstore_redirect_url") + String.valueOf(widgetInfo.getRefId()));
                } else {
                    record.setUrl(url);
                }
                DebugLog.log("addAppcenterRecordToModel referenceId[" + widgetInfo.getRefId() + "] url[" + url
                        + "], curUrl[" + record.getUrl() + "]");
                record.setId(widgetInfo.getRefId());
                record.setWidgetId(widgetInfo.getWidgetId());
                // Preset items are stored with record type 0 and all others with 1, which is the
                // same mapping toSyncItem reads back.
                record.setType(preset ? (byte) 0 : (byte) 1);
                record.setNeedSaveBitmap(true);
                if (this.appCenterModel == null) {
                    this.appCenterModel = new LauncherAppCenterModel();
                }
                // A record already stored under the same positive reference id is removed first;
                // items without a reference id skip this step.
                if (record.getId() > 0) {
                    LauncherAppCenterModel.removeRecord(record.getId(), false);
                }
                LauncherAppCenterModel.putRecordDefault(record);
            }
        }
    }

    /**
     * Rebuilds group and sequence from the on-screen layout: after sorting, each item's group
     * becomes its screen and its sequence counts up in steps of 1,000,000, restarting on each new
     * screen; two items on screen 1 and one on screen 2 get 1,000,000, 2,000,000 and 1,000,000.
     * Folder children are numbered the same way inside their folder.
     */
    void assignOrders(ArrayList list) {
        Collections.sort(list, this.orderComparator);
        int order = 0;
        int page = 0;
        for (int i = 0; i < list.size(); i++) {
            WidgetInfo widgetInfo = (WidgetInfo) list.get(i);
            if (widgetInfo != null) {
                if (widgetInfo.getScreen() != page) {
                    page = widgetInfo.getScreen();
                    order = 0;
                }
                widgetInfo.group = widgetInfo.getScreen();
                order += 1000000;
                widgetInfo.sequence = order;
                // A folder without a key gets one here, because its children store that key as
                // parentStrId.
                if (widgetInfo.getType() == 1) {
                    if (TextUtils.isEmpty(widgetInfo.folderId)) {
                        widgetInfo.folderId = buildReferenceKey(widgetInfo.getName(), widgetInfo.getWidgetId());
                    }
                    if (widgetInfo.getChildCount() > 0) {
                        ArrayList children = widgetInfo.getChildren();
                        synchronized (children) {
                            Collections.sort(children, this.orderComparator);
                            int childOrder = 0;
                            for (WidgetInfo child : (ArrayList<WidgetInfo>) children) {
                                child.group = widgetInfo.group;
                                childOrder += 1000000;
                                child.sequence = childOrder;
                                child.parentStrId = widgetInfo.folderId;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the widget found by syncId, passing the item's command on to removeItemAt, and
     * deletes its app center record; an unknown id removes nothing from the list, but the record
     * delete still runs.
     */
    void deleteSyncItem(NaviSyncItem syncItem) {
        removeItemAt(findItemPosition(syncItem.syncId), syncItem.command);
        if (this.appCenterModel == null) {
            this.appCenterModel = new LauncherAppCenterModel();
        }
        LauncherAppCenterModel.deleteWidgetRecord(syncItem.syncId);
    }

    /**
     * Normalises groups before layout: drops the first type 4 entry, closes gaps in group numbers,
     * moves a run of items that starts after a partly empty page to the next group number, and
     * renumbers folder children.
     */
    void compactGroups(ArrayList list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                WidgetInfo widgetInfo = (WidgetInfo) list.get(i);
                // Only the first type 4 entry is removed, because the loop stops there.
                if (widgetInfo != null && widgetInfo.getType() == 4) {
                    list.remove(i);
                    break;
                }
            }
            Collections.sort(list, this.orderComparator);

            // Close gaps between group numbers
            int expectedGroup = 1;
            for (int i = 0; i < list.size(); i++) {
                int group = ((WidgetInfo) list.get(i)).group;
                // A gap is a jump of more than one from the last group seen. Trace groups
                // 1,1,4,4,5: at index 2 the jump is 3, so every later item moves down by 2, giving
                // 1,1,2,2,3.
                if (group - expectedGroup > 1) {
                    for (int j = i; j < list.size(); j++) {
                        int newGroup = ((WidgetInfo) list.get(j)).group + expectedGroup - group + 1;
                        // Groups never drop below 1, and setRowOrder carries each new group into
                        // folder children.
                        setRowOrder((WidgetInfo) list.get(j), newGroup <= 0 ? 1 : newGroup);
                    }
                    expectedGroup++;
                } else if (expectedGroup != group) {
                    expectedGroup = group;
                }
            }

            // Move a group to the next one when it starts a new page after a page that is not full
            int currentGroup = 1;
            // Only an item whose group equals currentGroup is tested; currentGroup starts at 1 and
            // otherwise takes the group of the last item that differed from it.
            for (int i = 0; i < list.size(); i++) {
                int group = ((WidgetInfo) list.get(i)).group;
                if (group == currentGroup) {
                    WidgetInfo previous = i > 0 ? (WidgetInfo) list.get(i - 1) : null;
                    // The test fires when the previous item is on a screen above 0, on a different
                    // screen from this item, and not in the last row and last column, that is, its
                    // page was left partly empty.
                    if (previous != null && previous.getScreen() > 0
                            && ((WidgetInfo) list.get(i)).getScreen() != previous.getScreen()
                            && (previous.getRow() < this.rowCount - 1
                            || previous.getColumn() < this.columnCount - 1)) {
                        int end;
                        // The whole run of items in this group moves up to the next group number.
                        for (end = i; end < list.size() && ((WidgetInfo) list.get(end)).group == group; end++) {
                            setRowOrder((WidgetInfo) list.get(end), ((WidgetInfo) list.get(end)).group + 1);
                        }
                        if (end < list.size()) {
                            // The run then gets sequences spread evenly below the item that
                            // follows it: with that item at 3,000,000 and a run of 2, step is
                            // 3,000,000 / 3 = 1,000,000, so the run gets 1,000,000 and 2,000,000.
                            int step = ((WidgetInfo) list.get(end)).sequence / (end - i + 1);
                            // When the following sequence is too small to split, the run of items
                            // in the target group is renumbered from 1,000,000 instead.
                            if (step <= 0) {
                                reorderRow(group + 1);
                            } else {
                                for (int k = i; k < end; k++) {
                                    ((WidgetInfo) list.get(k)).sequence = (k - i + 1) * step;
                                }
                            }
                        }
                    }
                } else {
                    currentGroup = group;
                }
            }

            // Folder children are sorted by cell order, then each gets the folder's key and group
            // and a strictly rising sequence.
            CellOrderComparator childComparator = new CellOrderComparator(null);
            for (WidgetInfo widgetInfo : (ArrayList<WidgetInfo>) list) {
                if (widgetInfo.getType() == 1) {
                    if (TextUtils.isEmpty(widgetInfo.folderId)) {
                        widgetInfo.folderId = buildReferenceKey(widgetInfo.getName(), widgetInfo.getWidgetId());
                    }
                    ArrayList children = widgetInfo.getChildren();
                    if (children != null && children.size() > 0) {
                        synchronized (children) {
                            Collections.sort(children, childComparator);
                            int nextOrder = ((WidgetInfo) children.get(0)).sequence;
                            int previousOrder = 0;
                            for (WidgetInfo child : (ArrayList<WidgetInfo>) children) {
                                child.parentStrId = widgetInfo.folderId;
                                // The first child takes the smallest positive sequence not above
                                // the first sorted child's; each later child takes the previous
                                // value plus 1,000,000, since the search finds nothing between
                                // previousOrder and an equal nextOrder. Sorted sequences
                                // 3,000,000, 1,500,000, 5,000,000 become 1,500,000, 2,500,000 and
                                // 3,500,000.
                                for (WidgetInfo other : (ArrayList<WidgetInfo>) children) {
                                    nextOrder = other.sequence < nextOrder && other.sequence > previousOrder ? other.sequence : nextOrder;
                                }
                                // A smallest sequence of 0 also gets 1,000,000 added, so no child
                                // keeps 0.
                                if (previousOrder == nextOrder) {
                                    nextOrder += 1000000;
                                }
                                child.sequence = nextOrder;
                                child.group = widgetInfo.group;
                                previousOrder = nextOrder;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a cloud item to the widget it names, as updateSyncItem does at its end, but without
     * the url, reference id and tag changes.
     */
    void applySyncItem(NaviSyncItem syncItem) {
        applyUpdate(syncItem);
    }

    /**
     * Loads the launcher widgets into naviItems sorted by rankComparator, with folder children
     * sorted the same way; type 2 entries are dropped, and the type 4 entry is set aside as
     * topItem.
     */
    void loadNaviItems() {
        this.naviItems = new LauncherModel().getWidgets();
        if (this.rankComparator == null) {
            this.rankComparator = new LauncherFieldComparator();
        }
        if (this.naviItems.size() > 0) {
            Collections.sort(this.naviItems, this.rankComparator);
        }
        ArrayList removedItems = new ArrayList();
        for (WidgetInfo widgetInfo : (ArrayList<WidgetInfo>) this.naviItems) {
            if (widgetInfo != null) {
                // When several type 4 entries exist, the last one seen becomes topItem.
                if (widgetInfo.getType() == 4) {
                    this.topItem = widgetInfo;
                    continue;
                }
                // Type 2 entries are only collected here and removed after the loop, since
                // removing inside a for-each loop over the same list would throw
                // ConcurrentModificationException.
                if (widgetInfo.getType() == 2) {
                    removedItems.add(widgetInfo);
                    continue;
                }
                if (widgetInfo.getChildCount() > 0) {
                    ArrayList children = widgetInfo.getChildren();
                    synchronized (children) {
                        Collections.sort(children, this.rankComparator);
                    }
                }
            }
        }
        if (removedItems.size() > 0) {
            for (WidgetInfo widgetInfo : (ArrayList<WidgetInfo>) removedItems) {
                this.naviItems.remove(widgetInfo);
            }
        }
        if (this.topItem != null) {
            this.naviItems.remove(this.topItem);
        }
    }

    /**
     * Updates the url, reference id and tag of the widget named by syncId and then applies the
     * shared title and move logic; an unknown id changes nothing.
     */
    void updateSyncItem(NaviSyncItem syncItem) {
        WidgetInfo widgetInfo = findItemById(syncItem.syncId);
        if (widgetInfo != null) {
            AppCenterRecord record = LauncherAppCenterModel.getWidgetRecord(widgetInfo.getWidgetId());
            // An empty url from the cloud keeps the stored one.
            if (!TextUtils.isEmpty(syncItem.url) && record != null) {
                record.setUrl(syncItem.url);
            }
            if (widgetInfo.getType() == 3 && record != null) {
                try {
                    // Integer.parseInt also throws NumberFormatException for a null id, so a
                    // missing id ends in the same catch.
                    int referenceId = Integer.parseInt(syncItem.id);
                    // Record id and widget reference id change together, so setItemTitle, which
                    // looks the record up by reference id, still finds it.
                    if (record.getId() != referenceId) {
                        record.setId(referenceId);
                        widgetInfo.setRefId(referenceId);
                    }
                } catch (NumberFormatException e) {
                    // a non-numeric reference id keeps the current one
                }
            }
            if (!TextUtils.isEmpty(syncItem.tag)) {
                widgetInfo.className = syncItem.tag;
            }
            applyUpdate(syncItem);
        }
    }

    /**
     * Finalises naviItems for display: merges leftover placeholder folders, drops empty folders,
     * breaks ties in sequence, then assigns page, row and column to every item and folder child,
     * and finally puts topItem back in front.
     */
    void layoutNaviItems() {
        if (this.deferredItems != null && !this.deferredItems.isEmpty()) {
            for (WidgetInfo deferredItem : (ArrayList<WidgetInfo>) this.deferredItems) {
                if (deferredItem != null) {
                    boolean inserted = false;
                    for (int i = 0; i < this.naviItems.size(); i++) {
                        WidgetInfo widgetInfo = (WidgetInfo) this.naviItems.get(i);
                        // A placeholder goes before the first item that is at or past it in both
                        // group and sequence, else at the end; with items (1, 1,000,000), (2,
                        // 1,000,000), (2, 2,000,000), a placeholder at group 2, sequence 1,500,000
                        // goes before the third.
                        if (widgetInfo != null && widgetInfo.group >= deferredItem.group
                                && widgetInfo.sequence >= deferredItem.sequence) {
                            this.naviItems.add(i, deferredItem);
                            inserted = true;
                            break;
                        }
                    }
                    if (!inserted) {
                        this.naviItems.add(deferredItem);
                    }
                }
            }
            // Emptying the list keeps the same placeholders from being merged again on a later
            // call.
            this.deferredItems.clear();
        }

        // Drop empty folders
        for (int i = this.naviItems.size() - 1; i >= 0; i--) {
            // Walking from the end means a removal never shifts an index that is still to be
            // visited.
            WidgetInfo widgetInfo = (WidgetInfo) this.naviItems.get(i);
            if (widgetInfo.getType() == 1 && widgetInfo.getChildCount() == 0) {
                this.naviItems.remove(i);
            }
        }

        // Resolve equal orders inside a group
        int reorderedGroup = -1;
        // Only neighbours with equal group and equal sequence are touched; once a group has been
        // renumbered, reorderedGroup skips its remaining items.
        for (int i = 0; i < this.naviItems.size() - 1; i++) {
            WidgetInfo current = (WidgetInfo) this.naviItems.get(i);
            if (reorderedGroup != current.group) {
                WidgetInfo next = (WidgetInfo) this.naviItems.get(i + 1);
                if (current.group == next.group && current.sequence == next.sequence) {
                    // previousOrder is the earlier neighbour's sequence when it is in the same
                    // group, else -1, which computeOrder reads as no neighbour; with 1,000,000
                    // before a tie at 2,000,000, the current item moves to 1,500,000.
                    int previousOrder = i > 0 && ((WidgetInfo) this.naviItems.get(i - 1)).group == current.group
                            ? ((WidgetInfo) this.naviItems.get(i - 1)).sequence : -1;
                    int newOrder = computeOrder(current.sequence, previousOrder, next.sequence);
                    // -1 means no integer fits, so the whole group is renumbered from 1,000,000 in
                    // steps of 1,000,000.
                    if (newOrder == -1) {
                        reorderedGroup = current.group;
                        reorderRow(reorderedGroup);
                    } else {
                        current.sequence = newOrder;
                    }
                }
            }
        }

        // Resolve equal orders inside folders
        for (int i = 0; i < this.naviItems.size(); i++) {
            // Folder children get the same tie-breaking; when no value fits, every child of that
            // folder is renumbered.
            WidgetInfo folder = (WidgetInfo) this.naviItems.get(i);
            if (folder.getType() == 1) {
                for (int j = 0; j < folder.getChildCount() - 1; j++) {
                    WidgetInfo current = folder.getChild(j);
                    WidgetInfo next = folder.getChild(j + 1);
                    if (current.sequence == next.sequence) {
                        int previousOrder = j > 0 && folder.getChild(j - 1).group == current.group
                                ? folder.getChild(j - 1).sequence : -1;
                        int newOrder = computeOrder(current.sequence, previousOrder, next.sequence);
                        if (newOrder == -1) {
                            ArrayList children = folder.getChildren();
                            if (children != null && children.size() > 0) {
                                synchronized (children) {
                                    resetOrder(children);
                                }
                            }
                        } else {
                            current.sequence = newOrder;
                        }
                    }
                }
            }
        }

        // Place items on pages, rows and columns
        ArrayList items = this.naviItems;
        // page starts at 1 and cell is the slot within the current page; row is cell / columnCount
        // and column is cell % columnCount.
        if (items != null && items.size() != 0) {
            int group = ((WidgetInfo) items.get(0)).group;
            int countInGroup = 0;
            int cell = 0;
            int page = 1;
            for (int i = 0; i < items.size(); i++) {
                WidgetInfo widgetInfo = (WidgetInfo) items.get(i);
                if (widgetInfo != null) {
                    if (widgetInfo.group != group) {
                        group = widgetInfo.group;
                        // A new group starts a new page only when the previous group had at most
                        // one page of items; on a 4 by 4 grid a group of 20 fills page 1 and cells
                        // 0 to 3 of page 2, so the next group continues on page 2 at cell 4, row
                        // 1, column 0.
                        if (countInGroup <= this.pageSize) {
                            page++;
                            cell = 0;
                        }
                        countInGroup = 0;
                    }
                    // Within a group, a full page moves on to the next page; the countInGroup
                    // check stops a group's first item from skipping a page when cell is 0.
                    if (countInGroup > 0 && cell % this.pageSize == 0) {
                        cell = 0;
                        page++;
                    }
                    widgetInfo.setScreenIndex(page);
                    widgetInfo.setRow(cell / this.columnCount);
                    widgetInfo.setColumn(cell % this.columnCount);

                    boolean hasChildren = false;
                    if (widgetInfo.getType() == 1) {
                        ArrayList children = widgetInfo.getChildren();
                        if (children != null && children.size() > 0) {
                            synchronized (children) {
                                int childIndex = 0;
                                for (WidgetInfo child : (ArrayList<WidgetInfo>) children) {
                                    if (child != null) {
                                        child.setScreenIndex(widgetInfo.getScreen());
                                        // Children share the folder's screen and are laid out by
                                        // the folder panel's column count, not by the home grid's.
                                        child.setRow(childIndex / FolderPanel.columnCount);
                                        child.setColumn(childIndex % FolderPanel.columnCount);
                                        child.setVisible(true);
                                        childIndex++;
                                        hasChildren = true;
                                    }
                                }
                            }
                        }
                    }
                    // A folder whose children are all null is hidden and takes no cell; every
                    // other item takes one.
                    if (widgetInfo.getType() == 1 && !hasChildren) {
                        widgetInfo.setVisible(false);
                    } else {
                        countInGroup++;
                        cell++;
                        widgetInfo.setVisible(true);
                    }
                }
            }
        }
        DebugLog.log(this.naviItems.toString());
        // topItem goes back in front after layout, so this pass gives it no page, row or column.
        if (this.topItem != null) {
            this.naviItems.add(0, this.topItem);
        }
    }

    /**
     * Applies title, extra, summary, preset and position changes from a cloud item to the widget
     * found by syncId, and moves the widget when its parent, group or sequence differs; an unknown
     * id changes nothing.
     */
    private void applyUpdate(NaviSyncItem syncItem) {
        WidgetInfo widgetInfo = null;

        int[] ret = findItemPosition(syncItem.syncId);
        if (ret[0] >= 0) {
            widgetInfo = (WidgetInfo)this.naviItems.get(ret[0]);
            if (ret[1] >= 0) {
                widgetInfo = widgetInfo.getChild(ret[1]);
            }
        }

        if (widgetInfo != null) {
            // A locally modified title wins over an unflagged cloud title and is copied back into
            // the sync item with flag 1; when both are flagged, or only the cloud item is, the
            // cloud title is applied, and in the last case the widget is marked modified.
            if (widgetInfo.modified == 1) {
                if (syncItem.flag != 1) {
                    syncItem.title = widgetInfo.getName();
                    syncItem.flag = 1;
                } else {
                    setItemTitle(widgetInfo, syncItem.title);
                }
            } else if (syncItem.flag == 1) {
                setItemTitle(widgetInfo, syncItem.title);
                widgetInfo.modified = 1;
            } else {
                setItemTitle(widgetInfo, syncItem.title);
            }

            // An empty extra keeps the current value, while summary is copied even when it is
            // null.
            if (!TextUtils.isEmpty(syncItem.extra)) {
                widgetInfo.title = syncItem.extra;
            }

            widgetInfo.summary = syncItem.summary;

            AppCenterRecord record = LauncherAppCenterModel.getWidgetRecord(widgetInfo.getWidgetId());
            if (record != null) {
                // A preset record whose cloud item is no longer preset becomes a user record, and
                // the widget gets flag 1.
                if (0 == record.getType() && 0 == syncItem.preset) {
                    record.setType((byte)1);
                    widgetInfo.addFlag(1);
                }
            }

            // While the widget moves, any placeholder folder that insertItem creates gets this
            // sequence; the default is restored afterwards.
            this.lastOrder = widgetInfo.sequence;

            // parentId must not be null here, since equals is called on it. On a parent change the
            // widget is removed at its old position, given the new parent, group and sequence, and
            // inserted again, possibly into a placeholder folder.
            if (!syncItem.parentId.equals(widgetInfo.parentStrId)) {
                removeItemAt(ret, syncItem.command);
                widgetInfo.parentStrId = syncItem.parentId;
                widgetInfo.group = syncItem.group;
                widgetInfo.sequence = syncItem.index;
                insertItem(widgetInfo);
            } else {
                // With the same parent the widget is only reinserted when group or sequence
                // differ, so an unchanged item keeps its place in the list.
                if (widgetInfo.group != syncItem.group || widgetInfo.sequence != syncItem.index) {
                    widgetInfo.group = syncItem.group;
                    widgetInfo.sequence = syncItem.index;
                    removeItemAt(ret, syncItem.command);
                    insertItem(widgetInfo);
                }
            }

            this.lastOrder = 1000000;
        }
    }

    /**
     * Ignores null widgets and empty titles; for a type 3 widget the app center record found by
     * its reference id is retitled too.
     */
    private static void setItemTitle(WidgetInfo widgetInfo, String title) {
        if (widgetInfo != null && !TextUtils.isEmpty(title)) {
            widgetInfo.setName(title);
            if (widgetInfo.getType() == 3) {
                AppCenterRecord record = LauncherAppCenterModel.getRecordById(widgetInfo.getRefId());
                if (record != null) {
                    record.setTitle(title);
                }
            }
        }
    }

    /**
     * Removes the entry at a position pair from findItemPosition: a child index removes that child
     * from its folder, otherwise the top-level entry is removed, except that command 2 leaves a
     * top-level folder in place; a pair of -1 values removes nothing.
     */
    private void removeItemAt(int[] position, int type) {
        if (position[0] >= 0 && position[0] <= this.naviItems.size()) {
            if (position[1] >= 0) { // Sub item
                WidgetInfo widgetInfo = (WidgetInfo)this.naviItems.get(position[0]);
                if (widgetInfo != null) {
                    ArrayList children = widgetInfo.getChildren();
                    synchronized (children) {
                        children.remove(position[1]);
                    }
                }
            } else {
                if (position[0] >= 0) {
                    if (2 != type || ((WidgetInfo)
                        this.naviItems.get(position[0])).getType() != 1) {
                        this.naviItems.remove(position[0]);
                    }
                }
            }
        }
    }

    /**
     * Inserts a widget among the top-level items in group and then sequence order, or into the
     * folder named by parentStrId, creating a placeholder folder in deferredItems when that folder
     * is not in naviItems.
     */
    private void insertItem(WidgetInfo widgetInfo) {
        if (widgetInfo != null) {
            int pos = 0;
            boolean flag = false;
            WidgetInfo panelInfo = null;
            String referenceId = null;

            // An empty parent key means a top-level item, with parent id -1.
            if (TextUtils.isEmpty(widgetInfo.parentStrId)) {
                widgetInfo.setParentId(-1);
            } else {
                referenceId = widgetInfo.parentStrId;
            }

            if (TextUtils.isEmpty(referenceId)) {
                int index = widgetInfo.group;

                flag = true;
                // Negative values hold an insertion index in bitwise complement form: ~i is -i -
                // 1, so even index 0 becomes -1 and cannot be mistaken for a found index.
                pos = ~this.naviItems.size(); // Negative when no group matches
                for (int i = 0; i < this.naviItems.size(); i++) {
                    WidgetInfo otherItem = (WidgetInfo) this.naviItems.get(i);
                    // The search stops at the first item of the same group, or at the first item
                    // of a larger group, which is where a new group goes; with groups 1,1,3 a
                    // group 2 item gets pos ~2 and is inserted at index 2.
                    if (otherItem.group == index) {
                        pos = i;
                        break;
                    }
                    if (index < otherItem.group) {
                        pos = ~i;
                        break;
                    }
                }

                // Locate target column
                if (pos >= 0) {
                    // Inside the matching group the widget goes before the first item with a
                    // larger sequence; if none is larger, pos ends at the end of the group and the
                    // insert after the loop puts it there, so equal sequences keep arrival order.
                    for (; pos < this.naviItems.size(); pos++) {
                        WidgetInfo otherItem = (WidgetInfo)this.naviItems.get(pos);
                        if (widgetInfo.group != otherItem.group) {
                            break;
                        }

                        // Locate target position in column
                        if (widgetInfo.sequence < otherItem.sequence) {
                            flag = false;
                            this.naviItems.add(pos, widgetInfo);
                            break;
                        }
                    }
                } else {
                    // Turns the complement back into the insertion index.
                    pos = ~pos;
                }

                if (flag) {
                    this.naviItems.add(pos, widgetInfo);
                }
            } else {
                // Reference item
                for (int i = 0; i < this.naviItems.size(); i++) {
                    // The parent folder is looked up among the top-level items by key, ignoring
                    // case.
                    String folderReference = ((WidgetInfo)this.naviItems.get(i)).folderId;
                    if (!TextUtils.isEmpty(referenceId)
                        && referenceId.equalsIgnoreCase(folderReference)) {
                        panelInfo = (WidgetInfo)this.naviItems.get(i);
                        break;
                    }
                }

                // The folder is not in the list yet: an existing placeholder with the same key is
                // reused, or a new one is made, so all early children of one folder share a single
                // placeholder.
                if (panelInfo == null) {
                    if (this.deferredItems == null) {
                        this.deferredItems = new ArrayList();
                    }

                    WidgetInfo deferredItem = null;
                    Iterator iterator = this.deferredItems.iterator();
                    while (iterator.hasNext()) {
                        deferredItem = (WidgetInfo)iterator.next();
                        if (deferredItem.folderId.equals(widgetInfo.parentStrId)) {
                            break;
                        } else {
                            deferredItem = null;
                        }
                    }

                    if (deferredItem == null) {
                        // The placeholder is a top-level folder with a fresh id; its children
                        // point at that id until toWidgetInfo passes the id and children to the
                        // real folder.
                        deferredItem = new WidgetInfo();
                        deferredItem.setId(LauncherModel.nextAdditionalId());
                        deferredItem.folderId = widgetInfo.parentStrId;
                        deferredItem.setType(1);
                        deferredItem.setHost(1);
                        deferredItem.unlock();
                        deferredItem.clearPending();
                        deferredItem.resetSpanX();
                        deferredItem.resetSpanY();
                        deferredItem.markRemoved();
                        deferredItem.setParentId(-1);

                        // The folder title is the middle part of the reference key, else a default string
                        String strFolder = deferredItem.folderId;
                        ThemeManager.getInstance().getResourceProvider();
                        // A key built by buildReferenceKey such as android_Games_42 gives the
                        // title Games, and android_My_Apps_7 gives My_Apps; a key without two
                        // separated underscores keeps the resource string.
                        String folderTitle = ResourceProvider.getString(1158);
                        if (!TextUtils.isEmpty(strFolder)) {
                            int firstSeparator = strFolder.indexOf("_");
                            int lastSeparator = strFolder.lastIndexOf("_");
                            if (firstSeparator < strFolder.length() - 1 && lastSeparator > 0
                                    && firstSeparator + 1 < lastSeparator) {
                                folderTitle = strFolder.substring(firstSeparator + 1, lastSeparator);
                            }
                        }
                        deferredItem.setName(folderTitle);

                        // The placeholder takes the child's group and lastOrder as its sequence,
                        // which decides where layoutNaviItems merges it.
                        deferredItem.group = widgetInfo.group;
                        deferredItem.sequence = this.lastOrder;

                        this.deferredItems.add(deferredItem);
                    }

                    insertSubItem(deferredItem, widgetInfo);
                } else {
                    insertSubItem(panelInfo, widgetInfo);
                }
            }
        }
    }

    /**
     * Attaches a child to a folder: the child's parent id becomes the folder's widget id, and it
     * is inserted before the first child with a larger sequence, so equal sequences go after
     * existing ones; a folder with no child list gets a new empty one first.
     */
    private static void insertSubItem(WidgetInfo parentWidget, WidgetInfo subWidget) {
        subWidget.setParentId(parentWidget.getWidgetId());

        boolean flag = false;
        ArrayList children = parentWidget.getChildren();
        if (children == null) {
            children = new ArrayList();
            parentWidget.replaceChildren(children);
        }

        synchronized (children) {
            for (int i = 0; i < children.size(); i++) {
                WidgetInfo item = (WidgetInfo)children.get(i);
                if (subWidget.sequence < item.sequence) {
                    flag = true;
                    children.add(i, subWidget);
                    break;
                }
            }

            if (!flag) {
                children.add(subWidget);
            }
        }
    }

    /**
     * Renumbers the first contiguous run of top-level items whose group equals the argument, from
     * 1,000,000 in steps of 1,000,000; items of that group that come later, after another group,
     * are not touched.
     */
    private void reorderRow(int pos) {
        ArrayList column = new ArrayList();
        boolean flag = false;

        for (int i = 0; i < this.naviItems.size(); i++) {
            if (pos == ((WidgetInfo)this.naviItems.get(i)).group) {
                column.add(this.naviItems.get(i));
                flag = true;
            } else {
                if (flag) {
                    break;
                }
            }
        }

        resetOrder(column);
    }

    /**
     * Sets the sequences to 1,000,000, 2,000,000 and so on in list order; an empty list is left as
     * it is.
     */
    private static void resetOrder(ArrayList column) {
        int order = 1000000;
        for (Iterator iterator = column.iterator(); iterator.hasNext(); order += 1000000) {
            WidgetInfo item = (WidgetInfo)iterator.next();
            item.sequence = order;
        }
    }

    /**
     * Returns {top-level index, child index} for a widget id, where -1 in the first slot means not
     * found and -1 in the second means a top-level match; each top-level item is checked before
     * its own children, and the first match wins.
     */
    private int[] findItemPosition(int itemId) {
        int[] position = {-1, -1};
        for (int i = 0; i < this.naviItems.size(); i++) {
            WidgetInfo widgetInfo = (WidgetInfo)this.naviItems.get(i);
            if (widgetInfo.getWidgetId() == itemId) {
                position[0] = i;
                break;
            }

            ArrayList children = widgetInfo.getChildren();
            if (children != null && children.size() > 0) {
                synchronized (children) {
                    for (int j = 0; j < children.size(); j++) {
                        WidgetInfo subWidget = (WidgetInfo)children.get(j);
                        if (subWidget.getWidgetId() == itemId) {
                            position[0] = i;
                            position[1] = j;

                            return position;
                        }
                    }
                }
            }
        }

        return position;
    }

    /**
     * Runs the same search as findItemPosition but returns the widget itself, or null when the id
     * is absent.
     */
    private WidgetInfo findItemById(int itemId) {
        WidgetInfo ret = null;
        for (int i = 0; i < this.naviItems.size(); i++) {
            WidgetInfo widgetInfo = (WidgetInfo)this.naviItems.get(i);
            if (widgetInfo.getWidgetId() == itemId) {
                ret = widgetInfo;
                break;
            }

            ArrayList children = widgetInfo.getChildren();
            if (children != null && children.size() > 0) {
                synchronized (children) {
                    for (int j = 0; j < children.size(); j++) {
                        WidgetInfo subWidget = (WidgetInfo)children.get(j);
                        if (subWidget.getWidgetId() == itemId) {
                            return (WidgetInfo)children.get(j);
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Picks a sequence for an item between its neighbours, where -1 means there is no neighbour on
     * that side, and returns -1 when no integer fits so that the caller renumbers.
     */
    public static int computeOrder(int currentOrder, int prevOrder, int nextOrder) {
        int ret = currentOrder;

        if (prevOrder == -1 || nextOrder == -1) {
            // Only a previous neighbour: a value above it is kept, else it goes 1,000,000 past it,
            // so prev 2,000,000 with current 2,000,000 gives 3,000,000.
            if (prevOrder != -1) {
                if (ret <= prevOrder) {
                    ret = prevOrder + 1000000;
                }
            } else if (nextOrder != -1) {
                // Only a next neighbour: a next of 0 leaves no room, a current value strictly
                // between 0 and next is kept, and otherwise half of next is used, so next
                // 1,000,000 gives 500,000.
                if (nextOrder == 0) {
                    ret = -1;
                } else {
                    if (ret < nextOrder && ret > 0) {
                        return ret;
                    }
                    ret = (0 + nextOrder) / 2;
                }
            } else {
                // With no neighbours the base step of 1,000,000 is returned.
                ret = 1000000;
            }
        } else {
            // Both neighbours: a current value strictly between them is kept, else the midpoint is
            // used, so 1,000,000 and 3,000,000 give 2,000,000.
            if (prevOrder >= currentOrder || currentOrder >= nextOrder) {
                ret = (prevOrder + nextOrder) / 2;
                // When the neighbours are equal or differ by 1, the midpoint equals prev, as (5 +
                // 6) / 2 = 5 shows, so -1 tells the caller to renumber.
                if (ret == prevOrder) {
                    ret = -1;
                }
            }
        }

        return ret;
    }
}
