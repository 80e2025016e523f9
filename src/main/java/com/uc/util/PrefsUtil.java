/*
 * Reads and writes single values in Android SharedPreferences, with one guarded put/get pair for
 * each type. The short forms use the application context saved by init and the fixed store
 * PREFERENCE_NAME, so init must run first. Before that they write nothing and read defaults. Every
 * call opens the named store afresh and writes through an editor with commit. A null context, or a
 * value stored under another type, gives a fixed default.
 */
package com.uc.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil
{
    /**
     * Name of the private preferences file that the short forms use.
     */
    private static final String PREFERENCE_NAME = "9664302A405DA1820E68DD54BE1E9868";
    /**
     * Reassigned by every call and never read from one call to the next, so they keep no lasting
     * state.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Context appContext;

    public static void init(Context context)
    {
        // The application context is stored instead of the caller's, so an activity passed in is
        // not held.
        appContext = context.getApplicationContext();
    }
    
    public static void putString(String key, String value)
    {
        putString(appContext, PREFERENCE_NAME, key, value);
    }
    
    public static String getString(String key, String defaultValue)
    {
        return getString(appContext, PREFERENCE_NAME, key, defaultValue);
    }
    
    public static void putString(Context context, String prefName, String key, String value)
    {
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                if ((editor = prefs.edit()) != null)
                {
                    editor.putString(key, value);
                    // commit writes to disk before returning, and its boolean result is ignored.
                    editor.commit();
                }
            }
        }
    }

    public static String getString(Context context, String prefName, String key, String defaultValue)
    {
        String value = null;
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try
            {
                if (prefs != null)
                {
                    value = prefs.getString(key, defaultValue);
                }
            }
            catch (ClassCastException cce)
            {
                // The key holds another type, such as an int, so the caller's default is returned.
                value = null;
            }
        }
        // A null context, or an absent or null value, also returns defaultValue.
        return (null == value) ? defaultValue : value;
    }
    
    public static void putBoolean(String key, boolean value)
    {
        putBoolean(appContext, PREFERENCE_NAME, key, value);
    }
    
    public static boolean getBoolean(String key)
    {
        return getBoolean(appContext, PREFERENCE_NAME, key);
    }
    
    public static void putBoolean(Context context, String prefName, String key, boolean value)
    {
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                if ((editor = prefs.edit()) != null)
                {
                    editor.putBoolean(key, value);
                    editor.commit();
                }
            }
        }       
    }

    public static boolean getBoolean(Context context, String prefName, String key)
    {
        boolean value = false;
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try
            {
                if (prefs != null)
                {
                    // false stands for a stored false as well as for a missing or mistyped key.
                    value = prefs.getBoolean(key, false);
                }
            }
            catch (ClassCastException cce)
            {
                value = false;
            }
        }
        return value;
    }
    
    public static void putLong(Context context, String prefName, String key, long value)
    {
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                if ((editor = prefs.edit()) != null)
                {
                    editor.putLong(key, value);
                    editor.commit();
                }
            }
        }
    }
    
    public static long getLong(Context context, String prefName, String key)
    {
        long value = 0L;
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try
            {
                if (prefs != null)
                {
                    // 0 is returned for an absent key, a null context or a value of another type.
                    value = prefs.getLong(key, 0L);
                }
            } 
            catch (ClassCastException cce)
            {
                value = 0L;
            }
        }
        return value;
    }
    
    public static void putInt(Context context, String prefName, String key, int value)
    {
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                if ((editor = prefs.edit()) != null)
                {
                    editor.putInt(key, value);
                    editor.commit();
                }
            }
        }
    }
    
    public static int getInt(Context context, String prefName, String key)
    {
        int value = 0;
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try
            {
                if (prefs != null)
                {
                    value = prefs.getInt(key, 0);
                }
            }
            catch (ClassCastException cce)
            {
                value = 0;
            }
        }
        return value;
    }
    
    public static void putFloat(Context context, String prefName, String key, float value)
    {
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            if (prefs != null)
            {
                if ((editor = prefs.edit()) != null)
                {
                    editor.putFloat(key, value);
                    editor.commit();
                }
            }
        }
    }
    
    public static float getFloat(Context context, String prefName, String key)
    {
        // -1.0F is returned for a null context, an absent key or a value of another type, so a
        // stored -1.0F can't be told apart from these cases.
        float value = -1.0F;
        if (context != null)
        {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            try
            {
                if (prefs != null)
                {
                    value = prefs.getFloat(key, -1.0F);
                }
            }
            catch (ClassCastException cce)
            {
                value = -1.0F;
            }
        }
        return value;
    }
}
