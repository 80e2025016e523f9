package com.uc.browser.addon.recommend;

/**
 * Where a recommended add-on's download stands.
 */
enum DownloadStatus {
    NORMAL,
    INSTALLED,
    DOWNLOADED,
    DOWNLOADING,
    DOWNLOAD_PAUSE,
    DOWNLOAD_ERROR,
    DOWNLOAD_TIMEOUT,
    NETWORK_2G,
    NETWORK_3G4G_FIRST_VISIT,
    NETWORK_3G4G_VISIT_TIMEOUT,
    AUTO_DOWNLOAD_DISABLE,
    SETTING_DISABLE,
    STORAGE_FULL,
    TASK_NUM_LIMIT
}
