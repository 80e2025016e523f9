/*
 * Keeps launcher app center records in static collections and saves them, with their icons, to
 * disk. init must run first, since it creates the collections and the Handler that delays saves.
 * load then puts records with ids of 0 or more into recordsById, negative ids into widgetRecords,
 * and restored deletions into deletedRecords. Mutators call scheduleSave, which marks the model
 * dirty and reposts saveTask 2000 ms later. Observed records reach the same path through
 * dataObserver. saveAll writes records, per-record icon files and a separate delete file; it
 * writes nothing before load and defers while suspended.
 */
package com.uc.browser.launcher.model.appcenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.homepage.MsgDisplayType;
import com.uc.browser.homepage.Refreshable;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.util.BitmapUtils;
import com.uc.util.FileHelper;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class LauncherAppCenterModel
{

    public LauncherAppCenterModel()
    {
    }

    /**
     * Replaces every collection, so calling init again drops all records. It must run on a thread
     * with a Looper, because new Handler() binds to the current one.
     */
    public static void init()
    {
        loaded = false;
        recordsById = new SparseArray();
        widgetRecords = new ArrayList();
        deletedRecords = new SparseArray();
        extraRecords = new ArrayList();
        handler = new Handler();
    }

    public static ArrayList getExtraRecords()
    {
        return extraRecords;
    }

    /**
     * Extra records exist only in memory: saveAll never writes them, and adding one schedules no
     * save.
     */
    public static boolean addExtraRecord(AppCenterRecord appcenterrecord)
    {
        extraRecords.add(appcenterrecord);
        return true;
    }

    private static boolean isInternational()
    {
        // The setting is read once; later calls return the cached answer.
        if(!internationalChecked)
        {
            internationalVersion = SettingModel.isInternationalVersion();
            internationalChecked = true;
        }
        return internationalVersion;
    }

    /**
     * Limits used by saveBitmap for downscaling. If either is zero or below, downscaling is off.
     */
    public static void setBitmapSize(int i, int j)
    {
        bitmapMaxWidth = i;
        bitmapMaxHeight = j;
    }

    public static boolean isDirty()
    {
        return dirty;
    }

    /**
     * Drops a pending save but leaves dirty set.
     */
    public static void cancelSave()
    {
        handler.removeCallbacks(saveTask);
    }

    /**
     * Nesting counter: while it is above zero, saveAll reschedules itself instead of writing.
     */
    public static void suspend()
    {
        suspendCount++;
    }

    /**
     * Clamping at zero keeps unmatched resume calls from letting a later suspend count as already
     * released.
     */
    public static void resume()
    {
        if(--suspendCount < 0)
            suspendCount = 0;
    }

    public static AppCenterRecord getRecordById(int i)
    {
        return (AppCenterRecord)recordsById.get(i);
    }

    /**
     * Widget records come first, then id-keyed records in ascending id order. A missing icon is
     * loaded from disk and set on the record, so later calls reuse it.
     */
    public static ArrayList getAllRecords()
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < widgetRecords.size(); i++)
        {
            AppCenterRecord appcenterrecord1 = (AppCenterRecord)widgetRecords.get(i);
            if(appcenterrecord1 != null)
            {
                if(appcenterrecord1.getBitmap() == null)
                    appcenterrecord1.setBitmap(loadWidgetBitmap(appcenterrecord1.getWidgetId()));
                arraylist.add(appcenterrecord1);
            }
        }

        for(int j = 0; j < recordsById.size(); j++)
        {
            AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.valueAt(j);
            if(appcenterrecord != null)
            {
                if(appcenterrecord.getBitmap() == null)
                    appcenterrecord.setBitmap(loadBitmap(appcenterrecord.getId()));
                arraylist.add(appcenterrecord);
            }
        }

        return arraylist;
    }

    public static ArrayList getCachedRecords()
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < recordsById.size(); i++)
        {
            AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.valueAt(i);
            if(appcenterrecord != null)
            {
                if(appcenterrecord.getBitmap() == null)
                    appcenterrecord.setBitmap(loadBitmap(appcenterrecord.getId()));
                arraylist.add(appcenterrecord);
            }
        }

        return arraylist;
    }

    /**
     * The Bundle keys title, url, id and bitmap fill the record. It goes into widgetRecords
     * whatever its id, and its icon is flagged for the next save.
     */
    public static void addWidgetRecord(Bundle bundle, int i)
    {
        AppCenterRecord appcenterrecord = new AppCenterRecord();
        appcenterrecord.setTitle(bundle.getString("title"));
        appcenterrecord.setUrl(bundle.getString("url"));
        appcenterrecord.setId(bundle.getInt("id"));
        appcenterrecord.setBitmap((Bitmap)bundle.getParcelable("bitmap"));
        appcenterrecord.setWidgetId(i);
        appcenterrecord.setType((byte)1);
        appcenterrecord.setNeedSaveBitmap(true);
        appcenterrecord.setDataObserver(dataObserver);
        widgetRecords.add(appcenterrecord);
        scheduleSave();
    }

    public static void updateRecordUrl(Bundle bundle)
    {
        // Every widget record whose url exactly equals srcUrl is rewritten. A save is scheduled
        // even when nothing matched.
        String srcUrl = bundle.getString("urlsrc");
        String dstUrl = bundle.getString("urldst");
        for(int i = 0; i < widgetRecords.size(); i++)
        {
            AppCenterRecord appcenterrecord = (AppCenterRecord)widgetRecords.get(i);
            if(appcenterrecord != null && appcenterrecord.getUrl() != null && appcenterrecord.getUrl().equals(srcUrl))
                appcenterrecord.setUrl(dstUrl);
        }

        scheduleSave();
    }

    public static void scheduleSave()
    {
        lastChangeTime = System.currentTimeMillis();
        dirty = true;
        handler.removeCallbacks(saveTask);
        handler.postDelayed(saveTask, 2000L);
    }

    public static AppCenterRecord deleteRecordByUrl(Bundle bundle)
    {
        AppCenterRecord appcenterrecord = null;
        if(bundle != null)
        {
            String url = bundle.getString("url");
            String logText = (new StringBuilder("deleteAppCenterRecordByUrl, url:")).append(url).toString();
            // Matching ignores case, and matchIndex is overwritten on each hit, so only the last
            // matching widget record is removed. A save is scheduled for any non-empty url.
            if(!TextUtils.isEmpty(url))
            {
                int matchIndex = -1;
                int j = 0;
                while(j < widgetRecords.size()) 
                {
                    appcenterrecord = (AppCenterRecord)widgetRecords.get(j);
                    if(appcenterrecord != null && url.equalsIgnoreCase(appcenterrecord.getUrl()))
                        matchIndex = j;
                    j++;
                }
                if(matchIndex != -1)
                {
                    ((AppCenterRecord)widgetRecords.get(matchIndex)).removeDataObserver(dataObserver);
                    widgetRecords.remove(matchIndex);
                }
                scheduleSave();
            }
        }
        return null;
    }

    /**
     * Widget records are searched first, then recordsById, both by widget id. Returns null when
     * neither has a match.
     */
    public static AppCenterRecord getWidgetRecord(int i)
    {
        AppCenterRecord appcenterrecord;
        int j = 0;
        do
        {
            if(j >= widgetRecords.size())
            {
                appcenterrecord = null;
                break;
            }
            appcenterrecord = (AppCenterRecord)widgetRecords.get(j);
            if(appcenterrecord != null && appcenterrecord.getWidgetId() == i)
                break;
            j++;
        } while(true);
        if(appcenterrecord == null)
        {
            for(int k = 0; k < recordsById.size(); k++)
            {
                appcenterrecord = (AppCenterRecord)recordsById.valueAt(k);
                if(appcenterrecord != null && appcenterrecord.getWidgetId() == i)
                    return appcenterrecord;
                appcenterrecord = null;
            }
        }
        return appcenterrecord;
    }

    public static void deleteWidgetRecord(int i)
    {
        AppCenterRecord appcenterrecord = null;
        int j = 0;
        do
        {
            if(j >= widgetRecords.size())
            {
                j = -1;
                break;
            }
            appcenterrecord = (AppCenterRecord)widgetRecords.get(j);
            if(appcenterrecord != null && appcenterrecord.getWidgetId() == i)
                break;
            j++;
        } while(true);
        // j is -1 only when no widget record matched. The id-keyed records are then searched, and
        // their icon file is named by record id; widget icons live under hb/ by widget id.
        if(j < 0)
        {
            int k = 0;
            do
            {
                if(k >= recordsById.size())
                {
                    k = -1;
                    break;
                }
                appcenterrecord = (AppCenterRecord)recordsById.valueAt(k);
                if(appcenterrecord != null && appcenterrecord.getWidgetId() == i)
                    break;
                k++;
            } while(true);
            if(k >= 0)
            {
                try
                {
                    String s = (new StringBuilder()).append(AppCenterPaths.getDirectory(isInternational())).append("/").append(appcenterrecord.getId()).append(".bmp").toString();
                    File file = new File(s);
                    if(file.exists())
                        file.delete();
                }
                catch(Throwable throwable) { }
                appcenterrecord.removeDataObserver(dataObserver);
                recordsById.delete(appcenterrecord.getId());
            }
        } else
        {
            try
            {
                String s1 = (new StringBuilder()).append(AppCenterPaths.getDirectory(isInternational())).append("/hb/").append(appcenterrecord.getWidgetId()).append(".bmp").toString();
                File file1 = new File(s1);
                if(file1.exists())
                    file1.delete();
            }
            catch(Throwable throwable1) { }
            appcenterrecord.removeDataObserver(dataObserver);
            widgetRecords.remove(j);
        }
        // Runs even when no record matched.
        scheduleSave();
    }

    public static ArrayList getRecordsByUrl(String s)
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < widgetRecords.size(); i++)
        {
            AppCenterRecord appcenterrecord = (AppCenterRecord)widgetRecords.get(i);
            if(appcenterrecord != null && appcenterrecord.getUrl() != null && appcenterrecord.getUrl().equals(s))
                arraylist.add(appcenterrecord);
        }

        return arraylist;
    }

    /**
     * Checks only widget records, using exact, case-sensitive url matching. A null url gives
     * false.
     */
    public static boolean hasRecordUrl(String url)
    {
        boolean found = false;
        if(url != null)
        {
            for(int i = 0; i < widgetRecords.size(); i++)
            {
                AppCenterRecord appcenterrecord = (AppCenterRecord)widgetRecords.get(i);
                if(appcenterrecord != null && appcenterrecord.getUrl() != null && appcenterrecord.getUrl().equals(url))
                    return true;
            }

            return found;
        }
        return found;
    }

    /**
     * True only for ids held in deletedRecords, including those that load restored from disk.
     */
    public static boolean hasDeletedRecord(int id)
    {
        boolean deleted;
        if(((AppCenterRecord)deletedRecords.get(id)) != null)
            deleted = true;
        else
            deleted = false;
        return deleted;
    }

    public static void removeRecordById(int id)
    {
        removeRecord(id, true);
    }

    /**
     * Does nothing, and schedules no save, when the id is unknown. With keepDeleted set, a type 0 record
     * is remembered in deletedRecords, so it is written to the delete file and reported by
     * hasDeletedRecord.
     */
    public static void removeRecord(int id, boolean keepDeleted)
    {
        AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.get(id);
        if(appcenterrecord != null)
        {
            if(keepDeleted && appcenterrecord.getType() == 0)
            {
                AppCenterRecord detachedCopy = new AppCenterRecord();
                detachedCopy.copyFrom(appcenterrecord, false);
                deletedRecords.put(detachedCopy.getId(), detachedCopy);
            }
            appcenterrecord.removeDataObserver(dataObserver);
            recordsById.remove(id);
            // An id-keyed record's icon is <dir>/<id>.bmp, with dir taken from
            // getDirectory(isInternational()).
            File file = new File((new StringBuilder()).append(AppCenterPaths.getDirectory(isInternational())).append("/").append(id).append(".bmp").toString());
            if(file.exists())
                file.delete();
            scheduleSave();
        }
    }

    /**
     * Returns the record's in-memory bitmap when it has one. Otherwise it decodes <dir>/<id>.bmp
     * and returns the result without setting it on the record. Unknown ids and unreadable files
     * give null.
     */
    public static Bitmap loadBitmap(int i)
    {
        AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.get(i);
        Bitmap bitmap;
        if(appcenterrecord == null)
            bitmap = null;
        else
        if((bitmap = appcenterrecord.getBitmap()) == null)
            try
            {
                FileInputStream fileinputstream = new FileInputStream((new StringBuilder()).append(AppCenterPaths.getDirectory(isInternational())).append("/").append(appcenterrecord.getId()).append(".bmp").toString());
                bitmap = BitmapFactory.decodeStream(fileinputstream);
                fileinputstream.close();
            }
            catch(Exception exception) { }
        return bitmap;
    }

    /**
     * Only the first widget record with this widget id is consulted. Its icon file is
     * <dir>/hb/<widgetId>.bmp.
     */
    public static Bitmap loadWidgetBitmap(int widgetId)
    {
        boolean international = isInternational();
        int j = 0;
        Bitmap bitmap;
        do
        {
            if(j >= widgetRecords.size())
                break;
            AppCenterRecord appcenterrecord = (AppCenterRecord)widgetRecords.get(j);
            if(appcenterrecord == null || appcenterrecord.getWidgetId() != widgetId)
            {
                j++;
                continue;
            }
            if(appcenterrecord.getBitmap() != null)
            {
                bitmap = appcenterrecord.getBitmap();
            } else
            {
                bitmap = null;
                try
                {
                    FileInputStream fileinputstream = new FileInputStream((new StringBuilder()).append(AppCenterPaths.getDirectory(international)).append("/hb/").append(appcenterrecord.getWidgetId()).append(".bmp").toString());
                    bitmap = BitmapFactory.decodeStream(fileinputstream);
                    fileinputstream.close();
                }
                catch(Exception exception) { }
            }
            return bitmap;
        } while(true);
        bitmap = null;
        return bitmap;
    }

    /**
     * A negative id is appended to widgetRecords with no observer and no icon flag, and returns
     * true. A known id is updated in place through copyFrom and returns false. A new id is stored
     * and observed, and returns true. A null record returns false and schedules no save.
     */
    public static boolean putRecord(AppCenterRecord appcenterrecord, boolean isAddButton)
    {
        boolean added = false;
        if(appcenterrecord != null)
        {
            if(appcenterrecord.getId() < 0)
            {
                widgetRecords.add(appcenterrecord);
                added = true;
            } else
            {
                AppCenterRecord existing = (AppCenterRecord)recordsById.get(appcenterrecord.getId());
                if(existing != null)
                {
                    existing.copyFrom(appcenterrecord, isAddButton);
                    existing.setNeedSaveBitmap(true);
                } else
                {
                    recordsById.put(appcenterrecord.getId(), appcenterrecord);
                    appcenterrecord.setNeedSaveBitmap(true);
                    appcenterrecord.setDataObserver(dataObserver);
                    added = true;
                }
            }
            scheduleSave();
        }
        return added;
    }

    public static boolean putRecordDefault(AppCenterRecord appcenterrecord)
    {
        return putRecord(appcenterrecord, false);
    }

    /**
     * Writes PNG data at quality 100 whatever the file extension. If the file cannot be opened,
     * the method returns without writing.
     */
    private static void saveBitmap(String s, Bitmap bitmap)
    {
        if(s != null && s.trim().length() != 0 && bitmap != null)
        {
            File file = new File(s);
            FileOutputStream fileoutputstream = null;
            try
            {
                fileoutputstream = new FileOutputStream(file);
            }
            catch(Throwable throwable) { }
            if(fileoutputstream != null)
            {
                // Downscale oversized bitmaps on small screens before writing
                if(bitmapMaxWidth > 0 && bitmap.getWidth() > bitmapMaxWidth && bitmapMaxHeight > 0 && bitmap.getHeight() > bitmapMaxHeight
                        && Utilities.screenWidth < 480 && Utilities.screenHeight < 800)
                {
                    // Example: with limits of 96x96 on a 320x480 screen, a 144x144 icon is redrawn
                    // into a 96x96 ARGB_8888 bitmap. A 144x60 icon is kept as is, because its
                    // height is within the limit.
                    Bitmap bitmap2 = BitmapUtils.createBitmap(bitmapMaxWidth, bitmapMaxHeight, android.graphics.Bitmap.Config.ARGB_8888);
                    if(bitmap2 != null)
                    {
                        Canvas canvas = new Canvas(bitmap2);
                        BitmapDrawable bitmapdrawable = new BitmapDrawable(null, bitmap);
                        bitmapdrawable.setBounds(0, 0, bitmapMaxWidth, bitmapMaxHeight);
                        bitmapdrawable.setFilterBitmap(true);
                        bitmapdrawable.setDither(true);
                        bitmapdrawable.draw(canvas);
                        bitmap = bitmap2;
                    }
                }
                try
                {
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileoutputstream);
                }
                catch(Throwable throwable2) { }
                // Flushing and then syncing the file descriptor pushes the bytes to storage before
                // close.
                try
                {
                    fileoutputstream.flush();
                }
                catch(IOException ioexception) { }
                try
                {
                    FileDescriptor filedescriptor = fileoutputstream.getFD();
                    if(filedescriptor != null)
                        filedescriptor.sync();
                }
                catch(IOException ioexception1) { }
                try
                {
                    fileoutputstream.close();
                }
                catch(Throwable throwable1) { }
            }
        }
    }

    public static boolean save()
    {
        return saveAll(false);
    }

    /**
     * The flag is passed unchanged to both writers.
     */
    public static boolean saveAll(boolean flag)
    {
        boolean saved = false;
        // Before load has run, nothing is written and false is returned, so an empty in-memory
        // model cannot replace the stored file.
        if(loaded)
        {
            if(suspendCount > 0)
            {
                scheduleSave();
            } else
            {
                RecordSink recordsink1 = null;
                try
                {
                    // The record file is appcentermodel under getDirectory(true), while the icons
                    // below use getDirectory(international); both paths are resolved again on
                    // every save.
                    recordsink1 = AppCenterPaths.openWriter(flag);
                }
                catch(Exception exception) { }
                boolean international = isInternational();
                if(recordsink1 != null)
                {
                    // Id-keyed records are written first, in ascending id order, then widget
                    // records, all into the same file.
                    for(int i = 0; i < recordsById.size(); i++)
                    {
                        AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.valueAt(i);
                        if(appcenterrecord == null)
                            continue;
                        if(MsgDisplayType.NONE != appcenterrecord.getMsgDisplayType() && (MsgDisplayType.NUMBER != appcenterrecord.getMsgDisplayType() || 1 > appcenterrecord.getMsgNum()))
                            if(MsgDisplayType.ICON == appcenterrecord.getMsgDisplayType())
                                appcenterrecord.getMsgNum();
                        recordsink1.writeTo(appcenterrecord);
                        if(appcenterrecord.isNeedSaveBitmap())
                        {
                            saveBitmap((new StringBuilder()).append(AppCenterPaths.getDirectory(international)).append("/").append(appcenterrecord.getId()).append(".bmp").toString(), appcenterrecord.getBitmap());
                            // Clearing the flag means an icon is rewritten only after a change
                            // marks it again, not on every save.
                            appcenterrecord.setNeedSaveBitmap(false);
                        }
                    }

                    int j = 0;
                    do
                    {
                        if(j >= widgetRecords.size())
                            break;
                        AppCenterRecord appcenterrecord1 = (AppCenterRecord)widgetRecords.get(j);
                        if(appcenterrecord1 != null)
                        {
                            recordsink1.writeTo(appcenterrecord1);
                            if(appcenterrecord1.isNeedSaveBitmap())
                            {
                                // The hb/ folder is created on demand before a widget icon is
                                // written.
                                String s = (new StringBuilder()).append(AppCenterPaths.getDirectory(international)).append("/hb/").toString();
                                File file = new File(s);
                                if(!file.exists())
                                    file.mkdirs();
                                saveBitmap((new StringBuilder()).append(s).append(appcenterrecord1.getWidgetId()).append(".bmp").toString(), appcenterrecord1.getBitmap());
                                appcenterrecord1.setNeedSaveBitmap(false);
                            }
                        }
                        j++;
                    } while(true);
                    recordsink1.save();
                }
                RecordSink recordsink2 = null;
                try
                {
                    // Deletions go to a separate file under ModelStorage.getBaseDir(), which load
                    // reads back into deletedRecords.
                    recordsink2 = AppCenterPaths.openWriter((new StringBuilder()).append(ModelStorage.getBaseDir()).append("/").append("delete").toString(), flag);
                }
                catch(Exception exception1) { }
                if(recordsink2 != null)
                {
                    for(int k = 0; k < deletedRecords.size(); k++)
                    {
                        AppCenterRecord appcenterrecord2 = (AppCenterRecord)deletedRecords.valueAt(k);
                        if(appcenterrecord2 != null)
                            recordsink2.writeTo(appcenterrecord2);
                    }

                    recordsink2.save();
                }
                // dirty is cleared and true is returned even when a writer could not be opened.
                dirty = false;
                saved = true;
            }
        }
        return saved;
    }

    /**
     * Parsed records are added to the current collections. loaded becomes true even when both
     * files are missing or unreadable, which allows later saves to write the files.
     */
    public static boolean load()
    {
        RecordReader recordreader = null;
        ArrayList arraylist;
        RecordReader recordreader2;
        try
        {
            recordreader = AppCenterPaths.openReader();
        }
        catch(Exception exception) { }
        if(recordreader != null)
        {
            arraylist = null;
            try
            {
                arraylist = recordreader.parseRecords();
            }
            catch(Exception exception4) { }
            if(arraylist != null && arraylist.size() > 0)
            {
                for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
                {
                    AppCenterRecord appcenterrecord1 = (AppCenterRecord)iterator.next();
                    if(appcenterrecord1 == null)
                        continue;
                    if(MsgDisplayType.NONE != appcenterrecord1.getMsgDisplayType() && MsgDisplayType.NUMBER != appcenterrecord1.getMsgDisplayType() && MsgDisplayType.ICON == appcenterrecord1.getMsgDisplayType())
                        appcenterrecord1.getMsgNum();
                    // The sign of the id picks the collection: negative ids are widget records.
                    if(appcenterrecord1.getId() < 0)
                        widgetRecords.add(appcenterrecord1);
                    else
                        recordsById.put(appcenterrecord1.getId(), appcenterrecord1);
                    appcenterrecord1.setDataObserver(dataObserver);
                }

            }
        }
        recordreader2 = null;
        try
        {
            recordreader2 = AppCenterPaths.openReader((new StringBuilder()).append(ModelStorage.getBaseDir()).append("/").append("delete").toString());
        }
        catch(Exception exception1) { }
        if(recordreader2 != null)
        {
            arraylist = null;
            try
            {
                arraylist = recordreader2.parseRecords();
            }
            catch(Exception exception8) { }
            if(arraylist != null && arraylist.size() > 0)
            {
                for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
                {
                    AppCenterRecord appcenterrecord = (AppCenterRecord)iterator1.next();
                    if(appcenterrecord == null)
                        continue;
                    // A later entry with the same id replaces the earlier one.
                    deletedRecords.put(appcenterrecord.getId(), appcenterrecord);
                }
            }
        }
        boolean hasRecords;
        // Only live records count; restored deletions alone give false.
        if(recordsById.size() > 0 || widgetRecords.size() > 0)
            hasRecords = true;
        else
            hasRecords = false;
        loaded = true;
        return hasRecords;
    }

    /**
     * Reads the record file from disk rather than memory, so unsaved changes are not reflected.
     * Example: stored records of type i with ids 3 and 7, in that file order, give 3`7; if none
     * match, the result is an empty string.
     */
    public static String nativeGetAppCenterRecords(int i)
    {
        String s = "";
        RecordReader recordreader = null;
        ArrayList arraylist;
        try
        {
            recordreader = AppCenterPaths.openReader();
        }
        catch(Exception exception) { }
        if(recordreader != null)
        {
            arraylist = null;
            try
            {
                arraylist = recordreader.parseRecords();
            }
            catch(Exception exception1) { }
            if(arraylist != null && arraylist.size() > 0)
            {
                for(int j = 0; j < arraylist.size(); j++)
                {
                    AppCenterRecord appcenterrecord = (AppCenterRecord)arraylist.get(j);
                    if(appcenterrecord != null && i == appcenterrecord.getType())
                        s = (new StringBuilder(String.valueOf(s))).append(appcenterrecord.getId()).append("`").toString();
                }

                if(s.endsWith("`"))
                    s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    public static String nativeGetYZAppRecords()
    {
        return nativeGetAppCenterRecords(0);
    }

    public static String nativeGetHZAppRecords()
    {
        return nativeGetAppCenterRecords(1);
    }

    /**
     * Uses only the in-memory id-keyed records, in ascending id order. It returns null, not an
     * empty string, when there are none.
     */
    public static String nativeGetAllowAppCenterRecords()
    {
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < recordsById.size(); i++)
        {
            AppCenterRecord appcenterrecord = (AppCenterRecord)recordsById.valueAt(i);
            if(appcenterrecord != null)
                stringbuffer.append(appcenterrecord.getId()).append("`");
        }

        String s;
        if(stringbuffer.toString().endsWith("`"))
            s = stringbuffer.toString().substring(0, stringbuffer.length() - 1);
        else
            s = null;
        return s;
    }

    /**
     * Copies only when both paths are non-empty and the source is an existing directory. IO errors
     * are ignored.
     */
    public static void copyDirectory(String srcPath, String dstPath)
    {
        if(TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath))
            return;
        File file = new File(srcPath);
        if(!file.exists())
            return;
        if(!file.isDirectory())
            return;
        try
        {
            FileHelper.copyDirectory(file, dstPath, false);
        }
        catch(IOException ioexception) { }
    }

    /**
     * Leaves loaded, dirty and any pending save untouched, so an already scheduled save can still
     * write the emptied model.
     */
    public static void clear()
    {
        recordsById.clear();
        widgetRecords.clear();
        deletedRecords.clear();
        extraRecords.clear();
    }

    private static SparseArray deletedRecords;
    private static Handler handler;
    private static boolean internationalChecked;
    private static boolean internationalVersion;
    private static ArrayList extraRecords;
    /**
     * scheduleSave removes this task before reposting it, so only the last change in a burst
     * starts the 2000 ms delay.
     */
    private static Runnable saveTask = new SaveRunnable();
    private static boolean dirty = false;
    private static SparseArray recordsById;
    private static boolean loaded = false;
    /**
     * Package-visible so that ModelRefreshObserver can throttle saves against it.
     */
    static long lastChangeTime = 0L;
    /**
     * A single instance is shared by every observed record.
     */
    private static final Refreshable dataObserver = new ModelRefreshObserver();
    private static int suspendCount = 0;
    private static int bitmapMaxWidth = 0;
    private static int bitmapMaxHeight = 0;
    private static ArrayList widgetRecords;

}
