package com.uc.browser.filemanager.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Media scanning for the file tab of the file/download window: showing the tab starts the scan
 * of the device's media store; the document category then counts the scanned file, and a tap on
 * that tile lists the folders holding documents.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCategoryScanTest
{
    static String scanned;

    /** The device's media store, holding the one file of the test. */
    public static class MediaStore extends ContentProvider
    {
        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor rows = new MatrixCursor(projection);
            File file = new File(scanned);
            rows.addRow(new Object[] {scanned, file.length(), file.lastModified() / 1000});
            return rows;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    private static <T> void collect(View view, Class<T> type, List<T> out)
    {
        if (type.isInstance(view) && view.isShown())
        {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    @Test
    public void scannedDocumentIsCountedAndListed() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc))
        {
            out.write("notes".getBytes("UTF-8"));
        }
        scanned = doc.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        Activity main = Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1112, 0, 0);
        Boot.idle(1000);
        ((DownloadContentLayer) BaseMessageHandler.mWindowMgr.getCurrentWindow()).selectTab(1);
        ClassificationItemView docs = null;
        for (int i = 0; i < 400 && (docs == null || docs.fileEntry.getChildCount() == 0); i++)
        {
            Thread.sleep(20);
            Boot.idle(100);
            List<ClassificationItemView> tiles = new ArrayList<ClassificationItemView>();
            collect(main.getWindow().getDecorView(), ClassificationItemView.class, tiles);
            for (ClassificationItemView tile : tiles)
            {
                if (tile.fileEntry != null && tile.fileEntry.getType() == 5)
                {
                    docs = tile;
                }
            }
        }
        assertNotNull(docs);
        assertEquals(1, docs.fileEntry.getChildCount());

        docs.performClick();
        Boot.idle(1500);
        List<AdapterView> lists = new ArrayList<AdapterView>();
        collect(main.getWindow().getDecorView(), AdapterView.class, lists);
        List<String> shown = new ArrayList<String>();
        for (AdapterView list : lists)
        {
            for (int i = 0; i < list.getCount(); i++)
            {
                Object item = list.getItemAtPosition(i);
                if (item instanceof FileEntry)
                {
                    shown.add(((FileEntry) item).getPath());
                }
            }
        }
        assertTrue(String.valueOf(shown), shown.contains(doc.getParent()));
    }
}
