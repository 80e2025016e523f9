/*
 * Builds and posts one status-bar notification per download task, with a progress bar, status
 * text, file-type icon and, on SDK 14 and later, a pause/resume control button.
 * prepareNotification must run first for a task id, because showNotification looks the
 * Notification up in the notifications table and does nothing when none is stored. Each update
 * rebuilds the RemoteViews, fills them according to the task state code, and hands them to
 * postNotification, which attaches broadcast PendingIntents and calls notify under the task id.
 * Display texts come from the strings table filled through putString, and previewTasks tracks
 * which tasks already showed the video preview ticker.
 */
package com.uc.browser.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.MelvaLor.bp.R;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.VideoDurationHelper;
import com.uc.util.FileSizeFormatter;
import com.uc.util.FileTypeHelper;
import com.uc.util.Utilities;

import java.util.Hashtable;

public final class DownloadNotifier {
    /**
     * Notification objects keyed by boxed task id. An entry exists from prepareNotification until
     * cancelNotification, and only tasks with an entry get drawn.
     */
    private final Hashtable notifications = new Hashtable();
    private NotificationManager notificationManager = null;
    /**
     * Shared instance that cancelIfFinished uses to read a task's stored state.
     */
    private DownloadServiceManager settings = null;
    private RemoteDownloadService service = null;
    /**
     * Localized display texts keyed by name, filled through putString. Looking up a key that was
     * never put returns null.
     */
    private Hashtable strings = new Hashtable();
    private final String logTag = "DownloadService_NotificationMgr";
    /**
     * Incremented after every PendingIntent, so each one is created with a fresh request code and
     * is not matched to an earlier one for another task or button.
     */
    private int requestCode = 0;
    private String packageName = null;
    /**
     * Task ids whose over-limit video ticker has already been shown, so the ticker is set once per
     * downloading run. Leaving the downloading state removes the id.
     */
    private TaskIdSet previewTasks;

    public DownloadNotifier(RemoteDownloadService service,
            NotificationManager notificationManager, String packageName) {
        this.notificationManager = notificationManager;
        this.service = service;
        this.settings = DownloadServiceManager.getInstance();
        this.packageName = packageName;
        this.previewTasks = new TaskIdSet();
    }

    /**
     * Removes the stored Notification as well as the posted one. After this, showNotification
     * ignores the task until prepareNotification runs again.
     */
    public final void cancelNotification(int taskId) {
        this.notifications.remove(Integer.valueOf(taskId));
        this.notificationManager.cancel(taskId);
    }

    /**
     * Clears posted notifications only. The notifications table keeps its entries, so later
     * showNotification calls can post them again.
     */
    public final void cancelAllNotifications() {
        this.notificationManager.cancelAll();
    }

    /**
     * Null keys or values are skipped because Hashtable.put throws NullPointerException on either.
     */
    public final void putString(String key, String value) {
        if (!(key == null || value == null)) {
            this.strings.put(key, value);
        }
    }

    /**
     * Always replaces any earlier Notification for the id, cancelling the old one first so no
     * stale posting or entry survives. taskId is autoboxed to Integer, matching the keys used
     * elsewhere.
     */
    public final void prepareNotification(int taskId) {
        Notification newInstance = new Notification(R.drawable.notification_dling1, "", System.currentTimeMillis());
        if (this.notifications.containsKey(taskId)) {
            cancelNotification(taskId);
        }
        this.notifications.put(taskId, newInstance);
    }

    /**
     * A regular progress update, never with the resume ticker.
     */
    public final void notifyTask(DownloadRecord task) {
        showNotification(task, false);
    }

    /**
     * Reads the persisted state rather than a DownloadRecord. Only 1005 and 1006, the states that
     * show the success and failure texts in showNotification, remove the notification; a missing
     * state (default -1) leaves it in place.
     */
    public final void cancelIfFinished(int taskId) {
        switch (this.settings.getTaskInt(taskId, "download_state", -1)) {
            case 1005:
            case 1006:
                cancelNotification(taskId);
                return;
            default:
                return;
        }
    }

    /**
     * Redraws the task's notification from scratch on every call. resume selects the
     * resume_download ticker while the task is in state 1002 or 1003. A null task, or one without
     * a prepared Notification, is ignored.
     */
    public final void showNotification(DownloadRecord task, boolean resume) {
        RemoteViews contentView;
        String infoText;
        if (task != null) {
            int taskId = task.getTaskId();
            String logMsg = "showNotification task id is:" + taskId;
            Notification notification = (Notification) this.notifications.get(taskId);
            if (notification != null) {
                String taskName = task.getTitle();
                // Falls back to the task name when the title is null or empty.
                if (TextUtils.isEmpty(taskName)) {
                    taskName = task.getTaskName();
                }
                // The pre-14 layout is used without any control-button wiring, since every button
                // step below is guarded by the same SDK check.
                if (Build.VERSION.SDK_INT < 14) {
                    contentView = new RemoteViews(this.packageName, R.layout.download_service_notification_bar);
                } else {
                    contentView = new RemoteViews(this.packageName, R.layout.download_service_notification_bar_for_4x);
                }
                notification.contentView = contentView;
                notification.contentView.setTextViewText(R.id.download_service_title, taskName);
                long fileSize = task.getSize();
                long currentSize = task.getCurrentSize();
                // Scales progress to 0..1000. Example: 2 MB of a 50 MB file gives 1000*2/50 = 40,
                // and 100 KB of 50 MB gives 1, which is raised to 10. The multiply is done in long
                // arithmetic before the divide, so large sizes keep precision.
                if (fileSize > 0) {
                    int progress = (int) ((1000 * currentSize) / fileSize);
                    if (progress < 10) {
                        progress = 10;
                    }
                    String sb = new StringBuilder("progress = ").append(Integer.toString(progress)).toString();
                    notification.contentView.setProgressBar(R.id.download_service_pb, 1000, progress, false);
                } else {
                    // With an unknown or zero size the bar is indeterminate, which also avoids
                    // dividing by zero.
                    notification.contentView.setProgressBar(R.id.download_service_pb, 1000, -1, true);
                }
                // Both intents share one broadcast action. They are told apart by the extras added
                // per state and in postNotification.
                Intent controlButtonIntent = new Intent("com.ucmobile.download.notification.broadcast");
                Intent contentIntent = new Intent("com.ucmobile.download.notification.broadcast");
                contentIntent.setPackage(this.packageName);
                // The state code drives everything below: 1002 and 1003 show progress, 1004 the
                // paused text, 1005 success, 1006 failure and 1007 retrying. Any other state
                // removes the notification.
                switch (task.getState()) {
                    case 1002:
                    case 1003:
                        // A resume ticker persists through later updates. A non-resume update
                        // keeps the ticker while it still equals the resume text and sets the task
                        // name otherwise.
                        if (resume) {
                            notification.tickerText = (CharSequence) this.strings.get("resume_download");
                        } else if (!((String) this.strings.get("resume_download")).equals(notification.tickerText)) {
                            notification.tickerText = taskName;
                        }
                        notification.icon = R.drawable.xml_notification_dling;

                        // Time-left text is shown unless the task is a video over the duration
                        // limit, in which case the preview tip replaces it.
                        if(!VideoDurationHelper.isVideoFormat(task) || !VideoDurationHelper.isOverLimit(task)) {
	                        long fileSize2 = task.getSize();
	                        long nowSize = task.getCurrentSize();
	                        int speed = task.getSpeed();
	                        // Without a speed or a known size no estimate is possible. The text
	                        // then falls back to current/total sizes, to current/default-size text
	                        // when the total is unknown, or to the plain downloading text when
	                        // nothing has arrived.
	                        if (speed <= 0 || fileSize2 <= 0) {
	                            if (nowSize > 0) {
	                                infoText = "%C/%T".replace("%C", FileSizeFormatter.formatSize(nowSize));
	                                if (fileSize2 > 0) {
	                                    infoText = infoText.replace("%T", FileSizeFormatter.formatSize(fileSize2));
	                                } else {
	                                    infoText = infoText.replace("%T", (CharSequence) this.strings.get("download_mgmt_dlg_msg_filesize_default"));
	                                }
	                            } else {
	                                infoText = (String) this.strings.get("downloading");
	                            }
	                        } else {
	                            // Seconds left, bucketed by unit with integer division. Example:
	                            // 30 MB left at 100 KB/s is 31457280/102400 = 307 s, which falls
	                            // in the minutes bucket and shows 307/60 = 5. Each template has
	                            // its %d replaced, and a missing template leaves infoText null.
	                            long leftTime = (fileSize2 - nowSize) / ((long) speed);
	                            if (leftTime < 60) {
	                                infoText = (String) this.strings.get("download_n_seconds_left");
	                                if (infoText != null) {
	                                    infoText = infoText.replace("%d", new StringBuilder().append(leftTime).toString());
	                                }
	                            } else if (leftTime < 3600) {
	                                infoText = (String) this.strings.get("download_n_minutes_left");
	                                if (infoText != null) {
	                                    infoText = infoText.replace("%d", new StringBuilder().append(leftTime / 60).toString());
	                                }
	                            } else if (leftTime < 86400) {
	                                infoText = (String) this.strings.get("download_n_hours_left");
	                                if (infoText != null) {
	                                    infoText = infoText.replace("%d", new StringBuilder().append(leftTime / 3600).toString());
	                                }
	                            } else if (leftTime < 259200) {
	                                // Reached for 86400 up to 259200 seconds, one to three days.
	                                // Longer estimates use the more-than-days template below,
	                                // still counting whole days.
	                                infoText = (String) this.strings.get("download_n_days_left");
	                                if (infoText != null) {
	                                    infoText = infoText.replace("%d", new StringBuilder().append(leftTime / 86400).toString());
	                                }
	                            } else {
	                                infoText = (String) this.strings.get("download_more_n_days_left");
	                                if (infoText != null) {
	                                    infoText = infoText.replace("%d", new StringBuilder().append(leftTime / (60 * 60 * 24)).toString());
	                                }
	                            }
	                        }
                        }
                        else {
                        	infoText = (String) this.strings.get("download_video_click_preview_tips_text");
                        }
                        notification.contentView.setTextViewText(R.id.download_service_info, infoText);
                        // Speed text appears only when positive, e.g. 102400 bytes/s formatted and
                        // followed by /s; otherwise it is blank.
                        notification.contentView.setTextViewText(R.id.download_service_speed, task.getSpeed() > 0 ? new StringBuilder().append(FileSizeFormatter.formatSize(task.getSpeed())).append("/s").toString() : "");
                        notification.contentView.setImageViewResource(R.id.download_service_iv, R.drawable.notification_panel_dling);
                        contentIntent.putExtra("download_notification_type", 0);
                        // On SDK 14 and later the button shows pause and sends control id 1003.
                        if (Build.VERSION.SDK_INT >= 14) {
                            notification.contentView.setImageViewResource(R.id.download_control_btn, R.drawable.icon_pause);
                            controlButtonIntent.putExtra("download_notification_controlbutton_key_id", 1003);
                            controlButtonIntent.putExtra("download_notification_type", 0);
                        }
                        // Flag value 2 is Notification.FLAG_ONGOING_EVENT, so the downloading
                        // notification cannot be swiped away. The paused, finished and failed
                        // states reset flags to 0.
                        notification.flags = 2;
                        // Over-limit videos get the preview icon. The preview ticker is set only
                        // the first time for the task, so repeated progress updates do not replay
                        // it.
                        if (VideoDurationHelper.isVideoFormat(task) && VideoDurationHelper.isOverLimit(task)) {
                            notification.icon = R.drawable.notification_preview;
                            if (!previewTasks.contains(taskId)) {
                                previewTasks.add(taskId);
                                notification.tickerText = (CharSequence)strings.get("download_video_click_preview_tips_text");
                            }
                        }
                        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. The finished and failed
                        // states pass 1073741824, FLAG_ONE_SHOT.
                        postNotification(DownloadNotifier.this.service, contentIntent, controlButtonIntent, contentView, notification, task.getTaskName(), taskId, 134217728);
                         break;
                    case 1004:
                        // Cancels the posted notification but keeps the table entry, unlike
                        // cancelNotification, so the same Notification object is reposted below
                        // with new flags.
                        notificationManager.cancel(taskId);
                        notification.tickerText = taskName;
                        notification.icon = R.drawable.notification_dlpause;
                        if(VideoDurationHelper.isVideoFormat(task)
                        		&& VideoDurationHelper.isOverLimit(task)) {
                        	notification.contentView.setTextViewText(R.id.download_service_info,
                                    (CharSequence)strings.get("download_video_click_preview_tips_text"));
                        }
                        else {
                        	notification.contentView.setTextViewText(R.id.download_service_info, (CharSequence) strings.get("download_paused"));
                        }
                        notification.contentView.setTextViewText(R.id.download_service_speed, "");
                        notification.contentView.setImageViewResource(R.id.download_service_iv, R.drawable.notification_panel_dlpause);
                        if (Build.VERSION.SDK_INT >= 14) {
                            notification.contentView.setImageViewResource(R.id.download_control_btn, R.drawable.icon_download);
                            // When paused, the button shows the download icon and sends control id
                            // 1033.
                            controlButtonIntent.putExtra("download_notification_controlbutton_key_id", 1033);
                            controlButtonIntent.putExtra("download_notification_type", 0);
                        }
                        contentIntent.putExtra("download_notification_type", 0);
                        notification.flags = 0;
                        // Leaving the downloading state clears the preview marker, so the preview
                        // ticker shows again if the video resumes.
                        if (VideoDurationHelper.isVideoFormat(task)){
                            previewTasks.remove(taskId);
                        }
                        postNotification(service, contentIntent, controlButtonIntent, contentView, notification, task.getTaskName(), taskId, 134217728);
                        break;
                    case 1005:
                        notificationManager.cancel(taskId);
                        notification.contentView.setTextViewText(R.id.download_service_info, (CharSequence) strings.get("download_success"));
                        notification.contentView.setTextViewText(R.id.download_service_speed, "");
                        notification.tickerText = taskName;
                        notification.icon = R.drawable.notification_dled;
                        // Fills the bar completely, whatever sizes were read above.
                        notification.contentView.setProgressBar(R.id.download_service_pb, 1000, 1000, false);
                        notification.contentView.setImageViewResource(R.id.download_service_iv, R.drawable.notification_panel_dlfinish);
                        notification.flags = 0;
                        if (Build.VERSION.SDK_INT >= 14) {
                            // 8 is View.GONE, so the finished notification has no visible control
                            // button, though the button intent still gets control id 1032 and type
                            // 1.
                            notification.contentView.setViewVisibility(R.id.download_control_btn, 8);
                            controlButtonIntent.putExtra("download_notification_controlbutton_key_id", 1032);
                            controlButtonIntent.putExtra("download_notification_type", 1);
                        }
                        contentIntent.putExtra("download_notification_type", 1);
                        if (VideoDurationHelper.isVideoFormat(task)){
                            previewTasks.remove(taskId);
                        }
                        postNotification(service, contentIntent, controlButtonIntent, contentView, notification, task.getTaskName(), taskId, 1073741824);
                        break;
                    case 1006:
                        notificationManager.cancel(taskId);
                        // For a size of zero, the indeterminate bar set above is replaced by an
                        // empty determinate one.
                        if (task.getSize() == 0) {
                            notification.contentView.setProgressBar(R.id.download_service_pb, 1000, 0, false);
                        }
                        if (VideoDurationHelper.isVideoFormat(task)
                                && VideoDurationHelper.isOverLimit(task)) {
                            notification.contentView.setTextViewText(R.id.download_service_info,
                                    (CharSequence) strings
                                            .get("download_video_click_preview_tips_text"));
                        }
                        else {
                        	String info;
                            // The retry count is formatted into the template when at least one
                            // retry happened.
                            if (task.getRetryTimes() > 0) {
                                info = (String)strings.get("download_fail_with_n_times_retry");
                                if (info != null) {
                                    info = Utilities.formatString(info, new int[] { task
                                            .getRetryTimes() });
                                }
                            } else {
                                info = (String)strings.get("download_fail");
                            }
                            notification.contentView.setTextViewText(R.id.download_service_info, info);
                        }
                        notification.contentView.setTextViewText(R.id.download_service_speed, "");
                        notification.contentView.setImageViewResource(R.id.download_service_iv, R.drawable.notification_panel_dlerror);
                        notification.tickerText = taskName;
                        notification.icon = R.drawable.notification_dlerror;
                        notification.flags = 0;
                        if (Build.VERSION.SDK_INT >= 14) {
                            notification.contentView.setImageViewResource(R.id.download_control_btn, R.drawable.icon_download);
                            // When failed, the button shows the download icon and sends control id
                            // 1002 with type 2.
                            controlButtonIntent.putExtra("download_notification_controlbutton_key_id", 1002);
                            controlButtonIntent.putExtra("download_notification_type", 2);
                        }
                        contentIntent.putExtra("download_notification_type", 2);
                        if (VideoDurationHelper.isVideoFormat(task)){
                            previewTasks.remove(taskId);
                        }
                        postNotification(service, contentIntent, controlButtonIntent, contentView, notification, task.getTaskName(), taskId, 1073741824);
                        break;
                    case 1007:
                        if (VideoDurationHelper.isVideoFormat(task)
                                && VideoDurationHelper.isOverLimit(task)) {
                            notification.contentView
                                    .setTextViewText(
                                            R.id.download_service_info,
                                            (CharSequence) strings.get("download_video_click_preview_tips_text"));
                        } else if (strings.get("download_connecting_n_times") != null) {
                            notification.contentView.setTextViewText(R.id.download_service_info,
                                    Utilities
                                            .formatString((String) strings.get("download_connecting_n_times"), new int[]{task.getRetryTimes()}));
                        }
                        notification.contentView.setTextViewText(R.id.download_service_speed, "");
                        notification.contentView.setImageViewResource(R.id.download_service_iv, R.drawable.notification_panel_dlretry);
                        contentIntent.putExtra("download_notification_type", 0);
                        notification.icon = R.drawable.notification_dlretry;
                        // Retrying is ongoing like downloading, with pause control 1003 and the
                        // retry ticker.
                        notification.flags = 2;
                        notification.tickerText = (CharSequence)strings.get("no_connecting_trying");
                        if (Build.VERSION.SDK_INT >= 14) {
                            notification.contentView.setImageViewResource(R.id.download_control_btn, R.drawable.icon_pause);
                            controlButtonIntent.putExtra("download_notification_controlbutton_key_id", 1003);
                            controlButtonIntent.putExtra("download_notification_type", 0);
                        }
                        if (VideoDurationHelper.isVideoFormat(task)){
                            previewTasks.remove(taskId);
                        }
                        postNotification(service, contentIntent, controlButtonIntent, contentView, notification, task.getTaskName(), taskId, 134217728);
                        break;
                    default:
                        // Unknown states remove both the stored and the posted notification.
                        cancelNotification(taskId);
                        break;
                }
            }
        }
    }

    /**
     * Picks a file-type icon, wires the two PendingIntents and posts n under taskId. In every call
     * from showNotification, upper is the same RemoteViews as n.contentView. flag goes to
     * PendingIntent.getBroadcast for both intents. Any exception thrown inside ends the method
     * before notify, so that update is not posted.
     */
    private void postNotification(Context context, Intent contentIntent,
            Intent controlButtonIntent, RemoteViews upper, Notification n,
            String fileName, int taskId, int flag) {
        try {
            RemoteViews remoteviews = n.contentView;
            int img = R.drawable.fileicon_default;
            // The icon is chosen from the MIME type found for the file name and the first
            // extension listed for it. The chain is checked in order and the first match wins, so
            // flv gets the default icon before the video/ test. Anything unmatched keeps
            // fileicon_default.
            String mimeType = FileTypeHelper.getInstance().getMimeType(fileName);
            if (mimeType != null && mimeType.length() > 0) {
                mimeType = mimeType.toLowerCase();
                // Only the first extension in the set is checked. An empty set makes next() throw,
                // which lands in the catch below.
                String ext = (String) FileTypeHelper.getInstance().getExtensions(mimeType).iterator()
                        .next();
                if (ext != null && ext.length() > 0) {
                    if (mimeType.endsWith("vdat")) {
                        img = R.drawable.fileicon_video;
                    } else if (mimeType.endsWith("ucw")) {
                        img = R.drawable.fileicon_skin;
                    } else if (mimeType.endsWith("uct")) {
                        img = R.drawable.fileicon_skin;
                    } else if (ext.equals("apk")) {
                        img = R.drawable.fileicon_apk;
                    } else if (ext.equals("ucs")) {
                        img = R.drawable.fileicon_audio;
                    } else if (mimeType.startsWith("audio/")) {
                        img = R.drawable.fileicon_audio;
                    } else if (mimeType.startsWith("image/")) {
                        img = R.drawable.fileicon_image;
                    } else if (ext.equals("flv")) {
                        img = R.drawable.fileicon_default;
                    } else if (mimeType.startsWith("video/")) {
                        img = R.drawable.fileicon_video;
                    } else if (mimeType.endsWith("msword")) {
                        img = R.drawable.fileicon_document;
                    } else if (mimeType.endsWith("text/html")) {
                        img = R.drawable.fileicon_webpage;
                    } else if (mimeType.endsWith("vnd.ms-excel")
                            || mimeType.endsWith("vnd.ms-powerpoint")) {
                        img = R.drawable.fileicon_default;
                    } else if (ext.equals("pdf")) {
                        img = R.drawable.fileicon_pdf;
                    } else if (mimeType.startsWith("text/")
                            || ext.endsWith("swf")) {
                        img = R.drawable.fileicon_default;
                    } else if (ext.equalsIgnoreCase("zip") || ext.equalsIgnoreCase("rar") || ext.equalsIgnoreCase("bz2") || ext.equalsIgnoreCase("gz") || ext.equalsIgnoreCase("7z") || ext.equalsIgnoreCase("z")) {
                        img = R.drawable.fileicon_compressfile;
                    }
                }
            }
            remoteviews.setImageViewResource(R.id.download_type_icon, img);
            // Every content tap carries the task id and control id 1034. The button intent carries
            // the per-state control id set in showNotification.
            contentIntent.putExtra("download_notification_task_key_id", taskId);
            contentIntent.putExtra("download_notification_controlbutton_key_id", 1034);
            contentIntent.putExtra("uc_intent_id", 1);
            contentIntent.setPackage(this.packageName);
            // requestCode is bumped after each getBroadcast, so the content and button intents,
            // and every later update, get distinct request codes.
            PendingIntent contentIntent2 = PendingIntent.getBroadcast(context, this.requestCode, contentIntent, flag);
            this.requestCode++;
            n.contentIntent = contentIntent2;
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= 14) {
                controlButtonIntent.putExtra("download_notification_task_key_id", taskId);
                controlButtonIntent.putExtra("uc_intent_id", 1);
                pendingIntent = PendingIntent.getBroadcast(context, this.requestCode, controlButtonIntent, flag);
                this.requestCode++;
                upper.setOnClickPendingIntent(R.id.download_control_btn, pendingIntent);
            }
            this.notificationManager.notify(taskId, n);
        } catch (Exception e) {
        }
    }
}
