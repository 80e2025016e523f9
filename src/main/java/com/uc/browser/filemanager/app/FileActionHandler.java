/*
 * Turns file-manager actions on one FileEntry into dialogs, activity starts and dispatcher
 * messages, and provides static helpers for the delete, prompt, new-directory, confirm and error
 * dialogs. dispatchAction switches on an action code. Some cases post Message objects through the
 * MessageDispatcher, some start activities, and some build dialogs whose listeners later read this
 * handler's context, viewMode and callback fields. The static id fields are given to dialogs here
 * and read back by those listeners, so both sides must use the same field. Labels and messages are
 * looked up by numeric string id through ResourceProvider.
 */
package com.uc.browser.filemanager.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileTypeHelper;
import com.uc.util.FileUtils;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.RadioListDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileActionHandler
{
    /**
     * Assigned once at class initialisation from Utilities.nextId(). ringtoneGroupId and
     * nameInputId are set on dialog views here and looked up again by RingtoneDialogListener and
     * RenameConfirmListener. The ringtone option ids are compared with the checked radio button
     * id.
     */
    static final int ringtoneGroupId = Utilities.nextId();
    static final int ringtoneOptionId = Utilities.nextId();
    static final int alarmOptionId = Utilities.nextId();
    static final int notificationOptionId = Utilities.nextId();
    static final int allOptionId = Utilities.nextId();
    static final int musicDialogId = Utilities.nextId();
    static final int musicOptionId = Utilities.nextId();
    static final int cancelOptionId = Utilities.nextId();
    static final int setAsOptionId = Utilities.nextId();
    static final int cancelId = Utilities.nextId();
    static final int nameInputId = Utilities.nextId();
    /**
     * Package-visible so DeleteSingleListener and RingtoneDialogListener can read them when a
     * button is pressed, after dispatchAction has returned.
     */
    Context context;
    OperationListener callback;
    int viewMode;
    MessageDispatcher messageHandler;

    public FileActionHandler(Context context, MessageDispatcher dis, OperationListener actionCallback, int viewMode)
    {
        this.context = context;
        this.callback = actionCallback;
        this.viewMode = viewMode;
        this.messageHandler = dis;
    }

    /**
     * Codes 1 and 2 both report file info. 3 asks to delete, 5 shares, 6 offers ringtone roles, 7
     * shows a two-option dialog, 8 posts the path as message 1173 and 9 starts SGActivity. Any
     * other code, including 4, does nothing.
     */
    public final void dispatchAction(int nAction, FileEntry fileEntry)
    {
        // Only case 9 assigns it; it stays -1 unless a manual brightness applies.
        int brightness = -1;
        switch (nAction)
        {
            case 1 : // file info
                sendFileInfo(fileEntry);
                break;
            case 2 : // file info
                sendFileInfo(fileEntry);
                break;
            case 3 :
                {
                    ThemeManager.getInstance().getResourceProvider();
                    // Text used when the entry is null: string 544 alone, with no path.
                    String alertString = ResourceProvider.getString(544);
                    if (null != fileEntry)
                    {
                        String typeStr;
                        if (fileEntry.isDirectory())
                        {
                            ThemeManager.getInstance().getResourceProvider();
                            typeStr = ResourceProvider.getString(547);
                        }
                        else
                        {
                            ThemeManager.getInstance().getResourceProvider();
                            typeStr = ResourceProvider.getString(544);
                        }
                        // Example: a file at /sdcard/a.txt gives string 544, three spaces, then
                        // "/sdcard/a.txt"?; a directory uses string 547 instead of 544.
                        alertString = typeStr + "   \"" + fileEntry.getPath() + "\"?";
                    }
                    BaseDialog dialog = SimpleDialog.createWithText(this.context,
                            alertString);
                    ThemeManager.getInstance().getResourceProvider();
                    String left = ResourceProvider.getString(288);
                    ThemeManager.getInstance().getResourceProvider();
                    String right = ResourceProvider.getString(261);
                    // Button 288 is the yes button and is highlighted; DeleteSingleListener starts
                    // the delete only on yes.
                    dialog.setButtonLabels(left, right);
                    dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    dialog.setButtonListener(new DeleteSingleListener(this, fileEntry));
                    dialog.show();
                    break;
                }
            case 5 : // share
                // Any exception here, including ActivityNotFoundException when no app accepts
                // ACTION_SEND, is caught and ignored, so a failed share shows no message.
                try
                {
                    if (fileEntry != null)
                    {
                        File tmpFile = new File(fileEntry.getPath());
                        // Only an existing non-directory is shared; a null entry, a missing path
                        // or a directory leaves the case with nothing done.
                        if (tmpFile.exists() && !tmpFile.isDirectory())
                        {
                            String filePathName = fileEntry.getPath();
                            FileTypeHelper helper = FileTypeHelper.getInstance();
                            String mimeType = helper.getMimeType(filePathName);
                            // Falls back to text/plain when FileTypeHelper returns no type for the
                            // path.
                            if (StringUtils.isEmpty(mimeType)) {
                                mimeType = "text/plain";
                            }
                            Intent shareFrame = new Intent(Intent.ACTION_SEND);
                            shareFrame.setType(mimeType);
                            ThemeManager.getInstance().getResourceProvider();
                            shareFrame.putExtra(Intent.EXTRA_SUBJECT, ResourceProvider.getString(610));
                            Uri imgUri = Uri.fromFile(tmpFile);
                            shareFrame.putExtra(Intent.EXTRA_STREAM, imgUri);
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            shareFrame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(shareFrame);
                        }
                    }
                }
                catch (ActivityNotFoundException e)
                { }
                catch (Exception e)
                { }
                break;
            case 6 : // set as ringtone
            {
                ThemeManager.getInstance().getResourceProvider();
                String title = ResourceProvider.getString(564);
                RadioListDialog dialog = RadioListDialog.create(context, title);
                // RingtoneDialogListener finds this group by ringtoneGroupId and compares its
                // checked button with the four option ids added below.
                dialog.addRadioGroup(ringtoneGroupId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(565), ringtoneOptionId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(566), alarmOptionId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(567), notificationOptionId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(568), allOptionId);
                dialog.setTitleButton().setButtonListener(new RingtoneDialogListener(this, fileEntry));
                // DialogDismissListener closes the dialog on its specific event id.
                dialog.setShowListener(new DialogDismissListener(this));
                dialog.show();
                break;
            }
            case 7 :
            {
                ThemeManager.getInstance().getResourceProvider();
                String title = ResourceProvider.getString(570);
                RadioListDialog dialog = RadioListDialog.create(context, title);
                // Same layout as case 6, but with two options; FileOpenDialogListener receives the
                // click and the entry.
                dialog.addRadioGroup(musicDialogId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(571), musicOptionId);
                ThemeManager.getInstance().getResourceProvider();
                dialog.addRadioItem(ResourceProvider.getString(572), cancelOptionId);
                dialog.setTitleButton().setButtonListener(new FileOpenDialogListener(this, fileEntry));
                dialog.setShowListener(new DismissDialogListener(this));
                dialog.show();
                break;
            }
            case 8 :
            {
                // Any exception, such as a null fileEntry or messageHandler, skips the send and
                // shows toast string 583 instead.
                try
                {
                    Message msg = new Message();
                    msg.what = 1173;
                    msg.obj = fileEntry.getPath();
                    this.messageHandler.sendMessage(msg);
                }
                catch (Exception e) 
                {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemeManager.getInstance().getResourceProvider();
                    toastManager.showToast(ResourceProvider.getString(583), 0);
                }
                break;
            }
            case 9 : // open the image in the graffiti editor
            {
                // Any exception, for example a null entry, is ignored with no feedback.
                try
                {
                    Intent intent = new Intent(context, SGActivity.class);
                    intent.putExtra("imgpath", fileEntry.getPath());
                    intent.putExtra("isFullScreen", true);
                    // Brightness stays -1 when the current mode, chosen by the IsNightMode
                    // setting, has its auto flag on; otherwise that mode's stored brightness is
                    // passed. Example: night mode, night auto off and night brightness 120 send
                    // 120; with night auto on, -1 is sent.
                    BrightnessData brightnessData = SettingModel.getBrightnessData();
                    if (SettingModel.getBooleanValueByKey("IsNightMode"))
                    {
                        if (!brightnessData.getNightAutoFlag())
                        {
                            brightness = brightnessData.getNightBrightness();
                        }
                    }
                    else if (!brightnessData.getNormalAutoFlag())
                    {
                        brightness = brightnessData.getNormalBrightness();
                    }
                    intent.putExtra("brightness", brightness);
                    context.startActivity(intent);
                }
                catch (Exception e)
                { }
                break;
            }
            default :
                break;
        }
    }
    
    /**
     * Counts directories only to choose the prompt: string 591 when there are none (including a
     * null or empty list) and 590 when there is at least one. Example: two files and one folder
     * give folderCount 1 and string 590. Each element must be a FileEntry, or the cast throws.
     */
    public static void showDeleteConfirm(List fileModels, Context context, OperationListener deleteCallback, int viewMode)
    {
        int folderCount = 0;
        if (fileModels != null)
        {
            for (Iterator it = fileModels.iterator(); it.hasNext();)
            {
                FileEntry fileEntry = (FileEntry) it.next();
                if(fileEntry.isDirectory())
                {
                    folderCount++;
                }
            }
        }
        String confirmStr;
        if(folderCount == 0)
        {
            ThemeManager.getInstance().getResourceProvider();
            confirmStr = ResourceProvider.getString(591);
        }
        else
        {
            ThemeManager.getInstance().getResourceProvider();
            confirmStr = ResourceProvider.getString(590);
        }
        BaseDialog deleteDialog = SimpleDialog.createWithText(context, confirmStr);
        
        ThemeManager.getInstance().getResourceProvider();
        String okString = ResourceProvider.getString(288);
        ThemeManager.getInstance().getResourceProvider();
        String cancelString = ResourceProvider.getString(261);
        
        deleteDialog.setButtonLabels(okString, cancelString);
        deleteDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        // The listener keeps the list and starts FileOperationTask on yes; with a null list, yes
        // does nothing.
        deleteDialog.setButtonListener(new DeleteConfirmListener(fileModels, context, viewMode, deleteCallback));
        deleteDialog.show();
    }

    /**
     * Collects display fields for one entry into a SparseArray and posts it as message 1434. Key 0
     * holds element 1 of FilePathUtil.splitPath and key 1 holds element 0. Key 2 holds the
     * formatted size (files only), key 3 the child count (directories only), and key 4 the
     * formatted modification time.
     */
    private void sendFileInfo(FileEntry fileEntry)
    {
        // fileEntry must not be null; its path is read first.
        String[] pathStr = FilePathUtil.splitPath(fileEntry.getPath());
        SparseArray infoArray = new SparseArray();
        // Key 5 carries the source as text only when it is 101 or 100; for any other source,
        // get(5) on the receiving side returns null.
        if(fileEntry.getSource() == 101)
        {
            infoArray.append(5, String.valueOf(101));
        }
        else if(fileEntry.getSource() == 100)
        {
            infoArray.append(5, String.valueOf(100));
        }
        infoArray.append(0, pathStr[1]);
        infoArray.append(1, pathStr[0]);
        if(fileEntry.isDirectory())
        {
            infoArray.append(3, String.valueOf(fileEntry.getChildCount()));
        }
        else
        {
            infoArray.append(2, FilePathUtil.formatSize(fileEntry.getSize()));
        }
        infoArray.append(4, 
                FilePathUtil.formatTime(fileEntry.getLastModified()));
        Message msg = new Message();
        msg.what = 1434;
        msg.obj = infoArray;
        this.messageHandler.sendMessage(msg);
    }

    /**
     * Shows a guide-style TextDialog titled with string 550 for a directory or 553 for a file;
     * these are the same ids FileContextMenu uses for the items that call this. It has a text row
     * 545 and secondary text 604. RenameDialogInitListener runs on show and RenameDialogCallback
     * handles the buttons. aParentEntry is passed to both and may be null, as FileContextMenu
     * passes it.
     */
    public static void showSetAsDialog(FileEntry fileEntry,
            FileEntry aParentEntry, 
            Context ctx, 
            int viewmode, 
            OperationListener callback, 
            MessageDispatcher messageDispatcher)
    {
        String title;
        if(fileEntry.isDirectory())
        {
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(550);
        }
        else 
        {
            ThemeManager.getInstance().getResourceProvider();
            title = ResourceProvider.getString(553);
        }
        TextDialog promptDialog = TextDialog.createWithStyle(ctx, TitleStyle.GuidePrompt, title);
        ThemeManager.getInstance().getResourceProvider();
        // The two rows are tagged with setAsOptionId and cancelId.
        TextDialog tmpText = promptDialog.addText(ResourceProvider.getString(545), setAsOptionId);
        ThemeManager.getInstance().getResourceProvider();
        tmpText.addSecondaryText(ResourceProvider.getString(604), cancelId);
        promptDialog.setTitleButton();
        promptDialog.setShowListener(new RenameDialogInitListener(aParentEntry, fileEntry, viewmode, messageDispatcher, promptDialog));
        promptDialog.setButtonListener(new RenameDialogCallback(promptDialog, fileEntry, aParentEntry, callback));
        promptDialog.show();
    }

    /**
     * Prompts for a name and, through RenameConfirmListener, creates a directory of that name
     * under the bundle's browsePath. Does nothing when external storage is unavailable or bundle
     * is null. On success, callback.dispatchAction(0, bundle) receives this same bundle.
     */
    public static void showRenameDialog(final OperationListener callback, final Context context, final Bundle bundle)
    {
        if (!FileUtils.isExternalStorageAvailable())
        {
            return;
        }
        if (null == bundle)
        {
            return;
        }
        // This instance is handed to both listeners; RenameConfirmListener calls getString on it
        // for its toasts.
        ResourceProvider strProvider = ThemeManager.getInstance().getResourceProvider();
        final String path = bundle.getString("browsePath");
        ThemeManager.getInstance().getResourceProvider();
        final TextDialog renameDialog = TextDialog.create(context,
                ResourceProvider.getString(540));
        // nameInputId is the id RenameConfirmListener uses to find the EditText holding the typed
        // name.
        renameDialog.setLayout(nameInputId).setTitleButton();
        renameDialog.setShowListener(new NewFolderDialogInitListener(strProvider, path));
        renameDialog.setButtonListener(new RenameConfirmListener(path, strProvider, callback, bundle));
        renameDialog.show();
    }

    /**
     * Shows a content dialog with title 266, message 611, yes label 263 and no label 264.
     * confirmRunnable runs only if yes is pressed, and ConfirmRunnableListener closes the dialog
     * for every button.
     */
    public static void showConfirmDialog(final Context context, final Runnable confirmRunnable)
    {
        ThemeManager.getInstance().getResourceProvider();
        String okButton = ResourceProvider.getString(263);
        String cancelButton = ResourceProvider.getString(264);
        String title = ResourceProvider.getString(266);
        String message = ResourceProvider.getString(611);

        final ContentDialog dialog = ContentDialog.create(context, title);
        dialog.setContentText(message);
        dialog.setButtonLabels(okButton, cancelButton);
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setButtonListener(new ConfirmRunnableListener(confirmRunnable));
        dialog.show();
    }
    
    /**
     * Shows an information dialog with title 266, title text 265 and message 612; no button labels
     * or listener are set here.
     */
    public static void showErrorDialog(final Context context)
    {
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(266);
        String caption = ResourceProvider.getString(265);
        String message = ResourceProvider.getString(612);
        final ContentDialog dialog = ContentDialog.create(context, title);
        dialog.setContentText(message);
        dialog.setTitleText(caption);
        dialog.show();
    }
}
