package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.CommonShortWordsModel;
import com.MelvaLor.webkit.WebHistoryItem;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.clipboardpanel.ClipboardShortWordsPanel;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventRouteRegistry;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.panel.clipboard.ClipboardPanel;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab's page API (WebWindowApiImpl) as the program reaches it. */
@RunWith(RobolectricTestRunner.class)
public class WebWindowApiTest
{
    private static Object field(Object owner, Class<?> type, String name) throws Exception
    {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The URL of the page the engine committed in the tab: its current history entry. */
    private static String committedUrl(WebWindowApi tab)
    {
        WebHistoryItem item = ((WebView) tab.getWebView()).copyBackForwardList().getCurrentItem();
        return item == null ? null : item.getUrl();
    }

    /**
     * Starts the program and opens a home card's page: the model's card list reaches the home
     * page and the card's row is tapped.
     */
    static HomePageView openCard() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        HomePageView home = HomePageManager.getInstance().getHomePage();
        HomePageItemData card = new HomePageItemData();
        card.setType(HomePageItemData.TYPE_FOLDING_BAR);
        card.setTitle("card");
        card.setUrl("http://127.0.0.1:9/card.html");
        card.setEmpty(false);
        home.updateHomePageItems(new ArrayList(Arrays.asList(new HomePageItemData(), card)));
        Boot.idle(500);
        FoldingBar bar = null;
        for (Object item : (List) field(home.cardContainer, HomePageListAdapter.class, "items"))
        {
            if (item instanceof FoldingBar)
            {
                bar = (FoldingBar) item;
            }
        }
        View row = bar.getChildAt(0); // a tap on the card's row
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Boot.idle(1000);
        return home;
    }

    /**
     * A home card's page is open; a short word picked from the popup that 1093 (reply 1098) shows
     * is loaded there.
     */
    @Test
    public void pickedShortWordLoads() throws Exception
    {
        HomePageView home = openCard();
        final WebWindowApi tab = home.getCurrentWindow();
        assertNotNull(tab);

        final String word = "http://127.0.0.1:9/picked.html";
        CommonShortWordsModel.getInstance().addCommonShortWordsData(word);
        MessageDispatcher.sendMessage(1093, 1098, 0);
        Boot.idle(500);
        EventRouteRegistry registry = (EventRouteRegistry) field(BaseMessageHandler.mDispatcher,
                MessageDispatcher.class, "registry");
        ClipboardShortWordsPanel module = (ClipboardShortWordsPanel) registry.getWindow(9);
        ClipboardPanel popup = (ClipboardPanel) field(module, ClipboardShortWordsPanel.class, "popupPanel");
        popup.onItemClick(0);
        Boot.waitFor(() -> word.equals(committedUrl(tab)));
        assertEquals(word, committedUrl(tab));
    }

    /**
     * A home card's page is open and has handed the input method its editor; text typed into the
     * home page's search field reaches the page's input editor.
     */
    @Test
    public void typedTextReachesPageEditor() throws Exception
    {
        HomePageView home = openCard();
        WebWindowApi tab = home.getCurrentWindow();
        assertNotNull(tab);
        BaseInputConnection editor = (BaseInputConnection) ((View) tab.getWebView())
                .onCreateInputConnection(new EditorInfo());
        home.ensureSearchEditText();
        home.searchEditText.setText("typed words");
        assertEquals("typed words", editor.getEditable().toString());
    }

    /** postData through the current tab's API reaches the engine, which loads the posted page. */
    @Test
    public void postedPageLoads()
    {
        Boot.start(null);
        Boot.idle(3500);
        final WebWindowApi tab = WebWindowController.getCurrentWindow().getWebContainer();
        final String url = "http://127.0.0.1:9/form.cgi";
        tab.postData(url, "q=1".getBytes(Charset.forName("UTF-8")));
        Boot.waitFor(() -> url.equals(committedUrl(tab)));
        assertEquals(url, committedUrl(tab));
    }
}
