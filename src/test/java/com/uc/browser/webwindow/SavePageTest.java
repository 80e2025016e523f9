package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Save page: the folder chooser's reply to the save dialog (1116) opens it again, and its Yes saves the page. */
@RunWith(RobolectricTestRunner.class)
public class SavePageTest
{
    @Test
    public void chooserReplyOpensTheSaveDialogWhoseYesSavesThePage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        File page = new File(app.getFilesDir(), "page.html");
        Files.write(page.toPath(), "<p>kept</p>".getBytes("UTF-8"));
        File folder = new File(app.getFilesDir(), "saved");
        folder.mkdirs();
        Boot.start("file://" + page.getAbsolutePath());
        Boot.idle(4000);
        // the chooser hands back the dialog's bundle with the folder the user picked
        Bundle reply = new Bundle();
        reply.putString("bundle_filechoose_file_path", app.getFilesDir().getAbsolutePath() + "/");
        reply.putStringArray("bundle_filechoose_file_name_filters", new String[] {"copy"});
        reply.putByte("bundle_save_page_type", (byte) 0);
        reply.putByte("bundle_filechoose_return_value", (byte) 1);
        reply.putString("bundle_filechoose_return_path", folder.getAbsolutePath());
        MessageDispatcher.sendMessage(1116, 0, 0, reply);
        Boot.idle(300);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(300);
        assertEquals("<p>kept</p>", new String(Files.readAllBytes(new File(folder, "copy.html").toPath()), "UTF-8"));
    }
}
