/*
 * Reads saved account records from the "data_account" table of the shared DataStore.
 * getAccountStatus scans every row for a logged-in status. getLastLoginAccount picks the row with
 * the latest login time and rebuilds a UserPlatformInfo from its columns and its child settings.
 */
package com.uc.browser.account;

import com.config.store.DataStore;

public final class AccountDataHelper {
    /**
     * Returns 2002 as soon as any row has status 2002, otherwise 2001; an empty table and rows
     * missing the column also give 2001.
     */
    public static int getAccountStatus() {
        DataStore store = DataStore.getInstance();
        int count = store.getCount("data_account");
        if (count <= 0) {
            return 2001;
        }
        for (int i = 0; i < count; i++) {
            int status = store.getInt("data_account", "ac_status", store.getRowAt("data_account", i), 2001);
            if (2002 == status) {
                return status;
            }
        }
        return 2001;
    }

    public static UserPlatformInfo getLastLoginAccount() {
        UserPlatformInfo userPlatformInfo;
        DataStore store = DataStore.getInstance();
        int count = store.getCount("data_account");
        if (count <= 0) {
            return null;
        }
        // Starting at -1 with a strict comparison means rows without a login time (default -1) are
        // never picked, and ties keep the earliest row. For times 5, 9, 9 the second row wins. If
        // no row qualifies, accountId stays -1 and null is returned.
        long lastLoginTime = -1;
        int accountId = -1;
        for (int i = 0; i < count; i++) {
            int recordId = store.getRowAt("data_account", i);
            long loginTime = store.getInt("data_account", "ac_last_login_time", recordId, -1);
            if (loginTime > lastLoginTime) {
                accountId = recordId;
                lastLoginTime = loginTime;
            }
        }
        if (-1 != accountId) {
            String userId = store.getString("data_account", "ac_user_id", accountId, "");
            String loginName = store.getString("data_account", "ac_login_name", accountId, "");
            String password = store.getString("data_account", "ac_password", accountId, "");
            String ticket = store.getString("data_account", "ac_ticket", accountId, "");
            String nickname = store.getString("data_account", "ac_nickname", accountId, "");
            String avatarUrl = store.getString("data_account", "ac_avartar_url", accountId, "");
            UserPlatformInfo info = new UserPlatformInfo();
            info.setTicket(ticket);
            info.setUserId(userId);
            info.setUserName(loginName);
            info.setUserPw(password);
            boolean rememberPassword = false;
            if (store != null) {
                // the settings of an account are stored as children of its record
                int settingsId = store.getChildId("data_account", 2, accountId);
                // -1 means the record has no settings child, which leaves the option false.
                if (-1 != settingsId) {
                    int settingCount = store.getChildCount("data_account", settingsId);
                    for (int i = 0; i < settingCount; i++) {
                        int settingId = store.getChildId("data_account", i, settingsId);
                        // Only the first child whose key matches is read. Any stored value other
                        // than "0" turns the option on, and a missing value reads as "0".
                        if (-1 != settingId && store.getString("data_account", "ac_setting_key", settingId, "").equals("remember_password_opt")) {
                            if (!store.getString("data_account", "ac_setting_value", settingId, "0").equals("0")) {
                                rememberPassword = true;
                            }
                            break;
                        }
                    }
                }
            }
            info.setRemeberPasswordSetting(rememberPassword);
            info.setUserNickName(nickname);
            info.setUserIconUrl(avatarUrl);
            userPlatformInfo = info;
        } else {
            userPlatformInfo = null;
        }
        return userPlatformInfo;
    }
}
