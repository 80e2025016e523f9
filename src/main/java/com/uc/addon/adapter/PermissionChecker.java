/*
 * Decides whether an addon, found by an int token, may run a named action, by combining the static
 * tables in PermissionTable with each addon's own map from permission name to a StringEntry that
 * holds a state string. checkPermission grants addons whose sdkVersion is not above "1.0" and
 * trusted addons outright. Otherwise it requires the addon to declare the action's permission and,
 * when the action has an override permission, turns that override's stored state into a
 * PermissionState. initDefaultPermissions seeds such a map, while setAllPermissionStates and
 * updatePermissionState rewrite stored states and persist them through the AddonEngineAccess given
 * to setAddonManager. checkPermission dereferences that field directly, so setAddonManager must
 * run first.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonEngineAccess;
import com.uc.addon.engine.AddonStore;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.engine.ConfigStore;
import com.uc.addon.engine.EngineContext;
import com.uc.addon.engine.PermissionState;
import com.uc.addon.engine.StringEntry;
import com.uc.framework.AddonManager;
import com.uc.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class PermissionChecker implements ConfigStore
{
    /**
     * Engine access used to find addons by token or name, list them and flush changed states; null
     * until setAddonManager is called.
     */
    private AddonEngineAccess addonManager;

    public final void setAddonManager(AddonEngineAccess m)
    {
        addonManager = m;
    }

    /**
     * getAddonPermissions.
     *
     * @param s String
     * @return Set
     */
    public static Set getAddonPermissions(String s)
    {
        Set retSet = null;
        // Uses the AddonManager singleton rather than the injected field, so it works from static
        // callers.
        AddonManager am = AddonManager.getInstance();
        AddonWrapper aw = am.findAddon(s);
        if ((aw != null) && (aw.getPermissions() != null))
        {
            // A keySet view backed by the addon's map, so later additions to the map show through
            // it; null when the addon or its map is missing.
            retSet = aw.getPermissions().keySet();
        }
        return retSet;
    }

    @Override
    public final String getActionCategory(String s)
    {
        // Looks up the event-category table, e.g. "addon.action.TAB_EVENT" gives
        // "addon.permission.TAB"; unknown categories give null.
        return PermissionTable.getActionCategory(s);
    }

    /**
     * initDefaultPermissions.
     *
     * @param hashMap HashMap
     */
    @Override
    public final void initDefaultPermissions(HashMap hashMap)
    {
        // A null map is ignored.
        if (hashMap != null)
        {
            synchronized (hashMap)
            {
                // Only added when absent, so an already stored DEFAULT state is kept.
                if (!hashMap.containsKey("addon.permission.DEFAULT"))
                {
                    StringEntry entry = new StringEntry();
                    entry.setKey("addon.permission.DEFAULT");
                    entry.setValue("always_allow");
                    hashMap.put("addon.permission.DEFAULT", entry);
                }
            }
            // Keys come from a shallow clone, so entries put into the live map inside the loop
            // cannot disturb this iterator, and those new entries are not visited in turn.
            Iterator iterator = ((HashMap) hashMap.clone()).keySet().iterator();
            synchronized (hashMap)
            {
                while (iterator.hasNext())
                {
                    // For example the key "addon.permission.NAVIGATION" yields NAVIGATION_ADD
                    // twice, because two actions register it; the containsKey check below makes
                    // the second a no-op.
                    ArrayList overrides = PermissionTable.getOverrides((String) iterator.next());
                    if (overrides != null)
                    {
                        for (Iterator iterator1 = overrides.iterator(); iterator1.hasNext();)
                        {
                            String p = (String) iterator1.next();
                            // Existing override entries keep their state; new ones start as
                            // "prohibit", so override-gated actions are refused until the state is
                            // changed.
                            if (!hashMap.containsKey(p) && p != null)
                            {
                                StringEntry entry = new StringEntry();
                                entry.setKey(p);
                                entry.setValue("prohibit");
                                hashMap.put(p, entry);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets addon permission state.
     *
     * @param token the addon's priority
     * @param action the command
     * @return 在框架中的权限状态
     */
    final PermissionState checkPermission(int token, String action)
    {
        // Stays UNKNOW and is returned as is when no addon matches the token.
        PermissionState state = PermissionState.UNKNOW;
        AddonWrapper addonWrapper = addonManager.findAddonByType(token);
        if (addonWrapper == null)
        {
            String notFoundMessage = "cannot found Addon by token ===> " + token;
        } else
        {
            AddonInfo addonInfo;
            boolean isSpecialAddon;
            // An addon whose sdkVersion compares at or below "1.0", e.g. "0.9", gets ALLOW with no
            // table lookup at all.
            if ((addonWrapper != null) && ((addonInfo = addonWrapper.getAddonInfo()) != null)
                    && (VersionUtils.compareVersions(addonInfo.sdkVersion, "1.0") <= 0))
            {
                isSpecialAddon = true;
            } else
            {
                isSpecialAddon = false;
            }
            if (isSpecialAddon)
            {
                state = PermissionState.ALLOW;
            }
            else
            {
                /** 判断白名单逻辑 */
                if (addonWrapper.getAddonInfo() != null)
                {
                    // A trusted addon id returns ALLOW before any declaration check; without an
                    // adapter or hub the trust step is skipped.
                    AddonStore trust = EngineContext.getAdapter() != null ? EngineContext.getAdapter().getCallbackHub() : null;
                    if (trust != null && trust.isTrustedAddon(addonWrapper.getAddonInfo().id))
                    {
                        return PermissionState.ALLOW;
                    }
                }

                // Actions missing from the action table yield NODECLARE.
                String declarePermission = PermissionTable.getPermission(action);
                if (declarePermission == null)
                {
                    String noDeclareMessage = "cannot found declare Permission in PermissionList, make sure all command declare in PermissionList ===> "
                            + action;
                    state = PermissionState.NODECLARE;
                } else
                {
                    String declareMessage = "checkPermission declarePermission = " + declarePermission;
                    // Actions backed by DEFAULT, such as "action_ping", need no declaration in the
                    // addon's map.
                    if (!declarePermission.equals("addon.permission.DEFAULT"))
                    {
                        HashMap pMap = addonWrapper.getPermissions();
                        // The addon must list the declared permission, e.g.
                        // "addon.permission.HISTORY" for "action_history_search", or the call
                        // stops here with NODECLARE.
                        if (pMap == null || pMap != null && !pMap.containsKey(declarePermission))
                        {
                            String deniedMessage = "Permission denied !!  you should declare permission    ===>  " + declarePermission
                                    + " on addon_config.xml  for use this API : " + action;
                            return PermissionState.NODECLARE;
                        }
                    }
                    // Only three actions have an override in PermissionTable; every other declared
                    // action ends as ALLOW.
                    String neededPermission = PermissionTable.getOverridePermission(action);
                    String neededMessage = "checkPermission neededPermission = " + neededPermission;
                    if (neededPermission == null)
                    {
                        String stateMessage = "checkPermission state = " + PermissionState.ALLOW;
                        state = PermissionState.ALLOW;
                    } else
                    {
                        // For "action_history_delete" this reads the stored state of
                        // "addon.permission.HISTORY_DELETE", or "prohibit" if the addon has no
                        // such entry.
                        String permissionState = getPermissionState(token, neededPermission);
                        String permissionStateMessage = "checkPermission permissionState = " + permissionState;
                        state = PermissionState.UNKNOW;
                        if ("allow".equals(permissionState))
                        {
                            state = PermissionState.ALLOW;
                        } else if ("always_allow".equals(permissionState))
                        {
                            state = PermissionState.ALWAYS_ALLOW;
                        } else if ("prohibit".equals(permissionState))
                        {
                            state = PermissionState.PROHIBIT;
                        } else
                        {
                            // Any other string, including a null stored value, maps here.
                            state = PermissionState.ALWAL_PROHIBIT;
                        }
                        String stateMessage = "checkPermission state = " + state;
                    }
                }
            }
        }
        return state;
    }

    /**
     * setAllPermissionStates.
     *
     * @param addonName String
     * @param permissionState String
     */
    @Override
    public final void setAllPermissionStates(String addonName, String permissionState)
    {
        // Finds the addon by name, not by token, and overwrites every non-null entry with the same
        // state; a null state changes nothing.
        if (addonManager != null)
        {
            AddonWrapper addonWrapper = addonManager.getAddon(addonName);
            if (addonManager != null)
            {
                boolean needSave = false;
                if (addonWrapper != null)
                {
                    HashMap permissions = addonWrapper.getPermissions();
                    if ((permissions != null) && (permissionState != null))
                    {
                        for (Iterator permissionIterator = permissions.values().iterator(); permissionIterator.hasNext();)
                        {
                            StringEntry entry = (StringEntry) permissionIterator.next();
                            if (entry != null)
                            {
                                if (!permissionState.equals(entry.getValue()))
                                {
                                    needSave = true;
                                }
                                entry.setValue(permissionState);
                            }
                        }
                    }
                }
                // Flushes only when at least one value really changed, e.g. setting "allow" on a
                // map whose entries are all "allow" writes nothing.
                if (needSave)
                {
                    addonManager.flush();
                }
            }
        }
    }

    /**
     * updatePermissionState.
     *
     * @param token int
     * @param permissionName String
     * @param state String
     * @return boolean
     */
    final boolean updatePermissionState(int token, String permissionName, String state)
    {
        // Returns true whenever the entry exists and state is non-null, even if the value is
        // unchanged; for example an entry at "prohibit" set to "prohibit" returns true without a
        // flush.
        boolean modified = false;
        if (addonManager != null)
        {
            boolean needSave = false;
            StringEntry stringEntry = getPermissionEntry(addonManager.findAddonByType(token), permissionName);
            if (stringEntry != null && state != null)
            {
                if (!state.equals(stringEntry.getValue()))
                {
                    needSave = true;
                }
                modified = true;
                stringEntry.setValue(state);
            }
            if (needSave)
            {
                addonManager.flush();
            }
        }
        return modified;
    }

    /**
     * getPermissionState.
     *
     * @param token int
     * @param commandString String
     * @return String
     */
    private String getPermissionState(int token, String commandString)
    {
        // The default "prohibit" is returned when there is no engine, no matching addon or no
        // entry.
        String permissionState = "prohibit";
        if (addonManager != null)
        {
            Iterator iterator = addonManager.getAddons().iterator();
            // Loops until the break on an exhausted iterator; it does not stop at a match, so if
            // several addons share the priority the last one with an entry wins.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                AddonWrapper addonWrapper = (AddonWrapper) iterator.next();
                // Matches on getPriority, unlike checkPermission, which finds the addon through
                // findAddonByType.
                if (token == addonWrapper.getPriority())
                {
                    StringEntry stringEntry = getPermissionEntry(addonWrapper, commandString);
                    if (stringEntry != null)
                    {
                        permissionState = stringEntry.getValue();
                    }
                }
            } while (true);
        }
        /** 没有找到对应的状态，返回无权限. */
        return permissionState;
    }

    private static StringEntry getPermissionEntry(AddonWrapper addonWrapper, String permission)
    {
        // Null for a null wrapper, a null map or an unknown name.
        StringEntry retEntry = null;
        if (addonWrapper != null)
        {
            HashMap permissions = addonWrapper.getPermissions();
            if (permissions != null)
            {
                retEntry = (StringEntry) permissions.get(permission);
            }
        }
        return retEntry;
    }

    /**
     * returns a list of permissions which this addon needed .
     *
     * @param addonName Name of addon
     * @return null if no permissions or the names of permissions.
     */
    public static ArrayList getRequiredDefaultPermissions(String addonName)
    {
        ArrayList retlist = null;
        // Keeps the addon's declared names that also appear in the default list, in the set's
        // iteration order; e.g. declaring TAB and DOWNLOAD gives [TAB].
        Set nameset = getAddonPermissions(addonName);
        if ((nameset != null) && (!nameset.isEmpty()))
        {
            retlist = new ArrayList();
            ArrayList defaultPermissions = PermissionTable.getDefaultPermissions();
            if ((defaultPermissions != null) && (!defaultPermissions.isEmpty()))
            {
                String permissionname;
                for (Iterator iterator = nameset.iterator(); iterator.hasNext();)
                {
                    permissionname = (String) iterator.next();
                    if (defaultPermissions.contains(permissionname))
                    {
                        retlist.add(permissionname);
                    }
                }
            }
            else
            {
                // An empty or missing default list also yields null.
                return null;
            }
            // Callers never receive an empty list, only null or a non-empty one.
            if (retlist.isEmpty())
            {
                retlist = null;
            }
        }
        return retlist;
    }
}
