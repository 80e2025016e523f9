/*
 * Kinds of task action; WIFI_TO_2G3G is the one passed to the dialog manager's mobile-network
 * check.
 */
package com.uc.browser.download;

enum TaskAction {
    CREATE_TASK,
    RESUME_TASK,
    WIFI_TO_2G3G
}
