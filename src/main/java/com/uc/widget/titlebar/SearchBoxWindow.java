/*
 * Drives the search input bar through dispatcher messages that build, show and hide it. Typed text
 * fills a local suggestion list right away and schedules a debounced remote query through
 * SearchQueryTask. Remote results arrive as message 1491 and are merged ahead of the local ones.
 * Running a search builds a URL from the selected engine's template and holds it in pendingMessage
 * until message 1594 dispatches it. Clicking a state-1 item while the text is empty opens a
 * context menu. From there SearchMenuListener, MenuConfirmListener and MenuDismissListener delete
 * the item, sharing selectedSuggestion, view and menuOpened with this window.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.desktopwidget.WidgetUtils;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.IdGenerator;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SearchBoxWindow extends DefaultWindowListener implements SearchListener {

    /**
     * Starts true so that the first loadSearchData builds the bar. onNotify sets it again to force
     * a rebuild.
     */
    private boolean needsReload = true;
    /**
     * Set by onDismiss, which already sends 1034. It stops onWindowStateChange from sending 1034 a
     * second time, and message 1032 clears it.
     */
    private boolean exiting = false;
    /**
     * Mirrors a stored preference. Outside the international version, onFocus shows the selected
     * engine's icon only once this is true.
     */
    private boolean guideShown = false;
    /**
     * Set by SearchMenuListener when its dialog shows and cleared by MenuDismissListener. While it
     * is true, a second dialog cannot open.
     */
    boolean menuOpened = false;

    /**
     * Local matches for the latest text, built by loadSuggestions. Message 1491 appends them after
     * the remote results.
     */
    private SuggestItem[] suggestions = new SuggestItem[0];
    private SuggestItem[] emptySuggestions = new SuggestItem[0];

    /**
     * Its ordinal goes into the search URL tag. It is reset to FROM_USER_INPUT on show and when
     * the query is emptied.
     */
    private InputSource inputSource;

    private Handler uiHandler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can cancel a pending query before a new one is
     * posted.
     */
    private Runnable queryTask = new SearchQueryTask(this);
    private ContextMenuListener contextMenuListener = new SearchMenuListener(this);

    /**
     * URL parameters built by performSearch and held until message 1594 forwards them.
     */
    private LoadUrlParams pendingMessage;

    /**
     * The item the context menu acts on. MenuConfirmListener reads it and clears it.
     */
    SuggestItem selectedSuggestion;
    SearchInputBar view;
    /**
     * The last non-blank query. SearchQueryTask reads it when it runs, so a delayed query always
     * uses the newest text.
     */
    String currentKeyword;

    /**
     * A preference flag makes the category and engine reset run once only. After that, the guide
     * flag is read.
     */
    public SearchBoxWindow() {
        if (!PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d")) {
            SuperSearchModel.resetSelectedCategoryAndEngines();
            PrefsUtil.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "021098cb78b287f16ba2116572b0cd5d", true);
        }
        guideShown = PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621");
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_SEARCH:
                    if (Utilities.closeSearchOnKeyUp) {
                        if (view != null) {
                            view.hideKeyboardIfPortrait();
                        }
                        refreshView();
                    }
                    return result;

                default:
                    break;
            }
        }
        return false;
    }

    private void loadSearchData() {
        SuperSearchData superSearchData = SuperSearchModel.getSuperSearchData(mContext);
        // Builds a new bar when none exists or a rebuild was requested, and binds categories only
        // then. Otherwise only the data is refreshed.
        if (view == null || needsReload) {
            needsReload = false;
            view = new SearchInputBar(mContext, this);
            view.disableAnimationEnabled();
            view.setSearchData(superSearchData);
            bindCategories(superSearchData);
        } else {
            view.setSearchData(superSearchData);
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1253) {
            loadSearchData();
        }
        // Forwards the held search as message 1140 once, then clears it so it is not sent twice.
        if (msg.what == 1594) {
            if (pendingMessage != null) {
                Message message = new Message();
                message.obj = pendingMessage;
                message.what = 1140;
                mDispatcher.sendMessage(message);
                pendingMessage = null;
            }
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        int action = msg.what;
        int i;
        // Show: resets the exit flag and input source, rereads the guide flag, then builds the bar
        // or, outside the international version, resets it and rebinds categories.
        if (action == 1032) {
            exiting = false;
            inputSource = InputSource.FROM_USER_INPUT;
            guideShown = PrefsUtil.getBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621");
            if (view == null) {
                loadSearchData();
            } else if (!SettingModel.isInternationalVersion()) {
                SuperSearchData superSearchData = SuperSearchModel.getSuperSearchData(mContext);
                view.reset();
                bindCategories(superSearchData);
            }
            if (view != null) {
                mWindowMgr.pushWindow(view, false);
                view.setSearchText("");
                view.setHint();
                // An arg2 of 4098 selects the animated show. An arg1 of 4097 makes hiding also
                // hide the keyboard.
                if (msg.arg2 == 4098) {
                    view.showWithAnimation(false);
                } else {
                    view.show();
                }
                if (msg.arg1 == 4097) {
                    view.setHideKeyboardOnHide(true);
                } else {
                    view.setHideKeyboardOnHide(false);
                }
                // Pre-connects to the selected engine's search URL in mode 504.
                reportStats(504);
            }
            WidgetUtils.recordShowAttempt(2, mDispatcher);
        } else if (action == 1033 || action == 1294) {
            refreshView();
        } else if (action == 1268) {
            ArrayList candidates;
            try {
                // Candidates come from the second element of an Object[] payload. A payload of any
                // other shape, or a missing bar, is ignored by the empty catch.
                candidates = (ArrayList) ((Object[]) msg.obj)[1];
                view.setCandidates(candidates);
            } catch (Exception e) {
            }
        } else if (action == 1491) {
            // Remote suggestions are merged only while the bar is the current window. Otherwise
            // the payload is forwarded synchronously as 1492.
            if ((view != null) && (mWindowMgr.getCurrentWindow() == view)) {
                Object payload = msg.obj;
                ArrayList<SuggestItem> records = new ArrayList(0);
                boolean hasTitle = false;
                if (payload != null) {
                    if (payload instanceof Pack) {
                        SuggestionNotifyData data = (SuggestionNotifyData) ((Pack) payload).readPackable(null);
                        // Results are dropped unless their category equals the selected engine's
                        // url, so replies for an engine that is no longer selected never show.
                        if (data != null && data.status != -1 && view != null && view.getSelectedEngine() != null
                                && view.getSelectedEngine().url != null
                                && data.category.equals(view.getSelectedEngine().url)
                                && data.suggestions != null) {
                            int count = data.suggestions.size();
                            for (int index = 0; index < count; index++) {
                                SuggestItem item = new SuggestItem(Objects.requireNonNull(view));
                                item.url = ((SuggestionInfo) data.suggestions.get(index)).word;
                                // Words are trimmed and blank ones skipped. hasTitle becomes true
                                // once any item carries a non-empty title.
                                if (item.url != null) {
                                    item.url = item.url.trim();
                                    if (item.url.length() == 0) {
                                        continue;
                                    }
                                    item.title = ((SuggestionInfo) data.suggestions.get(index)).title;
                                    item.markUsed();
                                    records.add(item);
                                }
                                if (!TextUtils.isEmpty(item.title)) {
                                    hasTitle = true;
                                }
                            }
                        }
                    }
                }
                // Local items are appended when the list does not already contain them, as judged
                // by SuggestItem equality. For example, remote a, b plus local c gives a, b, c.
                if (this.suggestions != null && this.suggestions.length > 0) {
                    for (i = 0; i < this.suggestions.length; i++) {
                        if (!records.contains(this.suggestions[i])) {
                            records.add(this.suggestions[i]);
                        }
                    }
                }
                view.setSuggestionList(records, hasTitle);
            } else {
                sendMessageSync(1492, msg.obj);
            }
        }
    }

    /**
     * Builds one SearchCategory per category, but only one of them gets engines. That is the
     * selected index when it is valid, otherwise the category named as default. Example: with 3
     * categories and a selected index of 5, the default category is filled. If no name matches, no
     * category gets engines.
     */
    private void bindCategories(SuperSearchData superSearchData) {
        if (superSearchData == null || view == null) {
            return;
        }
        int categoryCount = superSearchData.mSearchCategoryList.size();
        SearchCategory[] categories = new SearchCategory[categoryCount];
        ResourceProvider rp = ThemeManager.getInstance().getResources();
        int selectedIndex = view.getSelectedCategory();
        // Falls back to the default category when nothing is selected (-1) or the index is past
        // the end.
        boolean findDefaultCategory = selectedIndex == -1 || selectedIndex >= categoryCount;
        for (int i = 0; i < categoryCount; i++) {
            SearchCategoryData categoryData = (SearchCategoryData) superSearchData.mSearchCategoryList.get(i);
            categories[i] = new SearchCategory(Objects.requireNonNull(view));
            categories[i].isDefault = superSearchData.mDefaultSearchCategoryName.equals(categoryData.mName);
            categories[i].title = categoryData.mName;
            // A category's url holds its default engine's name.
            categories[i].url = categoryData.mDefaultSearchEngineName;
            categories[i].items = null;
            categories[i].iconUrl = categoryData.mSearchTag;
            if ((findDefaultCategory && categories[i].isDefault) || (!findDefaultCategory && i == selectedIndex)) {
                int engineCount = categoryData.mSearchEngineList.size();
                categories[i].items = new SuggestInfo[engineCount];
                for (int j = 0; j < engineCount; j++) {
                    SearchEngineData engineData = (SearchEngineData) categoryData.mSearchEngineList.get(j);
                    categories[i].items[j] = new SuggestInfo(Objects.requireNonNull(view));
                    // Each engine's url holds its category title. performSearch passes this title
                    // to setDefaultCategoryName and findSearchTag.
                    categories[i].items[j].url = categories[i].title;
                    categories[i].items[j].title = engineData.mName;
                    categories[i].items[j].subtitle = engineData.mHref;
                    categories[i].items[j].type = engineData.mIconPath;
                    // The engine's icon path doubles as the drawable name.
                    categories[i].items[j].icon = rp.getDrawable(categories[i].items[j].type);
                }
            }
        }
        view.setCategories(categories);
    }

    @Override
    public final void onSuggestSelect(String text, SuggestInfo engine) {
        // Builds the pending search, then hides the bar.
        performSearch(text, engine);
        refreshView();
    }

    private void performSearch(String text, SuggestInfo engine) {
        // With null text or a null engine nothing changes, and any earlier pendingMessage stays.
        if (text == null || engine == null) {
            return;
        }

        // The chosen category and engine become the new defaults.
        SuperSearchModel.setDefaultCategoryName(engine.url);
        SuperSearchModel.setDefaultEngineName(engine.url, engine.title);

        // Search text is saved to history only when the IsNoFootmark setting is off.
        if (!SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            SuperSearchModel.addSearchText(text);
        }

        String encodedText;
        try {
            encodedText = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // If encoding fails, the raw text is used.
            encodedText = text;
        }

        LoadUrlParams params = new LoadUrlParams();
        if (engine.subtitle != null) {
            // subtitle is a URL template. For example, the text "a b" encodes to "a+b" and
            // replaces %s.
            params.url = engine.subtitle.replace("%s", encodedText);
            try {
                int categoryType = SuperSearchData.searchTag2CategoryType(view.findSearchTag(engine.url));
                int sourceType = inputSource.ordinal();
                StringBuilder tag = new StringBuilder();
                tag.append(Integer.toString(categoryType))
                        .append('*')
                        .append(Integer.toString(sourceType))
                        .append('*')
                        .append('0');
                // Replaces a 0*0*0 placeholder with categoryType*sourceType*0. For example,
                // category type 2 with FROM_HISTROY (ordinal 1) gives 2*1*0. If this step fails,
                // the URL keeps only the %s substitution.
                params.url = params.url.replace("0*0*0", tag);
            } catch (Exception ignored) {
            }
        }
        params.openType = 18;
        // Stored rather than sent. The message 1594 branch of handleMessageSync dispatches it.
        pendingMessage = params;
    }

    @Override
    public final void onShow() {
        refreshView();
    }

    private void refreshView() {
        // Stops the loading indicator before hiding.
        if (view != null) {
            view.hideLoading();
            view.hide();
        }
    }

    @Override
    public final void onWindowStateChange(byte state) {
        // State 13 hides loading and sends 1034, unless onDismiss already did so.
        if (state == 13 && !exiting) {
            view.hideLoading();
            mDispatcher.sendSync(1034);
        }
        super.onWindowStateChange(state);
    }

    @Override
    public final void onDismiss() {
        // Set before the exit event so the resulting state change does not send 1034 again.
        exiting = true;
        onWindowExitEvent(false);
        mDispatcher.sendMessage(1034);
    }

    @Override
    public final void onHide() {
        if (view != null) {
            view.hideKeyboardIfPortrait();
        }
    }

    @Override
    public final void onAction(SearchCategory category) {
        if (category != null && category.title != null) {
            SuperSearchModel.setDefaultCategoryName(category.title);
        }
    }

    @Override
    public final void onNotify(int action, int reason, Object payload) {
        // Action 5 with reason 1 makes the next loadSearchData rebuild the bar.
        if (action == 5) {
            switch (reason) {
                case 1: {
                    needsReload = true;
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onQueryChanged(String text) {
        // A non-blank text that differs from currentKeyword refreshes the local list and schedules
        // a remote query. The same text again does nothing, but "ab" followed by "ab " does
        // requery.
        if (text != null && text.trim().length() > 0) {
            if (!text.equals(currentKeyword)) {
                currentKeyword = text;
                loadSuggestions(text);
                scheduleQuery();
            }
        } else {
            // Blank text resets the source, clears the keyword, empties the list and cancels any
            // pending query.
            inputSource = InputSource.FROM_USER_INPUT;
            currentKeyword = null;
            view.setSuggestions(emptySuggestions);
            uiHandler.removeCallbacks(queryTask);
        }
    }

    @Override
    public final void onQuerySubmit(String text) {
        // Unlike onQueryChanged, this does not check for a repeat and does not update
        // currentKeyword, so the query task sends the last keyword that was typed.
        if (text != null && text.trim().length() > 0) {
            loadSuggestions(text);
            scheduleQuery();
        }
        reportStats(504);
    }

    /**
     * Pre-connects to the selected engine's template URL. The mode is 504 on show and submit and
     * 505 on edit.
     */
    private void reportStats(int mode) {
        if (view != null) {
            SuggestInfo engine = view.getSelectedEngine();
            if (engine != null) {
                String url = engine.subtitle;
                if (!TextUtils.isEmpty(url)) {
                    WebViewHelper.addPreConnection(url, mode);
                }
            }
        }
    }

    @Override
    public final void onEdit() {
        // Stores the guide flag once, then keeps it true in memory.
        if (!guideShown) {
            PrefsUtil.putBoolean(mContext, "9664302A405DA1820E68DD54BE1E9868", "0edb8eca7522a160fb0b5bb5428ca621", true);
        }
        guideShown = true;
        reportStats(505);
        // Refreshes the engine icon now that the guide flag is set.
        onFocus();
        StatsModel.addCustomStats("ym_sbox_9");
    }

    @Override
    public final void onFocus() {
        if (view != null) {
            // Outside the international version, a generic icon stands in until the guide has been
            // shown.
            boolean showIcon = SettingModel.isInternationalVersion() || guideShown;
            Drawable icon;
            if (showIcon) {
                icon = view.getSelectedEngine().icon;
            } else {
                icon = ThemeManager.getInstance().getResources().getDrawable("search_default__engine_icon.png");
            }
            view.setEngineIcon(icon);
        }
    }

    private void scheduleQuery() {
        // Cancels any queued query first, so at most one is pending.
        uiHandler.removeCallbacks(queryTask);

        final String current = SystemHelper.getInstance().getCurrentIAPName();
        // On the "wifi" access point the query runs at once. On any other, it waits 400 ms so that
        // fast typing collapses into one query using the latest keyword.
        if ("wifi".equals(current)) {
            // Query immediately if current iap is wifi
            uiHandler.post(queryTask);
        } else {
            uiHandler.postDelayed(queryTask, 400);
        }
    }

    private void loadSuggestions(String text) {
        // One SuggestItem per word returned by the model. A null list gives an empty array.
        List list = SuperSearchModel.generateListByWord(text);
        if (list != null) {
            int count = list.size();
            this.suggestions = new SuggestItem[count];
            for (int i = 0; i < count; i++) {
                this.suggestions[i] = new SuggestItem(Objects.requireNonNull(view));
                this.suggestions[i].url = (String) list.get(i);
            }
        } else {
            this.suggestions = new SuggestItem[0];
        }
        if (view != null) {
            view.setSuggestions(this.suggestions);
        }
    }

    @Override
    public final void onItemSelected(String text, SuggestItem item) {
        if (item != null) {
            // State 1 marks history and state 2 marks a suggestion. Other states keep the previous
            // source. This only fills the text box and does not search.
            if (2 == item.getState()) {
                StatsModel.addFunStateStats("association_0");
            }
            if (item.getState() == 1) {
                inputSource = InputSource.FROM_HISTROY;
            } else if (item.getState() == 2) {
                inputSource = InputSource.FROM_SUGGESTION;
            }
        }
        view.setSearchText(text);
    }

    @Override
    public final void onItemLongPress(String text, SuggestItem item) {
        if (item != null) {
            if (2 == item.getState()) {
                StatsModel.addFunStateStats("association_0");
                StatsModel.addCustomStats("ym_sbox_5");
            } else if (1 == item.getState()) {
                StatsModel.addCustomStats("ym_sbox_6");
            }
            List items = view.getSuggestions();
            if (items != null) {
                int idx = items.indexOf(item);
                // An extra stat is recorded when the item is among the first five in the list.
                if (idx >= 0 && idx < 5) {
                    StatsModel.addCustomStats("ym_sbox_7");
                }
            }
            if (item.getState() == 1) {
                inputSource = InputSource.FROM_HISTROY;
            } else if (item.getState() == 2) {
                inputSource = InputSource.FROM_SUGGESTION;
            }
        }
        // Searches with the selected engine and hides the bar.
        performSearch(text, view.getSelectedEngine());
        refreshView();
    }

    @Override
    public final void onEnter() {
        SettingModel.clearData(new String[]{"0", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"});
        // Sends IdGenerator.idFirst once. The flag is set afterward, and the message is skipped
        // while IsNoFootmark is on.
        if (!SettingFlags.getFlag("c3799d32ef987204324bb54c91f6f701")
                && !SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            mDispatcher.sendMessage(IdGenerator.idFirst, 0, 1);
            SettingFlags.setFlag("c3799d32ef987204324bb54c91f6f701", true);
        }
        StatsModel.addCustomStats("ym_sbox_4");
    }

    @Override
    public final void onItemClick(SuggestItem item) {
        if (view == null) {
            return;
        }
        // Only a state-1 item clicked while the search text is empty opens the menu. Its single
        // item, id 81000, is handled by SearchMenuListener.
        if (item.getState() == 1 && view.getSearchText().equals("")) {
            selectedSuggestion = item;
            ContextMenuBuilder menu = getContextMenuManager().getBuilder();
            menu.clear();
            ThemeManager.getInstance().getResources();
            menu.addItem(ResourceProvider.getString(1842), 81000);
            getContextMenuManager().show(contextMenuListener);
        }
    }
}
