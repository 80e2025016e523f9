/*
 * Builds and drives the novel bookshelf screen: a title bar with two search views, a scrolling
 * area holding a prize banner, a grid of book items and a bottom prompt, and a three-item toolbar.
 * Most user actions and window state changes become forwardCommand calls with numeric codes. For
 * book-specific codes the window passes itself, so the receiver can read bookRequest through
 * getSelection. The editing flag is the shared state: it gates clicks, switches toolbar labels in
 * updateToolbar and decides whether the trailing placeholder item is present. showBooks rebuilds
 * the grid, removeBooks shrinks it, and refreshEmptyState swaps in a search guide when itemCount
 * is zero.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.SelectionProvider;
import com.MelvaLor.novel.controller.ShelfView;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.BaseNovelView;
import com.MelvaLor.novel.views.NovelSettingsPanel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.framework.AbstractPanel;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.LayerMode;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.panel.menupanel.MenuItemListener;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.Iterator;
import java.util.List;

public final class BookshelfWindow extends BaseNovelView implements MenuItemListener, View.OnClickListener, SelectionProvider, ShelfView, ScrollListener {
    /**
     * Single placeholder ShelfBook, flagged isTop, appended after the real books. The same
     * instance is reused so that enterEditMode can pass that exact object to removeBook.
     */
    private ShelfBook placeholderItem;
    /**
     * Status tip shown above the scroll area by updateStatus. It is created lazily, and package
     * access lets TipHideRunnable hide it.
     */
    TextView disclaimerView;
    private ToolbarItem editItem;
    private ToolbarItem selectAllItem;

    /**
     * Cached by showSearchPanel so that onLayerReady can re-theme it; null until the panel is
     * first opened.
     */
    private NovelSettingsPanel bookPanel;// 小说设置面板
    private ToolbarItem doneItem;
    /**
     * Main-thread handler for every delayed runnable posted here; removeBooks recreates it if it
     * is null.
     */
    private Handler handler = new Handler();
    private ObservableScrollView contentScroll = null;
    /**
     * Package access lets ScrollRunnable reach it to load the remaining covers.
     */
    BookshelfView bookGrid = null;
    private DisplayImageOptions imageLoaderOptions = null;
    /**
     * Edit-mode flag. It is set by toolbar item 75001 or startEditing. It is cleared by item
     * 30002, the back key, showBooks, window states 0 and 2, and refreshEmptyState on an empty
     * shelf.
     */
    boolean editing = false;
    /**
     * Number of books shown. showBooks sets it from the list size and removeBooks lowers it; zero
     * triggers the empty guide and hides the select-all item.
     */
    private int itemCount = 0;
    /**
     * Last book passed to openBook or selectBook: coverUrl holds the book name and localPath the
     * author, as set there.
     */
    BookCoverInfo bookRequest = null;
    private SearchGuideView guideView = null;
    private LinearLayout contentLayout = null;
    private RelativeLayout bookContainer = null;
    /**
     * Given to the grid's removal animation in openBook.
     */
    ItemCallback panelListener = new ItemListCallback(this);
    /**
     * Shared by every BookItemView and by the search guide, so taps on items and on the guide go
     * through the same listener.
     */
    private BookActionListener itemListener = new ReaderEventListener(this);
    /**
     * Attached to the settings panel each time showSearchPanel opens it.
     */
    public ShelfEditListener callback2 = new PanelCallbackImpl(this);
    private TextView promptView;
    private TextView prizeView;
    /**
     * Kept so that updateDisclaimerLayout can later change the prompt's positioning rules.
     */
    private RelativeLayout.LayoutParams disclaimerParams;
    /**
     * Black drawable shown at partial alpha over the bar layer while the settings panel is open.
     */
    private ColorDrawable maskDrawable;

    /**
     * Forwards command 100 with a listener supplied by the caller. OpenPanelRunnable runs it 300
     * ms after window state 0 or 2.
     */
    void notifyShown(ShelfView listener) {
        forwardCommand(1, 100, listener);
    }

    /**
     * Records the book in bookRequest and forwards 1007 with this window, so the receiver can read
     * the book through getSelection. It then animates the book out of the grid. A null book does
     * nothing.
     */
    void openBook(ShelfBook book) {
        if (book != null) {
            bookRequest = new BookCoverInfo();
            bookRequest.coverUrl = book.bookName;
            bookRequest.localPath = book.author;
            forwardCommand(1, 1007, this);
            if (bookGrid != null) {
                bookGrid.animateRemoval(book, panelListener);
            }
        }
    }

    void notifyBookAction(ShelfView listener) {
        forwardCommand(1, 1008, listener);
    }

    /**
     * Ignored while editing, so tapping a book in edit mode never sends 1006.
     */
    void selectBook(ShelfBook book) {
        if (!editing && book != null) {
            bookRequest = new BookCoverInfo();
            bookRequest.coverUrl = book.bookName;
            bookRequest.localPath = book.author;
            forwardCommand(1, 1006, this);
        }
    }

    /**
     * RefreshRunnable runs this 1500 ms after window state 12.
     */
    void notifyRefresh() {
        forwardCommand(1, 1009, this);
    }

    /**
     * The message is string 168, then the book name, then string 169, followed by string 173 only
     * when downloadStatus is 3. MenuClickListener receives the book so it can act on the answer.
     */
    void showBookConfirmDialog(ShelfBook book) {
        if (book != null) {
            final ThemeManager themeManager = ThemeManager.getInstance();
            themeManager.getResourceProvider();
            String extra = book.downloadStatus == 3 ? ResourceProvider.getString(173) : "";
            BaseDialog dialog = SimpleDialog.create(mContext, ResourceProvider.getString(168) + book.bookName
                    + ResourceProvider.getString(169) + extra);
            dialog.setButtonLabels(ResourceProvider.getString(171), ResourceProvider.getString(172));
            dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            dialog.setButtonListener(new MenuClickListener(this, book));
            dialog.show();
        }
    }

    /**
     * Sends the same code, 1001, as the title search button and the empty-shelf add button.
     */
    void searchBook() {
        forwardCommand(1, 1001, null);
    }

    /**
     * Only sets the flag and always returns true. Unlike toolbar item 75001, it neither shows
     * delete buttons nor relabels the toolbar.
     */
    boolean startEditing() {
        editing = true;
        return true;
    }

    /**
     * Reached through callback2 when the settings panel reports entering edit.
     */
    void sendEnterEditCommand() {
        forwardCommand(1, 1012, null);
    }

    /**
     * Reached through callback2 when the settings panel reports leaving edit.
     */
    void sendExitEditCommand() {
        forwardCommand(1, 1013, null);
    }

    /**
     * Configures the image loader, then builds the content tree inside the content root. A scroll
     * view holds a RelativeLayout with the banner (4099) at the top, the grid (4101) below it and
     * the prompt (4100) below the grid. The constructor ends with onLayerReady, which themes
     * everything and creates the toolbar items.
     */
    public BookshelfWindow(Context context, NovelPageHost adapter) {
        super(context, adapter, LayerMode.USE_BASE_AND_BAR_LAYER);
        // Initialises the ImageLoader singleton with FIFO task order, below-normal thread
        // priority, one cached size per image and MD5 disk file names. The display options cache
        // in memory and on disk and are handed to the grid.
        if (imageLoaderOptions == null) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
            ImageLoader.getInstance().init(configuration);
            imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        // 获取主题管理器
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        // 4096 is the id that createDivider gives the content root and adds to the base layer, so
        // this lookup expects that to have already happened.
        contentLayout = (LinearLayout) getBaseLayer().findViewById(4096);
        // The scroll view reports scrolling back to this window, which implements ScrollListener.
        contentScroll = new ObservableScrollView(getContext(), this);
        contentScroll.setScrollListener(this);
        contentScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(contentScroll);

        promptView = new TextView(getContext());
        promptView.setId(4100);
        promptView.setOnClickListener(this);
        promptView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        promptView.setClickable(true);
        promptView.setText(ResourceProvider.getString(159));
        // Starts invisible; refreshEmptyState shows it when books exist, and enterEditMode and the
        // empty state hide it.
        promptView.setVisibility(View.INVISIBLE);
        promptView.setPadding(0, 0, 0, (int) ResourceProvider.getDimension(R.dimen.novel_bookshelf_disclaimer_paddingbottom));

        bookContainer = new RelativeLayout(mContext);
        contentScroll.addView(bookContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        prizeView = new TextView(mContext);
        prizeView.setId(4099);
        prizeView.setOnClickListener(this);
        prizeView.setGravity(Gravity.LEFT);
        prizeView.setClickable(true);
        // Stays gone until showBanner receives non-empty text.
        prizeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final int prizeMargin = (int) ResourceProvider.getDimension(R.dimen.novel_bookshelf_prize_margin);
        param.topMargin = prizeMargin;
        param.leftMargin = prizeMargin;
        param.rightMargin = prizeMargin;
        bookContainer.addView(prizeView, param);
        final int prizePadding = (int) ResourceProvider.getDimension(R.dimen.novel_shelft_prize_drawable_padding);
        prizeView.setPadding(prizePadding, 0, 0, 0);
        prizeView.setCompoundDrawablePadding(prizePadding);

        bookGrid = new BookshelfView(getContext(), imageLoaderOptions);
        bookGrid.setId(4101);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The grid is anchored under the banner's id 4099.
        params2.addRule(RelativeLayout.BELOW, 4099);
        bookContainer.addView(bookGrid, params2);
        bookGrid.setVerticalSpacing((int) ResourceProvider.getDimension(R.dimen.novelshelf_cell_gap));
        bookGrid.setBottomPadding((int) ResourceProvider.getDimension(R.dimen.novelshelf_margin_top));

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.ABOVE, 4101);
        int novel_bookshelf_disclaimer_height = (int) ResourceProvider.getDimension(R.dimen.novel_bookshelf_disclaimer_height);
        // The prompt starts both below the grid and pinned to the parent's bottom.
        // updateDisclaimerLayout may later replace these rules.
        disclaimerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, novel_bookshelf_disclaimer_height);
        disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        disclaimerParams.addRule(RelativeLayout.BELOW, 4101);
        bookContainer.addView(promptView, disclaimerParams);
        maskDrawable = new ColorDrawable(Color.BLACK);
        // Applies theme colours and builds the toolbar items now that the views exist.
        onLayerReady();
    }

    @Override
    protected View createTitleBar() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout titleBar = (LinearLayout) inflater.inflate(R.layout.novel_bookshelf_titlebar, null);
        TextView button = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchbtn);
        button.setOnClickListener(this);
        button = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchtext);
        button.setOnClickListener(this);
        titleBar.setId(4097);
        final RelativeLayout barLayout = getBarLayer();
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        int height = (int) ResourceProvider.getDimension(R.dimen.novel_book_window_titlebar_height);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        barLayout.addView(titleBar, layoutParams);
        return titleBar;
    }

    @Override
    protected BaseLayerLayout.LayoutParams createDividerLayoutParams() {
        final BaseLayerLayout.LayoutParams layoutParams = new BaseLayerLayout.LayoutParams(BaseLayerLayout.LayoutParams.MATCH_PARENT);
        layoutParams.viewType = 1;
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        layoutParams.topMargin = (int) ResourceProvider
                .getDimension(R.dimen.novel_book_window_titlebar_height);
        final ThemeManager themeManager1 = ThemeManager.getInstance();
        themeManager1.getResourceProvider();
        layoutParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
        return layoutParams;
    }

    @Override
    protected Toolbar createToolbar() {
        // Item clicks arrive at onItemClick; updateToolbar adds the items later, not here.
        final Toolbar toolbar = new Toolbar(getContext(), false);
        toolbar.setListener(this);
        toolbar.setId(4098);
        getBarLayer().addView(toolbar, createToolbarLayoutParams());
        return toolbar;
    }

    @Override
    protected View createDivider() {
        // Content root with id 4096, which the constructor looks up again to hold the scroll view.
        LinearLayout contentRoot = new LinearLayout(mContext);
        contentRoot.setId(4096);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        getBaseLayer().addView(contentRoot, createDividerLayoutParams());
        return contentRoot;
    }

    @Override
    public void onItemClick(ToolbarItem item) {
        switch (item.getItemId()) {
            // In edit mode this leaves edit mode, rebuilds the view state and re-adds the
            // placeholder that enterEditMode removed. Otherwise it hides panel 14 and forwards
            // 200.
            case 30002: {
                if (editing) {
                    // 在管理模式下退出管理模式
                    editing = false;
                    refreshEmptyState();
                    addPlaceholder();
                } else {
                    hidePanelButton();
                    forwardCommand(1, 200, null);
                    StatsModel.addCustomStats("ksb_b_5");
                }
                break;
            }
            // Enters edit mode: hides the panel, shows delete buttons, removes the placeholder and
            // relabels the toolbar.
            case 75001: {
                editing = true;
                hidePanelButton();
                enterEditMode();
                StatsModel.addCustomStats("ksb_b_7");
                break;
            }
            // In edit mode this asks for confirmation with string 170, and ToolbarClickListener
            // handles the answer. Otherwise it opens the settings panel.
            case 75002: {
                if (editing) {
                    final ThemeManager themeManager = ThemeManager.getInstance();
                    themeManager.getResourceProvider();
                    BaseDialog dialog = SimpleDialog.create(mContext, ResourceProvider.getString(170));
                    dialog.setButtonLabels(ResourceProvider.getString(171),
                            ResourceProvider.getString(172));
                    dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    dialog.setButtonListener(new ToolbarClickListener(this));
                    dialog.show();
                } else {
                    showSearchPanel();
                    StatsModel.addCustomStats("ksb_b_6");
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Gets panel 14 from the PanelManager returned by applyTheme, creating the panel if it is
     * missing. Only a NovelSettingsPanel is cached, refreshed, given callback2 and toggled open;
     * any other panel type is left alone.
     */
    void showSearchPanel() {
        final PanelManager panelManager = applyTheme();
        AbstractPanel panel = panelManager.getPanel(14);
        if (panel == null) {
            panel = panelManager.getOrCreatePanel(14, this);
        }
        if (panel instanceof NovelSettingsPanel) {
            bookPanel = (NovelSettingsPanel) panel;
            bookPanel.refreshValues();
            bookPanel.setListener(callback2);
            panelManager.togglePanel(14, true);
        }
    }

    @Override
    public void onItemLongClick() {
        // Do nothing.
    }

    /**
     * Hides panel 14 only if it already exists, so this never creates it.
     */
    void hidePanelButton() {
        final PanelManager panelManager = applyTheme();
        AbstractPanel panel = panelManager.getPanel(14);
        if (panel != null) {
            panelManager.setPanelVisible(14, false);
        }
    }

    @Override
    protected void handleWindowState(byte state) {
        super.handleWindowState(state);
        String message = "NovelBookshelfWindow onWindowStateChange, stateFlag:" + state;
        if (state == 0 || 2 == state) {
            editing = false;
            handler.postDelayed(new OpenPanelRunnable(this), 300);
        } else if (12 == state) {
            final WindowHelper helper = getPageFrame();
            if (helper != null) {
                helper.setOrientation(1);
            }
            handler.postDelayed(new RefreshRunnable(this), 1500);
        } else if (state == 13) {
            BookshelfManager.getInstance().flushAll();
            if (contentScroll != null) {
                contentScroll.scrollTo(0, 0);
            }

            final WindowHelper helper = getPageFrame();
            if (helper != null) {
                helper.unlockOrientation();
            }
            forwardCommand(1, 1014, this);
        }
    }

    @Override
    public void onLayerReady() {
        super.onLayerReady();
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        if (contentLayout != null) {
            int bgColor = ResourceProvider.getColor("novel_bookshelf_bg");
            contentLayout.setBackgroundColor(bgColor);
        }
        if (bookPanel != null) {
            bookPanel.onThemeChanged();
        }
        if (bookGrid != null) {
            bookGrid.applyTheme();
        }
        if (guideView != null) {
            guideView.applyTheme();
        }
        final ThemeManager themeManager1 = ThemeManager.getInstance();
        final ResourceProvider provider = themeManager1.getResourceProvider();
        View titleBar = getTitleBar();
        titleBar.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
        TextView textView = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title);
        textView.setText(ResourceProvider.getString(164));
        textView.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));

        textView = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchbtn);
        textView.setText(ResourceProvider.getString(165));
        textView.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_titlebar_right_text_size));

        textView = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchtext);
        textView.setBackgroundDrawable(provider.getDrawable("novelsearch_searchbar_et_bg.xml"));
        textView.setTextColor(ResourceProvider.getColor("novel_search_edittext_textcolor"));
        textView.setText(ResourceProvider.getString(1771));
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
        Drawable dr = provider.getDrawable("novelsearch_icon_search.png");

        textView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);

        final ThemeManager t = ThemeManager.getInstance();
        final ResourceProvider r = t.getResourceProvider();
        if (promptView != null) {
            int normalColor = ResourceProvider.getColor("bookshelf_disclaimer_textcolor");
            int pressedColor = ResourceProvider.getColor("bookshelf_disclaimer_textcolor_pressed");
            int disabledColor = ResourceProvider.getColor("bookshelf_disclaimer_textcolor");
            // The first matching state wins, so pressed and focused use the pressed colour before
            // the enabled entry is reached; the disabled entry reuses the normal colour.
            ColorStateList cls = new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_enabled},
                            {-android.R.attr.state_enabled}},
                    new int[]{pressedColor, pressedColor, normalColor, disabledColor});
            promptView.setTextColor(cls);
        }
        if (prizeView != null) {
            prizeView.setTextColor(ResourceProvider.getColor("novel_bookshelf_prize_tip_color"));
            Drawable gift = r.getDrawable("novel_book_prize_icon.png");
            prizeView.setCompoundDrawablesWithIntrinsicBounds(gift, null, null, null);
            Drawable background = r.getDrawable("novel_book_prize_bg_selector.xml");
            prizeView.setBackgroundDrawable(background);
        }
        // The first call with a toolbar creates the items; later calls only relabel them.
        updateToolbar();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Do nothing.
        return false;
    }

    @Override
    public void onToolbarAction(MenuItemView view) {
        // Do nothing.
    }

    @Override
    public BookCoverInfo getSelection() {
        return bookRequest;
    }

    @Override
    public void onPanelOpened(AbstractPanel panel) {
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        if (panel != null && panel instanceof NovelSettingsPanel) {
            setMaskVisible(true);
            if (editItem != null) {
                editItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_pressed_color"));
            }
        }
    }

    @Override
    public void onPanelShown(AbstractPanel panel) {
        // Do nothing
    }

    @Override
    public void onPanelClosed(AbstractPanel panel) {
        if (panel != null && panel instanceof NovelSettingsPanel) {
            if (editItem != null) {
                final ThemeManager themeManager = ThemeManager.getInstance();
                themeManager.getResourceProvider();
                editItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
            }
            setMaskVisible(false);
        }
    }

    @Override
    public void onPanelHidden(AbstractPanel panel) {
    }

    @Override
    public void showBooks(List books) {
        editing = false;
        // itemCount is the raw list size. For example, a list of 3 with one null entry gives
        // itemCount 3 but only 2 book views.
        itemCount = books == null ? 0 : books.size();
        bookGrid.removeAllViews();
        if (itemCount > 0) {
            BookItemView item;
            Iterator it = books.iterator();
            while (it.hasNext()) {
                ShelfBook book = (ShelfBook) it.next();
                if (book != null) {
                    item = new BookItemView(mContext, itemListener);
                    item.bindBook(book);
                    bookGrid.addView(item.getView());
                    String color = book.getBackground();
                    item.setColor(color);
                }
            }
            addPlaceholder();
        }
        refreshEmptyState();
        if (bookGrid != null && bookGrid.getVisibility() == View.VISIBLE) {
            if (contentScroll != null) {
                contentScroll.scrollTo(0, 0);
            }
            // The returned count is the position from which ScrollRunnable resumes loading.
            int count = bookGrid.loadVisibleCovers();
            handler.postDelayed(new ScrollRunnable(this, count), 1000);
        }
    }

    @Override
    public void updateStatus(int status, int result) {
        String tip = "";
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        switch (status) {
            case 0: {
                tip = "";
                break;
            }
            case 1: {
                tip = ResourceProvider.getString(1772);
                break;
            }
            case 2: {
                tip = ResourceProvider.getString(1775);
                if (!TextUtils.isEmpty(tip)) {
                    // For example, with result 7 every %d in the template becomes 7.
                    tip = tip.replace("%d", "" + result);
                }
                scheduleTipHide();
                break;
            }
            case 3: {
                tip = ResourceProvider.getString(1773);
                scheduleTipHide();
                break;
            }
            case 404: {
                tip = ResourceProvider.getString(1774);
                scheduleTipHide();
                break;
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            // 存在状态
            if (disclaimerView == null) {
                // Created once and inserted at index 0 of the content root, above the scroll view;
                // later calls only change its text and visibility.
                final ThemeManager t = ThemeManager.getInstance();
                t.getResourceProvider();
                disclaimerView = new TextView(mContext);
                disclaimerView.setText(tip);
                int color = ResourceProvider.getColor("bookshelf_disclaimer_textcolor");
                disclaimerView.setTextColor(color);
                disclaimerView.setGravity(Gravity.CENTER);
                float height = ResourceProvider.getDimension(R.dimen.novel_bookshelf_disclaimer_textsize);
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                disclaimerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
                contentLayout.addView(disclaimerView, 0, params);
                int topPadding = (int) ResourceProvider.getDimension(R.dimen.novel_bookshelf_checkup_text_padding_top);
                disclaimerView.setPadding(0, topPadding, 0, 0);
            }
            disclaimerView.setText(tip);
            disclaimerView.setVisibility(View.VISIBLE);
        } else {
            if (disclaimerView != null) {
                disclaimerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pending hides are never removed. A tip set within 2000 ms of an earlier timed tip is
     * therefore hidden by that earlier post.
     */
    private void scheduleTipHide() {
        if (handler != null) {
            handler.postDelayed(new TipHideRunnable(this), 2000);
        }
    }

    @Override
    public void showBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            prizeView.setText(url);
            prizeView.setVisibility(View.VISIBLE);
        } else {
            prizeView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // 编辑模式下按返回键退出编辑
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && editing) {
            editing = false;
            refreshEmptyState();
            addPlaceholder();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case 4100: {
                if (!editing) {
                    forwardCommand(1, 1010, null);
                }
                break;
            }
            case 4099: {
                if (!editing) {
                    forwardCommand(1, 1011, null);
                }
                break;
            }
            case R.id.novel_book_empty_add: {
                forwardCommand(1, 1001, null);
                StatsModel.addCustomStats("ksb_b_2");
                break;
            }
            case R.id.novel_bookshelf_shadow_view: {
                showSearchPanel();
                break;
            }
            case R.id.novel_bookshelf_title_searchbtn: {
                if (!editing) {
                    forwardCommand(1, 1001, null);
                    StatsModel.addCustomStats("ksb_b_3");
                }
                break;
            }
            case R.id.novel_bookshelf_title_searchtext: {
                if (!editing) {
                    forwardCommand(1, 1002, null);
                    StatsModel.addCustomStats("ksb_s_2");
                    StatsModel.addCustomStats("ksb_b_4");
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The first call with a toolbar builds editItem (75002), selectAllItem (75001) and doneItem
     * (30002); without a toolbar it returns, and a later call builds them. Afterwards it only
     * relabels the items. In edit mode select-all is hidden and doneItem takes the pressed colour.
     * Otherwise the default labels return, and select-all shows only when itemCount is non-zero.
     */
    private void updateToolbar() {
        if (editItem == null) {
            final Toolbar toolbar = getToolbar();
            if (toolbar == null) {
                return;
            }
            final ToolbarItems toolbarItems = new ToolbarItems();
            final ThemeManager themeManager = ThemeManager
                    .getInstance();
            themeManager.getResourceProvider();
            editItem = new ToolbarItem(mContext, 75002, null, null,
                    ResourceProvider.getString(179));
            editItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
            toolbarItems.addItem(editItem);
            selectAllItem = new ToolbarItem(mContext, 75001, null,
                    null, ResourceProvider
                    .getString(160));
            selectAllItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
            toolbarItems.addItem(selectAllItem);
            doneItem = new ToolbarItem(mContext, 30002, null, null,
                    ResourceProvider
                            .getString(161));
            doneItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
            toolbarItems.addItem(doneItem);
            toolbar.setItems(toolbarItems);
        } else {
            final ThemeManager themeManager = ThemeManager
                    .getInstance();
            themeManager.getResourceProvider();
            if (editing) {
                selectAllItem.setVisibility(View.INVISIBLE);
                editItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
                editItem.setText(ResourceProvider.getString(163));
                doneItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_pressed_color"));
                doneItem.setText(ResourceProvider
                        .getString(162));
            } else {
                editItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
                editItem.setText(ResourceProvider.getString(179));
                selectAllItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
                selectAllItem.setText(ResourceProvider.getString(160));
                doneItem.setTextColor(ResourceProvider.getColor("bookshelf_toolbar_item_text_default_color"));
                doneItem.setText(ResourceProvider
                        .getString(161));
                if (itemCount == 0) {
                    selectAllItem.setVisibility(View.INVISIBLE);
                } else {
                    selectAllItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the prompt, makes each grid child's delete view visible, removes the placeholder, then
     * relabels the toolbar. The exit paths call addPlaceholder to put the placeholder back.
     */
    public void enterEditMode() {
        if (promptView != null) {
            promptView.setVisibility(View.INVISIBLE);
        }
        if (bookGrid != null) {
            BookshelfView grid = bookGrid;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View deleteView = grid.getChildAt(i).findViewById(R.id.bookshelf_delete);
                if (deleteView != null) {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (bookGrid != null && placeholderItem != null) {
            bookGrid.removeBook(placeholderItem);
        }
        updateToolbar();
    }

    /**
     * Returns the shelf to view mode. It hides the view with id 4102 and shows the prompt. With
     * zero books it hides the grid and either shows the existing 4102 view or builds a
     * SearchGuideView. It then hides delete buttons, restores the background and relabels the
     * toolbar. It clears editing only on an empty shelf, so the callers that have books clear it
     * first.
     */
    private void refreshEmptyState() {
        final ThemeManager t = ThemeManager.getInstance();
        t.getResourceProvider();
        View menuView = bookContainer.findViewById(4102);
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
        if (promptView != null) {
            promptView.setVisibility(View.VISIBLE);
        }
        if (itemCount == 0) {
            // 显示空状态
            View parent = bookContainer.findViewById(4101);
            menuView = bookContainer.findViewById(4102);
            if (parent != null) {
                parent.setVisibility(View.GONE);
            }
            if (menuView == null) {
                guideView = new SearchGuideView(getContext());
                guideView.setActionListener(itemListener);
                guideView.assignViewId();
                View view = guideView.getView();
                if (view != null) {
                    View container = view.findViewById(R.id.novel_bookshelf_searchguide_layout);
                    if (container != null) {
                        final ThemeManager themeManager = ThemeManager.getInstance();
                        themeManager.getResourceProvider();
                        int bottomPadding = (int) ResourceProvider
                                .getDimension(R.dimen.novel_bookshelf_searchguide_paddingbottom);
                        // In landscape the guide layout gets no bottom padding.
                        if (Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            container.setPadding(0, 0, 0, 0);
                        } else {
                            container.setPadding(0, 0, 0, bottomPadding);
                        }
                    }
                }
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                param.addRule(RelativeLayout.BELOW, 4103);
                bookContainer.addView(guideView.getView(), param);
            } else {
                menuView.setVisibility(View.VISIBLE);
            }
            if (promptView != null) {
                promptView.setVisibility(View.INVISIBLE);
            }
            // 管理模式退出
            if (editing) {
                // The nested call runs with editing already false, so it recurses only once and
                // repeats the reset in view mode.
                editing = false;
                refreshEmptyState();
            }
        } else {
            // 重新显示具体项目列表
            bookGrid.setVisibility(View.VISIBLE);
        }
        bookGrid.hideDeleteButtons();
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getResourceProvider();
        int contentBgColor = ResourceProvider.getColor("novel_bookshelf_bg");
        contentLayout.setBackgroundColor(contentBgColor);
        updateToolbar();
    }

    /**
     * Decides whether the prompt follows the grid or sits at the bottom. The limit is the cached
     * screen height minus the toolbar, title bar and prompt heights, for example 1920 - 144 - 150
     * - 120 = 1506. A grid measured at 1600 keeps the prompt below the grid and bottom-aligned. A
     * grid measured at 900 takes the else branch, which sets the BELOW and ALIGN_PARENT_BOTTOM
     * rules again.
     */
    public void updateDisclaimerLayout() {
        if (bookGrid != null && disclaimerParams != null) {
            final ThemeManager themeManager = ThemeManager.getInstance();
            themeManager.getResourceProvider();
            int mMaxScrollHeight = (int) (Utilities.cachedHeight - ResourceProvider.getDimension(R.dimen.toolbar_height)) - getTitleBar().getHeight()
                    - (int) ResourceProvider.getDimension(R.dimen.novel_bookshelf_disclaimer_height);
            int layoutHeight = bookGrid.getMeasuredHeight();
            if (layoutHeight > 0) {// 如果等于0，则表示未布局过，此次可以跳过
                if (layoutHeight >= mMaxScrollHeight) {
                    this.disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    this.disclaimerParams.addRule(RelativeLayout.BELOW, 4101);
                } else {
                    this.disclaimerParams.addRule(RelativeLayout.BELOW, -1);
                    this.disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        }
    }

    /**
     * Lowers itemCount by the list size, then removes each book from the grid; reaching zero
     * switches to the empty guide. For example, 5 books minus 2 leaves 3 and keeps the grid. A
     * null or empty list changes nothing. Without a grid it only posts a NoopRunnable after 400
     * ms.
     */
    public void removeBooks(List books) {
        if (books == null || books.size() == 0) {
            return;
        }
        itemCount -= books.size();
        if (bookGrid != null) {
            Iterator it = books.iterator();
            while (it.hasNext()) {
                ShelfBook book = (ShelfBook) it.next();
                bookGrid.removeBook(book);
            }
            if (itemCount == 0) {
                refreshEmptyState();
            }
        } else {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new NoopRunnable(this), 400);
        }
    }

    /**
     * Appends a view for the shared placeholder at the end of the grid, creating the placeholder
     * once. Callers run this after the real books, so it comes last.
     */
    private void addPlaceholder() {
        if (bookGrid != null) {
            // 书架末尾的占位项
            if (placeholderItem == null) {
                placeholderItem = new ShelfBook();
                placeholderItem.isTop = true;
            }
            BookItemView item = new BookItemView(mContext, itemListener);
            item.bindBook(placeholderItem);
            bookGrid.addView(item.getView());
        }
    }

    /**
     * Alpha 0x66 is 102 of 255, about 40% black over the bar layer; hiding clears the bar layer's
     * background entirely.
     */
    private void setMaskVisible(boolean visible) {
        if (visible) {
            maskDrawable.setAlpha(0x66);
            getBarLayer().setBackgroundDrawable(maskDrawable);
        } else {
            getBarLayer().setBackgroundDrawable(null);
        }
    }

    /**
     * Empty static method; NoopRunnable calls it.
     */
    public static void doNothing() {
    }
}
