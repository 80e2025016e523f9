/*
 * Drives the home page search panel. When the search region is selected, or message 1586 arrives,
 * it builds or reuses a SearchInputBar and fills it with categories, engines and history from the
 * search model. Each change in the typed text refreshes local suggestions at once and schedules a
 * remote suggestion query through SuggestionQueryRunnable: immediately on Wi-Fi, or after 400 ms
 * otherwise. Remote results arrive as sync message 1492 and are merged with the local list. A
 * chosen query becomes a URL load message that embeds the category type and inputSource. The
 * instance shares searchBar, currentQuery and selectedItem with its helpers.
 */
package com.uc.browser.homepage;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.desktopwidget.WidgetUtils;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.Suggestion.SuggestionInfo;
import com.uc.uidl.gen.Suggestion.SuggestionNotifyData;
import com.uc.util.PrefsUtil;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.titlebar.SearchCategory;
import com.uc.widget.titlebar.SearchCategoryData;
import com.uc.widget.titlebar.SearchEngineData;
import com.uc.widget.titlebar.SearchInputBar;
import com.uc.widget.titlebar.SearchListener;
import com.uc.widget.titlebar.SuggestInfo;
import com.uc.widget.titlebar.SuggestItem;
import com.uc.widget.titlebar.SuperSearchData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class HomePageWindow extends DefaultWindowListener implements SelectionListener, SearchListener
{
    /**
     * Preference flag. The constructor and showSearchBox read it, and onEdit sets it. On
     * non-international builds, onFocus shows a default engine icon until it is true.
     */
    private boolean guideShown;
    boolean mDialogShowing;
    /**
     * Empty array used to clear the suggestion list when the query becomes blank.
     */
    private SuggestItem clearedSuggestions[];
    /**
     * Package-visible so SuggestionQueryRunnable can read it. showSearchBox recreates it when it
     * is null or when needsRefresh is set.
     */
    SearchInputBar searchBar;
    /**
     * Last non-blank query seen by onQueryChanged. The remote query reads it when it runs, so text
     * that changes during the delay is sent in its newer form.
     */
    String currentQuery;
    /**
     * Bound to the main looper, so the suggestion task runs on the UI thread.
     */
    private Handler handler;
    /**
     * History item tapped in onItemClick. deleteSelectedHistory removes it and clears this field.
     */
    SuggestItem selectedItem;
    /**
     * Starts true, so the first showSearchBox creates the bar. onNotify sets it again on event 5
     * with param 1.
     */
    private boolean needsRefresh;
    private Runnable suggestionTask;
    private SearchWidgetView searchHelper;
    private ContextMenuListener contextMenuListener;
    /**
     * Set by onDismiss, so a later window state 13 does not touch the dismissed bar. Cleared on
     * each showSearchBox.
     */
    private boolean exiting;
    /**
     * Where the current query came from. performSearch writes its ordinal into the search URL.
     */
    private SearchSource inputSource;
    /**
     * Local suggestions from the last updateSuggestions call. They are appended after the remote
     * ones, skipping duplicates.
     */
    private SuggestItem[] cachedSuggestions;

    /**
     * Acts only when an item is selected and its state is 1, the state the other handlers treat as
     * history. It deletes that entry, clears the selection and reloads history into the bar.
     */
    static void deleteSelectedHistory(HomePageWindow homePage)
    {
        if(homePage.selectedItem != null && homePage.selectedItem.getState() == 1)
        {
            SuperSearchModel.deleteSingleHistory(homePage.selectedItem.url);
            homePage.selectedItem = null;
            if(homePage.searchBar != null)
            {
                SuperSearchData superdata = SuperSearchModel.getSuperSearchData(mContext);
                homePage.searchBar.setSearchHistory(superdata);
            }
            StatsModel.addCustomStats("ym_sbox_3");
        }
    }

    public HomePageWindow()
    {
        mDialogShowing = false;
        needsRefresh = true;
        cachedSuggestions = new SuggestItem[0];
        clearedSuggestions = new SuggestItem[0];
        handler = new Handler(mContext.getMainLooper());
        suggestionTask = new SuggestionQueryRunnable(this);
        exiting = false;
        contextMenuListener = new HomePageContextMenuHandler(this);
        guideShown = false;
        // The flag is written right after the reset, so the category and engine reset runs only
        // while the stored flag is false.
        if(PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d") == false)
        {
            SuperSearchModel.resetSelectedCategoryAndEngines();
            PrefsUtil.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d", true);
        }
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_REFRESH);
        guideShown = PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621");
    }

    /**
     * Message 1584 returns the search widget view, which is created once and then reused. Message
     * 1492 delivers remote suggestions and returns null. Any other message goes to the superclass.
     */
    public final Object handleMessageSync(Message message)
    {
        Object result;
        if(message.what == 1584)
        {
            if(searchHelper == null)
            {
                searchHelper = new SearchWidgetView(mContext);
                searchHelper.setSelectionListener(this);
            }
            result = searchHelper;
        } else
        if(message.what == 1492)
        {
            // Results are applied only while the search bar is the current window; otherwise they
            // are dropped.
            if(searchBar != null && mWindowMgr.getCurrentWindow() == searchBar)
            {
                Object payload = message.obj;
                result = new ArrayList(0);
                boolean initialHasTitle = false;
                // Only a Pack payload is unpacked; anything else counts as no payload.
                if(payload != null && (payload instanceof Pack))
                    payload = (SuggestionNotifyData)((Pack)payload).readPackable(null);
                else
                    payload = null;
                boolean hasTitle = initialHasTitle;
                if(payload != null)
                {
                    hasTitle = initialHasTitle;
                    if(((SuggestionNotifyData) (payload)).status != -1)
                    {
                        hasTitle = initialHasTitle;
                        if(searchBar != null)
                        {
                            hasTitle = initialHasTitle;
                            if(searchBar.getSelectedEngine() != null)
                            {
                                hasTitle = initialHasTitle;
                                if(searchBar.getSelectedEngine().url != null)
                                {
                                    hasTitle = initialHasTitle;
                                    // Remote words are used only when the status is not -1 and the
                                    // reply's category equals the selected engine's url. Replies
                                    // meant for a previously selected engine are therefore
                                    // ignored.
                                    if(((SuggestionNotifyData) (payload)).category.equals(searchBar.getSelectedEngine().url))
                                    {
                                        hasTitle = initialHasTitle;
                                        if(((SuggestionNotifyData) (payload)).suggestions != null)
                                        {
                                            int count = ((SuggestionNotifyData) (payload)).suggestions.size();
                                            hasTitle = false;
                                            for(int i = 0; i < count; i++)
                                            {
                                                SuggestItem suggestitem = new SuggestItem(searchBar);
                                                suggestitem.url = ((SuggestionInfo)((SuggestionNotifyData) (payload)).suggestions.get(i)).word;
                                                if(suggestitem.url != null)
                                                {
                                                    // Words are trimmed, and words that are blank after
                                                    // trimming are skipped; for example "  news " is
                                                    // stored as "news".
                                                    suggestitem.url = suggestitem.url.trim();
                                                    if(suggestitem.url.length() == 0)
                                                        continue;
                                                    suggestitem.title = ((SuggestionInfo)((SuggestionNotifyData) (payload)).suggestions.get(i)).title;
                                                    suggestitem.markUsed();
                                                    ((ArrayList) (result)).add(suggestitem);
                                                }
                                                // Becomes true if any suggestion has a non-empty
                                                // title; the flag goes with the list to
                                                // setSuggestionList.
                                                if(!TextUtils.isEmpty(suggestitem.title))
                                                    hasTitle = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Local suggestions go after the remote ones; contains drops any item equal to one
                // already listed.
                if(cachedSuggestions != null && cachedSuggestions.length > 0)
                {
                    for(int i = 0; i < cachedSuggestions.length; i++)
                        if(!((ArrayList) (result)).contains(cachedSuggestions[i]))
                            ((ArrayList) (result)).add(cachedSuggestions[i]);

                }
                searchBar.setSuggestionList(((ArrayList) (result)), hasTitle);
            }
            result = null;
        } else
        {
            result = super.handleMessageSync(message);
        }
        return result;
    }

    public final void handleMessage(Message message)
    {
        // Only 1586 has an effect, which is to open the search box. 1585 and all other messages
        // are ignored.
        if(message.what == 1585)
            return;
        if(message.what == 1586)
        {
            showSearchBox();
            return;
        } else
        {
            return;
        }
    }

    public final void notify(AppEvent appEvent)
    {
        if(appEvent.type == EventDispatcher.EVENT_REFRESH && searchHelper != null)
            searchHelper.refresh();
    }

    public final void onRegionSelected(int i)
    {
        switch(i)
        {
        // Regions 1 and 2 open the search box and record a stat; any other region is ignored.
        case 1: // '\001'
        case 2: // '\002'
            showSearchBox();
            StatsModel.addCustomStats("ym_sbox_2");
            break;

        default:
            break;
        }
    }

    public final boolean onWindowKeyEvent(int i, KeyEvent keyevent)
    {
        // Only key-up events are handled (action 1). On back (4) or search (84), the panel closes
        // only if Utilities.forceFlag is set, yet the event is consumed either way.
        if(keyevent.getAction() == 1)
        {
            switch(i)
            {
            case 4: // '\004'
            case 84: // 'T'
                if(Utilities.forceFlag)
                {
                    if(searchBar != null)
                        searchBar.hideKeyboardIfPortrait();
                    closeSearchPanel();
                }
                return true;

            default:
                break;
            }
        }
        return false;
    }

    public final void onWindowStateChange(byte byte0)
    {
        // State 13 hides the loading indicator unless the window is being dismissed.
        if(byte0 == 13 && !exiting)
            searchBar.hideLoading();
        super.onWindowStateChange(byte0);
    }

    public final void onNotify(int event, int param, Object data)
    {
        if(event == 5)
        {
            switch(param)
            {
            case 1: // '\001'
                needsRefresh = true;
                break;

            default:
                break;
            }
        }
    }

    /**
     * Resets exiting and the input source and reloads the guide flag and search data. It then
     * builds a new bar, or resets the existing one, and loads the categories into it. Last, the
     * bar is pushed as a window with empty text and the engine preconnect (504) is requested.
     */
    private void showSearchBox()
    {
        exiting = false;
        inputSource = SearchSource.FROM_USER_INPUT;
        guideShown = PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621");
        SuperSearchData superdata = SuperSearchModel.getSuperSearchData(mContext);
        if(searchBar == null || needsRefresh)
        {
            needsRefresh = false;
            searchBar = new SearchInputBar(mContext, this);
            searchBar.disableAnimationEnabled();
            searchBar.setSearchData(superdata);
            updateSearchCategories(superdata);
        } else
        {
            searchBar.setSearchData(superdata);
            searchBar.reset();
            updateSearchCategories(superdata);
        }
        if(searchBar != null)
        {
            mWindowMgr.pushWindow(searchBar, false);
            searchBar.setSearchText("");
            searchBar.setHint();
            searchBar.showWithAnimation(false);
            searchBar.setHideKeyboardOnHide(true);
            reportSuggestionStat(504);
        }
        WidgetUtils.recordShowAttempt(2, mDispatcher);
    }

    /**
     * Any pending query is removed first, so only the latest one runs. Off Wi-Fi, typing "abc"
     * quickly sends one request 400 ms after the last key, using the text current at that moment.
     */
    private void scheduleSuggestionQuery()
    {
        handler.removeCallbacks(suggestionTask);
        if("wifi".equals(SystemHelper.getInstance().getCurrentIAPName()))
            handler.post(suggestionTask);
        else
            handler.postDelayed(suggestionTask, 400L);
    }

    private void updateSuggestions(String s)
    {
        // Rebuilds the local suggestions for s from the model; each item holds only a url. A null
        // list gives an empty array.
        List list = SuperSearchModel.generateListByWord(s);
        if(list != null)
        {
            int size = list.size();
            cachedSuggestions = new SuggestItem[size];
            for(int i = 0; i < size; i++)
            {
                cachedSuggestions[i] = new SuggestItem(searchBar);
                cachedSuggestions[i].url = (String)list.get(i);
            }

        } else
        {
            cachedSuggestions = new SuggestItem[0];
        }
        if(searchBar != null)
            searchBar.setSuggestions(cachedSuggestions);
    }

    /**
     * Builds one SearchCategory per category but fills the engine list for only one of them. That
     * is the bar's selected index when it is in range, and otherwise the category whose name
     * equals the default name. For example, with 4 categories and selection 2, only index 2 gets
     * engines; with selection -1 or 5, the default one does.
     */
    private void updateSearchCategories(SuperSearchData superdata)
    {
        if(superdata != null && searchBar != null)
        {
            int count = superdata.mSearchCategoryList.size();
            SearchCategory acategoryitem[] = new SearchCategory[count];
            ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
            int selected = searchBar.getSelectedCategory();
            int useSelected = 0;
            if(selected != -1 && selected < count)
                useSelected = 1;
            int k = 0;
            while(k < count) 
            {
                SearchCategoryData searchcategory = (SearchCategoryData)superdata.mSearchCategoryList.get(k);
                acategoryitem[k] = new SearchCategory(searchBar);
                boolean isDefault;
                if(superdata.mDefaultSearchCategoryName.equals(searchcategory.mName))
                    isDefault = true;
                else
                    isDefault = false;
                acategoryitem[k].isDefault = isDefault;
                acategoryitem[k].title = searchcategory.mName;
                acategoryitem[k].url = searchcategory.mDefaultSearchEngineName;
                acategoryitem[k].items = null;
                acategoryitem[k].iconUrl = searchcategory.mSearchTag;
                if((useSelected == 0 && acategoryitem[k].isDefault) || (useSelected != 0 && k == selected))
                {
                    int engineCount = searchcategory.mSearchEngineList.size();
                    acategoryitem[k].items = new SuggestInfo[engineCount];
                    for(int l = 0; l < engineCount; l++)
                    {
                        SearchEngineData searchenginedata = (SearchEngineData)searchcategory.mSearchEngineList.get(l);
                        acategoryitem[k].items[l] = new SuggestInfo(searchBar);
                        // In each engine item, url holds the category title, subtitle the engine's
                        // href template and type the icon path used to load its drawable.
                        acategoryitem[k].items[l].url = acategoryitem[k].title;
                        acategoryitem[k].items[l].title = searchenginedata.mName;
                        acategoryitem[k].items[l].subtitle = searchenginedata.mHref;
                        acategoryitem[k].items[l].type = searchenginedata.mIconPath;
                        acategoryitem[k].items[l].icon = resourceprovider.getDrawable(acategoryitem[k].items[l].type);
                    }

                }
                k++;
            }
            searchBar.setCategories(acategoryitem);
        }
    }

    /**
     * Passes the selected engine's subtitle and the given code to WebViewHelper.addPreConnection:
     * 504 on show and submit, 505 on edit. It does nothing without a bar, an engine or a subtitle.
     */
    private void reportSuggestionStat(int i)
    {
        if(searchBar != null)
        {
            SuggestInfo suggestinfo = searchBar.getSelectedEngine();
            if(suggestinfo != null)
            {
                String s = suggestinfo.subtitle;
                if(!TextUtils.isEmpty(s))
                    WebViewHelper.addPreConnection(s, i);
            }
        }
    }

    /**
     * Needs both a query and an engine. It saves the engine's category and name as defaults and
     * adds the text to history unless IsNoFootmark is set. It URL-encodes the query into %s and
     * replaces a "0*0*0" marker with category type, source ordinal and 0. For example, type 3 and
     * ordinal 1 give "3*1*0". The result is sent as message 1140 with source 18.
     */
    private void performSearch(String s, SuggestInfo suggestinfo)
    {
        if(s != null && suggestinfo != null)
        {
            SuperSearchModel.setDefaultCategoryName(suggestinfo.url);
            SuperSearchModel.setDefaultEngineName(suggestinfo.url, suggestinfo.title);
            if(!SettingModel.getBooleanValueByKey("IsNoFootmark"))
                SuperSearchModel.addSearchText(s);
            try
            {
                s = URLEncoder.encode(s, "UTF-8");
            }
            catch(UnsupportedEncodingException unsupportedencodingexception) { }
            LoadUrlParams loadurlparams = new LoadUrlParams();
            if(suggestinfo.subtitle != null)
            {
                loadurlparams.url = suggestinfo.subtitle.replace("%s", s);
                try
                {
                    int i = SuperSearchData.searchTag2CategoryType(searchBar.findSearchTag(suggestinfo.url));
                    int j = inputSource.ordinal();
                    StringBuilder stringbuilder = (new StringBuilder()).append(Integer.toString(i));
                    char c = '*';
                    loadurlparams.url = loadurlparams.url.replace("0*0*0", stringbuilder.append(c).append(Integer.toString(j)).append(c).append('0').toString());
                }
                catch(Exception exception) { }
            }
            loadurlparams.source = 18;
            Message message = new Message();
            message.obj = loadurlparams;
            message.what = 1140;
            mDispatcher.sendMessage(message);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Hides the loading indicator, the bar and the soft keyboard; does nothing when there is no
     * bar.
     */
    private void closeSearchPanel()
    {
        if(searchBar != null)
        {
            searchBar.hideLoading();
            searchBar.hide();
            mDeviceMgr.hideSoftKeyboard();
        }
    }

    /**
     * Searches with the chosen engine and then closes the panel.
     */
    public final void onSuggestSelect(String s, SuggestInfo suggestinfo)
    {
        performSearch(s, suggestinfo);
        closeSearchPanel();
    }

    public final void onShow()
    {
        closeSearchPanel();
    }

    public final void onHide()
    {
        if(searchBar != null)
            searchBar.hideKeyboardIfPortrait();
    }

    public final void onAction(SearchCategory categoryitem)
    {
        if(categoryitem != null && categoryitem.title != null)
            SuperSearchModel.setDefaultCategoryName(categoryitem.title);
    }

    /**
     * Blank or null input resets the source to user input, forgets the query, clears the
     * suggestions and cancels any pending remote query. Text equal to the previous query is
     * ignored, so the same request is not sent again.
     */
    public final void onQueryChanged(String s)
    {
        if(s == null || s.trim().length() <= 0)
        {
            inputSource = SearchSource.FROM_USER_INPUT;
            currentQuery = null;
            searchBar.setSuggestions(clearedSuggestions);
            handler.removeCallbacks(suggestionTask);
            return;
        }
        if(!s.equals(currentQuery))
        {
            currentQuery = s;
            updateSuggestions(s);
            scheduleSuggestionQuery();
        }
    }

    /**
     * State 1 marks the source as history and state 2 as suggestion; other states leave it
     * unchanged. Only fills the text box and does not search.
     */
    public final void onItemSelected(String s, SuggestItem suggestitem)
    {
        if(suggestitem != null)
        {
            if(2 == suggestitem.getState())
                StatsModel.addFunStateStats("association_0");
            if(suggestitem.getState() == 1)
                inputSource = SearchSource.FROM_HISTROY;
            else
            if(suggestitem.getState() == 2)
                inputSource = SearchSource.FROM_SUGGESTION;
        }
        searchBar.setSearchText(s);
    }

    /**
     * A long press searches right away with the selected engine. Stats are recorded by item state,
     * and also when the item is among the first five suggestions.
     */
    public final void onItemLongPress(String s, SuggestItem suggestitem)
    {
        if(suggestitem != null)
        {
            if(2 == suggestitem.getState())
            {
                StatsModel.addFunStateStats("association_0");
                StatsModel.addCustomStats("ym_sbox_5");
            } else
            if(1 == suggestitem.getState())
                StatsModel.addCustomStats("ym_sbox_6");
            List list = searchBar.getSuggestions();
            if(list != null)
            {
                int i = list.indexOf(suggestitem);
                if(i >= 0 && i < 5)
                    StatsModel.addCustomStats("ym_sbox_7");
            }
            if(suggestitem.getState() == 1)
                inputSource = SearchSource.FROM_HISTROY;
            else
            if(suggestitem.getState() == 2)
                inputSource = SearchSource.FROM_SUGGESTION;
        }
        performSearch(s, searchBar.getSelectedEngine());
        closeSearchPanel();
    }

    /**
     * Refreshes suggestions and schedules a remote query for non-blank text; it does not start a
     * search.
     */
    public final void onQuerySubmit(String s)
    {
        if(s != null && s.trim().length() > 0)
        {
            updateSuggestions(s);
            scheduleSuggestionQuery();
        }
        reportSuggestionStat(504);
    }

    public final void onDismiss()
    {
        // Set before the exit event, so a following state 13 skips hideLoading.
        exiting = true;
        onWindowExitEvent(false);
    }

    public final void onEnter()
    {
        SettingModel.clearData(new String[] {
            "0", "1", "0", "0", "0", "0", "0", "0", "0", "0", 
            "0", "0"
        });
        StatsModel.addCustomStats("ym_sbox_4");
    }

    /**
     * Stores the guide flag once, requests the 505 preconnect and refreshes the engine icon
     * through onFocus.
     */
    public final void onEdit()
    {
        if(!guideShown)
            PrefsUtil.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621", true);
        guideShown = true;
        reportSuggestionStat(505);
        onFocus();
        StatsModel.addCustomStats("ym_sbox_10");
    }

    /**
     * Opens a one-item context menu only for a history item (state 1) while the text box is empty.
     * The item is kept in selectedItem for deleteSelectedHistory.
     */
    public final void onItemClick(SuggestItem suggestitem)
    {
        if(searchBar != null && suggestitem.getState() == 1 && searchBar.getSearchText().equals(""))
        {
            selectedItem = suggestitem;
            ContextMenuBuilder contextmenudata = getContextMenuManager().getBuilder();
            contextmenudata.clear();
            ThemeManager.getInstance().getResourceProvider();
            contextmenudata.addItem(ResourceProvider.getString(0x736), 81000);
            getContextMenuManager().show(contextMenuListener);
        }
    }

    public final void onFocus()
    {
        if(searchBar != null)
        {
            boolean international = SettingModel.isInternationalVersion();
            Drawable drawable;
            // International builds, or any build once the guide flag is set, show the selected
            // engine's icon; otherwise the theme's default engine icon is shown.
            if(international || guideShown)
                drawable = searchBar.getSelectedEngine().icon;
            else
                drawable = ThemeManager.getInstance().getResourceProvider().getDrawable("search_default__engine_icon.png");
            searchBar.setEngineIcon(drawable);
        }
    }
}
