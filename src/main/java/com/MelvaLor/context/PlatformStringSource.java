package com.MelvaLor.context;

/**
 * Declares one lookup from a string key to a string; PlatformInfoImpl implements it and
 * PlatformInfoManager forwards to it.
 */
public interface PlatformStringSource {
    public String getString(String key);
}
