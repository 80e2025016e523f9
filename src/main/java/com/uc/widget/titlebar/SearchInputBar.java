/*
 * Builds and drives the search input window: an edit field, a cancel button, a suggestion list, an
 * optional row of category cells, and a shortcut panel for picking an engine within the current
 * category. Search data comes in through updateSearchData or setCategories, which fill categories
 * and a parallel indexes array of chosen engines, where -1 means not yet chosen. Text, suggestion
 * and history changes end in refreshSuggestions. Show and hide either run a 150 ms slide, during
 * which the animating flag freezes measure and layout, or go straight to finishShow and
 * finishHide.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.TextCallback;
import com.uc.widget.panel.shortcut.ShortcutItem;
import com.uc.widget.panel.shortcut.ShortcutPanel;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchInputBar extends BaseWindow implements TextCallback {

    @IField("mCategoryBar")
    private LinearLayout categoryBar;
    /**
     * Created on the first call to showPanel and kept afterwards; while it is null, isPanelShowing
     * reports false.
     */
    ShortcutPanel panel;
    private View topBar;
    /**
     * Engine items of the current category, kept so that a panel created later by showPanel can be
     * filled.
     */
    private ShortcutItem[] panelItems;
    /**
     * Replaced as a whole by setHistory and setSearchHistory; it becomes an empty array after the
     * user confirms clearing.
     */
    private SuggestItem[] historyItems;
    View topContainer;
    CustomListView listView;
    EditTextCandidate editText;
    Button cancelButton;
    private com.uc.widget.titlebar.SuggestAdapter adapter;
    /**
     * Either refilled in place by setSuggestions or replaced by the list passed to
     * setSuggestionList, in which case the caller's list object is shared.
     */
    private ArrayList suggestions = new ArrayList();
    /**
     * -1 means no category is chosen; setCategories then picks the default category or 0, and
     * reset puts it back to -1.
     */
    int categoryIndex = -1;
    boolean shouldShowPanel = true;
    CustomLinearLayout rootLayout;
    /**
     * True from the start of a show or hide animation until finishShow or finishHide; while it is
     * set, onMeasure keeps the old size and onLayout does nothing.
     */
    boolean animating = false;
    boolean listScrolled = false;
    boolean useDefaultCategories = true;
    boolean firstShow = true;
    boolean clearDialogShowing = false;
    /**
     * Passed with currentText to the adapter in refreshSuggestions; showCategory sets it to false
     * when the category changes.
     */
    boolean showHistory = false;
    /** Set while the empty-input label is on the cancel button. */
    boolean enabled = false;
    /** Set by a press that went down on the clear button. */
    boolean inputLocked = false;
    String currentText = "";
    SearchCategory[] categories;
    /**
     * Parallel to categories: indexes[i] is the chosen position in categories[i].items, or -1
     * until selectCategory resolves it.
     */
    int[] indexes;
    SearchListener searchListener;
    private TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    private Handler handler = new Handler();
    /**
     * Posted with a 50 ms delay by finishShow.
     */
    private Runnable showPanelRunnable = new TitleBarFocusRunnable(this);

    private boolean hideKeyboardOnHide = false;
    SuperSearchData searchData;
    Drawable deleteIcon;
    Drawable engineIcon;
    private LinearLayout clearHistoryLayout;
    private Button clearHistoryButton;
    /**
     * The last orientation seen by onLayout, used to detect a change.
     */
    private int orientation;

    public SearchInputBar(Context context, SearchListener listener) {
        super(context, listener);
        this.searchListener = listener;
        ThemeManager.getInstance().getProvider();
        this.orientation = this.getResources().getConfiguration().orientation;

        // The layout is inflated without a parent and then added to the base layer explicitly,
        // with the base layer's params.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rootLayout = (CustomLinearLayout) inflater.inflate(R.layout.search_input_view, null);
        this.getBaseLayer().addView(this.rootLayout, createBaseLayerParams());
        this.topContainer = this.rootLayout.findViewById(R.id.top_container);
        this.categoryBar = (LinearLayout) this.rootLayout.findViewById(R.id.itemsbar);
        this.topBar = this.topContainer.findViewById(R.id.topbar);
        this.cancelButton = (Button) this.rootLayout.findViewById(R.id.cancel);
        ThemeManager.getInstance().getProvider();
        this.cancelButton.setText(ResourceProvider.getString(307));
        ThemeManager.getInstance().getProvider();
        this.cancelButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.address_bar_cancel_text_size));
        this.cancelButton.setOnClickListener(new SearchClickListener(this));
        this.listView = (CustomListView) this.rootLayout.findViewById(R.id.listview);
        // A transparent selector, so pressed rows draw no highlight of their own.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setOnTouchListener(new TitleBarTouchListener(this));
        this.listView.setOnScrollListener(new TitleBarScrollListener(this));

        this.editText = (EditTextCandidate) this.rootLayout.findViewById(R.id.edittext);
        this.editText.getEditText().setImeOptions(3);
        this.editText.getEditText().setTag(Integer.valueOf(0));
        this.editText.getEditText().setOnEditorActionListener(new EditorActionHandler(this));
        ThemeManager.getInstance().getProvider();
        this.editText.setTextSize(ResourceProvider.getDimension(R.dimen.address_bar_text_size));
        this.editText.setTextChangeListener(new SearchInputTextWatcher(this));
        this.editText.setTouchListener(new AddressTouchListener(this));
        // Registers this bar's onText as the callback of the inner edit text, then enables it.
        this.editText.getEditText().setTextCallback(this, 1);
        this.editText.getEditText().enableTextCallback();

        this.adapter = new com.uc.widget.titlebar.SuggestAdapter(this.getContext(), this);
        this.adapter.setListener(this.searchListener);
        this.listView.setAdapter(adapter);
        this.editText.setTextPaddingLeft((int) ResourceProvider.getDimension(R.dimen.address_input_text_padding));

        // When these settings hold, the animations are built now; otherwise show and hide build
        // them when first needed.
        if (SettingModel.isInternationalVersion() && SettingModel.isAnimationEnabled()) {
            this.initAnimations();
        }

        this.clearHistoryLayout = new LinearLayout(this.mContext);
        this.clearHistoryLayout.setGravity(1);

        this.clearHistoryButton = new Button(this.mContext);
        // The button itself is not clickable, so clicks reach the enclosing layout, which carries
        // the click listener.
        this.clearHistoryButton.setClickable(false);
        this.clearHistoryButton.setGravity(16);
        this.clearHistoryButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.search_input_view_clear_history_button_text_size));
        this.clearHistoryButton.setText(ResourceProvider.getString(393));

        this.clearHistoryLayout.addView(this.clearHistoryButton, new LinearLayout.LayoutParams(-2, -1));
        this.clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));
        if (SettingModel.isInternationalVersion()) {
            this.categoryBar.setVisibility(View.VISIBLE);
        }

        // Applies theme resources once; its final showCategory call returns early here because
        // categories is still null.
        this.onLayerReady();
        this.setBackgroundDrawable(null);
    }

    // Copies the categories and engines of the loaded search data into the category array.
    void updateSearchData(SuperSearchData data, boolean updateCategories) {
        // A null data object does nothing. Otherwise history is always reloaded, and categories
        // only when updateCategories is true.
        if (data != null) {
            if (updateCategories) {
                int size = data.mSearchCategoryList.size();
                // Writes into the existing categories array in place, so it needs that array
                // already set, and loaded entries beyond its length are dropped. For example, five
                // loaded categories and an array of three update only the first three.
                SearchCategory[] categories = this.categories;
                ResourceProvider provider = ThemeManager.getInstance().getProvider();
                this.useDefaultCategories = false;
                for (int i = 0; i < size; i++) {
                    if (i < categories.length) {
                        SearchCategoryData category = (SearchCategoryData) data.mSearchCategoryList.get(i);
                        // A category is the default when its name equals the data's default
                        // category name.
                        categories[i].isDefault = data.mDefaultSearchCategoryName.equals(category.mName);
                        // url holds the name of the category's default engine, which
                        // selectCategory matches against item titles.
                        categories[i].url = category.mDefaultSearchEngineName;
                        categories[i].title = category.mName;
                        int engineCount = category.mSearchEngineList.size();
                        categories[i].items = new SuggestInfo[engineCount];
                        categories[i].iconUrl = category.mSearchTag;
                        for (int j = 0; j < engineCount; j++) {
                            SearchEngineData engine = (SearchEngineData) category.mSearchEngineList.get(j);
                            categories[i].items[j] = new SuggestInfo(this);
                            // Each engine item stores the category title in url, the engine name
                            // in title, its link in subtitle, and its icon path in type, from
                            // which the themed icon is then loaded.
                            categories[i].items[j].url = categories[i].title;
                            categories[i].items[j].title = engine.mName;
                            categories[i].items[j].subtitle = engine.mHref;
                            categories[i].items[j].type = engine.mIconPath;
                            categories[i].items[j].icon = provider.getDrawable(categories[i].items[j].type);
                        }
                    }
                }
                // setCategories resets indexes to all -1, so engine choices made earlier are lost.
                this.setCategories(categories);
            }
            this.setSearchHistory(data);
        }
    }

    public final void setHideKeyboardOnHide(boolean value) {
        this.hideKeyboardOnHide = value;
    }

    public final void setSearchData(SuperSearchData data) {
        // Only stored here; findSearchTag reads it.
        this.searchData = data;
    }

    /**
     * Creates, themes and fills the panel on the first call only; later calls do nothing, and
     * nothing here toggles it.
     */
    final void showPanel() {
        if (this.panel == null) {
            ThemeManager.getInstance().getProvider();
            this.panel = new ShortcutPanel(this.mContext, ResourceProvider.getString(392));
            this.panel.setListener(new EngineSelectListener(this));
            this.panel.setOptionSelected(false);
            this.panel.onThemeChanged();
            // Fills the new panel with the items showCategory already prepared; setPanelItems
            // skips a null array.
            this.setPanelItems(this.panelItems);
        }
    }

    final boolean isPanelShowing() {
        // The panel's option-enabled state is treated as whether it is showing.
        return this.panel != null && this.panel.isOptionEnabled();
    }

    /**
     * Toggles the panel, creating it first if needed, so whether it opens or closes depends on its
     * current state.
     */
    final void hidePanel(boolean animate) {
        if (this.panel == null) {
            this.showPanel();
        }
        // Resized before each toggle, so its width follows the current screen.
        this.panel.resizeToScreenWidth();
        this.panel.toggle(animate);
        this.shouldShowPanel = false;
        // The cursor is hidden exactly when the panel ends up option-enabled.
        this.editText.getEditText().setCursorVisible(!this.panel.isOptionEnabled());
    }

    @Override
    public final void onText(String searchText) {
        // Null or whitespace-only text is ignored.
        if (searchText == null || searchText.trim().length() == 0) {
            return;
        }

        if ("".equals(searchText)) {
            this.hide();
        } else if (this.searchListener != null) {
            // Submits the text with the engine chosen for the current category, then closes an
            // open panel without animation.
            this.searchListener.onSuggestSelect(searchText, getSelectedEngine());
        }

        if (this.isPanelShowing()) {
            this.hidePanel(false);
        }
    }

    public final void hideLoading() {
        // Its only effect is to close an open panel without animation.
        if (this.isPanelShowing()) {
            this.hidePanel(false);
        }
    }

    /**
     * Keeps drawables[0] and changes only the slot read at index 2. It puts the delete icon there
     * for non-empty text and removes it for null or empty text. Each branch acts only when the
     * slot needs a change, so repeated calls with the same kind of text do nothing.
     */
    final void updateDeleteIcon(String searchText) {
        Drawable[] drawables = this.editText.getDrawables();
        if (searchText != null && !"".equals(searchText)) {
            if (drawables != null && drawables.length > 2 && drawables[2] == null) {
                this.editText.setDrawables(drawables[0], deleteIcon);
                ThemeManager.getInstance().getProvider();
                int padding = (int) ResourceProvider.getDimension(R.dimen.search_input_view_delete_button_padding_right);
                // Right padding is set again whenever the icon is added.
                this.editText.setPadding(0, 0, padding, 0);
            }
        } else if (drawables != null && drawables.length > 2 && drawables[2] != null) {
            this.editText.setDrawables(drawables[0], null);
        }
    }

    private void initAnimations() {
        ThemeManager.getInstance().getProvider();
        // The slide distance is the items-bar height minus the top and bottom padding; for
        // example, 48 px and 8 px give 40 px.
        float height = ResourceProvider.getDimension(R.dimen.search_view_itemsbar_height)
                - ResourceProvider.getDimension(R.dimen.search_input_view_top_bottom_padding);
        // Show starts offset by -height and ends in place; hide does the reverse. Both last 150
        // ms.
        this.showAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 0, -height, 1, 0.0F);
        this.showAnimation.setDuration(150L);
        this.showAnimation.setAnimationListener(new ShowAnimationListener(this));
        this.hideAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 1, 0.0F, 0, -height);
        this.hideAnimation.setDuration(150L);
        this.hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * Sets the current category; the caller must pass an index within indexes.
     */
    private void selectCategory(int index) {
        this.categoryIndex = index;
        // Resolves the engine only while it is still -1; an engine already chosen is kept.
        if (this.indexes[this.categoryIndex] == -1) {
            if (this.categories[this.categoryIndex].items != null && this.categories[this.categoryIndex].items.length > 0) {
                // The loop does not break, so the last item whose title equals url wins. With
                // items A, B, C and url B the result is 1; with url D nothing matches and the
                // result falls back to 0.
                for (int i = 0; i < this.categories[this.categoryIndex].items.length; i++) {
                    if (this.categories[this.categoryIndex].items[i] != null && this.categories[this.categoryIndex].items[i].title != null &&
                            this.categories[this.categoryIndex].items[i].title.equals(this.categories[this.categoryIndex].url)) {
                        this.indexes[this.categoryIndex] = i;
                    }
                }
            }
            if (this.indexes[this.categoryIndex] == -1) {
                this.indexes[this.categoryIndex] = 0;
            }
        }
    }

    final void showCategory(int categoryIndex) {
        // Returns early when there is no data or the index is out of range.
        if (this.categories == null || this.indexes == null || categoryIndex < 0 || this.indexes != null && categoryIndex >= this.indexes.length) {
            return;
        }
        // Kept so that, after selection, the code can tell whether the category really changed.
        int oldCategoryIndex = this.categoryIndex;
        // Paints every cell unselected, then the chosen one selected; this expects the bar to hold
        // one cell per category.
        if (SettingModel.isInternationalVersion()) {
            ThemeManager.getInstance().getProvider();
            int textColor = ResourceProvider.getColor("search_item_text_color");
            int colorBg = ResourceProvider.getColor("search_item_background_color");
            for (int i = 0; i < this.categories.length; ++i) {
                SearchCategoryItemView categoryItemView = (SearchCategoryItemView) this.categoryBar.getChildAt(i);
                categoryItemView.setTextColor(textColor);
                categoryItemView.setBackgroundColor(colorBg);
            }
        }
        this.selectCategory(categoryIndex);
        if (SettingModel.isInternationalVersion()) {
            ThemeManager.getInstance().getProvider();
            SearchCategoryItemView categoryItemView = (SearchCategoryItemView) this.categoryBar.getChildAt(this.categoryIndex);
            categoryItemView.setTextColor(
                    ResourceProvider.getColor("search_item_text_selected_color"));
            categoryItemView.setBackgroundColor(
                    ResourceProvider.getColor("search_item_selected_background_color"));
        }
        // onFocus and onAction fire even when the same category is shown again.
        if (this.searchListener != null) {
            this.searchListener.onFocus();
            this.searchListener.onAction(this.categories[this.categoryIndex]);
        }
        SearchCategory category = this.categories[this.categoryIndex];
        // Rebuilds the panel items from the category's engines, using the icon path for the first
        // three arguments. A null engine leaves a null slot that setPanelItems skips. A category
        // with no engines keeps the previous items.
        if (category.items != null && category.items.length != 0) {
            ShortcutItem[] shortcutItems = new ShortcutItem[category.items.length];
            for (int i = 0; i < shortcutItems.length; ++i) {
                SuggestInfo suggestInfo = category.items[i];
                if (suggestInfo != null) {
                    shortcutItems[i] = new ShortcutItem(suggestInfo.type, suggestInfo.type, suggestInfo.type, suggestInfo.title);
                }
            }
            this.panelItems = shortcutItems;
            this.setPanelItems(this.panelItems);
        }
        // Only a real change redraws the list, leaves history mode and submits the current text
        // again.
        if (oldCategoryIndex != this.categoryIndex) {
            this.refreshSuggestions();
            this.showHistory = false;
            this.searchListener.onQuerySubmit(this.currentText);
        }
    }

    public final String findSearchTag(String categoryName) {
        // Walks the loaded categories in order and returns the search tag of the first one whose
        // name equals categoryName.
        if (categoryName == null || this.searchData == null || this.searchData.mSearchCategoryList == null) {
            return null;
        }
        Iterator iterator = this.searchData.mSearchCategoryList.iterator();
        SearchCategoryData category;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            category = (SearchCategoryData) iterator.next();
            // A category with a null name ends the search with null, even if a later category
            // would match.
            if (category.mName == null) {
                return null;
            }
        } while (!category.mName.equals(categoryName));

        return category.mSearchTag;
    }

    public final int getSelectedCategory() {
        return this.categoryIndex;
    }

    public final void setCategories(SearchCategory[] categories) {
        // Null or empty arrays are ignored, leaving all state unchanged.
        if (categories != null && categories.length != 0) {
            this.categories = categories;
            this.indexes = new int[this.categories.length];
            for (int i = 0; i < this.indexes.length; ++i) {
                this.indexes[i] = -1;
            }
            // A valid current index is kept. From -1, it takes the first default category,
            // otherwise 0. For example, defaults at 2 and 4 give 2, and a current index of 5 with
            // three categories becomes 0.
            if (this.categoryIndex == -1) {
                int n = this.categories.length;
                for (int j = 0; j < n; ++j) {
                    if (this.categories[j].isDefault) {
                        this.categoryIndex = j;
                        break;
                    }
                }
            }
            if (this.categoryIndex == -1 || this.categoryIndex >= this.categories.length) {
                this.categoryIndex = 0;
            }
            // Cells that already exist are reused and only the engine is resolved; otherwise cells
            // are built when the international setting is on, then shown.
            if (this.categoryBar.getChildCount() > 0) {
                this.selectCategory(this.categoryIndex);
            } else {
                if (SettingModel.isInternationalVersion()) {
                    int categoryCount = this.categories.length;
                    for (int i = 0; i < categoryCount; ++i) {
                        SearchCategoryItemView categoryItemView = new SearchCategoryItemView(this, this.mContext, this.categories[i], i);
                        // A width of 0 with weight 1 splits the bar evenly among the cells.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                        layoutParams.weight = 1.0F;
                        this.categoryBar.addView(categoryItemView, layoutParams);
                    }
                }
                // The index has not changed at this point, so showCategory neither redraws the
                // list nor submits a query.
                this.showCategory(this.categoryIndex);
            }
        }
    }

    /**
     * Needs categories set. It returns the chosen engine of the current category, or a new empty
     * SuggestInfo when the index is out of range or items is null or too short.
     */
    public final SuggestInfo getSelectedEngine() {
        if (this.categoryIndex >= 0 && this.categoryIndex < this.categories.length) {
            SuggestInfo[] items = this.categories[this.categoryIndex].items;
            if (this.categoryIndex >= 0 && this.categoryIndex < this.indexes.length) {
                int itemIndex = this.indexes[this.categoryIndex];
                if (items != null && items.length > itemIndex) {
                    return items[itemIndex];
                }
            }
        }
        return new SuggestInfo(this);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While animating, layout is skipped entirely, so the sliding container keeps its place.
        if (!this.animating) {
            int newOrientation = this.getResources().getConfiguration().orientation;
            if (newOrientation != this.orientation) {
                // On an orientation change the panel option is deselected; for the value 2 the
                // keyboard is also hidden, without clearing focus.
                if (this.panel != null) {
                    this.panel.setOptionSelected(false);
                }
                if (newOrientation == 2) {
                    this.hideKeyboard(false);
                }
            }
            this.orientation = newOrientation;
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While animating, it reports the previously measured size instead of measuring again.
        if (this.animating) {
            this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final LinearLayout getClearHistoryLayout() {
        return this.clearHistoryLayout;
    }

    public final void setEngineIcon(Drawable engineIcon) {
        ResourceProvider provider = ThemeManager.getInstance().getProvider();
        // The wrapper drawable is built once with two themed dimensions; later calls only swap the
        // inner icon.
        if (this.engineIcon == null) {
            this.engineIcon = new EngineIconDrawable(this,
                    (int) ResourceProvider.getDimension(R.dimen.search_input_view_engine_icon_left),
                    (int) ResourceProvider.getDimension(R.dimen.search_input_view_engine_icon_right));
        }
        provider.applyTheme(engineIcon);
        ((EngineIconDrawable) this.engineIcon).setIcon(engineIcon);
        Drawable[] drawables = this.editText.getDrawables();
        // The wrapper goes into the first slot and the existing drawables[2] is passed back, so a
        // delete icon already shown is kept.
        this.editText.setDrawables(this.engineIcon, drawables[2]);
        int padding = (int) ResourceProvider.getDimension(R.dimen.search_input_view_delete_button_padding_right);
        this.editText.setPadding(0, 0, padding, 0);
    }

    private void setPanelItems(ShortcutItem[] items) {
        // Does nothing until the panel exists.
        if (this.panel == null || items == null) {
            return;
        }
        // Clears the panel, adds the non-null items in order, detaches the panel from its layer,
        // and lays it out again only when it is option-enabled.
        this.panel.initialize();
        for (ShortcutItem item : items) {
            if (item != null) {
                this.panel.addItem(item);
            }
        }
        this.panel.detachFromLayer();
        if (this.panel.isOptionEnabled()) {
            this.panel.measureAndLayout();
        }
    }

    final void refreshSuggestions() {
        // Does nothing until both the adapter and the list exist.
        if (this.adapter != null && this.listView != null) {
            // Passes the current text and history mode to the adapter, then both notifies and
            // invalidates so the list redraws.
            this.adapter.setQuery(this.currentText, this.showHistory);
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetInvalidated();
            this.listView.invalidateViews();
        }
    }

    public final void setHistory(SuggestItem[] suggestItems) {
        // Stored as given with no redraw; the confirm listener calls refreshSuggestions itself
        // afterwards.
        this.historyItems = suggestItems;
    }

    public final SuggestItem[] getHistory() {
        return this.historyItems;
    }

    public final void show() {
        this.showWithAnimation(true);
    }

    public final void showWithAnimation(boolean animated) {
        // Animates only when both settings hold and animated is true; ShowAnimationListener then
        // calls finishShow when the slide ends.
        if (SettingModel.isInternationalVersion()
                && SettingModel.isAnimationEnabled() && animated) {
            if (this.showAnimation == null) {
                this.initAnimations();
            }

            this.topContainer.startAnimation(this.showAnimation);
            return;
        }
        this.finishShow();
    }

    public final void hide() {
        if (SettingModel.isInternationalVersion() && SettingModel.isAnimationEnabled()) {
            if (this.hideAnimation == null) {
                this.initAnimations();
            }

            // The list is hidden at once, while the slide starts from a posted runnable;
            // HideAnimationListener calls finishHide at the end.
            this.listView.setVisibility(View.INVISIBLE);
            this.post(new HideAnimationRunnable(this));
            return;
        }
        this.finishHide();
    }

    public final void setSearchText(String searchText) {
        // The delete icon is updated before the text is set, and the cursor is then placed after
        // the last character.
        this.updateDeleteIcon(searchText);
        this.editText.setText(searchText);
        Editable text = this.editText.getEditable();
        if (text != null) {
            String editTextStr;
            if ((editTextStr = text.toString()) != null) {
                this.editText.getEditText().setSelection(editTextStr.length());
            }
        }
    }

    public final void setHint() {
        ThemeManager.getInstance().getProvider();
        this.editText.setHint(ResourceProvider.getString(1858));
    }

    public final String getSearchText() {
        // Trimmed, so whitespace-only input reads as empty.
        return editText.getText().trim();
    }

    public final ArrayList getSuggestions() {
        return this.suggestions;
    }

    public final void setSuggestions(SuggestItem[] suggestItems) {
        // A null array keeps the current list.
        if (suggestItems != null) {
            // Clears in place, so a list handed in earlier through setSuggestionList is emptied
            // too.
            this.suggestions.clear();
            SuggestItem[] items = suggestItems;
            int count = suggestItems.length;

            for (int i = 0; i < count; ++i) {
                SuggestItem item = items[i];
                this.suggestions.add(item);
            }

            this.refreshSuggestions();
        }

    }

    public final void setSuggestionList(ArrayList suggestionList, boolean showHistory) {
        this.suggestions = suggestionList;
        this.showHistory = showHistory;
        this.refreshSuggestions();
    }

    public final void setCloseMode() {
        ThemeManager.getInstance().getProvider();
        this.cancelButton.setText(ResourceProvider.getString(310));
        // For the orientation value 1, focusing and opening the keyboard are posted so they run
        // after the current message.
        if (this.getResources().getConfiguration().orientation == 1) {
            this.post(new ShowSearchKeyboardRunnable(this));
        }
    }

    final void hideKeyboard(boolean clearFocus) {
        if (this.editText != null) {
            WindowHelper.hideSoftInput(this.mContext, this.editText.getEditText());
            // With clearFocus set, focus is also taken from the inner edit text; nothing happens
            // before the edit text exists.
            if (clearFocus) {
                this.editText.getEditText().clearFocus();
            }
        }
    }

    public final void hideKeyboardIfPortrait() {
        if (this.getResources().getConfiguration().orientation != 2
                && this.getResources().getConfiguration().orientation == 1) {
            this.hideKeyboard(true);
        }
    }

    private static ColorStateList createColorStateList(String normal, String pressed) {
        ThemeManager.getInstance().getProvider();
        // The first state set is paired with the pressed color, and the empty set, which matches
        // any state, with the normal color. The first matching set wins, so this order matters.
        int[][] states = new int[][]{{16842919}, new int[0]};
        int[] colors = new int[]{
                ResourceProvider.getColor(pressed),
                ResourceProvider.getColor(normal)};
        return new ColorStateList(states, colors);
    }

    @Override
    public final void onLayerReady() {
        ResourceProvider provider = ThemeManager.getInstance().getProvider();
        this.deleteIcon = provider.getDrawable("close.png");
        // Bounds are set to the icon's intrinsic size so that it has a size when drawn.
        this.deleteIcon.setBounds(0, 0,
                this.deleteIcon.getIntrinsicWidth(), this.deleteIcon.getIntrinsicHeight());

        EditTextCandidate input = this.editText;
        ResourceProvider inputProvider = ThemeManager.getInstance().getProvider();
        SelectorDrawable background = new SelectorDrawable();
        background.init();
        String drawableName = "add_url_bg_press.9.png";
        if (drawableName.length() > 0) {
            background.addStateDrawable(View.PRESSED_ENABLED_STATE_SET, inputProvider.getDrawable(drawableName));
        }

        drawableName = "smart_url_bg.9.png";
        if (drawableName.length() > 0) {
            background.addStateDrawable(View.EMPTY_STATE_SET, inputProvider.getDrawable(drawableName));
        }

        input.setBackgroundDrawable(background);
        int deletePadding = (int) ResourceProvider.getDimension(R.dimen.search_input_view_delete_button_padding_right);
        this.editText.setPadding(0, 0, deletePadding, 0);
        this.editText.setTextColor(createColorStateList("search_window_search_input_view_text", "search_window_search_input_view_text_pressed"));
        this.editText.setHintTextColor(ResourceProvider.getColor("search_input_view_hint_color"));
        // The top bar gets a themed left padding; its other paddings are kept.
        this.topBar.setBackgroundDrawable(provider.getDrawable("titlebar_bg.fixed.9.png"));
        int padding = (int) ResourceProvider.getDimension(R.dimen.address_input_view_edit_text_padding_left);
        this.topBar.setPadding(padding, this.topBar.getPaddingTop(), this.topBar.getPaddingRight(), this.topBar.getPaddingBottom());
        this.cancelButton.setBackgroundDrawable(null);
        this.cancelButton.setTextColor(createColorStateList("address_bar_cancel_btn_text_color",
                "address_bar_cancel_btn_text_color_pressed"));
        this.listView.setBackgroundColor(ResourceProvider.getColor("search_input_view_listitem_background"));
        int dividerColor = ResourceProvider.getColor("search_window_list_divider");
        this.listView.setDivider(new ColorDrawable(dividerColor));
        this.listView.setCacheColorHint(0);
        this.listView.setDividerHeight((int) ResourceProvider.getDimension(R.dimen.search_input_view_list_view_divider_height));
        SuggestAdapter.onReset();
        if (this.panel != null) {
            this.panel.onThemeChanged();
        }
        this.clearHistoryButton.setBackgroundDrawable(null);
        this.clearHistoryButton.setTextColor(ResourceProvider.getColor("super_search_window_clear_history"));
        this.clearHistoryButton.setCompoundDrawablesWithIntrinsicBounds(provider.getDrawable("icon_clear-up.png"), null, null, null);
        this.clearHistoryButton.setCompoundDrawablePadding((int) ResourceProvider.getDimension(R.dimen.search_input_view_clear_history_button_icon_padding_right));
        this.clearHistoryButton.setPadding(0, 0, 0, 0);
        this.clearHistoryLayout.setBackgroundDrawable(provider.getDrawable("search_clear_history_button_bg_selector.xml"));

        // Reruns showCategory so the category cells take the current theme colors; it returns
        // early while no categories are set.
        this.showCategory(this.categoryIndex);
    }

    public final void setSearchHistory(SuperSearchData searchData) {
        // Null data or a null history list leaves the history unchanged.
        if (searchData == null || searchData.mSearchHistoryList == null) {
            return;
        }

        SuggestItem[] historyItems = new SuggestItem[searchData.mSearchHistoryList.size()];
        for (int i = 0; i < historyItems.length; ++i) {
            // Each history string becomes a SuggestItem with only url set.
            historyItems[i] = new SuggestItem(this);
            historyItems[i].url = (String) searchData.mSearchHistoryList.get(i);
        }

        this.historyItems = historyItems;
        this.refreshSuggestions();
    }

    public final void setCandidates(ArrayList candidates) {
        this.editText.setCandidates(candidates);
    }

    final void finishShow() {
        // Ends the slide, lifts the layout freeze on both views, and schedules showPanelRunnable
        // 50 ms later.
        this.topContainer.clearAnimation();
        this.animating = false;
        this.rootLayout.animating = this.animating;
        this.listView.setVisibility(View.INVISIBLE);
        this.handler.postDelayed(this.showPanelRunnable, 50L);
    }

    final void finishHide() {
        this.animating = false;
        this.rootLayout.animating = this.animating;
        // Hides the keyboard only when setHideKeyboardOnHide was given true, then posts onDismiss
        // so it runs after the current message.
        if (this.hideKeyboardOnHide) {
            this.hideKeyboardIfPortrait();
        }
        this.post(new ResetSearchRunnable(this));
    }

    public final void reset() {
        // With -1, the next setCategories chooses the default category again; once the cells are
        // removed, it rebuilds them.
        this.categoryIndex = -1;
        if (SettingModel.isInternationalVersion()) {
            this.categoryBar.removeAllViews();
        }
    }
}
