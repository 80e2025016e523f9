package com.MelvaLor.bridge;

/**
 * Declares two lookups, each mapping a string key to a string result.
 */
public interface UrlProvider {
    public String getCommandUrl(String key);

    public String getUcServerUrl(String key);
}
