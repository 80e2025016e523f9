/*
 * Listens to add-on engine events and, when an add-on arrives in the NEW state, removes the silent
 * download that fetched it so its package file is deleted. The owning AutoDownloadManager passes
 * itself in and registers this listener with AddonManager; every other callback is empty. The
 * lookup goes through AutoDownloadManager.getAllTasks, which lists completed tasks before pending
 * ones. The first task whose extra tag equals the add-on id is handed to
 * AutoDownloadManager.deleteTask.
 */
package com.uc.browser.addon.recommend;

import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonState;
import com.uc.addon.engine.AddonWrapper;
import com.uc.browser.download.DownloadRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class AddonEventListener implements AddonListener {
    final AutoDownloadManager manager;

    AddonEventListener(AutoDownloadManager autoDownloadManager) {
        this.manager = autoDownloadManager;
    }

    @Override
    public final void addAddon(AddonWrapper addonWrapper) {
    }

    @Override
    public final void addAddonWithState(AddonWrapper addonWrapper, AddonState addonState) {
        // Only the NEW state triggers cleanup; any other state, or a null wrapper, info or id,
        // does nothing.
        if (addonState == AddonState.NEW && addonWrapper != null) {
            AddonInfo addonInfo = addonWrapper.getAddonInfo();
            if (addonInfo != null) {
                AutoDownloadManager manager = this.manager;
                String id = addonInfo.id;
                if (id != null) {
                    List allTasks = AutoDownloadManager.getAllTasks();
                    DownloadRecord silentTask = null;
                    if (allTasks != null && allTasks.size() > 0) {
                        Iterator iterator = allTasks.iterator();
                        while (iterator.hasNext()) {
                            DownloadRecord candidate = (DownloadRecord) iterator.next();
                            // The id is the receiver, so a task without the extra tag simply fails
                            // to match. Only the first match is deleted; a second task with the
                            // same id stays.
                            if (id.equals(candidate.getExtra("silent_download_addon_id"))) {
                                silentTask = candidate;
                                break;
                            }
                        }
                    }

                    if (silentTask != null) {
                        AutoDownloadManager.deleteTask(silentTask);
                    }
                }
            }
        }
    }

    @Override
    public final void clearAll() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void removeAddon(AddonWrapper addonWrapper) {
    }

    @Override
    public final void setAddons(ArrayList list) {
    }

    @Override
    public final void updateAddon(AddonWrapper addonWrapper) {
    }
}
