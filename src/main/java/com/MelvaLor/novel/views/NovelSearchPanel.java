/*
 * Builds the novel search screen and exchanges messages with the page host. createDivider inflates
 * the layout, wires the input, buttons, history and hot-word grids and the suggestion list, then
 * themes them through onLayerReady. User actions and window states go out through forwardCommand
 * with group 2 and a numeric code. The host answers through onResults with codes 81 to 84, which
 * fill the input, suggestions, hot words and history. The touch listeners, ShowKeyboardTask and
 * getWord read the package-visible searchInput and query.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.SearchCallback;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;
import com.uc.widget.ListViewEx;
import com.uc.widget.toolbar.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The novel search panel
 */
public final class NovelSearchPanel extends BaseNovelView implements View.OnClickListener, SearchCallback {

    public NovelSearchPanel(Context context, NovelPageHost pageHost) {
        super(context, pageHost);
    }

    @Override
    protected View createDivider() {
        inflater = LayoutInflater.from(mContext);

        // Inflating with a null parent drops the layout root's own params; the params from
        // createBaseLayerParams take their place when it is added to the base layer.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.novelsearch_new_ui, null, false);
        getBaseLayer().addView(rootLayout, createBaseLayerParams());
        
        ResourceProvider themeResources = ThemeManager.getInstance().getResourceProvider();

        // searchBar, searchClearButton and searchButton are found before searchInput, so once
        // searchInput is non-null onLayerReady can style all four under that one null check.
        searchBar = (RelativeLayout) rootLayout.findViewById(R.id.novelsearch_searchbar);
        
        searchClearButton = (ImageView) rootLayout.findViewById(R.id.novelsearch_searchbar_clear);
        searchClearButton.setOnClickListener(this);

        searchButton = (TextView) rootLayout.findViewById(R.id.novelsearch_searchbar_searchbtn);
        searchButton.setOnClickListener(this);
        searchButton.setText(ResourceProvider.getString(172));

        searchInput = (EditText) rootLayout.findViewById(R.id.novelsearch_searchbar_et);
        // The search IME action with single-line mode makes the keyboard's action key reach the
        // editor action listener instead of inserting a line break.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setSingleLine(true);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, themeResources));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        mainContainer = (RelativeLayout) findViewById(R.id.rt_main_container);
        // Touching the background clears input focus and hides the keyboard without consuming the
        // touch.
        mainContainer.setOnTouchListener(new MainTouchListener(this));

        historyClearButton = (ImageView) findViewById(R.id.novelsearch_history_clear);
        historyClearButton.setOnClickListener(this);
        
        historyTitleBar = (RelativeLayout) findViewById(R.id.novelsearch_hwv_history_title);

        historyTitleText = (TextView) findViewById(R.id.novelsearch_hwv_history_title_text);
        
        historyGrid = (GridView) findViewById(R.id.novelsearch_history_words);
        // A transparent selector hides the grid's default pressed and focused highlight.
        historyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        historyAdapter = new HistoryWordsAdapter(this);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnTouchListener(new HistoryTouchListener(this));

        // History starts hidden and appears only when onResults code 84 brings at least one word;
        // hot words wait the same way for code 83.
        setHistoryVisible(false);
        
        hotwordsTitleText = (TextView) findViewById(R.id.novelsearch_hwv_hotwords_title);
        
        hotwordsGrid = (GridView) findViewById(R.id.novelsearch_hotwords);
        hotwordsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotwordsAdapter = new HotWordsAdapter(this);
        hotwordsGrid.setAdapter(hotwordsAdapter);
        hotwordsGrid.setOnTouchListener(new HotwordsTouchListener(this));
        
        setHotwordsVisible(false);

        // suggestions is the list that onResults code 82 refills; it exists before the adapter is
        // built and is only cleared and refilled, never replaced.
        suggestions = new ArrayList();
        wordsList = (ListViewEx) rootLayout.findViewById(R.id.novelsearch_lv_words);
        // A cache color hint of 0 turns off the solid-color scrolling cache, so the list's themed
        // background shows while it scrolls.
        wordsList.setCacheColorHint(0);
        suggestionAdapter = new SearchHistoryAdapter(this);
        wordsList.setOnTouchListener(new WordsTouchListener(this));
        wordsList.setAdapter(suggestionAdapter);
        
        // Theming runs after every view is found, so each null-checked block in onLayerReady runs
        // on this first call.
        onLayerReady();
        
        return rootLayout;
    }

    @Override
    protected void handleWindowState(byte status) {
        super.handleWindowState(status);

        // Status 0 or 2 forwards codes 100, 3 and 4 in that order; status 1 forwards code 5; any
        // other status reaches only the base class.
        if (0 == status || 2 == status) {
            forwardCommand(2, 100, this);
            forwardCommand(2, 3, this);
            forwardCommand(2, 4, this);
        }
        else if (1 == status) {
            forwardCommand(2, 5, this);
        }
        
    }

    /**
     * A non-empty keyword replaces the input text and puts the cursor after its last character, so
     * "abc" leaves the selection at 3. A null or empty keyword, or no input yet, goes to
     * clearSearchText.
     */
    private void setSearchText(String keyword) {
        if (null != searchInput && !TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
            searchInput.setSelection(searchInput.length());
        }
        else {
            clearSearchText();
        }
    }

    private void clearSearchText() {
        if(null != searchInput) searchInput.setText("");
    }



    @Override
    protected Toolbar createToolbar() {
        return null;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    public String getWord() {
        // queryReady is set false and then true, so it ends true. The result is the last submitted
        // query, which stays null until the search button submits non-blank text.
        queryReady = false;
        queryReady = true;
        return query;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.novelsearch_searchbar_searchbtn:
            if (null != searchInput) {
                // The text is trimmed before the check and before it is stored, so "  dune " is
                // saved and searched as "dune", while spaces alone take the else branch.
                if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    WindowHelper.hideSoftInput(mContext, searchInput);
                    // query is assigned before forwardCommand(2, 0), so a getWord call made while
                    // that command is handled returns the new text.
                    query = searchInput.getText().toString().trim();
                    BookshelfManager.getInstance().addRecentSearch(query);
                    forwardCommand(2, 0, this);
                    StatsModel.addCustomStats("ksb_j_4");
                }
                else {
                    // For blank input, setSearchText(null) clears any spaces from the field and
                    // the keyboard is hidden. Code 200 goes to the host instead of a search.
                    setSearchText(null);
                    WindowHelper.hideSoftInput(mContext, searchInput);
                    forwardCommand(2, 200, this);
                }

            }
            break;

        case R.id.novelsearch_searchbar_clear:
            clearSearchText();
            break;

        case R.id.novelsearch_history_clear:
            // The history section is hidden right away rather than after an onResults code 84
            // reply.
            forwardCommand(2, 1, this);
            setHistoryVisible(false);
            StatsModel.addCustomStats("ksb_q_3");
            break;

        default:
            break;
        }
    }

    /* Build the selector that used in our views */
    protected static SelectorDrawable createSelector(String nMessageId, String pMessageId) {
        // The pressed color comes from pMessageId and the default from nMessageId. The pressed
        // entry is added before the empty state set, which matches every state, so a first-match
        // lookup, as in Android's StateListDrawable, still finds the pressed color.
        SelectorDrawable selector = new SelectorDrawable();
        selector.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(ResourceProvider.getColor(pMessageId)));
        selector.addState(new int[] {}, new ColorDrawable(ResourceProvider.getColor(nMessageId)));
        return selector;
    }

    @Override
    public void onLayerReady() {
        // Each block is guarded by a null check on one view, so a call before the views exist only
        // reaches super.onLayerReady.
        ResourceProvider themeResources = ThemeManager.getInstance().getResourceProvider();

        if (null != mainContainer) {
            mainContainer.setBackgroundColor(ResourceProvider.getColor("novelsearch_searchbar_bg"));
        }

        if (null != searchInput) {
            searchClearButton.setImageDrawable(themeResources.getDrawable("novelsearch_btnclear.xml"));

            searchBar.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
            
            searchButton.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
            searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_titlebar_right_text_size));

            searchInput.setBackgroundDrawable(themeResources.getDrawable("novelsearch_searchbar_et_bg.xml"));
            searchInput.setTextColor(ResourceProvider.getColor("novel_search_edittext_textcolor"));
            searchInput.setCompoundDrawablesWithIntrinsicBounds(themeResources.getDrawable("novelsearch_icon_search.png"), null, null, null);
            searchInput.setPadding(0, 0, (int)ResourceProvider.getDimension(R.dimen.novel_search_edittext_padding_right), 0);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
        }

        if (null != historyTitleText) {
            historyTitleText.setTextColor(ResourceProvider.getColor("novelsearch_searchbar_hwv_title_textcolor"));
            historyTitleText.setText(ResourceProvider.getString(1780));
            historyTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_item_title_textsize));
        }
        
        if (null != hotwordsTitleText) {
            hotwordsTitleText.setTextColor(ResourceProvider.getColor("novelsearch_searchbar_hwv_title_textcolor"));
            hotwordsTitleText.setText(ResourceProvider.getString(1781));
            hotwordsTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_item_title_textsize));
        }
        
        if (null != historyClearButton) {
            historyClearButton.setBackgroundDrawable(themeResources.getDrawable("novelsearch_btnclearhistory_selecor.xml"));
        }

        if (null != wordsList) {
            wordsList.setBackgroundColor(ResourceProvider.getColor("novelsearch_searchbar_et_bg"));
            wordsList.setDivider(new ColorDrawable(ResourceProvider.getColor("novel_search_listitemdivider")));
            wordsList.setDividerHeight(1);
        }

        // super runs last, after this panel's own views are styled.
        super.onLayerReady();
    }

    @Override
    public void onResults(int message, String data, String[] infos, List results) {
        switch (message) {
        case 81:
            // Code 81 fills the input. In portrait only, ShowKeyboardTask is posted to the input's
            // queue, so focus and the keyboard come after this call returns rather than inside it.
            setSearchText(data);
            if (null != searchInput
                    && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
               searchInput.post(new ShowKeyboardTask(this));
            }
            break;

        case 82:
            // Code 82 replaces the suggestions. The list is cleared first, so a null or empty
            // result leaves it empty, and the adapter is notified either way.
            if (suggestionAdapter != null) {
                suggestions.clear();
                if (results != null && results.size() > 0) {
                    suggestions.addAll(results);
                }
                suggestionAdapter.notifyDataSetChanged();
            }
            break;

        case 83: {
            // Codes 83 and 84 show their section only when they have at least one word and an
            // adapter. A null or empty array hides the section and leaves the adapter's earlier
            // words untouched.
            if (null != infos && infos.length > 0 && null != hotwordsAdapter) {
                hotwordsAdapter.setWords(infos);
                setHotwordsVisible(true);
            }
            else {
                setHotwordsVisible(false);
            }

        } break;

        case 84: {
            if (null != infos && infos.length > 0 && null != historyAdapter) {
                historyAdapter.setWords(infos);
                setHistoryVisible(true);
            }
            else {
                setHistoryVisible(false);
            }
        } break;

        default:
            break;
        }
    }
    
    /**
     * GONE rather than INVISIBLE means a hidden section takes no space. The title and grid always
     * change together, and only the grid's null check guards both.
     */
    private void setHotwordsVisible(boolean visible) {
        if (null != hotwordsGrid) {
            if (visible) {
                hotwordsTitleText.setVisibility(View.VISIBLE);
                hotwordsGrid.setVisibility(View.VISIBLE);
            }
            else {
                hotwordsTitleText.setVisibility(View.GONE);
                hotwordsGrid.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Works like setHotwordsVisible, but pairs the history grid with its title bar instead of a
     * single title text.
     */
    private void setHistoryVisible(boolean visible) {
        if (null != historyGrid) {
            if (visible) {
                historyGrid.setVisibility(View.VISIBLE);
                historyTitleBar.setVisibility(View.VISIBLE);
            }
            else {
                historyGrid.setVisibility(View.GONE);
                historyTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Package-visible so the touch listeners and ShowKeyboardTask can reach it; it is null until
     * createDivider runs.
     */
    EditText searchInput;
    ImageView searchClearButton;
    TextView searchButton;
    private TextView historyTitleText;
    private TextView hotwordsTitleText;
    LayoutInflater inflater;
    private GridView historyGrid;
    private GridView hotwordsGrid;
    private ImageView historyClearButton;

    private HotWordsAdapter hotwordsAdapter;
    private HistoryWordsAdapter historyAdapter;
    ListViewEx wordsList;
    List suggestions;
    private SearchHistoryAdapter suggestionAdapter;

    private RelativeLayout mainContainer;
    private RelativeLayout searchBar;
    private RelativeLayout historyTitleBar;
    private LinearLayout rootLayout;

    /**
     * Holds the last trimmed text submitted with the search button.
     */
    String query;
    /**
     * Starts true, and getWord leaves it true.
     */
    boolean queryReady = true;
}
