/*
 * Handles the four-option dialog from FileActionHandler action 6. On yes it finds the file's row
 * in the MediaStore audio table, rewrites the row's type flags for the chosen option, and makes
 * the row's content URI the system default for ringtone, alarm, notification, or all of these. The
 * choice is read from the radio group with id FileActionHandler.ringtoneGroupId and compared with
 * that class's option ids. A path not found in MediaStore, or any exception on the way, shows
 * string 569. Yes and no dismiss the dialog; other button ids are not dismissed here.
 */
package com.uc.browser.filemanager.app;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioGroup;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class RingtoneDialogListener implements ClickInterceptor
{
    final FileEntry item;
    final FileActionHandler actionHandler;

    RingtoneDialogListener(FileActionHandler actionHandler, FileEntry item)
    {
        this.actionHandler = actionHandler;
        this.item = item;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        // Looked up before the button check, so it runs for every button, though it is only used
        // on yes.
        final RadioGroup radioGroup =
                (RadioGroup) dialog.findViewById(FileActionHandler.ringtoneGroupId);
        if (buttonId == CustomDialog.yesButtonId)
        {
            int optionId = radioGroup.getCheckedRadioButtonId();
            String filePath = item.getPath();
            ThemeManager.getInstance().getResourceProvider();
            try
            {
                ContentValues values = new ContentValues();
                // getContentUriForPath picks the internal or external audio content URI for the
                // path, and the row is matched by its _data column equal to the full path.
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
                Cursor cursor = actionHandler.context.getContentResolver().query(newUri,
                        null,
                        "_data=?",
                        new String[]{filePath},
                        null);
                // No matching row shows toast 569 and writes nothing; a null cursor throws and
                // reaches the catch, which shows the same toast.
                if (cursor.moveToFirst())
                {
                    // First column of the row, later parsed with Long.valueOf to build the item
                    // URI.
                    final String id = cursor.getString(0);
                    // Each branch sets all four flags: IS_MUSIC is cleared in every branch and
                    // only the chosen roles become true. The all option sets ringtone, alarm and
                    // notification together.
                    if (optionId == FileActionHandler.ringtoneOptionId)
                    {
                        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    }
                    else if (optionId == FileActionHandler.alarmOptionId)
                    {
                        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
                        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
                    }
                    else if (optionId == FileActionHandler.notificationOptionId)
                    {
                        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
                    }
                    else if (optionId == FileActionHandler.allOptionId)
                    {
                        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
                        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
                        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    }
                    // Closed once the id is read, before the update and the default-URI calls.
                    cursor.close();
                    // The update reuses the _data filter, so every row with this path gets the new
                    // flags.
                    actionHandler.context.getContentResolver().update(newUri,
                            values,
                            "_data=?",
                            new String[]{filePath});
                    final Uri uri =
                            ContentUris.withAppendedId(newUri, Long.valueOf(id).longValue());
                    // Toast text is the option's own label (565, 566, 567 or 568, the same id as
                    // its radio item) followed by string 573.
                    if (optionId == FileActionHandler.ringtoneOptionId)
                    {
                        RingtoneManager.setActualDefaultRingtoneUri(
                                actionHandler.context,
                                RingtoneManager.TYPE_RINGTONE,
                                uri);
                        String msg = ResourceProvider.getString(565)
                                + ResourceProvider.getString(573);
                        ToastManager.getInstance().showToast(msg, 0);
                    }
                    else if (optionId == FileActionHandler.alarmOptionId)
                    {
                        RingtoneManager
                                .setActualDefaultRingtoneUri(actionHandler.context,
                                        RingtoneManager.TYPE_ALARM,
                                        uri);
                        String msg = ResourceProvider.getString(566)
                                + ResourceProvider.getString(573);
                        ToastManager.getInstance().showToast(msg, 0);
                    }
                    else if (optionId == FileActionHandler.notificationOptionId)
                    {
                        RingtoneManager.setActualDefaultRingtoneUri(
                                actionHandler.context,
                                RingtoneManager.TYPE_NOTIFICATION,
                                uri);
                        
                        String msg = ResourceProvider.getString(567)
                                + ResourceProvider.getString(573);
                        ToastManager.getInstance().showToast(msg, 0);
                    }
                    else if (optionId == FileActionHandler.allOptionId)
                    {
                        // The all option sets ringtone, notification and alarm one by one, then
                        // TYPE_ALL as well.
                        RingtoneManager.setActualDefaultRingtoneUri(
                                actionHandler.context,
                                RingtoneManager.TYPE_RINGTONE,
                                uri);
                        RingtoneManager.setActualDefaultRingtoneUri(
                                actionHandler.context,
                                RingtoneManager.TYPE_NOTIFICATION,
                                uri);
                        RingtoneManager
                                .setActualDefaultRingtoneUri(actionHandler.context,
                                        RingtoneManager.TYPE_ALARM,
                                        uri);
                        RingtoneManager.setActualDefaultRingtoneUri(
                                actionHandler.context,
                                RingtoneManager.TYPE_ALL,
                                uri);
                        ThemeManager.getInstance().getResourceProvider();
                        
                        String msg = ResourceProvider.getString(568)
                                + ResourceProvider.getString(573);
                        ToastManager.getInstance().showToast(msg, 0);
                    }
                }
                else
                {
                    cursor.close();
                    ToastManager.getInstance().showToast(
                            ResourceProvider
                                    .getString(569),
                            0);
                }
            }
            catch (Exception ex)
            {
                // Any exception in the query, update or default-URI calls ends here with toast
                // 569; the dialog is still dismissed below.
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(
                        ResourceProvider
                                .getString(569),
                        0);
            }
            dialog.dismiss();
        }
        else if (buttonId == CustomDialog.noButtonId)
        {
            dialog.dismiss();
        }
        // Returns false for every button.
        return false;
    }
}
