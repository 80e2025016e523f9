package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.BaseMessageHandler;

import java.io.IOException;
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
    private Loopback server;
    private final List<String> queries = new ArrayList<String>();

    @Before
    public void startServer() throws IOException
    {
        server = new Loopback("/suggest", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            return ("{\"status\":\"200\",\"rows\":[{\"id\":\"Dragon Gate\",\"bookname\":\"A\"},"
                    + "{\"id\":\"Dragon Bay\",\"bookname\":\"B\"}]}").getBytes("UTF-8");
        });
    }

    @After
    public void stopServer()
    {
        server.stop();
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
                .putString("book_suggest", server.url("/suggest"))
                .commit();
        Boot.start(null);
        Boot.idle(11000);
        ShelfHelper.openShelf().findViewById(R.id.novel_bookshelf_title_searchtext).performClick();
        Boot.idle(1000);

        View top = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelSearchPanel);
        AdapterView hotWords = (AdapterView) top.findViewById(R.id.novelsearch_hotwords);
        assertEquals(View.VISIBLE, hotWords.getVisibility());
        assertEquals(3, hotWords.getAdapter().getCount());

        EditText input = (EditText) top.findViewById(R.id.novelsearch_searchbar_et);
        input.setText("dra gon");
        AdapterView suggestions = (AdapterView) top.findViewById(R.id.novelsearch_lv_words);
        Boot.waitFor(() -> suggestions.getAdapter().getCount() != 0);
        assertEquals("[q=dra+gon&format=json]", queries.toString());
        assertEquals(2, suggestions.getAdapter().getCount());

        input.setText("  dragon ");
        top.findViewById(R.id.novelsearch_searchbar_searchbtn).performClick();
        Boot.idle(500);
        assertEquals("dragon", BookshelfManager.getRecentSearches(4)[0]);
    }
}
