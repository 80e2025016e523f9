/*
 * Forwards commands that start with "ext:call_addon:" to one enabled addon. The addon id is the
 * text after the prefix, up to the first ':' or '?'. The text after the first '?' becomes the
 * SimpleArg payload. Among the enabled addons that answer the EXT_CALL_EVENT intent, the first
 * whose id contains the parsed id gets a single "action_ext_call" dispatch, and later matches are
 * not called. Commands without the prefix, or with an empty id, do nothing.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.androidaddon.AddonCommands;
import com.uc.framework.AddonManager;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddonCallDispatcher {
    /**
     * Returns silently for null or empty input and for any command that yields no addon id;
     * nothing is reported back to the caller.
     */
    public static void dispatchExtCall(String command) {
        if (!StringUtils.isEmpty(command)) {
            String addonId;
            if (command.startsWith("ext:call_addon:")) {
                // The id part is trimmed, so spaces after the prefix are allowed; "ext:call_addon:
                // " leaves an empty id and is ignored.
                addonId = command.substring("ext:call_addon:".length()).trim();
                if (addonId.length() == 0) {
                    addonId = null;
                } else {
                    // Example: "ext:call_addon:com.a.b:run?x=1" gives "com.a.b:run?x=1", which
                    // splits into "com.a.b", "run" and "x=1", so the id is "com.a.b".
                    String[] parts = addonId.split("[:?]");
                    if (parts == null || parts.length <= 0 || parts[0].length() == 0) {
                        addonId = null;
                    } else {
                        addonId = parts[0];
                    }
                }
            } else {
                addonId = null;
            }
            if (addonId != null) {
                // For this one addon id, handleCommand(0) is issued before dispatching whenever
                // the addon is not found or not active.
                if (addonId.equals("com.ucaddon.videomgmtaddon")) {
                    AddonWrapper addon = AddonManager.getInstance().findAddon(addonId);
                    if (addon == null || !addon.isActive()) {
                        AddonCommands.handleCommand(0);
                    }
                }
                ArrayList proxies = AddonManager.getInstance().queryEnabledAddons(new Intent("addon.action.EXT_CALL_EVENT"));
                if (proxies != null && !proxies.isEmpty()) {
                    Iterator iterator = proxies.iterator();
                    while (iterator.hasNext()) {
                        AddonProxy addonProxy = (AddonProxy) iterator.next();
                        // A substring test, so the id "com.a.b" also matches an addon whose id is
                        // "com.a.bc"; list order decides which one wins.
                        if (addonProxy != null && addonProxy.getAddonId().contains(addonId)) {
                            SimpleArg simpleArg;
                            if (command.contains("?")) {
                                // This splits the whole command, not the trimmed id, and keeps
                                // only the second piece: "...?a?b" passes "a".
                                String[] queryParts = command.split("\\?");
                                simpleArg = new SimpleArg();
                                if (queryParts != null) {
                                    if (queryParts.length >= 2) {
                                        simpleArg.a = queryParts[1];
                                    }
                                }
                            } else {
                                // Without a '?', the addon receives a null argument.
                                simpleArg = null;
                            }
                            addonProxy.dispatch("action_ext_call", simpleArg, null);
                            // Returns after the first match, so at most one addon is called per
                            // command.
                            return;
                        }
                    }
                }
            }
        }
    }
}
