/*
 * Handles the novel search screen: action 0 turns the current word into a search URL from the
 * book_search_01 template and posts it for opening, action 2 debounces typed text into suggestion
 * requests run by SearchSuggestTask, and actions 3, 4 and 100 push recent words, hot words or the
 * plain word to the screen's SearchCallback. searchWord is shared with SearchSuggestTask, which
 * reads it when it fires. callback holds the screen that last sent a callback action, and
 * onListLoaded delivers suggestion lists to it.
 */
package com.MelvaLor.novel.controller;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.novel.callback.ListCallback;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.browser.UcParamManager;

import java.util.List;

public final class SearchController extends BaseNovelController implements ListCallback {
    private SearchCallback callback;
    private final String logTag = "NovelSearchController";
    /**
     * Template with {keyword} and {type} placeholders, read once at construction; while it is
     * empty, action 0 does nothing.
     */
    private String searchUrlTemplate = null;
    /**
     * Count passed to getRecentSearches for action 3.
     */
    private int pageSize = 4;
    /**
     * Bound to the looper of the thread that constructs the controller, which is where the delayed
     * suggestion task runs.
     */
    private Handler handler = new Handler();
    String searchWord = null;
    /**
     * Fills {type}; set from UrlStateMessage URLs, and an empty value falls back to "0".
     */
    private String searchType = "0";
    /**
     * 256 makes the next action 5 refresh once and return to 257.
     */
    private int searchState = 257;
    /**
     * One shared instance, so removeCallbacks can cancel a pending run.
     */
    private Runnable delayedSearchTask = new SearchSuggestTask(this);

    public SearchController(ControllerListener listener) {
        super(listener);
        this.searchUrlTemplate = UcParamManager.getParam("book_search_01");
    }

    @Override
    public final void onAction(int action, ControllerData data) {
        String word;
        switch (action) {
            case 0:
                word = ((SearchCallback) data).getWord();
                String logMessage = "Kenlai_onAction()_ACTION_OPEN_URL, searchWord - Type: " + word + ", " + this.searchType;
                // Needs a non-empty word and template. Example: template ...?q={keyword}&t={type}
                // with word "a b" and type "0" gives ...?q=a%20b&t=0.
                if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(this.searchUrlTemplate)) {
                    this.searchWord = word;
                    if (TextUtils.isEmpty(this.searchType)) {
                        this.searchType = "0";
                    }
                    String url = this.searchUrlTemplate.replace("{keyword}", Uri.encode(this.searchWord)).replace("{type}", this.searchType);
                    // A type 3 request in display mode 2 with auto-play; after posting it, the
                    // search completes with event 257 and the busy flag is cleared.
                    UrlRequest urlRequest = new UrlRequest(3);
                    urlRequest.setUrl(url);
                    urlRequest.displayMode = 2;
                    urlRequest.setKeyword(this.searchWord);
                    urlRequest.setAutoPlay(true);
                    postMessage(3, urlRequest);
                    notifyComplete();
                    notifyEvent(257);
                    endBusy();
                    return;
                }
                return;
            case 1:
                BookshelfManager.getInstance();
                BookshelfManager.clearRecentSearches();
                return;
            case 2:
                if (data instanceof SearchCallback) {
                    this.callback = (SearchCallback) data;
                    this.searchWord = this.callback.getWord();
                    if (!TextUtils.isEmpty(this.searchWord)) {
                        word = this.searchWord;
                        // Debounce: only the latest input within 300 ms triggers a suggestion request.
                        this.handler.removeCallbacks(this.delayedSearchTask);
                        this.searchWord = word;
                        this.handler.postDelayed(this.delayedSearchTask, 300);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (data instanceof SearchCallback) {
                    this.callback = (SearchCallback) data;
                    BookshelfManager.getInstance();
                    // Result code 84 marks recent searches; the other lists use 83 for hot words,
                    // 81 for the plain word and 82 for loaded suggestions.
                    this.callback.onResults(84, this.searchWord, BookshelfManager.getRecentSearches(this.pageSize), null);
                    return;
                }
                return;
            case 4:
                if (data instanceof SearchCallback) {
                    this.callback = (SearchCallback) data;
                    // Hot words come from one setting, separated by semicolons.
                    this.callback.onResults(83, this.searchWord, UcParamManager.getParam("bookshelf_hotsearchkey").split(";"), null);
                    return;
                }
                return;
            case 5:
                // Refreshes at most once per change of state to 256.
                if (this.searchState == 256) {
                    notifyRefresh();
                    this.searchState = 257;
                    return;
                }
                return;
            case 100:
                if (data instanceof SearchCallback) {
                    this.callback = (SearchCallback) data;
                    this.callback.onResults(81, this.searchWord, null, null);
                    return;
                }
                return;
            case 200:
                notifyComplete();
                endBusy();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResult(ControllerMessage message) {
        if (message != null) {
            switch (message.type) {
                case 0:
                    // A type 0 result resets the word before event 258; only a UrlStateMessage
                    // changes the type and state.
                    this.searchWord = "";
                    if (message instanceof UrlStateMessage) {
                        this.searchType = ((UrlStateMessage) message).getUrl();
                        this.searchState = ((UrlStateMessage) message).state;
                    }
                    notifyEvent(258);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onListLoaded(List data) {
        // Lists that arrive before any callback action are dropped.
        if (this.callback != null) {
            this.callback.onResults(82, this.searchWord, null, data);
        }
    }
}
