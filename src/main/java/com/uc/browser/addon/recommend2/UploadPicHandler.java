/*
 * Serves picture upload requests that arrive as message 1068: the bundle sets the upload type,
 * size limit, name filters and extra type, and msg.obj becomes the callback that receives every
 * result through onEvent (0 with a URI on success, -1 on cancel or failure, -2 when a gallery pick
 * yields no path). Depending on the type, it starts the tasks path, opens the gallery, reports -1
 * at once, or shows a chooser dialog whose listener classes call back into openGallery, startTasks
 * or openFileBrowser. Results come back as message 1070 from the file browser, 1071 with the
 * gallery Intent and 1072 for a photo named from the counter. The choosing and pendingResult flags
 * are shared with those listeners and with EVENT_TYPE_4 notifications, and a photo counter
 * persisted in an ini file names camera shots.
 */
package com.uc.browser.addon.recommend2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.addon.adapter.CameraEventBase;
import com.uc.browser.cameraengine.CameraActivity;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DownloadPathHelper;
import com.uc.util.Utilities;
import com.uc.widget.dialog.ButtonDialog;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.TitleStyle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs picture upload requests: picks a source by upload type and reports back through the
 * Toggleable callback's onEvent.
 */
public final class UploadPicHandler extends BaseMessageHandler
{
    /**
     * Selects the source in handleMessage: 1 starts tasks, 2 the gallery, 3 an immediate -1, -1
     * the three-item menu, and any other value the browse/camera chooser.
     */
    private byte uploadType = 0;
    /**
     * When 1, the dialog types skip their dialogs: type -1 goes straight to startTasks and
     * unlisted types go straight to openFileBrowser.
     */
    private byte extraType = 0;
    /**
     * Maximum accepted gallery file size in bytes, compared with File.length; -1, the default when
     * the bundle lacks the key, means no limit.
     */
    private long sizeLimit = 0;
    /**
     * Path suffixes accepted for gallery picks, also passed on to the file browser; null or empty
     * accepts any path.
     */
    private String[] nameFilters = null;

    /**
     * Receives every result; it is replaced from msg.obj on each 1068 request, and result messages
     * are ignored while it is null.
     */
    Toggleable callback;
    private CameraEventBase asyncTaskRunner;
    /**
     * Makes the counter load from disk happen only on the first 1068 message.
     */
    private boolean needInit = true;
    /**
     * Three-digit photo counter, kept in 1..999 by the wrap in the 1072 branch and saved by
     * saveRecord so that names continue after a restart.
     */
    private short photoIndex = 1;

    /**
     * True while a tasks request can still be cancelled by an EVENT_TYPE_4 with data true; cleared
     * once a result or failure is reported.
     */
    boolean pendingResult = false;
    /**
     * The listeners compare the clicked button id against these four fields to decide which path
     * to start.
     */
    public final int galleryItemId = Utilities.nextId();
    public final int multiItemId = Utilities.nextId();
    public final int browseItemId = Utilities.nextId();
    public final int cameraItemId = Utilities.nextId();

    /**
     * Set as soon as a source is picked, so the dialog's cancel listener does not also report -1.
     */
    boolean choosing = false;

    DialogDismissListener cancelListener = new UploadCancelListener(this);

    public UploadPicHandler()
    {
        asyncTaskRunner = new AddonRecommendHandler(this);
        // This registration lets notify receive EVENT_TYPE_4 and cancel a pending tasks request.
        com.uc.framework.EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_4);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 1068)
        {
            // On the first request only, the counter is read from userdata/uploadpicRecord.ini,
            // the file saveRecord writes, or the record is created with 1.
            if(needInit)
            {
                needInit = false;
                String filename = GlobalConst.gDataDir + "/UCMobile/userdata/";
                // Only the folder's existence is tested here; if the folder exists but the file is
                // missing or malformed, the catch below resets the counter to 1 and rewrites the
                // record.
                if (!(new File(filename).exists()))
                {
                    photoIndex = 1;
                    saveRecord();
                }
                else
                {
                    BufferedReader reader = null;
                    try
                    {
                        File file = new File(filename + "uploadpicRecord.ini");
                        reader = new BufferedReader(new FileReader(file));
                        // Skips the section header line; the second line is expected as saveRecord
                        // writes it, e.g. "UcPhotoNum=007" parses to 7.
                        reader.readLine();
                        String line = reader.readLine();
                        photoIndex = Short.parseShort(line.substring(line.indexOf('=') + 1));
                        reader.close();
                        reader = null;
                    }
                    catch (Exception e)
                    {
                        if (reader != null)
                        {
                            try
                            {
                                reader.close();
                            }
                            catch (IOException e1)
                            {
                            }
                        }
                        // Any failure to read or parse, including a missing second line, lands
                        // here and restores a valid record starting at 1.
                        photoIndex = 1;
                        saveRecord();
                    }
                }
            }

            Bundle bundle = msg.getData();
            if (bundle != null)
            {
                // Each new request starts with both flags cleared, so a previous request's state
                // cannot suppress this one's cancel report or cause a late -1.
                choosing = false;
                pendingResult = false;

                uploadType = bundle.getByte("upload_type");
                sizeLimit = bundle.getLong("upload_size_limit", -1);

                nameFilters = bundle.getStringArray("bundle_filechoose_file_name_filters");
                extraType = bundle.getByte("upload_exta_type");

                callback = (Toggleable)msg.obj;
                if(callback == null)
                {
                    // Without a callback there is no one to report to, so nothing is started; the
                    // settings above are still stored.
                    return;
                }

                switch (uploadType)
                {
                    case 1:
                        startTasks();
                        break;
                    case 2:
                        openGallery();
                        break;
                    case 3:
                        choosing = false;
                        callback.onEvent(-1, null);
                        break;
                    case -1:
                        if (extraType == 1)
                        {
                            startTasks();
                        }
                        else
                        {
                            // Three-item menu: UploadMenuListener routes the clicks, and
                            // cancelListener reports -1 for its dialog event when nothing was
                            // picked.
                            ButtonDialog buttonDialog = ButtonDialog.create(mContext, TitleStyle.GuidePrompt,
                                    ThemeManager.getInstance().getCurrentTheme().getString(236));

                            buttonDialog.addDefaultButton(ThemeManager.getInstance().getCurrentTheme().getString(232), galleryItemId)
                                    .addDefaultButton(ThemeManager.getInstance().getCurrentTheme().getString(233), multiItemId)
                                    .addDefaultButton(ThemeManager.getInstance().getCurrentTheme().getString(234), browseItemId).setCloseButton();

                            buttonDialog.setButtonListener(new UploadMenuListener(this));
                            buttonDialog.setShowListener(cancelListener);

                            buttonDialog.show();
                        }
                        break;
                    default:
                        if (extraType == 1)
                        {
                            openFileBrowser();
                        }
                        else
                        {
                            // Browse chooser: the camera item is added only when
                            // callback.isEnabled() is true, and UploadChoiceListener routes the
                            // clicks.
                            ButtonDialog buttonDialog = ButtonDialog.create(mContext, TitleStyle.GuidePrompt,
                                    ThemeManager.getInstance().getCurrentTheme().getString(236));

                            buttonDialog.addDefaultButton(ThemeManager.getInstance().getCurrentTheme().getString(234), browseItemId);
                            if (callback.isEnabled())
                            {
                                buttonDialog.addDefaultButton(ThemeManager.getInstance().getCurrentTheme().getString(235), cameraItemId);
                            }
                            buttonDialog.setCloseButton();

                            buttonDialog.setButtonListener(new UploadChoiceListener(this));
                            buttonDialog.setShowListener(cancelListener);

                            buttonDialog.show();
                        }
                        break;
                }
            }
        }
        else if (msg.what == 1070)
        {
            if(callback != null)
            {
                Bundle bundle = (Bundle) msg.obj;
                // The file browser's bundle uses return value 1 for a chosen path; any other value
                // reports -1.
                if (bundle.getByte("bundle_filechoose_return_value") == 1)
                {
                    String path = bundle.getString("bundle_filechoose_return_path");
                    callback.onEvent(0, Uri.parse(path));
                }
                else
                {
                    callback.onEvent(-1, null);
                }
            }
        }
        else if (msg.what == 1071)
        {
            if(callback != null)
            {
                // Any exception while resolving the gallery result, such as a failing query, falls
                // through to the -1 report after the catch.
                try
                {
                    // The content URI from the gallery Intent is resolved to a file path through
                    // the _data column.
                    Uri uri = ((Intent) msg.obj).getData();
                    String[] projection = { "_data" };
                    Cursor cursor = ((Activity) mContext).managedQuery(uri, projection, null, null, null);
                    String string = null;
                    if (cursor == null)
                    {
                        // With no cursor, the URI's own path is used as the file path.
                        string = uri.getPath();
                    }
                    else
                    {
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        string = cursor.getString(column_index);
                    }

                    if(string == null)
                    {
                        callback.onEvent(-2, null);
                        return;
                    }

                    // The suffix filter is checked before the size. For example, with a limit of
                    // 204800, a 300000-byte file that passes the filter falls through to -1, while
                    // a 100000-byte file reports 0 with its path.
                    long cachedSizeLimit = sizeLimit;
                    File file = new File(string);
                    if(!matchesFilter(string))
                    {
                        callback.onEvent(-1, null);
                        return;
                    }
                    long fileSize = file.length();
                    if(cachedSizeLimit == -1 || fileSize <= cachedSizeLimit)
                    {
                        callback.onEvent(0, Uri.parse(string));
                        return;
                    }
                }
                catch (Exception ignored)
                {
                }

                // Reached for an oversize file or after any exception above.
                callback.onEvent(-1, null);
            }
        }
        else if(msg.what == 1072)
        {
            if (callback == null)
            {
                return;
            }

            // arg1 4 counts as success; the reported path matches the one openCamera builds from
            // the current counter, and the counter advances only after a success.
            if (4 == msg.arg1)
            {
                String dirPath = GlobalConst.gDataDir + "/UCMobile/Temp/";
                String string = dirPath + "UC_Photo_" + formatPhotoIndex() + ".jpg";

                callback.onEvent(0, Uri.parse(string));
                ++photoIndex;
                // Wraps after 999 so names keep three digits: 999 becomes 1000 and then 1, so the
                // next name is UC_Photo_001.jpg.
                if(photoIndex > 999)
                {
                    photoIndex = 1;
                }
                // Saved immediately so that after a restart the counter continues from the new
                // number.
                saveRecord();
            }
            else
            {
                callback.onEvent(-1, null);
            }
        }
    }

    /**
     * Writes the counter as a three-line ini record and creates the user data folder if needed;
     * write errors are swallowed, and the in-memory counter stays as it is.
     */
    private void saveRecord()
    {
        String path = GlobalConst.gDataDir + "/UCMobile/userdata/";
        File folder = new File(path);
        StringBuilder sb = new StringBuilder();
        sb.append("[UploadPicRecordBegin]\r\n");
        sb.append("UcPhotoNum=").append(formatPhotoIndex()).append("\r\n");
        sb.append("[UploadPicRecordEnd]\r\n");

        if (!folder.exists())
        {
            folder.mkdirs();
        }

        BufferedWriter writer = null;
        try
        {
            File file = new File(path + "uploadpicRecord.ini");
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(sb.toString());
            writer.close();
            writer = null;
        }
        catch (Exception ignored)
        {
        }
        finally
        {
            // Only non-null when write or close threw before writer was cleared, so the stream is
            // closed here.
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * Zero-pads the counter to three digits, e.g. 7 gives "007", 42 gives "042" and 0 gives "000";
     * values of 1000 or more give "001".
     */
    final String formatPhotoIndex()
    {
        StringBuilder sb = new StringBuilder();
        if(photoIndex < 10)
        {
            sb.append("00").append(photoIndex);
        }
        else if(photoIndex < 100)
        {
            sb.append("0").append(photoIndex);
        }
        else if(photoIndex < 1000)
        {
            sb.append(photoIndex);
        }
        else
        {
            sb.append("001");
        }
        return sb.toString();
    }

    /**
     * Asks the dispatcher, with message 1384, to open the file browser at the last browsed folder
     * or else the download path, passing the name filters and naming 1070 as the reply message.
     */
    final void openFileBrowser()
    {
        choosing = true;
        Bundle bundle = new Bundle();
        String lastPath = SettingModel.getValueByKey("LastFileBrowsePath");
        bundle.putString("bundle_filechoose_file_path",
                TextUtils.isEmpty(lastPath) ? DownloadPathHelper.getDownloadPath() : lastPath);
        bundle.putStringArray("bundle_filechoose_file_name_filters", nameFilters);
        bundle.putInt("bundle_filechoose_callback_msg", 1070);

        Message msg = new Message();
        msg.what = 1384;
        msg.arg1 = 0;
        msg.obj = bundle;

        mDispatcher.sendMessage(msg);
    }

    /**
     * Sets choosing so the closing dialog reports no cancel, then opens the system picker for any
     * image type with request code 2; a launch failure reports -1 through notifyFailure.
     */
    final void openGallery()
    {
        choosing = true;

        Activity activity = (Activity)mContext;

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        try
        {
            activity.startActivityForResult(intent, 2);
        }
        catch (Exception ignored)
        {
            notifyFailure();
        }
    }

    /**
     * Uses a case-sensitive suffix match: with filters {".jpg", ".png"}, "a.jpg" passes and
     * "a.JPG" does not.
     */
    private boolean matchesFilter(String path)
    {
        if (nameFilters != null && nameFilters.length > 0)
        {
            for (String suffix : nameFilters)
            {
                if (path.endsWith(suffix))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("boxing")
    public final void notify(AppEvent event)
    {
        super.notify(event);
        // On EVENT_TYPE_4 with data true, a still-pending tasks request is cancelled with -1 only
        // once, because pendingResult is cleared afterwards.
        if (event.type == EventDispatcher.EVENT_TYPE_4)
        {
            if ((Boolean) event.data)
            {
                if (pendingResult && callback != null)
                {
                    callback.onEvent(-1, null);
                    pendingResult = false;
                }
            }
        }
    }

    /**
     * Marks the request as chosen and pending, then gives asyncTaskRunner three listener objects,
     * each holding this handler.
     */
    final void startTasks()
    {
        choosing = true;
        pendingResult = true;
        asyncTaskRunner.sendCameraEvent(new UriResultListener(this));
        asyncTaskRunner.setViewListener(new DialogClickListener(this));
        asyncTaskRunner.setDownloadListener(new ClosedListener(this));
    }

    /**
     * Reports -1 when a callback is set and always clears pendingResult, so a later EVENT_TYPE_4
     * cannot report a second -1.
     */
    final void notifyFailure()
    {
        if(callback != null)
        {
            callback.onEvent(-1, null);
        }
        pendingResult = false;
    }

    // Starts the camera; the photo is written to the temp folder under the current photo number.
    static void openCamera(UploadPicHandler handler)
    {
        handler.choosing = true;
        // Unlike startTasks, this clears pendingResult, so EVENT_TYPE_4 cannot cancel a camera
        // request.
        handler.pendingResult = false;
        Activity activity = (Activity) handler.mContext;
        String dirPath = GlobalConst.gDataDir + "/UCMobile/Temp/";
        File folder = new File(dirPath);
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This is the same path the 1072 branch reports on success, because both are built from
        // the current counter.
        bundle.putString("openCameraWnd", dirPath + "UC_Photo_" + handler.formatPhotoIndex() + ".jpg");
        intent.putExtras(bundle);
        intent.setClass(activity, CameraActivity.class);
        try
        {
            // Request code 1; a launch failure reports -1 through notifyFailure.
            activity.startActivityForResult(intent, 1);
        }
        catch (Exception ignored)
        {
            handler.notifyFailure();
        }
    }

    /**
     * A result has been reported, so event 4 has nothing left to cancel.
     */
    final void finishRequest()
    {
        pendingResult = false;
    }

    static boolean cancelPending(UploadPicHandler handler)
    {
        // Clears pendingResult on the given handler and always returns false.
        handler.pendingResult = false;
        return false;
    }
}
