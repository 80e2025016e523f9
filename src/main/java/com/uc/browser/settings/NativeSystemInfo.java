/*
 * Implements SystemInfoSource over native calls. Each key is encoded as UTF-8 bytes and passed to
 * SystemInfoBridge. Results fall back to an empty string, a non-negative int or false.
 */
package com.uc.browser.settings;

import com.MelvaLor.jnibridge.SystemInfoBridge;

import java.io.UnsupportedEncodingException;

public final class NativeSystemInfo
    implements SystemInfoSource
{

    private SystemInfoBridge bridge;

    public NativeSystemInfo()
    {
        bridge = new SystemInfoBridge();
    }

    @Override
    public final boolean load()
    {
        return bridge.native_loadSystemInfo();
    }

    @Override
    public final String getString(String s)
    {
        // Stays empty if encoding fails, so callers then get "".
        String s1 = "";
        try
        {
            byte[] bytes = s.getBytes("UTF-8");
            s1 = new String(bridge.native_getSystemInfoString(bytes), "UTF-8");
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) { }
        return s1.length() <= 0 ? "" : s1;
    }

    @Override
    public final int getInt(String s)
    {
        int i = -1;
        try
        {
            byte[] bytes = s.getBytes("UTF-8");
            i = bridge.native_getSystemInfoInt(bytes);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) { }
        // Negative native results, and the -1 left when encoding fails, are both returned as 0.
        return i < 0 ? 0 : i;
    }

    @Override
    public final boolean getBool(String s)
    {
        boolean flag = false;
        try
        {
            flag = bridge.native_getSystemInfoBool(s.getBytes("UTF-8"));
        }
        catch(UnsupportedEncodingException unsupportedencodingexception) { }
        return flag;
    }
}
