/*
 * Contract for a system information backend: a load step and typed lookups by string key.
 */
package com.uc.browser.settings;

public interface SystemInfoSource
{

    public abstract boolean load();

    public abstract String getString(String s);

    public abstract int getInt(String s);

    public abstract boolean getBool(String s);
}
