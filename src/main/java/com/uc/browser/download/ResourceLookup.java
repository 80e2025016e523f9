/*
 * Maps a code string to a localized string: the single entry maps "de701" to string 501, and any
 * other input falls back to string 535.
 */
package com.uc.browser.download;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.Hashtable;
import java.util.Set;

public final class ResourceLookup {
    private static final Hashtable codeMap = new Hashtable();

    static {
        codeMap.put("de701", Integer.valueOf(501));
    }

    public static String resolveString(String str) {
        // Linear scan calling equals on each key, so a null argument never matches and gets the
        // fallback.
        for (String next : (Set<String>) codeMap.keySet()) {
            if (next.equals(str)) {
                ThemeManager.getInstance().getResourceProvider();
                return ResourceProvider.getString(((Integer) codeMap.get(next)).intValue());
            }
        }
        ThemeManager.getInstance().getResourceProvider();
        return ResourceProvider.getString(535);
    }
}
