package com.uc.browser.addon.mgr;

/**
 * One permission shown in the permission list: its name and what it allows.
 */
final class PermissionEntry {
    String name;
    String detail;
}
