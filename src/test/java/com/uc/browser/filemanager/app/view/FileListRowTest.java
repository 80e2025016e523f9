package com.uc.browser.filemanager.app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The folder list that the file tab's document tile opens: each row shows the folder's time in
 * its time view and its size in its size view. (A class of its own: a second boot in one process
 * does not bring the file window up again, so FileCategoryScanTest holds one boot.)
 */
@RunWith(RobolectricTestRunner.class)
public class FileListRowTest
{
    /** The file tab's tile of the type under view once it counts a file, or null. */
    static ClassificationItemView tile(View view, int type)
    {
        if (view instanceof ClassificationItemView && view.isShown())
        {
            FileEntry entry = ((ClassificationItemView) view).fileEntry;
            return entry != null && entry.getType() == type && entry.getChildCount() > 0 ? (ClassificationItemView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            ClassificationItemView found = tile(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Scans the one file at name on the device, shows the file tab and taps the tile of type once it counts the file. */
    static View openTile(String name, int type) throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write("notes".getBytes("UTF-8"));
        }
        FileCategoryScanTest.scanned = file.getAbsolutePath();
        Robolectric.setupContentProvider(FileCategoryScanTest.MediaStore.class, "media");
        Activity main = Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1112, 0, 0);
        Boot.idle(1000);
        ((DownloadContentLayer) BaseMessageHandler.mWindowMgr.getCurrentWindow()).selectTab(1);
        View decor = main.getWindow().getDecorView();
        Boot.waitFor(() -> tile(decor, type) != null);
        tile(decor, type).performClick();
        Boot.idle(1500);
        return decor;
    }

    @Test
    public void folderRowShowsTimeAndSizeInTheirPlaces() throws Exception
    {
        View decor = openTile("Documents/notes.txt", 5);
        FileListItemView row = (FileListItemView) Boot.find(decor, FileListItemView.class, null);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        FileEntry folder = (FileEntry) list.getItemAtPosition(list.getPositionForView(row));
        assertEquals(FilePathUtil.formatTime(folder.getLastModified()), row.getTimeView().getText().toString());
        assertEquals(FilePathUtil.formatSize(folder.getSize()), row.getSizeView().getText().toString());
    }
}
