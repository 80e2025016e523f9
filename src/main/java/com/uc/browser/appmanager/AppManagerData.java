package com.uc.browser.appmanager;

import java.util.ArrayList;

/**
 * The apps that have an update (AppDataInfo rows). The app model (group 24) hands the list over
 * when it has checked the installed packages; until then it is empty.
 */
public final class AppManagerData {
    private static AppManagerData instance;

    private final ArrayList updateableApps = new ArrayList();

    public static synchronized AppManagerData getInstance() {
        if (instance == null) {
            instance = new AppManagerData();
        }
        return instance;
    }

    public final ArrayList getUpdateableAppInfoList() {
        return updateableApps;
    }
}
