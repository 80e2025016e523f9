/*
 * Pairs resource ids with the keys under which sendSettingsToService sends their resolved text to
 * the download service. The two arrays are read by position.
 */
package com.uc.browser.download.service;

public final class DownloadStrings {

    /**
     * Entry i names the key for the text of stringIds[i]. Adding or reordering an entry requires
     * the same change in stringIds.
     */
    public static final String[] stringKeys = { "downloading",
        "download_n_seconds_left", "download_n_minutes_left",
        "download_n_hours_left", "download_n_days_left",
        "download_more_n_days_left", "download_success",
        "download_fail", "download_paused",
        "download_connecting_n_times", "download_fail_with_n_times_retry",
        "no_connecting_trying", "resume_download",
        "download_mgmt_dlg_msg_filesize_default",
        "download_notification_pause", "download_notification_continue",
        "download_notification_retry", "download_notification_install",
        "download_notification_play", "download_notification_open",
        "download_notification_use", "download_notification_decompress",
        "download_video_click_preview_tips_text"};

    /**
     * The ids follow key order, not numeric order. For example, the text of resource 1204 goes
     * under "downloading".
     */
    public static final int[] stringIds = {
        1204,
        1205,
        1206,
        1207,
        1208,
        1209,
        1211,
        1212,
        1210,
        1213,
        1214,
        1215,
        1216,
        1180,
        483,
        484,
        485,
        486,
        487,
        488,
        489,
        490,
        499};

}
