package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.store.model.NovelBody;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelOnlineReadingTest
{
    private static final String TEXT = "first chapter online";
    private HttpServer server;
    private final AtomicInteger catalogPosts = new AtomicInteger();

    private static void reply(HttpExchange exchange, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Before
    public void startServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/catalog", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                catalogPosts.incrementAndGet();
                reply(exchange, ("{\"status\":\"1\",\"info\":{\"title\":\"Saga\",\"author\":\"Writer\",\"type\":1,\"expired\":0},"
                        + "\"data\":[{\"ckey\":\"k\",\"cid\":\"c1\",\"cname\":\"One\",\"url\":\"" + base + "/chapter/1\",\"time\":1},"
                        + "{\"ckey\":\"k\",\"cid\":\"c2\",\"cname\":\"Two\",\"url\":\"" + base + "/chapter/2\",\"time\":2}]}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/chapter", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                NovelBody body = new NovelBody();
                try
                {
                    Field text = NovelBody.class.getDeclaredField("text");
                    text.setAccessible(true);
                    text.set(body, (TEXT + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IOException(e);
                }
                reply(exchange, body.serialize());
            }
        });
        server.createContext("/download", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                long valid = System.currentTimeMillis() / 1000 + 3600;
                reply(exchange, ("{\"status\":1,\"info\":{\"title\":\"Saga\",\"author\":\"Writer\"},\"data\":{\"url\":\""
                        + base + "/book.uczip?t=" + valid + "\",\"size\":" + book().length + ",\"time\":2}}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/book.uczip", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                reply(exchange, book());
            }
        });
        server.start();
        // The server addresses as the server-info and the param models keep them.
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_17", Context.MODE_PRIVATE).edit()
                .putString("book_catalog", base + "/catalog?v=1").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_44", Context.MODE_PRIVATE).edit()
                .putString("book_download", base + "/download").commit();
    }


    /** The whole book as the download server gives it: a gzipped offline book of one chapter. */
    static byte[] book() throws IOException
    {
        byte[] text = TEXT.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream catalog = new ByteArrayOutputStream();
        ShelfHelper.putLe(catalog, 4 + 2 + 8);
        ShelfHelper.putLe(catalog, "c1");
        ShelfHelper.putLe(catalog, 0);
        ShelfHelper.putLe(catalog, text.length - 1);
        ByteArrayOutputStream novel = new ByteArrayOutputStream();
        ShelfHelper.putLe(novel, "novel_data_v1.0");
        ShelfHelper.putLe(novel, catalog.size());
        catalog.writeTo(novel);
        ShelfHelper.putLe(novel, text.length);
        novel.write(text, 0, text.length);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        novel.writeTo(gzip);
        gzip.close();
        return zipped.toByteArray();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /** Hands a page's shell command to the novel portal as the engine does. */
    static void pageCommand(String url, String function, String... args) throws Exception
    {
        MessageDispatcher.sendMessage(1628, 0, 0, "ext:open_novel_web:" + url);
        Boot.idle(1000);
        WebView web = (WebView) Boot.find((View) BaseMessageHandler.mWindowMgr.getCurrentWindow(), WebView.class, null);
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Handler proxy = (Handler) field.get(web);
        Message msg = proxy.obtainMessage(415);
        msg.getData().putString("function", function);
        msg.getData().putString("url", url);
        msg.getData().putStringArray("arg", args);
        msg.obj = new StringBuffer();
        proxy.dispatchMessage(msg);
    }

    /**
     * A book not on the shelf, opened for reading from the portal page
     * (shell.novelOpenReadingWindow without a chapter), fetches its catalog once from the server
     * and shows the first chapter's text; leaving the reader offers to keep it, and the page's
     * whole-book download then makes it an offline book.
     */
    @Test
    public void newBookIsReadOnlineKeptAndDownloadedWhole() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        pageCommand("http://127.0.0.1:9/novel?c_title=Saga", "shell.novelOpenReadingWindow", "Saga", "Writer",
                "undefined", "", "undefined", "undefined", "", "One", "", "http://127.0.0.1:9/src", "ksb_w_1");
        Object top = null;
        int shown = 0;
        for (int i = 0; i < 200 && shown == 0; i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
            top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
            if (top instanceof NovelReaderPage)
            {
                shown = ((PageView) Boot.find((View) top, PageView.class, null)).getTotalBytes();
            }
        }
        assertTrue(String.valueOf(top), top instanceof NovelReaderPage);
        assertEquals(ChapterPager.formatText(TEXT + "/chapter/1").getBytes(StandardCharsets.UTF_8).length, shown);
        for (int i = 0; i < 20; i++)
        {
            Boot.idle(100);
            Thread.sleep(100);
        }
        assertEquals(1, catalogPosts.get());

        // leaving asks whether to keep the book; joining puts it on the shelf
        NovelReaderPage reader = (NovelReaderPage) top;
        reader.decreaseBrightness(); // the reader toolbar's back button
        Boot.idle(500);
        assertEquals(View.VISIBLE, reader.catalogBanner.getVisibility());
        reader.catalogBanner.findViewById(R.id.banner_join_button).performClick();
        Boot.idle(1000);
        assertTrue(BookshelfManager.getInstance().isInBookshelf("Saga", "Writer"));

        // the page's whole-book download fetches the archive through the download service
        pageCommand("http://127.0.0.1:9/novel?c_title=Saga", "shell.novelDownloadBook",
                "1", "Saga", "Writer", "http://127.0.0.1:9/src", "", "");
        ShelfBook shelf = null;
        for (int i = 0; i < 300 && (shelf == null || !shelf.isDownloadedLocally()); i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
            shelf = BookshelfManager.getInstance().getNovelInfo("Saga", "Writer");
        }
        assertTrue(shelf.isDownloadedLocally());
    }
}
