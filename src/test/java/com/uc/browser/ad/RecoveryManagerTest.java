package com.uc.browser.ad;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.bookmark.BookmarkNode;
import com.uc.browser.bookmark.BookmarkStorage;
import com.uc.util.Base64Codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Import from the sister edition: confirming the prompt runs exportUserData, which asks the
 * edition's data provider for its bookmark file (type 2) and hands it to the bookmark manager
 * through 1510. (The prompt itself is shown only by the domestic build.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryManagerTest
{
    /** The sister edition's data provider: type 2 answers with its bookmark export file. */
    public static class SisterProvider extends ContentProvider
    {
        static File bookmarks;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            String args = uri.toString().substring(uri.toString().indexOf("args=") + 5);
            try
            {
                JSONObject request = new JSONObject(new String(Base64Codec.decode(args)));
                if (request.getInt("t") == 2)
                {
                    return ParcelFileDescriptor.open(bookmarks, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
            catch (org.json.JSONException e)
            {
            }
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o)
        {
            return null;
        }

        @Override
        public String getType(Uri u)
        {
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v)
        {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a)
        {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a)
        {
            return 0;
        }
    }

    @Test
    public void confirmedImportAddsTheSisterEditionsBookmarks() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        SisterProvider.bookmarks = new File(main.getCacheDir(), "sister.aucf");
        BookmarkStorage.saveBookmarkFile(SisterProvider.bookmarks.getPath(),
                "1|0|Sister page|http://127.0.0.1/sister.html|0`");
        Robolectric.setupContentProvider(SisterProvider.class,
                main.getPackageName() + ".ac.main.UCMobileDataProvider");

        new RecoveryManager().exportUserData(main);
        Boot.idle(500);
        ArrayList nodes = BookmarkModel.getCurDirBookmarkNodes(0);
        assertEquals(1, nodes.size());
        assertEquals("http://127.0.0.1/sister.html", ((BookmarkNode) nodes.get(0)).mUrl);
    }
}
