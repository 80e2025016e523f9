package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelSearchPanelTest
{
    private HttpServer server;
    private final List<String> queries = new ArrayList<String>();

    @Before
    public void startServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/suggest", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                queries.add(exchange.getRequestURI().getQuery());
                byte[] body = ("{\"status\":\"200\",\"rows\":[{\"id\":\"Dragon Gate\",\"bookname\":\"A\"},"
                        + "{\"id\":\"Dragon Bay\",\"bookname\":\"B\"}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /**
     * The shelf's search field opens the novel search screen: it shows the hot words of the UC
     * param, asks the suggestion server of the param for the typed word and lists its rows, and
     * keeps a searched word as the newest recent search.
     */
    @Test
    public void searchScreenShowsParamHotWordsServerSuggestionsAndKeepsTheWord() throws Exception
    {
        // The UC params as the param model keeps them.
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_44", Context.MODE_PRIVATE).edit()
                .putString("bookshelf_hotsearchkey", "alpha;beta;gamma")
                .putString("book_suggest", "http://127.0.0.1:" + server.getAddress().getPort() + "/suggest")
                .commit();
        Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);
        View shelf = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        shelf.findViewById(R.id.novel_bookshelf_title_searchtext).performClick();
        Boot.idle(1000);

        View top = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelSearchPanel);
        AdapterView hotWords = (AdapterView) top.findViewById(R.id.novelsearch_hotwords);
        assertEquals(View.VISIBLE, hotWords.getVisibility());
        assertEquals(3, hotWords.getAdapter().getCount());

        EditText input = (EditText) top.findViewById(R.id.novelsearch_searchbar_et);
        input.setText("dra gon");
        AdapterView suggestions = (AdapterView) top.findViewById(R.id.novelsearch_lv_words);
        for (int i = 0; i < 400 && suggestions.getAdapter().getCount() == 0; i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
        }
        assertEquals("[q=dra+gon&format=json]", queries.toString());
        assertEquals(2, suggestions.getAdapter().getCount());

        input.setText("  dragon ");
        top.findViewById(R.id.novelsearch_searchbar_searchbtn).performClick();
        Boot.idle(500);
        assertEquals("dragon", BookshelfManager.getRecentSearches(4)[0]);
    }
}
