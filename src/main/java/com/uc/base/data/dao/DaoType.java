package com.uc.base.data.dao;

public enum DaoType {
    /**
     * Every table and key kept in one file.
     */
    SINGLE_FILE_ACCESS_DAO
}
