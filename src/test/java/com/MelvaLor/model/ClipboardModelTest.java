package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.uc.util.ShellCommandHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text copied by pages (shell.copyUCBrowserText) lands in the clipboard list: newest first, no duplicates, at most 20. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardModelTest
{
    @Test
    public void pageCopiesKeepTwentyNewestWithoutDuplicates()
    {
        Boot.start(null);
        ShellCommandHandler shell = ShellCommandHandler.getInstance();
        ClipboardModel.getInstance().clearClipboard();
        for (int i = 0; i < 22; i++) {
            shell.handleCommand("shell.copyUCBrowserText", new String[] {"copied " + i}, "http://example.org/");
        }
        ClipboardModel model = ClipboardModel.getInstance();
        assertEquals(20, model.getItemCount());
        assertEquals("copied 21", model.getFirstClipboardData());
        assertEquals("copied 2", model.getClipboardData(19));

        shell.handleCommand("shell.copyUCBrowserText", new String[] {"copied 10"}, "http://example.org/");
        assertEquals(20, model.getItemCount());
        assertEquals("copied 10", model.getFirstClipboardData());
        assertEquals("copied 2", model.getClipboardData(19));
    }
}
