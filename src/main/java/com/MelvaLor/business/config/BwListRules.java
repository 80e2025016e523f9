/*
 * Holds black- and white-list rules keyed by config name and answers lookups against them.
 * setConfig records a value and forwards the change to ConfigCache. It then parses the value into
 * one structure, chosen by the id ResourceRegistry gives the key: item sets, host sets with suffix
 * lists, wildcard patterns, or "^^"-delimited strings. checkPolicy picks a structure by the id
 * ResourceRegistry gives a name and returns 0, 1 or 2. Some changes go to the native bridge
 * through notifyChange, which queues them while BridgeState is not ready. State is guarded by this
 * object's lock; flush is not synchronized but takes the lock through notifyChange.
 */
package com.MelvaLor.business.config;

import android.text.TextUtils;

import com.MelvaLor.Network.NetworkEventHandler;
import com.MelvaLor.business.jni.CoreBusinessBridge;
import com.MelvaLor.business.switches.ResourceRegistry;
import com.MelvaLor.business.service.BridgeState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public final class BwListRules {
    /**
     * Created lazily by getInstance; the constructor loads the defaults, so the first caller
     * already sees the wap lists.
     */
    private static BwListRules instance = null;
    /**
     * Last value set with type 1 for each key, read by getValue; type 2 appends are not recorded
     * here.
     */
    private final HashMap values = new HashMap();
    /**
     * Key to value changes waiting for BridgeState to be ready; a later change to the same key
     * overwrites the queued value.
     */
    private final HashMap pendingChanges = new HashMap();
    /**
     * Lowercased, trimmed items; checkBlackItems returns 0 on a hit.
     */
    private HashSet blackItems = new HashSet();
    private HashSet whiteItems = new HashSet();
    private HashSet secondWhiteItems = new HashSet();
    private HashSet blackHosts = new HashSet();
    /**
     * Suffixes taken from "*."-prefixed host entries with the '*' removed, e.g. "*.example.com" is
     * kept as ".example.com".
     */
    private Vector blackHostSuffixes = new Vector();
    private Vector blackPatterns = new Vector();
    /**
     * Holds "^^" followed by the stored text; see checkBlackItemString for how it is searched.
     */
    private String blackItemString = new String();
    private String secondBlackItemString = new String();
    private HashSet secondBlackHosts = new HashSet();
    private Vector secondBlackHostSuffixes = new Vector();

    private BwListRules() {
        initDefaults();
    }

    /**
     * Creates the instance under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BwListRules getInstance() {
        BwListRules bwListRules;
        synchronized (BwListRules.class) {
            if (instance == null) {
                instance = new BwListRules();
            }
            bwListRules = instance;
        }
        return bwListRules;
    }

    /**
     * Runs from the constructor. Each default uses type 1, so it takes the same path as any other
     * config: ConfigCache, the lists, and the native notify queue for ids that need it, where it
     * waits until the bridge is ready.
     */
    private synchronized void initDefaults() {
        setConfig(1, "bwlist_apps_call_forbid", "");
        setConfig(1, "bwlist_wap_deny", "*.baidu.com^^*.m.taobao.com^^*.3g.qq.com^^*.z.qq.com^^*.m.tmall.com^^ma.vendor.example^^news.vendor-cn.example^^hao.vendor-cn.example^^dp.sina.cn^^*.google.com^^*.z.qq.com^^m.*^^wap.*^^3g.*^^m.vendor-search.example^^huochepiao.uodoo.com^^");
        setConfig(1, "bwlist_wap_force", "bbs.*");
    }

    // Type 1 replaces the list for the key, type 2 appends to it.
    public final synchronized boolean setConfig(int type, String key, String value) {
        boolean ret = false;
        if (key != null && !key.equals("") && value != null) {
            if (type == 1) {
                String oldValue = (String) this.values.get(key);
                // An unchanged type 1 value returns early, so ConfigCache, the lists and the
                // native side see nothing; setting "a" twice does the work once.
                if (oldValue == null || !oldValue.equals(value)) {
                    this.values.put(key, value);
                } else {
                    return ret;
                }
            }
            switch (type) {
                case 1:
                    // The cache is updated before the lists are rebuilt, even when the key later
                    // turns out to have no id.
                    applyToCache(type, key, value);
                    ret = replaceConfig(key, value);
                    break;
                case 2:
                    applyToCache(type, key, value);
                    ret = appendConfig(key, value);
                    break;
            }
        }
        return ret;
    }

    /**
     * Resolves the key with ResourceRegistry.getIdByName, not getIdByKey as the setters do.
     * Returns 2 when the key or value is null, the value is empty, the name has no id, or the id
     * is above 8.
     */
    public final synchronized int checkPolicy(String key, String value) {
        int ret = 2;
        if (!(key == null || value == null || value.equals(""))) {
            ResourceRegistry.getInstance();
            int idByName = ResourceRegistry.getIdByName(key);
            if (idByName != 0) {
                // Only ids 6 to 8 receive this trimmed lowercase value. Ids 1 to 5 get the raw
                // value, which their checks lowercase without trimming, so " Foo " does not equal
                // a stored "foo".
                String lowerCase = value.toLowerCase().trim();
                switch (idByName) {
                    case 1:
                        ret = checkBlackItems(value);
                        break;
                    case 2:
                        ret = checkWhiteItems(value);
                        break;
                    case 3:
                        ret = checkSecondWhiteItems(value);
                        break;
                    case 4:
                        ret = checkBlackHosts(value);
                        break;
                    case 5:
                        ret = checkBlackPatterns(value);
                        break;
                    case 6:
                        ret = checkBlackItemString(lowerCase);
                        break;
                    case 7:
                        ret = checkSecondBlackItemString(lowerCase);
                        break;
                    case 8:
                        ret = checkSecondBlackHosts(lowerCase);
                        break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns null for a key never set with type 1.
     */
    public final synchronized String getValue(String key) {
        return (String) this.values.get(key);
    }

    /**
     * An empty key is never queued. Once BridgeState is ready, this sends whatever was queued
     * earlier; before that it leaves the queue untouched.
     */
    public final void flush() {
        notifyChange("", "");
    }

    /**
     * Adds to the structure for the key's id without clearing it, and returns false when
     * ResourceRegistry has no id for the key. Ids with no case here still reach onConfigChanged.
     */
    private synchronized boolean appendConfig(String key, String value) {
        boolean z = true;
        synchronized (this) {
            ResourceRegistry.getInstance();
            int idByKey = ResourceRegistry.getIdByKey(key);
            if (idByKey == 0) {
                z = false;
            } else {
                String lowerCase = value.toLowerCase().trim();
                switch (idByKey) {
                    case 1:
                        // The whole value becomes one item here; unlike hosts and patterns, it is
                        // not split on "^^".
                        this.blackItems.add(lowerCase);
                        break;
                    case 2:
                        this.whiteItems.add(lowerCase);
                        break;
                    case 3:
                        this.secondWhiteItems.add(lowerCase);
                        break;
                    case 4:
                        // Entries are split on "^^", blanks are skipped and "*." entries become
                        // suffixes: "a.example^^*.b.example" adds host "a.example" and suffix
                        // ".b.example".
                        String[] split = value.split("\\^\\^");
                        for (int i = 0; i < split.length; i++) {
                            String host = split[i].toLowerCase().trim();
                            if (!host.equals("")) {
                                if (host.startsWith("*.")) {
                                    this.blackHostSuffixes.add(host.substring(1));
                                } else {
                                    this.blackHosts.add(host);
                                }
                            }
                        }
                        break;
                    case 5:
                        String[] patterns = value.split("\\^\\^");
                        for (int i = 0; i < patterns.length; i++) {
                            String pattern = patterns[i].toLowerCase().trim();
                            if (!pattern.equals("")) {
                                this.blackPatterns.add(pattern);
                            }
                        }
                        break;
                    // No separator is put between the old text and the new value, so the value
                    // must carry its own "^^" boundaries: appending "b^^" to "^^a^^" gives
                    // "^^a^^b^^".
                    case 6:
                        // Appends to the string; an empty string first gets the leading "^^".
                        this.blackItemString = (this.blackItemString.equals("") ? "^^" : this.blackItemString) + lowerCase;
                        break;
                    case 7:
                        this.secondBlackItemString = (this.secondBlackItemString.equals("") ? "^^" : this.secondBlackItemString) + lowerCase;
                        break;
                }
                // Runs for every change whose key has an id, even when nothing was added, such as
                // an all-blank host list.
                onConfigChanged(idByKey, key, value);
            }
        }
        return z;
    }

    /**
     * Clears, then refills, the structure for the key's id, so the new value fully replaces the
     * old one; unlike appendConfig, this also handles id 8.
     */
    private synchronized boolean replaceConfig(String key, String value) {
        boolean z = true;
        synchronized (this) {
            ResourceRegistry.getInstance();
            int idByKey = ResourceRegistry.getIdByKey(key);
            if (idByKey == 0) {
                z = false;
            } else {
                String lowerCase = value.toLowerCase().trim();
                switch (idByKey) {
                    case 1:
                        this.blackItems.clear();
                        this.blackItems.add(lowerCase);
                        break;
                    case 2:
                        this.whiteItems.clear();
                        this.whiteItems.add(lowerCase);
                        break;
                    case 3:
                        this.secondWhiteItems.clear();
                        this.secondWhiteItems.add(lowerCase);
                        break;
                    case 4:
                        this.blackHosts.clear();
                        this.blackHostSuffixes.clear();
                        String[] split = value.split("\\^\\^");
                        for (int i = 0; i < split.length; i++) {
                            String host = split[i].toLowerCase().trim();
                            if (!host.equals("")) {
                                if (host.startsWith("*.")) {
                                    this.blackHostSuffixes.add(host.substring(1));
                                } else {
                                    this.blackHosts.add(host);
                                }
                            }
                        }
                        break;
                    case 5:
                        this.blackPatterns.clear();
                        String[] patterns = value.split("\\^\\^");
                        for (int i = 0; i < patterns.length; i++) {
                            String pattern = patterns[i].toLowerCase().trim();
                            if (!pattern.equals("")) {
                                this.blackPatterns.add(pattern);
                            }
                        }
                        break;
                    // Replacing with "a^^b^^" stores "^^a^^b^^", which matches "a" and "b".
                    // Without the trailing "^^", the last item has no closing "^^" and is not
                    // found.
                    case 6:
                        this.blackItemString = "";
                        this.blackItemString = "^^" + lowerCase;
                        break;
                    case 7:
                        this.secondBlackItemString = "";
                        this.secondBlackItemString = "^^" + lowerCase;
                        break;
                    // Same host parsing as id 4, but into the second set and suffix list read by
                    // checkSecondBlackHosts.
                    case 8:
                        this.secondBlackHosts.clear();
                        this.secondBlackHostSuffixes.clear();
                        String[] hosts = value.split("\\^\\^");
                        for (int i = 0; i < hosts.length; i++) {
                            String host = hosts[i].toLowerCase().trim();
                            if (!host.equals("")) {
                                if (host.startsWith("*.")) {
                                    this.secondBlackHostSuffixes.add(host.substring(1));
                                } else {
                                    this.secondBlackHosts.add(host);
                                }
                            }
                        }
                        break;
                }
                onConfigChanged(idByKey, key, value);
            }
        }
        return z;
    }

    /**
     * ConfigCache drops or updates its cached results for the key's resource name.
     */
    private synchronized void applyToCache(int type, String key, String value) {
        ConfigCache.getInstance().applyChange(type, key, value);
    }

    /**
     * Only ids 4 to 7, 10 and 11 are sent on to the native side. Id 9 hands the value to
     * NetworkEventHandler and is dropped if that handler has not been created; other ids stop
     * here.
     */
    private synchronized void onConfigChanged(int id, String key, String value) {
        if (id > 0) {
            switch (id) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                case 11:
                    notifyChange(key, value);
                    break;
                case 9:
                    if (NetworkEventHandler.isCreated()) {
                        NetworkEventHandler.getInstance().postPendingHost(value);
                        break;
                    }
                    break;
            }
        }
    }

    // Changes are queued until the bridge is ready, then sent in one batch.
    private synchronized void notifyChange(String key, String value) {
        if (BridgeState.isReady()) {
            // With a backlog, the current change joins the queue first, so all keys go out in one
            // pass and a newer value replaces an older queued one.
            if (this.pendingChanges.size() > 0) {
                if (!TextUtils.isEmpty(key)) {
                    this.pendingChanges.put(key, value);
                }
                for (Map.Entry entry : (Set<Map.Entry>) this.pendingChanges.entrySet()) {
                    String queuedKey = entry.getKey().toString();
                    String queuedValue = entry.getValue().toString();
                    ResourceRegistry.getInstance();
                    // Keys are mapped to resource names before sending with type 1; keys with no
                    // name are skipped, and the queue is cleared either way.
                    String resourceName = ResourceRegistry.getResourceName(queuedKey);
                    if (!TextUtils.isEmpty(resourceName)) {
                        CoreBusinessBridge.getInstance().notifyInfoChange(1, resourceName, queuedValue);
                    }
                }
                this.pendingChanges.clear();
            } else {
                ResourceRegistry.getInstance();
                String resourceName2 = ResourceRegistry.getResourceName(key);
                if (!TextUtils.isEmpty(resourceName2)) {
                    CoreBusinessBridge.getInstance().notifyInfoChange(1, resourceName2, value);
                }
            }
        } else if (!TextUtils.isEmpty(key)) {
            this.pendingChanges.put(key, value);
        }
    }

    /**
     * 0 on a hit, 1 otherwise, the reverse of the white-list checks below.
     */
    private synchronized int checkBlackItems(String str) {
        return this.blackItems.contains(str.toLowerCase()) ? 0 : 1;
    }

    /**
     * 1 on a hit, 0 otherwise.
     */
    private synchronized int checkWhiteItems(String str) {
        return this.whiteItems.contains(str.toLowerCase()) ? 1 : 0;
    }

    private synchronized int checkSecondWhiteItems(String str) {
        return this.secondWhiteItems.contains(str.toLowerCase()) ? 1 : 0;
    }

    private synchronized int checkBlackHosts(String str) {
        String lowerCase = str.toLowerCase();
        if (this.blackHosts.contains(lowerCase)) {
            return 0;
        }
        for (int i = 0; i < this.blackHostSuffixes.size(); i++) {
            if (lowerCase.endsWith((String) this.blackHostSuffixes.get(i))) {
                return 0;
            }
        }
        return 1;
    }

    private synchronized int checkBlackPatterns(String str) {
        return matchesAnyPattern(str.toLowerCase(), this.blackPatterns) ? 0 : 1;
    }

    // The list is stored as "^^item^^item^^", so an item matches as "^^item^^".
    private synchronized int checkBlackItemString(String str) {
        return this.blackItemString.indexOf(new StringBuilder("^^").append(str).append("^^").toString()) == -1 ? 1 : 0;
    }

    private synchronized int checkSecondBlackItemString(String str) {
        return this.secondBlackItemString.indexOf(new StringBuilder("^^").append(str).append("^^").toString()) == -1 ? 1 : 0;
    }

    /**
     * Same matching as checkBlackHosts, over the id 8 host set and its suffixes.
     */
    private synchronized int checkSecondBlackHosts(String str) {
        String lowerCase = str.toLowerCase();
        if (this.secondBlackHosts.contains(lowerCase)) {
            return 0;
        }
        for (int i = 0; i < this.secondBlackHostSuffixes.size(); i++) {
            if (lowerCase.endsWith((String) this.secondBlackHostSuffixes.get(i))) {
                return 0;
            }
        }
        return 1;
    }

    // Each '*'-separated part must be found at or after the position of the previous part.
    private synchronized boolean matchesAnyPattern(String str, Vector<String> vector) {
        if (!str.equals("")) {
            int size = vector.size();
            for (int i = 0; i < size; i++) {
                // String.split drops trailing empty parts, so "*" alone yields no parts and is
                // treated as no match; a leading '*' gives an empty first part that matches at 0.
                String[] split = vector.get(i).split("\\*");
                int length = split.length;
                int index = 0;
                for (int j = 0; j < length; j++) {
                    index = str.indexOf(split[j], index);
                    if (index == -1) {
                        break;
                    }
                }
                if (index != -1 && length > 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
