package com.MelvaLor.novel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.views.NovelReaderPage;
import com.MelvaLor.novel.views.NovelWebPanel;
import com.MelvaLor.webkit.WebView;
import com.uc.framework.BaseMessageHandler;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's settings on the first tap, and its feedback page (action 111). */
@RunWith(RobolectricTestRunner.class)
public class ReaderPresenterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    /**
     * The toolbar's settings button, tapped once after the menu key, opens the settings; their report
     * button opens the feedback page on the bookshelf_fburl template of the UC params, filled with the
     * book, author and chapter read.
     */
    @Test
    public void reportButtonOpensTheFeedbackPageOnTheFilledTemplate() throws Exception
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_44", Context.MODE_PRIVATE).edit()
                .putString("bookshelf_fburl", "http://127.0.0.1:9/fb?b={bookname}&a={author}&c={chapter}")
                .commit();
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, "1|One\nfirst chapter text\n"));

        Dialog bar = ShelfHelper.openSettings(reader); // the reader's toolbar, its settings button tapped
        assertTrue("the first tap opens the settings", bar.findViewById(R.id.btn_increaseFont).isShown()
                && bar.findViewById(R.id.btn_decreaseFont).isShown());
        bar.findViewById(R.id.report_button).performClick(); // the setting panel's report button
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelWebPanel);
        WebView web = (WebView) Boot.find((View) top, WebView.class, null);
        String expected = "http://127.0.0.1:9/fb?b=Local&a=Writer&c=One";
        Boot.waitFor(() -> expected.equals(web.getUrl()));
        assertEquals(expected, web.getUrl());
    }
}
