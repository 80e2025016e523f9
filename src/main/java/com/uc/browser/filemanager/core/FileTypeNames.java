/*
 * Holds display names for file type codes 1 to 8, loaded once from string resources when the class
 * is first used, and returns them through nameOf.
 */
package com.uc.browser.filemanager.core;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.HashMap;
import java.util.Map;

public final class FileTypeNames {

    private static Map typeNames = new HashMap();
    static {
        // The static block runs on first use of the class, so ThemeManager must be ready by then.
        // The provider each call returns is not kept.
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 1), 
        		ResourceProvider.getString(596));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 2), 
                ResourceProvider.getString(597));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 3), 
                ResourceProvider.getString(598));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 4), 
                ResourceProvider.getString(599));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 5), 
                ResourceProvider.getString(600));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 6), 
                ResourceProvider.getString(601));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 7), 
                ResourceProvider.getString(602));
        ThemeManager.getInstance().getResourceProvider();
        typeNames.put(Byte.valueOf((byte) 8), 
                ResourceProvider.getString(603));
    }
    
    public static String nameOf(byte type)
    {
        // 0 and negative codes throw. Codes above 8 return null because the map has no entry for
        // them.
        if (type == 0 || type < 0)
            throw new RuntimeException();
        
        String name = (String)typeNames.get(Byte.valueOf(type));
        
        return name;
    }
}
