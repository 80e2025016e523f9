package com.uc.data.ini;

import com.config.store.DataStore;

public final class IniSection {
    private DataStore settings = null;
    private String section;

    public IniSection(String str) {
        this.section = str;
        this.settings = DataStore.getInstance();
    }

    public final int getInt() {
        return this.settings.getInt(this.section, -1);
    }

    public final String getString(int i, String str) {
        return this.settings.getString(this.section, str, i, null);
    }

    public final boolean setValue(String str, String str2, int i) {
        return this.settings.setValue(this.section, str, str2, i);
    }

    public final boolean isFlagSet(int i) {
        return this.settings.isFlagSet(this.section, i);
    }

    public final int getIntValue(int i) {
        return this.settings.getIntValue(this.section, i);
    }

    public final int size() {
        return this.settings.getSize(this.section);
    }

    public final boolean hasSection() {
        return this.settings.hasSection(this.section);
    }
}
