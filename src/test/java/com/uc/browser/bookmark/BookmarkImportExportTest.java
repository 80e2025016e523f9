package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bookmark file (1107, module 39): the chooser's export result (type 17) writes an encrypted
 * .aucf file from the export dialog; its import result (type 16) reads it back into the model,
 * a title or url that holds the file's field and record separators ('|' and '`') included.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkImportExportTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void exportedFileImportsTheBookmarksBack() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        BookmarkModel.addBookmark(0, "Saved page", "http://127.0.0.1/saved.html");
        BookmarkModel.addBookmark(0, "A|b`c\\", "http://127.0.0.1/q?a=1|2`");

        Bundle export = new Bundle();
        export.putInt("bundle_bookmark_choice_type", 17);
        export.putByte("bundle_filechoose_return_value", (byte) 1);
        export.putString("bundle_filechoose_return_path", dir.getRoot().getPath());
        export.putStringArray("bundle_filechoose_file_name_filters", new String[] {"bm"});
        MessageDispatcher.sendMessage(1107, 0, 0, export);
        Boot.idle(500);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(100);
        File file = new File(dir.getRoot(), "bm.aucf");
        assertTrue(file.exists());
        assertFalse(new String(Files.readAllBytes(file.toPath())).contains("saved.html"));

        BookmarkModel.delBookmark("http://127.0.0.1/saved.html");
        BookmarkModel.delBookmark("http://127.0.0.1/q?a=1|2`");
        assertEquals(0, BookmarkModel.getCurDirBookmarkNodes(0).size());
        Bundle imp = new Bundle();
        imp.putInt("bundle_bookmark_choice_type", 16);
        imp.putByte("bundle_filechoose_return_value", (byte) 1);
        imp.putString("bundle_filechoose_return_path", file.getPath());
        MessageDispatcher.sendMessage(1107, 0, 0, imp);
        Boot.idle(500);
        ArrayList nodes = BookmarkModel.getCurDirBookmarkNodes(0);
        assertEquals(2, nodes.size());
        assertEquals("http://127.0.0.1/saved.html", ((BookmarkNode) nodes.get(0)).mUrl);
        assertEquals("A|b`c\\", ((BookmarkNode) nodes.get(1)).mTitle);
        assertEquals("http://127.0.0.1/q?a=1|2`", ((BookmarkNode) nodes.get(1)).mUrl);
    }
}
