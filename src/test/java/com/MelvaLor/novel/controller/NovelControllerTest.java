package com.MelvaLor.novel.controller;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.views.bookshelf.BookshelfWindow;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelControllerTest
{
    /** 1623 (ext:open_novelbox) reaches module 74, which opens the bookshelf window. */
    @Test
    public void openNovelBoxShowsTheBookshelf()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        MessageDispatcher.sendMessage(1623);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof BookshelfWindow);
    }
}
