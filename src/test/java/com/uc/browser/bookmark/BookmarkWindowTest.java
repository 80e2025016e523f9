package com.uc.browser.bookmark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bookmark manager (module 39): the file chooser's answers (1107) export the bookmarks to an
 * encrypted .aucf file and import them back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkWindowTest
{
    @Test
    public void exportedFileIsEncryptedAndImportsBack()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        String url = "http://127.0.0.1/export.html";
        Bundle add = new Bundle();
        add.putString("title", "Export page");
        add.putString("url", url);
        MessageDispatcher.sendMessage(1038, 0, 0, add);
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, url));

        File dir = main.getFilesDir();
        Bundle chosen = new Bundle();
        chosen.putInt("bundle_bookmark_choice_type", 17);
        chosen.putByte("bundle_filechoose_return_value", (byte) 1);
        chosen.putString("bundle_filechoose_return_path", dir.getPath());
        chosen.putStringArray("bundle_filechoose_file_name_filters", new String[] {"bm"});
        MessageDispatcher.sendMessage(1107, 0, 0, chosen);
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(300);
        File file = new File(dir, "bm.aucf");
        assertTrue(file.exists());
        String written = new String(readAll(file));
        assertFalse(written.contains("127.0.0.1"));

        BookmarkModel.delBookmark(url);
        assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, url));
        Bundle open = new Bundle();
        open.putInt("bundle_bookmark_choice_type", 16);
        open.putByte("bundle_filechoose_return_value", (byte) 1);
        open.putString("bundle_filechoose_return_path", file.getPath());
        MessageDispatcher.sendMessage(1107, 0, 0, open);
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, url));
    }

    private static byte[] readAll(File file)
    {
        try
        {
            return Files.readAllBytes(file.toPath());
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }
}
