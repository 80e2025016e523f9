package com.MelvaLor.bridge;

/**
 * Declares string-keyed getters and setters for int, double, String and boolean values; the String
 * setter is named platformString rather than platformSetString.
 */
public interface PlatformBridge {
    public int platformGetInt(String key);

    public double platformGetDouble(String key);

    public String platformGetString(String key);

    public boolean platformGetBool(String key);

    public void platformSetInt(String key, int value);

    public void platformSetDouble(String key, double value);

    public void platformString(String key, String value);

    public void platformSetBool(String key, boolean value);
}
