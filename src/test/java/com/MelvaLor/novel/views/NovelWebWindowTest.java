package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.webkit.WebView;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelWebWindowTest
{
    /**
     * ext:open_novel_web:<url> (1628) opens the novel portal window on that URL, and the page's
     * shell.novelAddToBookshelf command (as the engine hands it on) puts its book on the shelf.
     */
    @Test
    public void portalOpensTheUrlAndItsPageAddsToTheShelf() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        String url = "http://127.0.0.1:9/novel?c_title=Saga";
        MessageDispatcher.sendMessage(1628, 0, 0, "ext:open_novel_web:" + url);
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelWebWindow);
        WebView web = (WebView) Boot.find((View) top, WebView.class, null);
        assertNotNull(web);
        for (int i = 0; i < 400 && !url.equals(web.getUrl()); i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
        }
        assertEquals(url, web.getUrl());

        assertNull(BookshelfManager.getInstance().getNovelInfo("Saga", "Writer"));
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Handler proxy = (Handler) field.get(web);
        Message msg = proxy.obtainMessage(415);
        msg.getData().putString("function", "shell.novelAddToBookshelf");
        msg.getData().putString("url", url);
        msg.getData().putStringArray("arg", new String[] {"Saga", "Writer", "Ch 9", "Ch 1",
                "http://127.0.0.1:9/cover.png", "http://127.0.0.1:9/src", "ksb_w_1"});
        msg.obj = new StringBuffer();
        proxy.dispatchMessage(msg);
        Boot.idle(500);

        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Saga", "Writer");
        assertNotNull(stored);
        assertEquals("http://127.0.0.1:9/cover.png", stored.coverUrl);
        assertEquals("http://127.0.0.1:9/src", stored.sourceUrl);
    }
}
