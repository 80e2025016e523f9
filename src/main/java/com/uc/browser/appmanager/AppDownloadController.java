/*
 * Drives the download side of an app upgrade list. Each instance method reads the task ID stored
 * in the item view's app info and looks up that task through the AppManagerController given to the
 * constructor. Start, pause, delete and enable requests go on to that controller. The progress
 * readers turn the task's byte counts into a ratio and kilobyte text. updateButtonState is static
 * and touches only the view: it rewrites the button, the progress drawable and the view's stored
 * download state, and that stored state is what later calls compare against.
 */
package com.uc.browser.appmanager;

import com.MelvaLor.bp.R;
import com.uc.browser.download.DownloadRecord;
import com.uc.customview.iconbar.DownloadProgressBar;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 升级列表程序下载状态控制类.
 */
public final class AppDownloadController {
    /**
     * Set once by the constructor and used by every instance method for task lookups and actions.
     */
    private AppManagerController appManagerController;

    public AppDownloadController(AppManagerController appManagerController) {
        this.appManagerController = appManagerController;
    }

    public final void resumeDownload(AppListItemView appListItemView) {
        this.appManagerController.startUpgrade(appListItemView);
    }

    public final void pauseDownload(AppListItemView appListItemView) {
        this.appManagerController.onItemAction(appListItemView);
    }

    /**
     * Does nothing when the view is null or already holds newState, so repeating a state causes no
     * redraw; values outside 0 to 5 are also ignored. Each handled case ends by storing newState
     * in the view and calling callInvalidate.
     */
    public static void updateButtonState(AppListItemView appListItemView, int newState) {
        if (appListItemView != null && appListItemView.getDownloadState() != newState) {
            switch(newState) {
                case 0:
                    if (appListItemView != null && appListItemView.getDownloadState() != 0) {
                        // Clearing the stored task ID detaches the item from its old task, so
                        // later lookups through this controller use ID 0.
                        appListItemView.getAppInfo().setDownloadTaskID(0);
                        // Cases 0 and 5 switch the layout with applyLayoutState(1) and set the
                        // button through setButtonState. Cases 1 to 4 change only the button text
                        // and the progress drawable.
                        appListItemView.applyLayoutState(1);
                        ThemeManager.getInstance().getResourceProvider();
                        appListItemView.setButtonState(1, ResourceProvider.getString(427));
                        appListItemView.setDownloadState(0);
                        appListItemView.callInvalidate();
                    }
                    break;

                case 1:
                    // The button is found by ID each time, and its text is skipped if it is
                    // missing, but the drawable and the stored state are still updated; cases 2 to
                    // 4 work the same way.
                    SimpleTextView simpleTextView = (SimpleTextView) appListItemView.findViewById(R.id.appMgrBtn);
                    if (simpleTextView != null) {
                        ThemeManager.getInstance().getResourceProvider();
                        simpleTextView.setText(ResourceProvider.getString(475));
                    }

                    appListItemView.setProgressDrawable("dl_progressbar_downloading.png");
                    appListItemView.setDownloadState(1);
                    appListItemView.callInvalidate();
                    break;

                case 2:
                    if (appListItemView != null) {
                        SimpleTextView simpleTextView1 = (SimpleTextView) appListItemView.findViewById(R.id.appMgrBtn);
                        if (simpleTextView1 != null) {
                            ThemeManager.getInstance().getResourceProvider();
                            simpleTextView1.setText(ResourceProvider.getString(476));
                        }

                        // The speed text is cleared in cases 2 and 3, while case 4 leaves the
                        // current speed text in place.
                        appListItemView.setSpeedText("");
                        appListItemView.setProgressDrawable("dl_progressbar_pause.png");
                        appListItemView.setDownloadState(2);
                        appListItemView.callInvalidate();
                    }

                    break;

                case 3:
                    if (appListItemView != null) {
                        SimpleTextView simpleTextView2 = (SimpleTextView) appListItemView.findViewById(R.id.appMgrBtn);
                        if (simpleTextView2 != null) {
                            ThemeManager.getInstance().getResourceProvider();
                            simpleTextView2.setText(ResourceProvider.getString(415));
                        }

                        appListItemView.setSpeedText("");
                        appListItemView.setProgressDrawable("dl_progressbar_error.png");
                        appListItemView.setDownloadState(3);
                        appListItemView.callInvalidate();
                    }

                    break;

                case 4:
                    if (appListItemView != null) {
                        SimpleTextView simpleTextView3 = (SimpleTextView) appListItemView.findViewById(R.id.appMgrBtn);
                        if (simpleTextView3 != null) {
                            ThemeManager.getInstance().getResourceProvider();
                            simpleTextView3.setText(ResourceProvider.getString(477));
                        }

                        appListItemView.setProgressDrawable("dl_progressbar_pause.png");
                        appListItemView.setDownloadState(4);
                        appListItemView.callInvalidate();
                    }

                    break;

                // Case 5 has no break and falls into default, which only breaks, so the outcome is
                // unchanged.
                case 5:
                    if (appListItemView != null) {
                        appListItemView.applyLayoutState(1);
                        ThemeManager.getInstance().getResourceProvider();
                        appListItemView.setButtonState(2, ResourceProvider.getString(478));
                        appListItemView.setDownloadState(5);
                        appListItemView.callInvalidate();
                    }
                default:
                    break;
            }

        }
    }

    /**
     * Clamps a negative current size or total size to 0, then sets the bar ratio, the speed text
     * and a "received k/total k" label, and redraws. Nothing happens for a null view or when no
     * task matches the stored ID.
     */
    public final void refreshProgress(AppListItemView appListItemView) {
        if (appListItemView != null) {
            int taskId = appListItemView.getAppInfo().getDownloadTaskID();
            DownloadRecord task = this.appManagerController.getTaskById(taskId);
            if (task != null) {
                long received = 0L;
                long total = task.getCurrentSize();
                if (total >= 0L) {
                    total = task.getCurrentSize();
                    received = total;
                }

                // total is reused: it held the current size above and is reset here so it can take
                // the task size.
                total = 0L;
                long size = task.getSize();
                if (size >= 0L) {
                    size = task.getSize();
                    total = size;
                }

                float progress = 0.0F;
                // Divides only when total is positive, so a zero or negative size leaves the bar
                // at 0. For example, 512000 of 1024000 bytes gives 0.5.
                if (total > 0L) {
                    progress = (float)((double)received * 1.0D / (double)total);
                }

                DownloadProgressBar downloadProgressBar = (DownloadProgressBar)appListItemView.findViewById(R.id.progressbar);
                if (downloadProgressBar != null) {
                    downloadProgressBar.setProgress(progress);
                }

                // The speed is divided by 1024 and truncated, so 20480 shows as "20k/s".
                String speedText = (long)(task.getSpeed() / 1024) + "k/s";
                appListItemView.setSpeedText(speedText);
                // Both sizes are shown in whole kilobytes rounded down, so 512000 and 1024000
                // bytes give "500k/1000k".
                received /= 1024L;
                SimpleTextView simpleTextView = (SimpleTextView)appListItemView.findViewById(R.id.receivedSize);
                if (simpleTextView != null) {
                    simpleTextView.setText(received + "k/" + total / 1024L + "k");
                }

                appListItemView.callInvalidate();
            }
        }

    }

    /**
     * Returns 0 when there is no task or its size is 0, and otherwise the current size over the
     * size; 256 of 1024 gives 0.25. Unlike refreshProgress, it does not check the view for null.
     */
    public final float getProgressRatio(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        DownloadRecord task = this.appManagerController.getTaskById(taskId);
        float progress = 0.0F;
        if (task != null && task.getSize() != 0L) {
            progress = (float)((double)task.getCurrentSize() * 1.0D / (double)task.getSize());
        }

        return progress;
    }

    public final long getReceivedSize(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        DownloadRecord task = this.appManagerController.getTaskById(taskId);
        long received = 0L;
        if (task != null) {
            received = task.getCurrentSize();
        }

        return received;
    }

    /**
     * Returns the size exactly as the task reports it, or 0 when no task is found; no clamping is
     * applied here.
     */
    public final long getTotalSize(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        DownloadRecord task = this.appManagerController.getTaskById(taskId);
        long total = 0L;
        if (task != null) {
            total = task.getSize();
        }

        return total;
    }

    /**
     * Returns true only when a task exists and its state is 1005; every other state returns false.
     */
    public final boolean isDownloadDone(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        DownloadRecord task = this.appManagerController.getTaskById(taskId);
        boolean done = false;
        if (task != null) {
            switch(task.getState()) {
                // This case sets done and falls through into default, which returns it.
                case 1005:
                    done = true;
                default:
                    return done;
            }
        } else {
            return false;
        }
    }

    public final boolean hasTask(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        DownloadRecord task = this.appManagerController.getTaskById(taskId);
        boolean exists = false;
        if (task != null) {
            exists = true;
        }

        return exists;
    }

    public final void deleteTask(AppListItemView appListItemView) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        this.appManagerController.resumeTask(taskId);
    }

    public final void setTaskEnabled(AppListItemView appListItemView, boolean enabled) {
        int taskId = appListItemView.getAppInfo().getDownloadTaskID();
        this.appManagerController.setTaskStopped(taskId, enabled);
    }
}
