package com.uc.base.data.dao;

public final class DaoFactory {
    private DaoFactory() {
    }

    /**
     * Returns null for a config without type or path.
     */
    public static DataAccess create(DaoConfig config) {
        if (config == null || config.getPath() == null) {
            return null;
        }
        if (config.getType() == DaoType.SINGLE_FILE_ACCESS_DAO) {
            return new DataAccess(config.getPath());
        }
        return null;
    }
}
