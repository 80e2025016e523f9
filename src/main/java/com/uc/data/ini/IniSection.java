/*
 * Gives a view of one named section of the shared DataStore singleton. Every method forwards the
 * section name, rows are addressed by ids, and changes are persisted only when save commits the
 * section.
 */
package com.uc.data.ini;

import com.config.store.DataStore;

public final class IniSection {
    private DataStore settings = null;
    private String section;

    public IniSection(String str) {
        this.section = str;
        this.settings = DataStore.getInstance();
    }

    /**
     * Passes -1 as the parent argument and returns the id that addChildRow gives the new row.
     */
    public final int newEntryId() {
        return this.settings.addChildRow(this.section, -1);
    }

    public final String get(int i, String str) {
        return this.settings.getString(this.section, str, i, null);
    }

    public final boolean put(String str, String str2, int i) {
        return this.settings.putString(this.section, str, str2, i);
    }

    public final boolean removeEntry(int i) {
        return this.settings.deleteRow(this.section, i);
    }

    public final int getEntryId(int i) {
        return this.settings.getRowAt(this.section, i);
    }

    public final int getEntryCount() {
        return this.settings.getCount(this.section);
    }

    public final boolean save() {
        return this.settings.commit(this.section);
    }
}
