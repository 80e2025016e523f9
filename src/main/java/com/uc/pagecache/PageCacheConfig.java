/*
 * Decides once per process whether this device gets low-resource settings for the page cache, and
 * applies them when it does.
 */
package com.uc.pagecache;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;

public final class PageCacheConfig {
    private static PageCacheConfig instance = null;
    private boolean enabled = false;
    private boolean checked = false;
    private double availableMemory = -1;
    private int totalStorage = -1;

    private PageCacheConfig() {
    }

    public static PageCacheConfig getInstance() {
        if (instance == null) {
            instance = new PageCacheConfig();
        }
        return instance;
    }

    // Evaluated once: only small-screen, single-core, low-memory devices qualify.
    public final boolean isCacheEnabled() {
        if (this.checked) {
            return this.enabled;
        }
        this.checked = true;
        // A device is excluded only when both sides exceed the limits. 480x1280 passes because its
        // shorter side is not above 480; 720x1280 is excluded.
        if (Utilities.getShorterSide() > 480 && Utilities.getLongerSide() > 854) {
            return false;
        }
        if (DeviceInfo.getCpuCoreCount() > 1) {
            return false;
        }
        // totalStorage is filled from getCpuMaxFreq on first use. A value of 1000000 or more
        // excludes the device.
        if (this.totalStorage == -1) {
            this.totalStorage = DeviceInfo.getCpuMaxFreq();
        }
        if (this.totalStorage >= 1000000) {
            return false;
        }
        // availableMemory is filled from getTotalMemory on first use. A value above 524288, or
        // exactly zero, excludes the device.
        if (this.availableMemory == -1.0d) {
            this.availableMemory = DeviceInfo.getTotalMemory();
        }
        if (this.availableMemory > 524288.0d || this.availableMemory == 0.0d) {
            return false;
        }
        this.enabled = true;
        return true;
    }

    public final void applySettings() {
        if (isCacheEnabled()) {
            // Limits cached pages to 5, dispatches an event unless quick mode is on, turns
            // animation off and sets a stored flag.
            SettingModel.setValueByKey("CachePageNumber", Integer.toString(5));
            if (!SettingModel.isQuickMode()) {
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_31));
            }
            SettingModel.setValueByKey("AnimationIsOpen", Integer.toString(0));
            SettingFlags.setFlag("B145796D298BF0653682FA2D3109EF7B", true);
        }
    }
}
