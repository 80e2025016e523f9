package com.uc.addon.sdk.remote;

public interface StatCommands {
    void stat(String first, String second);
}
