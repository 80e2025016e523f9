/*
 * Holds the shortcut panel's state. It keeps a static cache of item id to cell key (cellInfos)
 * mirrored into the addon_shortcut_panel preferences, a static set of hidden recommendation ids,
 * flag bits persisted through SettingFlags, and the ids of NEW installs not yet added. The cache
 * changes on the calling thread, while every preference write is posted to one handler on the
 * background looper, so writes run in posting order. The constructor registers AddonEventListener
 * and AddonActionListener, which update this state and ask the attached RefreshablePanel to
 * rebuild. ShortcutPanel reads through getShortcuts and getHotItems and writes the layout back
 * through replaceAll and saveShortcut.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.adapter.AddonStateListener;
import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.addon.mgr.Location;
import com.uc.framework.AddonManager;
import com.uc.util.BackgroundThreads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public final class ShortcutModel {
    /**
     * Reused buffer for buildCellKey, emptied at the start of each call.
     */
    private static final StringBuilder sBuilder = new StringBuilder();
    /**
     * A single handler on the background looper runs every preference task in the order posted,
     * keeping disk writes off the caller's thread.
     */
    private static final Handler sHandler = new Handler(BackgroundThreads.getLooper());
    /**
     * Static, so every model instance shares one id-to-cell-key cache and one hidden set.
     */
    static final HashMap cellInfos = new HashMap();
    static final HashMap hiddenIds = new HashMap();

    PanelMarker notifier;

    RefreshablePanel callback;
    /**
     * Bit 1 means the first full layout has not been saved yet; bit 2 means a NEW install is still
     * pending. Starts at 1, and replaceAll clears both bits.
     */
    int flags = 1;
    Context context;
    /**
     * Makes loadFlags read the persisted flags at most once per instance.
     */
    private boolean loaded = false;
    /**
     * Filled by getShortcuts for PanelScope.ALL and returned unchanged for PanelScope.DEFAULT, so
     * DEFAULT reflects the last ALL call.
     */
    private ArrayList defaultList = new ArrayList();
    /**
     * Used as a set of addon ids (key equals value) that were installed as NEW and have not yet
     * reached addAddon.
     */
    HashMap pendingIds = new HashMap();
    private AddonListener addonListener = new AddonEventListener(this);
    private AddonStateListener actionListener = new AddonActionListener(this);

    public ShortcutModel(Context context) {
        this.context = context;
        // Both listeners are registered here, so events can reach this model before a notifier or
        // callback is set; they check those fields for null.
        AddonManager.getInstance().sendEvent(this.actionListener, "addon.action.ADDON_BAR_EVENT");
        AddonManager.getInstance().registerHandler(this.addonListener);
    }

    /**
     * Uses the installed addon's info time stamp when the proxy reports -1 and has a resource. A
     * null proxy gives -1, which sorts before any non-negative stamp.
     */
    static long getAddonTimeStamp(AddonProxy addonProxy) {
        long timeStamp;
        if (addonProxy == null) {
            timeStamp = -1L;
        } else {
            timeStamp = addonProxy.getTimeStamp();
            if (timeStamp == -1L && addonProxy.getResource() != null) {
                timeStamp = AddonManager.getInstance().findAddon(addonProxy.getResource().name).getAddonInfo().timeStamp;
            }
        }
        return timeStamp;
    }

    private static void postTask(Runnable r) {
        sHandler.post(r);
    }

    static void saveFlag(int flag) {
        String str = "saveShortcutModelFlag flag = " + flag;
        SettingFlags.setLongValue("key_addon_shortcut_model_flag", (long) flag);
    }

    final void loadFlags() {
        if (!this.loaded) {
            this.loaded = true;
            int saveFlag = (int) SettingFlags.getLongValue("key_addon_shortcut_model_flag");
            // A negative stored value keeps the current flags; e.g. a stored 2 replaces the
            // starting 1, so hasNewFlag becomes false.
            if (saveFlag >= 0) {
                this.flags = saveFlag;
            }
            String str = "loadShortcutModelFlag mFlags = " + this.flags;
        }
    }

    public final boolean hasNewFlag() {
        // Tests bit 1 only; the 65535 mask does not change that result.
        return (((this.flags & 65535) & 1) == 1 ? 1 : 0) != 0;
    }

    public final void replaceAll(ArrayList items) {
        PanelMarker marker;
        // Clears bit 1 (-2) and bit 2 (-3), so flags 3 becomes 0. pendingIds is emptied as well,
        // since the full list is being saved.
        this.flags &= -2;
        this.flags &= -3;
        synchronized (this.pendingIds) {
            this.pendingIds.clear();
        }
        saveFlag(this.flags);
        if (this.notifier != null) {
            marker = this.notifier;
            ShortcutAction shortcutAction = ShortcutAction.NORMAL;
        }
        HashMap hashMap = new HashMap();
        // The static cache is rebuilt from the items, while a separate map goes to SavePrefsTask,
        // so later cache changes cannot alter the queued write.
        cellInfos.clear();
        for (ShortcutItem shortcutItem : (ArrayList<ShortcutItem>) items) {
            //key: cellX:$index#cellY:$num#isNew:$boolean
            String buildCellKey = buildCellKey(shortcutItem);
            if (buildCellKey != null) {
                cellInfos.put(shortcutItem.itemId, buildCellKey);
                hashMap.put(shortcutItem.itemId, buildCellKey);
            }
        }
        postTask(new SavePrefsTask(this, hashMap));
    }

    public final void saveShortcut(ShortcutItem shortcutItem) {
        if (shortcutItem != null) {
            String str = shortcutItem.itemId;
            String buildCellKey = buildCellKey(shortcutItem);
            // Unlike replaceAll, this updates one entry and keeps the rest of the cache and of the
            // file.
            cellInfos.put(str, buildCellKey);
            postTask(new PutPrefTask(this, buildCellKey, str));
        }
    }

    /**
     * Without an entry, parseIsNew(getCellInfo(id)) returns true, so the item shows as new again.
     */
    public final void removeShortcut(String str) {
        cellInfos.remove(str);
        postTask(new RemovePrefTask(this, str));
    }

    public final void hideHotAddon(RecommandItem recommandItem) {
        if (!(recommandItem == null || recommandItem.addonId == null)) {
            markHidden(recommandItem.addonId);
        }
    }

    /**
     * The id is hidden in the static map at once; the posted task runs later on the background
     * handler.
     */
    final void markHidden(String str) {
        hiddenIds.put(str, str);
        postTask(new PreferenceSaveTask(this, str));
    }

    public final void scheduleSync() {
        postTask(new PreferenceLoadTask(this));
    }

    /**
     * loadFlags does nothing after its first call. The cache reload runs later on the background
     * thread, so getCellInfo may return old values right after this returns.
     */
    public final void reload() {
        loadFlags();
        postTask(new LoadPrefsTask(this));
    }

    public static String getCellInfo(String id) {
        if (id == null) {
            return null;
        }
        return (String) cellInfos.get(id);
    }

    /**
     * The format is cellX:<sortOrder>#cellY:<groupIndex>#isNew:<isNew>; e.g. sortOrder 2,
     * groupIndex 0 and isNew false give cellX:2#cellY:0#isNew:false.
     */
    private static String buildCellKey(ShortcutItem shortcutItem) {
        if (shortcutItem == null) {
            return null;
        }
        sBuilder.delete(0, sBuilder.length());
        sBuilder.append("cellX").append(":").append(shortcutItem.sortOrder).append("#").append("cellY").append(":").append(shortcutItem.groupIndex).append("#").append("isNew").append(":").append(shortcutItem.isNew);
        return sBuilder.toString();
    }

    /**
     * Splits the key on # into name:value pairs at the first colon and reads isNew; e.g.
     * cellX:2#cellY:0#isNew:false yields false. A null string, a missing isNew or an empty value
     * yields true, and any value other than true (ignoring case) yields false.
     */
    public static boolean parseIsNew(String str) {
        Map hashMap = new HashMap();
        if (str != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(str, "#");
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();
                if (nextToken != null) {
                    int indexOf = nextToken.indexOf(":");
                    // Tokens without a colon are skipped; a token such as isNew: gives an empty
                    // value, which counts as true below.
                    if (indexOf >= 0) {
                        String substring = nextToken.substring(0, indexOf);
                        String value = null;
                        if (indexOf + 1 >= 0) {
                            value = nextToken.substring(indexOf + 1);
                        }
                        if (!(substring == null || value == null)) {
                            hashMap.put(substring, value);
                        }
                    }
                }
            }
        }
        String isNewValue = (String) hashMap.get("isNew");
        if (isNewValue == null || isNewValue.length() <= 0) {
            return true;
        }
        return Boolean.valueOf(isNewValue).booleanValue();
    }

    public final void setNotifier(PanelMarker panelMarker) {
        this.notifier = panelMarker;
    }

    public final void setCallback(RefreshablePanel refreshablePanel) {
        this.callback = refreshablePanel;
    }

    public final RefreshablePanel getCallback() {
        return this.callback;
    }

    /**
     * ADDON_BAR returns the manager's list sorted in place, and DEFAULT returns defaultList from
     * the last ALL call. Any other scope builds a new list of the bar events plus a
     * DefaultShortcutAddon for each installed addon that no bar event names, sorted by time.
     */
    public final ArrayList getShortcuts(PanelScope panelScope) {
        ArrayList addonBarEvents = AddonManager.getInstance().getAddonBarEvents();
        if (panelScope == PanelScope.ADDON_BAR) {
            sortByTime(addonBarEvents);
            return addonBarEvents;
        } else if (panelScope == PanelScope.DEFAULT) {
            return this.defaultList;
        } else {
            ArrayList arrayList2 = new ArrayList();
            if (addonBarEvents != null) {
                arrayList2.addAll(addonBarEvents);
            }
            ArrayList allAddons = AddonManager.getInstance().getAllAddons();
            this.defaultList.clear();
            if (allAddons != null) {
                Iterator it = allAddons.iterator();
                while (it.hasNext()) {
                    AddonWrapper addonWrapper = (AddonWrapper) it.next();
                    if (addonWrapper != null) {
                        AddonInfo addonInfo = addonWrapper.getAddonInfo();
                        // Only addons with no bar event of their own get a default shortcut here.
                        if (addonInfo != null && containsAddon(addonInfo.id, arrayList2)) {
                            DefaultShortcutAddon create = DefaultShortcutAddon.create(addonWrapper);
                            if (create != null) {
                                // The shortcut's enabled state follows whether the addon is
                                // active, and getItems shows only enabled items.
                                create.setEnabled(addonWrapper.isActive());
                            }
                            if (create != null) {
                                this.defaultList.add(create);
                            }
                        }
                    }
                }
                // Added only when getAllAddons returned a list; otherwise the result holds just
                // the bar events.
                arrayList2.addAll(this.defaultList);
            }
            sortByTime(arrayList2);
            return arrayList2;
        }
    }

    private void sortByTime(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() != 0) {
            Collections.sort(arrayList, new AddonTimeComparator(this));
        }
    }

    // true when no item of the list has this addon id
    private static boolean containsAddon(String str, ArrayList arrayList) {
        // A null id returns false, so it never gets a default shortcut.
        if (str == null) {
            return false;
        }
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AddonProxy addonProxy = (AddonProxy) it.next();
                if (addonProxy != null) {
                    AddonDetail resource = addonProxy.getResource();
                    if (!(resource == null || !str.equals(resource.name))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Keeps recommendations that have an icon, a location list and a location whose name contains
     * addon.action.ADDON_BAR_EVENT. Returns null when the provider gives no recommendations, and
     * an empty list when none match.
     */
    static ArrayList getRecommendInfos() {
        ArrayList recommendList = AddonDataProvider.getRecommendList();
        ArrayList arrayList = null;
        if (recommendList != null && recommendList.size() > 0) {
            arrayList = new ArrayList();
            Iterator it = recommendList.iterator();
            while (it.hasNext()) {
                boolean z;
                AddonRecommendInfo addonRecommendInfo = (AddonRecommendInfo) it.next();
                if (!(addonRecommendInfo == null || addonRecommendInfo.icon == null || addonRecommendInfo.locations == null)) {
                    Iterator it2 = addonRecommendInfo.locations.iterator();
                    z = false;
                    while (it2.hasNext()) {
                        Location location = (Location) it2.next();
                        if (location.name != null && location.name.contains("addon.action.ADDON_BAR_EVENT")) {
                            z = true;
                            break;
                        }
                    }
                    if (z) {
                        arrayList.add(addonRecommendInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds a RecommandItem for each bar recommendation not in hiddenIds, copying url into
     * packageId, page into displayName and description into iconPath. Returns null when
     * getRecommendInfos is null or empty.
     */
    public static ArrayList getHotItems() {
        ArrayList arrayList = null;
        ArrayList recommendInfos = getRecommendInfos();
        if (recommendInfos != null && recommendInfos.size() > 0) {
            arrayList = new ArrayList();
            Iterator it = recommendInfos.iterator();
            while (it.hasNext()) {
                AddonRecommendInfo addonRecommendInfo = (AddonRecommendInfo) it.next();
                if (!hiddenIds.containsKey(addonRecommendInfo.addon_id)) {
                    RecommandItem recommandItem = new RecommandItem();
                    recommandItem.icon = addonRecommendInfo.icon;
                    recommandItem.addonId = addonRecommendInfo.addon_id;
                    recommandItem.title = addonRecommendInfo.addon_name;                    
                    recommandItem.packageId = addonRecommendInfo.url;
                    recommandItem.displayName = addonRecommendInfo.page;
                    recommandItem.iconPath = addonRecommendInfo.description;
                    arrayList.add(recommandItem);
                }
            }
        }
        return arrayList;
    }

    public static void logCache() {
        if (cellInfos.size() > 0) {
            if (cellInfos.keySet() != null) {
                for (String key : (Set<String>) cellInfos.keySet()) {
                    String entry = " key = " + key + " value = " + ((String) cellInfos.get(key));
                }
            }
        }
    }
}
