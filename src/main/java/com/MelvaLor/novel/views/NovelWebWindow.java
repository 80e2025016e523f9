/*
 * Builds a screen from an inflated layout whose web content comes from WebWindowFactory, then
 * keeps one NovelPageInfo in step with that page. setBookData clears it and loads a url, page
 * messages fill in book fields, and the controller reads it back through hideLoading or receives
 * the window itself through forwardCommand. Page load callbacks drive showLoadingState, whose
 * states 11 to 14 also hide the download strip, while handleWindowState restores that strip from
 * toolbarState. Most setters null-check their views because the title bar, overlay and download
 * views exist only after createDivider has run.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.ShelfActions;
import com.uc.browser.webwindow.BackForwardListWrapper;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toolbar.Toolbar;

/**
 * Novel page that hosts a web window under its own title bar, with a loading overlay and a
 * download button. Page messages arrive through NovelWindowClient, and actions go to the controller
 * through forwardCommand and requestData.
 */
public final class NovelWebWindow extends BaseNovelView implements View.OnClickListener, ShelfActions {
    private View titleBar5;
    /**
     * Shared with NovelWindowClient and the two dialog listeners, which write jsArgs and
     * confirmFlag into it. setBookData resets it field by field instead of replacing it, so
     * references already handed out stay current.
     */
    NovelPageInfo novelData;
    /**
     * Set by the refresh button and read once by NovelWindowClient.onStateChanged, which then
     * delays hiding the overlay by 500 ms and clears it; setBookData also clears it.
     */
    boolean reloadPending;
    private TextView searchInput;
    private TextView bookshelfButton;
    private ImageView backButton;
    private ImageView newBookIcon;
    private TextView titleText3;
    private TextView searchHintText;
    /**
     * Last value passed to setDownloadVisible, replayed when handleWindowState gets state 0 or 2;
     * the initial "-1" is neither "0" nor "1", so replaying it changes nothing.
     */
    private String toolbarState;
    private RelativeLayout rootLayout;
    private final String logTag;
    private WebWindowApi webWindow;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private TextView refreshButton;
    private ImageView loadingIcon;
    private FrameLayout downloadContainer;
    private View downloadDivider;
    private DownloadProgressButton downloadButton;
    /**
     * onClick matches this id through the literal case 102, so the two values must change
     * together.
     */
    private final int downloadButtonId;
    /**
     * Token in incoming urls that setBookData replaces with the current searchType.
     */
    private String typePlaceholder;
    /**
     * Holds the last url passed to setBookData, stored even when no load happened.
     */
    private String currentUrl;
    /**
     * Created on the constructing thread's looper; NovelWindowClient posts DelayedLayoutTask to
     * it.
     */
    Handler handler;
    /**
     * True from showLoadingState(12) until setBookData or the refresh button clears it. While it
     * is set, onPageStarted skips the loading overlay, state 13 leaves the error overlay up, and
     * setBookData reloads even an unchanged url.
     */
    boolean loadFailed;
    /**
     * Lets dispatchDraw run its layer check on the first draw only.
     */
    private boolean firstDraw;
    private final int stateLoading;
    private final int stateError;
    private final int stateLoaded;
    private final int stateReset;

    public NovelWebWindow(Context context, NovelPageHost pageHost) {
        super(context, pageHost);
        this.logTag = "NovelExtensionWebWindow";
        this.downloadButtonId = 102;
        this.typePlaceholder = "{type}";
        this.currentUrl = "";
        this.toolbarState = "-1";
        this.loadFailed = false;
        this.reloadPending = false;
        this.novelData = new NovelPageInfo();
        this.handler = new Handler();
        this.firstDraw = true;
        this.stateLoading = 11;
        this.stateError = 12;
        this.stateLoaded = 13;
        this.stateReset = 14;
    }

    /**
     * No separate title bar is built here; the title bar views are part of the layout inflated in
     * createDivider.
     */
    @Override
    protected final View createTitleBar() {
        return null;
    }

    /**
     * Inflates the whole screen, title bar, web area, loading overlay and download strip, and
     * returns it; the null checks elsewhere in the class are waiting for the views looked up here.
     */
    @Override
    protected final View createDivider() {
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.novelextensionweb_ui, null, false);
        this.getBaseLayer().addView(rootLayout, this.createBaseLayerParams());

        titleBar5 = findViewById(R.id.novelweb_title);
        backButton = (ImageView)findViewById(R.id.novelweb_searchbar_back);
        backButton.setOnClickListener(this);
        searchInput = (TextView)findViewById(R.id.novelweb_searchbar_input_tv);
        searchInput.setOnClickListener(this);
        bookshelfButton = (TextView)findViewById(R.id.novelweb_searchbar_btn_bookshelf);
        bookshelfButton.setOnClickListener(this);
        newBookIcon = (ImageView)findViewById(R.id.novelweb_iv_title_hasnewbook);
        newBookIcon.setVisibility(INVISIBLE);
        searchHintText = (TextView)findViewById(R.id.novel_web_title_searchtext);
        searchHintText.setOnClickListener(this);
        titleText3 = (TextView)findViewById(R.id.novelweb_searchbar_title_tv);
        // Starts in mode "2", with the search input shown and the title and hint hidden; the null
        // title leaves the input text as it is.
        this.setSearchMode("2", null);

        RelativeLayout webViewContainer = (RelativeLayout)this.rootLayout.findViewById(R.id.novelweb_webviewcontainer);
        android.content.Context context = this.getContext();
        WebWindowFactory factory = new WebWindowFactory(context);
        this.webWindow = factory.createWebWindow();
        // The client keeps this window and reports page loads and "shell." messages back to it.
        NovelWindowClient webClient = new NovelWindowClient(this);
        this.webWindow.setMenuListener(webClient);
        this.webWindow.onAttach();
        // -1 is MATCH_PARENT, so the web content fills its container in both directions.
        android.widget.RelativeLayout.LayoutParams webViewParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        webViewContainer.addView(this.webWindow.getContentView(), webViewParams);
        this.loadingLayout = (LinearLayout)rootLayout.findViewById(R.id.novelweb_ll_loadinginfo);
        this.loadingText = (TextView)rootLayout.findViewById(R.id.novelweb_tv_loadinginfo_text);
        this.refreshButton = (TextView)rootLayout.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
        this.refreshButton.setOnClickListener(this);
        this.loadingIcon = (ImageView)rootLayout.findViewById(R.id.novelweb_iv_loadinginfo_pic);
        // The overlay stays hidden until showLoadingState receives 11 or 12.
        this.loadingLayout.setVisibility(INVISIBLE);

        this.downloadDivider = this.findViewById(R.id.novelweb_downloadbtn_divider);
        this.downloadContainer = (FrameLayout)this.findViewById(R.id.novelweb_downloadbtn_container);
        Context buttonContext = this.mContext;
        this.downloadButton = new DownloadProgressButton(buttonContext);
        this.downloadButton.setOnClickListener(this);
        // The id lets onClick tell this button apart from the views in the layout.
        this.downloadButton.setId(this.downloadButtonId);
        ThemeManager.getInstance().getResourceProvider();
        int buttonHeight = (int)ResourceProvider.getDimension(R.dimen.novel_webwindow_downloadbtn_height);
        android.widget.FrameLayout.LayoutParams buttonParams = new android.widget.FrameLayout.LayoutParams(-1, buttonHeight);
        // 17 is Gravity.CENTER; the button spans the full width at the height read from resources.
        buttonParams.gravity = 17;
        this.downloadContainer.addView(this.downloadButton, buttonParams);
        // The strip starts hidden and becomes visible only through setDownloadVisible("1").
        this.downloadDivider.setVisibility(GONE);
        this.downloadContainer.setVisibility(GONE);
        // Applies theme colours now that every view it styles exists.
        this.onLayerReady();
        return this.rootLayout;
    }

    @Override
    protected final Toolbar createToolbar() {
        return null;
    }

    /**
     * Each group of views is null-checked, so a call before createDivider styles nothing and only
     * reaches super.
     */
    @Override
    public final void onLayerReady() {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        if (this.titleBar5 != null) {
            this.titleBar5.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
            this.searchInput.setBackgroundDrawable(resources.getDrawable("novelsearch_searchbar_et_bg.xml"));
            this.searchInput.setTextColor(ResourceProvider.getColor("novel_search_edittext_textcolor"));
            // Unit 0 is COMPLEX_UNIT_PX, so the size from resources is applied as raw pixels.
            this.searchInput.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
            this.searchInput.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable("novelsearch_icon_search.png"), null, null, null);
            this.bookshelfButton.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
            this.bookshelfButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_searchbar_searchbtn_textsize));
            this.bookshelfButton.setText(ResourceProvider.getString(164));
            this.backButton.setImageDrawable(resources.getDrawable("novel_title_btnback.png"));
            this.backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.newBookIcon.setImageDrawable(resources.getDrawable("novelsearch_newbook_icon.png"));
            this.titleText3.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
            this.titleText3.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_titlebar_textsize));
            this.searchHintText.setBackgroundDrawable(resources.getDrawable("novelsearch_searchbar_et_bg.xml"));
            this.searchHintText.setTextColor(ResourceProvider.getColor("novel_search_edittext_textcolor"));
            this.searchHintText.setText(ResourceProvider.getString(1771));
            this.searchHintText.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
            this.searchHintText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable("novelsearch_icon_search.png"), null, null, null);
        }

        if (this.loadingLayout != null) {
            this.loadingLayout.setBackgroundColor(ResourceProvider.getColor("novel_search_webloading_bg"));
            this.loadingText.setText(ResourceProvider.getString(1777));
            this.loadingText.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
            this.loadingText.setTextColor(ResourceProvider.getColor("novel_search_webloading_info_text_color"));
            this.refreshButton.setText(ResourceProvider.getString(1779));
            this.refreshButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
            this.refreshButton.setTextColor(ResourceProvider.getColor("novel_reader_white"));
            this.refreshButton.setBackgroundDrawable(resources.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
            this.loadingIcon.setImageDrawable(resources.getDrawable("novel_catalog_loading_icon.png"));
        }

        if (this.downloadDivider != null) {
            this.downloadDivider.setBackgroundColor(ResourceProvider.getColor("novel_catalog_btn_download_top_divider_color"));
        }

        if (this.downloadButton != null) {
            this.downloadButton.setBackgroundColor(ResourceProvider.getColor("novel_catalog_btn_download_fill_color"));
            this.downloadButton.setTextColors(ResourceProvider.getColor("novel_catalog_btn_download_text_color"), ResourceProvider.getColor("novel_catalog_btn_download_text_color_inprogress"), ResourceProvider.getColor("novel_catalog_btn_download_text_color_inprogress_pressed"));
            this.downloadButton.setIcon(resources.getDrawable("novel_download_progress_icon_selector.xml"));
            this.downloadButton.setTextSize(ResourceProvider.getDimension(R.dimen.novel_catalog_btn_download_text_size));
        }

        if (this.downloadContainer != null) {
            this.downloadContainer.setBackgroundColor(ResourceProvider.getColor("novel_catalog_btn_download_bg"));
            int padding = (int)ResourceProvider.getDimension(R.dimen.novel_webwindow_downloadbtn_padding);
            this.downloadContainer.setPadding(padding, 0, padding, 0);
        }
        super.onLayerReady();
    }

    /**
     * The label is always updated, but a negative value skips setProgress: ("50%", -1) changes the
     * text and leaves the bar where it was.
     */
    @Override
    public final void setProgress(String percentage, float value) {
        if (this.downloadButton != null) {
            this.downloadButton.setText(percentage);
            if (value >= 0.0F) {
                this.downloadButton.setProgress(value);
            }
        }
    }

    @Override
    public final void setBookData(String url, String searchText, boolean forceReload) {
        // Loads only when a web window exists and the url is non-empty, and also either
        // forceReload is set, the url differs from the shown one ignoring case, or the last load
        // failed. Otherwise only the search text and currentUrl change.
        if (this.webWindow != null && !TextUtils.isEmpty(url) && (forceReload || (this.webWindow == null || !url.equalsIgnoreCase(this.webWindow.getDisplayUrl()) || this.loadFailed))) {
            // Clears the book fields in place on the shared object, including the confirmFlag that
            // the dialog listeners set.
            NovelPageInfo data = this.novelData;
            data.title = "";
            data.pageUrl = null;
            data.keyword = null;
            data.searchType = "0";
            data.bookId = null;
            data.bookName = null;
            data.bookSource = null;
            data.bookAuthor = null;
            data.bookCover = null;
            data.jsArgs = null;
            data.confirmFlag = false;
            data.bookCategory = "";
            if (this.webWindow != null && !TextUtils.isEmpty(url)) {
                // searchType was just reset to "0", so a {type} token always becomes "0":
                // "list?type={type}&keyword=a" loads as "list?type=0&keyword=a".
                String resolvedUrl = url.replace(this.typePlaceholder, this.novelData.searchType);
                String logMessage = "Mbrown_loadUrl() url: " + resolvedUrl;
                // Both flags are cleared before loadUrl, so the page callbacks for this load start
                // from a fresh state.
                this.loadFailed = false;
                this.webWindow.setScrollPosition(0);
                this.reloadPending = false;
                this.webWindow.loadUrl(resolvedUrl);
                // Only urls with a keyword parameter update the search box. The type parameter
                // then replaces searchType and is null when the url has none.
                if (resolvedUrl.contains("keyword=")) {
                    Uri uri = Uri.parse(resolvedUrl);
                    this.novelData.keyword = uri.getQueryParameter("keyword");
                    this.searchInput.setText(this.novelData.keyword);
                    this.novelData.searchType = uri.getQueryParameter("type");
                }
            }
        }

        // Runs even when nothing was loaded; an empty searchText leaves the input unchanged.
        this.setSearchText(searchText);
        this.currentUrl = url;
    }

    /**
     * Index 2 selects mode "2" and ignores the title, 0 selects mode "3", and every other index
     * selects mode "1"; index 5 with "Top" shows "Top" as a plain title.
     */
    @Override
    public final void onItemAction(int index, String title) {
        if (2 == index) {
            this.setSearchMode("2", null);
        } else if (index == 0) {
            this.setSearchMode("3", title);
        } else {
            this.setSearchMode("1", title);
        }
    }

    /**
     * Shows the new-book badge for true and hides it for false; INVISIBLE keeps its layout space.
     */
    @Override
    public final void setEditMode(boolean editMode) {
        if (this.newBookIcon != null) {
            if (editMode) {
                this.newBookIcon.setVisibility(View.VISIBLE);
            } else {
                this.newBookIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    // "1": title only, "2": search input, "3": title with search hint.
    private void setSearchMode(String mode, String title) {
        // Does nothing before createDivider, and an unknown mode leaves visibility unchanged.
        // Modes "1" and "3" record a non-empty title in novelData.title, while "2" only writes the
        // search input.
        if (this.searchInput != null && this.titleText3 != null) {
            if ("1".equals(mode)) {
                this.searchHintText.setVisibility(View.GONE);
                this.searchInput.setVisibility(View.INVISIBLE);
                this.titleText3.setVisibility(View.VISIBLE);
                this.setTitleText(title);
            } else if ("2".equals(mode)) {
                this.searchHintText.setVisibility(View.GONE);
                this.searchInput.setVisibility(View.VISIBLE);
                this.titleText3.setVisibility(View.INVISIBLE);
                this.setSearchText(title);
            } else if ("3".equals(mode)) {
                this.searchHintText.setVisibility(View.VISIBLE);
                this.searchInput.setVisibility(View.INVISIBLE);
                this.titleText3.setVisibility(View.VISIBLE);
                this.setTitleText(title);
            }
        }
    }

    /**
     * Only "0" and "1" change visibility, but once the views exist any value, unknown ones
     * included, is stored in toolbarState for handleWindowState to replay.
     */
    final void setDownloadVisible(String display) {
        if (this.downloadContainer != null) {
            if ("0".equals(display)) {
                this.downloadContainer.setVisibility(View.GONE);
                this.downloadDivider.setVisibility(View.GONE);
            } else if ("1".equals(display)) {
                this.downloadContainer.setVisibility(View.VISIBLE);
                this.downloadDivider.setVisibility(View.VISIBLE);
            }
            this.toolbarState = display;
        }
    }

    @Override
    public final boolean isEditMode() {
        // When the web window can go back it goes back one step and reports the call as handled.
        if (this.webWindow != null && this.webWindow.canGoBack()) {
            this.webWindow.goBack();
            return true;
        } else {
            // At the first history entry, or before a web window exists, the call is reported as
            // not handled.
            return false;
        }
    }

    /**
     * Copies the search input text into keyword and returns the shared novelData itself rather
     * than a copy. Before the title bar exists, keyword is left as it was.
     */
    @Override
    public final NovelPageInfo hideLoading() {
        if (this.titleBar5 != null && this.novelData != null) {
            this.novelData.keyword = this.searchInput.getText().toString();
        }
        return this.novelData;
    }

    /**
     * Empty or null titles are ignored, so novelData.title keeps its last value until setBookData
     * clears it to "".
     */
    private void setTitleText(String title) {
        if (this.titleText3 != null && !TextUtils.isEmpty(title)) {
            this.novelData.title = title;
            this.titleText3.setText(title);
        }
    }

    /**
     * Ignores empty text, so a null searchText never clears the input.
     */
    private void setSearchText(String searchText) {
        if (this.searchInput != null && !TextUtils.isEmpty(searchText)) {
            this.searchInput.setText(searchText);
        }
    }

    /**
     * Runs the code in the page by loading it as a javascript: url; without a web window the code
     * is dropped.
     */
    private void executeJs(String jsCode) {
        if (this.webWindow != null) {
            this.webWindow.loadUrl("javascript:" + jsCode);
        }

        String logStr = "loadJsUrl, javascript:" + jsCode;
    }

    // Makes a value safe to place inside a single-quoted JavaScript string.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again; O'Brien becomes O\'Brien. A null input returns null, which string
        // concatenation in openBook turns into the word null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // Stores the book fields sent with "shell.novelDownloadBook" and starts the download.
    final void onDownloadBook(String command, String[] args) {
        // Needs at least six arguments although only the first five are stored; with fewer,
        // novelData is unchanged and nothing is forwarded. Command 3, 9 hands this window to the
        // controller, the same call the download button and both dialog listeners make.
        if ("shell.novelDownloadBook".equals(command) && args != null && args.length >= 6) {
            this.novelData.bookId = args[0];
            this.novelData.bookName = args[1];
            this.novelData.bookAuthor = args[2];
            this.novelData.bookSource = args[3];
            this.novelData.bookCategory = args[4];
            this.forwardCommand(3, 9, this);
        }
    }

    // Handles the toolbar, title bar and search type messages from the page.
    final String onShellCommand(String command, String[] args) {
        if ("shell.novelShowToolBar".equals(command)) {
            // Needs at least eight arguments. The book id and name are always stored, but author,
            // cover, source and category are stored only when the flag args[2] is "1", so a hide
            // message keeps the earlier values of those fields. An author or cover of "null" or
            // "undefined", in any letter case, becomes empty.
            if (args != null && args.length >= 8) {
                this.novelData.bookId = args[0];
                this.novelData.bookName = args[1];
                String visibility = args[2];
                if ("1".equals(visibility)) {
                    String author = args[3];
                    this.novelData.bookAuthor = "null".equalsIgnoreCase(author) || "undefined".equalsIgnoreCase(author) ? "" : author;
                    String cover = args[4];
                    this.novelData.bookCover = "null".equalsIgnoreCase(cover) || "undefined".equalsIgnoreCase(cover) ? "" : cover;
                    this.novelData.bookSource = args[5];
                    this.novelData.bookCategory = args[6];
                }
                String currentAuthor = this.novelData.bookAuthor;
                // The flag is passed on as given, so a value other than "0" or "1" leaves the
                // strip as it is but still replaces toolbarState.
                this.setDownloadVisible(visibility);
                this.forwardCommand(3, 8, this);
            }
        } else if ("shell.novelShowTitleBar".equals(command)) {
            if (args != null && args.length >= 5) {
                // args[2] is the search mode and args[3] the title; five arguments are required
                // although only these two are read.
                this.setSearchMode(args[2], args[3]);
                this.forwardCommand(3, 13, null);
            }
        } else if ("shell.novelSetSearchType".equals(command) && args != null && args.length > 0) {
            String searchType = args[0];
            // An empty type is ignored and the previous searchType is kept.
            if (!TextUtils.isEmpty(searchType)) {
                this.novelData.searchType = searchType;
            }
        }
        // Every message handled here answers the page with an empty string.
        return "";
    }

    // 11: loading, 12: load error, 13: loaded, anything else: hide the loading view.
    final void showLoadingState(final int i) {
        switch (i) {
            case 11:
                // loadingLayout is assigned in createDivider after webWindow, so a non-null
                // overlay means the unguarded webWindow call has a window to act on.
                if (this.loadingLayout != null) {
                    this.webWindow.setScrollPosition(0);
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.loadingIcon.setVisibility(View.VISIBLE);
                    final TextView loadingText = this.loadingText;
                    ThemeManager.getInstance().getResourceProvider();
                    loadingText.setText(ResourceProvider.getString(1777));
                    this.refreshButton.setVisibility(View.INVISIBLE);
                    // Loading stores "0" in toolbarState, so a later window state 0 or 2 keeps the
                    // strip hidden until setDownloadVisible("1") is called again.
                    this.setDownloadVisible("0");
                    break;
                }
                break;

            case 12:
                if (this.loadingLayout != null) {
                    // The error state passes 4 to setScrollPosition where loading passes 0, hides
                    // the icon, shows the refresh button and sets loadFailed.
                    this.webWindow.setScrollPosition(4);
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.loadingIcon.setVisibility(View.GONE);
                    final TextView loadingText2 = this.loadingText;
                    ThemeManager.getInstance().getResourceProvider();
                    loadingText2.setText(ResourceProvider.getString(1778));
                    this.refreshButton.setVisibility(View.VISIBLE);
                    this.loadFailed = true;
                    this.setDownloadVisible("0");
                    break;
                }
                break;

            case 13:
                if (this.loadingLayout != null) {
                    // State 13 hides the overlay only when it is showing and loadFailed is false,
                    // so a layout callback after an error leaves the error overlay and refresh
                    // button up.
                    if (this.loadingLayout.getVisibility() != View.INVISIBLE && !this.loadFailed) {
                        this.loadingLayout.setVisibility(View.INVISIBLE);
                        this.loadingIcon.setVisibility(View.INVISIBLE);
                        this.refreshButton.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                break;
            default:
                // Unlike 13, this branch ignores loadFailed and hides the overlay even after an
                // error; handleWindowState reaches it with 14.
                if (this.loadingLayout != null && this.loadingLayout.getVisibility() != View.INVISIBLE) {
                    this.loadingLayout.setVisibility(View.INVISIBLE);
                    this.loadingIcon.setVisibility(View.INVISIBLE);
                    this.refreshButton.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
        }
    }

    /**
     * Opens a two-button dialog with the yes button highlighted; ShelfAddListener handles the
     * answer, and both buttons end in forwardCommand(3, 9).
     */
    @Override
    public final void onShow() {
        ThemeManager.getInstance().getResourceProvider();
        final BaseDialog dialog = SimpleDialog.create(this.mContext, ResourceProvider.getString(137));
        dialog.setIconName(ResourceProvider.getString(134));
        dialog.setButtonLabels(ResourceProvider.getString(138), ResourceProvider.getString(136));
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setButtonListener(new ShelfAddListener(this));
        dialog.show();
    }

    /**
     * Opens a two-button dialog with the no button highlighted; through DownloadConfirmListener,
     * only the yes button sets confirmFlag and forwards command 3, 9.
     */
    @Override
    public final void onHide() {
        ThemeManager.getInstance().getResourceProvider();
        final BaseDialog dialog = SimpleDialog.create(this.mContext, ResourceProvider.getString(135));
        dialog.setIconName(ResourceProvider.getString(134));
        dialog.setButtonLabels(ResourceProvider.getString(136), ResourceProvider.getString(261));
        dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
        dialog.setButtonListener(new DownloadConfirmListener(this));
        dialog.show();
    }

    /**
     * For from 0 the page runs window.setAddBookshelfUnable(), for from 1 it gets the escaped name
     * and author, and any other value does nothing. Name It's and author A give
     * window.callWebUpdateBookStatus('It\'s', 'A').
     */
    @Override
    public final void openBook(int from, String novelName, String novelAuthor) {
        final String logMessage = "onAddNovelToBookShelf, from:" + from + ", novelName:" + novelName + ", novelAuthor:" + novelAuthor;
        if (from == 0) {
            this.executeJs("window.setAddBookshelfUnable()");
        } else if (1 == from) {
            this.executeJs("window.callWebUpdateBookStatus('" + escapeJs(novelName) + "', '" + escapeJs(novelAuthor) + "')");
        }
    }

    /**
     * Reads the mode back from visibility using setSearchMode's codes: "3" when the hint shows,
     * otherwise "2" when the search input shows, otherwise "1". Before the views exist it returns
     * "3".
     */
    @Override
    public final String getTitle() {
        return (this.searchInput != null && this.titleText3 != null) ? ((this.searchHintText.getVisibility() == View.VISIBLE) ? "3" : ((this.searchInput.getVisibility() == View.VISIBLE) ? "2" : "1")) : "3";
    }

    /**
     * Returns an empty string until a web window exists.
     */
    @Override
    public final String getSubtitle() {
        return (this.webWindow != null) ? this.webWindow.getDisplayUrl() : "";
    }

    /**
     * When the history index is above 0, passes minus that index to setTextZoom and returns true;
     * index 3 gives setTextZoom(-3). At index 0, with no history or with no web window, it returns
     * false.
     */
    @Override
    public final boolean isShowing() {
        if (this.webWindow != null) {
            final BackForwardListWrapper history = this.webWindow.getActiveEntry();
            final int index = (history != null) ? history.getCurrentIndex() : 0;
            if (index > 0) {
                this.webWindow.setTextZoom(-index);
                return true;
            }
        }
        return false;
    }

    // Steps back over the history entries whose url contains the given text.
    @Override
    public final boolean hasBook(final String s) {
        if (this.webWindow != null) {
            final BackForwardListWrapper history = this.webWindow.getActiveEntry();
            // Walks down from the current index to 1, counting consecutive entries whose url
            // contains s and stopping at the first that does not; entry 0 is never counted. With
            // index 3, where entries 3 and 2 match and entry 1 does not, count is 2 and
            // setTextZoom(-2) follows. The result is false only when entry 0's url also contains
            // s, and a negative index returns true without stepping.
            final int currentIndex = (history != null) ? history.getCurrentIndex() : 0;
            int count = 0;
            for (int i = currentIndex; i > 0; --i) {
                final String url = history.getItemAtIndex(i).getUrl();
                if (TextUtils.isEmpty(url) || !url.contains(s)) {
                    break;
                }
                ++count;
            }
            boolean result = true;
            if (currentIndex >= 0) {
                final String firstUrl = history.getItemAtIndex(0).getUrl();
                result = (TextUtils.isEmpty(firstUrl) || !firstUrl.contains(s));
                this.webWindow.setTextZoom(-count);
            }
            return result;
        }
        return true;
    }

    @Override
    public final void onClick(final View v) {
        // Routes each view id to the controller: back requests code 15, download and search input
        // forward 9 and 10 with this window, bookshelf forwards 11, the search hint requests code
        // 1, and refresh restarts the load.
        switch (v.getId()) {
            case R.id.novelweb_searchbar_back: {
                requestData(15, novelData);
                break;
            }
            // 102 is downloadButtonId, the id of the button added in createDivider.
            case 102: {
                this.forwardCommand(3, 9, this);
                StatsModel.addCustomStats("ksb_f_6");
                break;
            }
            case R.id.novelweb_searchbar_input_tv: {
                this.forwardCommand(3, 10, this);
                break;
            }
            case R.id.novelweb_searchbar_btn_bookshelf: {
                this.forwardCommand(3, 11, null);
                StatsModel.addCustomStats("ksb_o_w");
                break;
            }
            case R.id.novel_web_title_searchtext: {
                StatsModel.addCustomStats("ksb_s_4a");
                requestData(1, novelData);
                break;
            }
            case R.id.novelweb_tv_loadinginfo_refreshbtn: {
                // Shows the loading overlay before reloading and clears loadFailed so page
                // callbacks show loading again; reloadPending makes onStateChanged wait 500 ms
                // before hiding the overlay.
                if (this.webWindow != null) {
                    this.showLoadingState(11);
                    this.webWindow.reloadIgnoringCache();
                    this.loadFailed = false;
                    this.reloadPending = true;
                    break;
                }
                break;
            }
        }
    }

    /**
     * On the first draw only, switches this view to a software layer when the canvas is hardware
     * accelerated and isWebKitEnabled is false; later draws skip the check.
     */
    @Override
    protected final void dispatchDraw(final Canvas canvas) {
        if (this.firstDraw) {
            this.firstDraw = false;
            if (Utilities.isHardwareAccelerated(canvas)) {
                final boolean webKitEnabled = Utilities.isWebKitEnabled();
                if (!webKitEnabled) {
                    DeviceInfo.setSoftwareLayerType(this);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * The base class handles b first. States 0 and 2 replay toolbarState and forward 100, states 3
     * and 5 record the shown url in novelData.pageUrl and forward 200, and state 13 hides the
     * overlay even after an error, hides the strip and forwards 14. Other values reach only the
     * base class.
     */
    @Override
    protected final void handleWindowState(final byte b) {
        super.handleWindowState(b);
        if (b != 0 && 2 != b) {
            if (3 == b || 5 == b) {
                if (this.webWindow != null) {
                    this.novelData.pageUrl = this.webWindow.getDisplayUrl();
                }
                this.forwardCommand(3, 200, this);
            } else if (13 == b) {
                this.showLoadingState(14);
                // Storing "0" here means the next state 0 or 2 keeps the strip hidden.
                this.setDownloadVisible("0");
                this.forwardCommand(3, 14, null);
            }
        } else {
            this.setDownloadVisible(this.toolbarState);
            this.forwardCommand(3, 100, this);
        }
    }
}
