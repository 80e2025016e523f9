package com.uc.browser.filemanager.app.sdcardmanager;

/**
 * Told by the breadcrumb bar when its width changes and when a path label is clicked.
 */
interface NavigationListener {
    void onNavigateUp();

    void onPathChanged(String path);
}
