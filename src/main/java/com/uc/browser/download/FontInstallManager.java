/*
 * Drives optional font downloads per language: an EVENT_TYPE_39 event carrying a language code
 * queues it in pendingLangs, and the queue head gets an upgrade check for the "ucfont" product
 * unless a matching font task is already in state 1003. processPendingFont then takes the head,
 * starts the next check and, unless the language is on the never-tip list, asks the user; the
 * dialog listeners maintain that list. When the download task reports event 9, the font file is
 * copied into the external Downloads/font folder and WebKit and the window are told.
 */
package com.uc.browser.download;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UpgradeModel;
import com.uc.util.StringUtils;
import com.uc.browser.WebKitHelper;
import com.uc.browser.download.service.TaskListener;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileHelper;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

public final class FontInstallManager implements TaskListener, NotificationListener {
    /**
     * Download manager with this object as its task listener; its tasks are searched for existing
     * font downloads.
     */
    public DownloadTaskManager fontInstaller = null;
    private Context context;
    /**
     * FIFO of language codes whose head is the one under check; every access is synchronized on
     * the queue itself.
     */
    private Queue pendingLangs = new LinkedList();
    /**
     * Dispatcher given at construction; sends go through MessageDispatcher's static sendMessage.
     */
    MessageDispatcher window;

    // Appends the language to the "never tip" list when the dialog's checkbox is ticked.
    static void checkCheckBoxForTip(CustomDialog dialog, int checkBoxId, String languageCode) {
        View view = dialog.findViewById(checkBoxId);
        // Nothing is saved unless the view with this id exists, is a CheckBox and is ticked.
        if (view != null && view instanceof CheckBox && ((CheckBox) view).isChecked()) {
            StatsModel.addCustomStats("bl_16");
            // The list grows in "|code" pieces: an empty list plus "de" gives "|de", then "fr"
            // gives "|de|fr".
            String stringValue = SettingFlags.getStringValue("flag_font_install_never_tip_code_list");
            SettingFlags.setStringValue("flag_font_install_never_tip_code_list",
                    (StringUtils.isEmpty(stringValue) ? "" : stringValue) + "|" + languageCode);
        }
    }

    public FontInstallManager(Context context2, MessageDispatcher pageWindow) {
        fontInstaller = new DownloadTaskManager(context2, this);
        fontInstaller.addTaskId(0);
        window = pageWindow;
        context = context2;
        EventDispatcher.getInstance();
        // Subscribes notify to EVENT_TYPE_39 events.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_39);
    }

    @Override
    public final void onTaskUpdate(int eventCode, int requestId, DownloadRecord task) {
    }

    @Override
    public final void onTaskEvent(int eventCode, Object obj) {
        new StringBuilder("updateObserver = ").append(obj);
        switch (eventCode) {
            case 9:
                // Only records with a language_code extra are treated as font downloads; other
                // events and records are ignored.
                if (obj instanceof DownloadRecord) {
                    DownloadRecord task = (DownloadRecord) obj;
                    String extra = task.getExtra("language_code");
                    if (!StringUtils.isEmpty(extra)) {
                        try {
                            // Copies the file at task path plus task name into Downloads/font
                            // under external storage; any exception ends handling silently, so
                            // WebKit and the window are not notified.
                            FileHelper.copyFilesToDir(new File[]{new File(task.getTaskPath() + task.getTaskName())}, new File(Environment.getExternalStorageDirectory().getPath() + "/Downloads" + "/font" + "/"));
                            new StringBuilder("updateObserver  languageCode = ").append(extra).append(", copy font finish. notity WebCore downloadFinish = ").append(task.getTaskPath());
                            WebKitHelper.getWebKit().onFontDownloadFinished(true);
                            Message message = Message.obtain();
                            message.what = 1487;
                            MessageDispatcher messageDispatcher = window;
                            MessageDispatcher.sendMessage(message);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void notify(AppEvent appEvent) {
        // Events of other types, or with missing or non-String data, are ignored.
        if (EventDispatcher.EVENT_TYPE_39 == appEvent.type && appEvent.data != null && (appEvent.data instanceof String)) {
            checkFontUpgrade((String) appEvent.data);
        }
    }

    public final void processPendingFont(Object[] objArr) {
        String languageCode;
        synchronized (pendingLangs) {
            // Polls and starts the next language's check under the lock, before any dialog, so the
            // next check does not wait for the user; the lock is reentrant, so the nested
            // synchronized block in checkFontUpgrade does not deadlock.
            languageCode = (String) pendingLangs.poll();
            processNext();
        }
        if (!StringUtils.isEmpty(languageCode)) {
            // Element 6 carries the target language; a shorter array tells WebKit the font
            // download did not finish and shows no dialog.
            if (objArr.length <= 6) {
                WebKitHelper.getWebKit().onFontDownloadFinished(false);
                return;
            }
            String targetLanguage = (String) objArr[6];
            String stringValue = SettingFlags.getStringValue("flag_font_install_never_tip_code_list");
            // The dialog is shown when the never-tip list is empty or does not contain the code as
            // a substring.
            boolean contains = !StringUtils.isEmpty(stringValue) ? !stringValue.contains(languageCode) : true;
            if (contains) {
                StatsModel.addCustomStats("bl_13");
                Context dialogContext = context;
                ThemeManager.getInstance().getResourceProvider();
                SimpleDialog dialog = SimpleDialog.createEmpty(dialogContext);
                dialog.setIconName(ResourceProvider.getString(1631));
                dialog.setContentText(ResourceProvider.getString(1632));
                // A fresh view id ties the note checkbox to both listeners, which look it up by
                // this id.
                int nextId = Utilities.nextId();
                dialog.addNote(ResourceProvider.getString(386), nextId);
                dialog.setButtonLabels(ResourceProvider.getString(418), ResourceProvider.getString(261));
                dialog.getWrapper().setHighlightButton(BaseDialog.STYLE_SMALL);
                dialog.setButtonListener(new FontInstallDialogListener(this, targetLanguage, languageCode, nextId));
                dialog.setShowListener(new FontInstallDismissListener(this, nextId, languageCode));
                dialog.show();
            }
        }
    }

    private void checkFontUpgrade(String languageCode) {
        synchronized (pendingLangs) {
            // With an empty queue the language is queued and checked at once; a new language
            // behind others is queued and returns until it reaches the head; a language already
            // queued, as the head passed by processNext is, goes on to the check.
            if (pendingLangs.isEmpty()) {
                pendingLangs.offer(languageCode);
            } else if (!pendingLangs.contains(languageCode)) {
                pendingLangs.offer(languageCode);
                return;
            }
        }
        // An existing font task in state 1003 for this language makes the upgrade check unnecessary.
        boolean taskExists = false;
        if (!StringUtils.isEmpty(languageCode)) {
            for (Object item : fontInstaller.getAllTasks()) {
                DownloadRecord task = (DownloadRecord) item;
                if (task != null && 1003 == task.getState() && languageCode.equals(task.getExtra("language_code"))) {
                    taskExists = true;
                    break;
                }
            }
        }
        if (taskExists) {
            // Drops this language and, if it was the head, moves to the next queued language.
            synchronized (pendingLangs) {
                boolean wasHead = languageCode.equals(pendingLangs.peek());
                pendingLangs.remove(languageCode);
                if (wasHead) {
                    processNext();
                }
            }
            return;
        }
        UpgradeModel.UpgradeCheckInfo upgradeCheckInfo = new UpgradeModel.UpgradeCheckInfo();
        upgradeCheckInfo.product = "ucfont";
        upgradeCheckInfo.targetLang = languageCode;
        // The queue head stays in place until processPendingFont polls it.
        UpgradeModel.checkProductUpgrade(upgradeCheckInfo);
    }

    private void processNext() {
        // Checks the new head, if any; an empty queue ends the chain.
        String str = (String) pendingLangs.peek();
        if (StringUtils.isNotEmpty(str)) {
            checkFontUpgrade(str);
        }
    }
}
