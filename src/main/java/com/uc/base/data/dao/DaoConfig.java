package com.uc.base.data.dao;

/**
 * Which kind of store DaoFactory makes, and the file it keeps its data in.
 */
public final class DaoConfig {
    private DaoType type;
    private String path;

    public final DaoType getType() {
        return this.type;
    }

    public final void setType(DaoType type) {
        this.type = type;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
