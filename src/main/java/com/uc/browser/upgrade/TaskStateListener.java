/*
 * Receives every SilentDownloader event for an UpgradeManager, keeps only batch-type
 * DownloadRecord tasks, and records download statistics split by whether the task URI equals its
 * safe_download_url extra. Event 9 notifies manager.listener, stores the finished file path in
 * upgradeInfo.downloadPath and shows the upgrade dialog. Event 1 removes failed type-4 tasks when
 * Wi-Fi is down. Event 3 compares the task size with the package_size extra once per download and
 * restarts from the safe URL on a mismatch. manager.statsReported, which
 * UpgradeManager.startDownload resets, keeps that check to once per download.
 */
package com.uc.browser.upgrade;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.service.DownloadEventCallback;
import com.uc.browser.download.service.SilentDownloader;

final class TaskStateListener implements DownloadEventCallback
{
    final UpgradeManager manager;

    TaskStateListener(UpgradeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onEvent(int id, Object object)
    {
        if (! (object instanceof DownloadRecord)) {
            return;
        }

        String msg = "onTaskStateChanged what = " +id;

        DownloadRecord task = (DownloadRecord)object;

        if (! task.isBatchType()) {
            return;
        }

        if (task != null) {
            String deliverUrl = task.getTaskUri();
            String safeDeliverUrl = task.getExtra("safe_download_url");
            // The comparison ignores case. A null URI counts as not from the safe URL here, unlike
            // isSafeUrl in event 3.
            boolean fromSafeUrl = deliverUrl != null && deliverUrl.equalsIgnoreCase(safeDeliverUrl);

            // Safe-URL downloads add their own counter on top of the general one. Ids 10 and 4
            // share the second pair of counters.
            if (id == 9) {
                if (fromSafeUrl) {
                    StatsModel.addCustomStats("upgrade_dl_04");
                }
                StatsModel.addCustomStats("upgrade_dl_06");
            }
            else if (id == 10 || id == 4) {
                if (fromSafeUrl) {
                    StatsModel.addCustomStats("upgrade_dl_05");
                }
                StatsModel.addCustomStats("upgrade_dl_07");
            }
        }

        switch (id) {
        case 9:
            do {
                if (task == null) break;

                if (manager.listener != null) {
                    manager.listener.onFinish();
                }

                StatsModel.addCustomStats("K11");
                // Path and name are joined as given. This is the path that onConfirm later sends
                // to the message dispatcher.
                String path = task.getTaskPath() + task.getTaskName();
                manager.upgradeInfo.downloadPath = path;
                manager.showUpgradeDialog(new SilentUpgradeInfo(manager.upgradeInfo));
            } while (false);
            break;

        case 1:
            if (! manager.isWifiConnected()) {
                SilentDownloader.getInstance().removeFailedTasks(4);
            }
            break;

        case 3:
            do {
                // Only the first event 3 with a positive size is checked. statsReported stays set
                // until startDownload begins another download.
                if (manager.statsReported) {
                    break;
                }

                boolean valid = true;
                String  length = task.getExtra("package_size");
                long tasksize = task.getSize();

                // A size of 0 or less leaves valid true and statsReported false, so a later event
                // 3 checks again.
                if (tasksize > 0) {
                    manager.statsReported = true;

                    String deliverUrl = task.getTaskUri();
                    String safeDeliverUrl = task.getExtra("safe_download_url");
                    // A task with a null URI counts as safe here, so neither upgrade_dl_02 nor
                    // upgrade_dl_03 is added for it.
                    boolean isSafeUrl = (deliverUrl != null && ! deliverUrl.equalsIgnoreCase(safeDeliverUrl)) ? false : true;
                    String taskSize = String.valueOf(tasksize);

                    // Sizes are compared as text. Example: package_size "1048576" matches a task
                    // size of 1048576, while a null or differently written extra counts as a
                    // mismatch.
                    if (length != null && length.equalsIgnoreCase(taskSize)) {
                        if (! isSafeUrl) {
                            StatsModel.addCustomStats("upgrade_dl_02");
                        }
                    }
                    else {
                        valid = false;

                        if (! isSafeUrl) {
                            StatsModel.addCustomStats("upgrade_dl_03");
                        }
                    }
                }

                // size mismatch: download again from the safe URL
                if (! valid) {
                    String safeDeliverUrl = task.getExtra("safe_download_url");

                    if (safeDeliverUrl != null) {
                        String deliverUrl = task.getTaskUri();
                        String originUrl = task.getExtra("origin_url");
                        String packageSize = task.getExtra("package_size");

                        // It retries only when the task is not already on the safe URL, so a
                        // second mismatch on the safe download does not start another one. The
                        // safe URL is passed as both url and safeUrl, so the new task's URI equals
                        // its safe extra.
                        if (deliverUrl != null && ! deliverUrl.equalsIgnoreCase(safeDeliverUrl)) {
                            manager.startDownload(safeDeliverUrl, originUrl, safeDeliverUrl, packageSize);
                        }
                    }
                }
            } while (false);
            break;
        }
    }
}
