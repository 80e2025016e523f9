/*
 * Drives a novel reading screen. onResult binds a book by name and author and picks a local or
 * online ReadController. Later, onAction codes from the page view, chapter menu and suggestion
 * view load chapters, save progress and forward events. Every reader load passes the shared
 * PreloadListener, whose callbacks write back into currentChapter, pageView and menuView, and most
 * loads end in reportLoadResult. Download and catalog status arrive through onChapterProgress,
 * onChapterDownloaded and onStateChanged and are shown on the menu view. Actions that use the
 * reader assume onResult has bound a book first.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.callback.StatCallback;
import com.MelvaLor.novel.callback.ToggleCallback;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.loader.ChapterLoader;
import com.MelvaLor.novel.loader.OnlineReader;
import com.MelvaLor.novel.loader.ReadController;
import com.MelvaLor.novel.loader.ReaderListener;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.NovelUtils;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.browser.BrowserController;
import com.uc.browser.UcParamManager;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.text.DecimalFormat;

public final class ReaderPresenter extends BaseNovelController implements StatCallback, ToggleCallback {
    /**
     * Views are cached by the actions that receive them. reportLoadResult and
     * onStateChanged(false) need pageView to be set.
     */
    NovelListView pageView;
    private SuggestCallback shelfView;
    /**
     * Set by actions 10001 to 10003. onChapterProgress and onChapterDownloaded write status text
     * to it.
     */
    NovelViewCallback menuView;

    /**
     * Mode taken from the bound SearchMessage, starting at -1. Action 113 sets it to 259, and
     * actions 102 and 1007 send the shelf book onward only when it is 257.
     */
    private int state;
    
    /**
     * Identity of the bound book, set by bindNovel. The shelf lookups here use this pair.
     */
    String novelName;
    String author;
    /**
     * Created per book in loadNovel and dropped in bindNovel. It is null until the first onResult.
     */
    ReadController reader;
    /**
     * The presenter's working reading state. Views and the reader receive copies of it, not this
     * object.
     */
    ReadState currentChapter;

    /**
     * The single PreloadListener handed to every reader load, so reader callbacks come back to
     * this presenter.
     */
    private ReaderListener listener2;
    /**
     * startTime and loadStarted time the first successful load after onResult type 0.
     * reportLoadResult clears loadStarted, so only one timing is recorded per open.
     */
    private long startTime;
    private boolean loadStarted;

    public ReaderPresenter(ControllerListener window) {
        super(window);

        // No mode yet; it is set once onResult receives a SearchMessage.
        this.state = -1;
        this.novelName = "";
        this.author = "";
        this.reader = null;
        this.currentChapter = null;

        this.startTime = 0;
        this.loadStarted = false;
        this.listener2 = new PreloadListener(this);
    }

    /**
     * Dispatches view actions by code. A view passed as data is type-checked and usually cached in
     * the matching field, so later callbacks can reach it.
     */
    @Override
    public final void onAction(int action, ControllerData data) {
        boolean showLoading;
        BookMessage message;
        LoadUrlParams loadUrlParams;
        switch (action) {
            case 38:
                if (data instanceof MessageView) {
                    String feedbackUrl = UcParamManager.getParam("bookshelf_fburl");
                    if (TextUtils.isEmpty(feedbackUrl)) {
                        // Fallback template used when the remote parameter is empty; its
                        // placeholders are filled in below.
                        feedbackUrl = "http://book.example/?uc_param_str=dnfrpfbivelasscpnt#!/feedback?bookname={bookname}!!author={author}!!chapter={chapter}!!cid={cid}";
                    }
                    // A chapter is required because the chapter and cid placeholders come from it;
                    // without one no hint is shown.
                    if (!(this.currentChapter == null || this.currentChapter.chapter == null)) {
                        ((MessageView) data).showHint(feedbackUrl.replace("{bookname}", this.currentChapter.bookName).replace("{author}", this.currentChapter.author).replace("{chapter}", this.currentChapter.chapter.chapterName).replace("{cid}", this.currentChapter.chapter.volumeId));
                    }
                }
                break;
            case 39:
                this.notifyComplete();
                break;
            case 101:
                if (data instanceof NovelListView) {
                    this.pageView = (NovelListView) data;
                    // Loads and reports the current chapter. A catalog update is requested only
                    // for shelf books of bookType 2, with a CatalogUpdateListener bound to this
                    // name and author as the callback.
                    LoadResult result = this.reader.loadCurrent(this.listener2);
                    this.reportLoadResult(result);
                    String novelName = this.novelName;
                    String str2 = this.author;
                    String.format("requestUpdateCatalogInfo, novelName:%s", new Object[]{novelName});
                    if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(str2))) {
                        ShelfBook novelInfo = BookshelfManager.getInstance().getNovelInfo(novelName, str2);
                        if (novelInfo != null && novelInfo.bookType == 2) {
                            postMessageWithData(4098, new ReaderRequest(4097, novelName, str2), new CatalogUpdateListener(this, novelName, str2));
                        }
                    }
                }
                break;
            case 102:
                // The offset goes to the reader before saveProgress is called. In mode 257 the
                // shelf book is also sent on as BookMessage(1) before completion is signalled.
                if (this.pageView != null && this.reader != null) {
                    this.reader.setOffset(this.pageView.getReadOffset());
                }
                if (this.reader != null) {
                    this.reader.saveProgress();
                }
                if (this.state == 257) {
                    ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(this.novelName, this.author);
                    if (shelfBook != null) {
                        message = new BookMessage(1);
                        message.book = shelfBook;
                        this.handleAction(3, message);
                    }
                }
                notifyComplete();
                break;
            case 103:
                if (data instanceof NovelListView) {
                    this.pageView = (NovelListView) data;
                    // getMode serves as the start and hideLoading's return as the size. A
                    // non-negative start with nothing left (size - start <= 0) loads the next
                    // chapter: start 5 and size 5 gives 0 and loads, while start 2 and size 5 does
                    // nothing. A negative start loads the previous chapter. Either load resets the
                    // offset to zero.
                    int start = this.pageView.getMode();
                    int size = this.pageView.hideLoading();
                    if (start >= 0) {
                        if (size - start <= 0) {
                            this.reportLoadResult(this.reader.loadNext(this.listener2));
                            this.reader.setOffset(0);
                        }
                        break;
                    } 
                    this.reportLoadResult(this.reader.loadPrevious(this.listener2));
                    this.reader.setOffset(0);
                }
                break;
            case 104:
                if (this.currentChapter != null) {
                    // Posts request 6 carrying the current page index, with this presenter as
                    // callback.
                    ReaderRequest request = new ReaderRequest(6, this.currentChapter.bookName, this.currentChapter.author);
                    request.payload = this.currentChapter.pageIndex;
                    this.postMessageWithData(4096, request, this);
                }
                break;
            case 105:
                if (data instanceof NovelListView) {
                    this.pageView = (NovelListView) data;
                    ReadState source = this.pageView.getDataSource();
                    // Syncs the view's position into currentChapter. Event 1062 fires only when
                    // the index changed, for example from 3 to 4, and then the reader is attached
                    // to a fresh copy.
                    if (this.currentChapter != null && source != null && this.currentChapter.position != null && source.position != null) {
                        if (this.currentChapter.position.index != source.position.index) {
                            this.notifyProgress(1062, source.position.index);
                            this.currentChapter.position.index = source.position.index;
                        }
                        if (this.currentChapter.position.type != source.position.type) {
                            this.currentChapter.position.type = source.position.type;
                        }
                        this.reader.attach(this.currentChapter.copy());
                    }
                }
                break;
            case 106:
                // Theme type 1 reports 0; any other type reports 1.
                if (ThemeManager.getInstance().getTheme().getType() == 1) {
                    this.notifyProgress(1082, 0);
                } else {
                    this.notifyProgress(1082, 1);
                }
                break;
            case 108:
                // Adds the book to the shelf if it is not selected yet, then saves progress.
                this.markNovelRead(BookshelfManager.getInstance().getNovelInfo(this.novelName, this.author));
                if (this.reader != null) {
                    this.reader.saveProgress();
                }
                break;
            case 109:
                if (data instanceof NovelListView) {
                    this.pageView = (NovelListView) data;
                    // The view's source supplies the page index. jumpTo's result replaces
                    // currentChapter, and the view is updated only when that result is not null.
                    this.currentChapter = this.pageView.getDataSource();
                    this.currentChapter = this.reader.jumpTo(this.currentChapter.pageIndex);
                    if (this.currentChapter != null) {
                        this.pageView.setSource(this.currentChapter.copy());
                    }
                }
                break;
            case 110:
                if (data instanceof NovelListView) {
                    this.pageView = (NovelListView) data;
                    // Reports the reload, then resets the reader offset to zero.
                    LoadResult result = this.reader.loadCurrent(this.listener2);
                    this.reportLoadResult(result);
                    this.reader.setOffset(0);
                }
                break;
            case 111:
                if (this.reader != null) {
                    this.reader.saveProgress();
                }
                this.notifyEvent(262);
                break;
            case 112:
                if (this.reader != null) {
                    this.reader.saveProgress();
                }
                // Besides saving, this stops the presenter and then notifies shelf listeners.
                this.notifyStop();
                BookshelfManager.getInstance().notifyListeners();
                break;
            case 113:
                if (reader != null) {
                    reader.saveProgress();
                }
                // Progress is saved before the mode changes to 259 and event 260 is sent.
                state = 259;
                notifyEvent(260);
                StatsModel.addCustomStats("ksb_m_3a");
                break;
            case 114:
                // Unlike 111 to 113, the event goes out before progress is saved.
                notifyEvent(261);
                if (this.reader != null) {
                    this.reader.saveProgress();
                }
                break;
            case 116:
                if (this.currentChapter != null && this.reader != null) {
                    // Reloads only when both a reading state and a reader exist, and leaves the
                    // offset unchanged, unlike 110.
                    this.reportLoadResult(this.reader.loadCurrent(this.listener2));
                }
                break;
            case 117:
                if (data instanceof NovelListView) {
                    // The view's label is used as a URL. A non-empty one is wrapped as
                    // LoadUrlParams in message 1140 and handled at once through handleMessage,
                    // after notifyStart.
                    String suggestUrl = ((NovelListView) data).getLabel();
                    if (!StringUtils.isEmpty(suggestUrl)) {
                        this.notifyStart();
                        loadUrlParams = new LoadUrlParams();
                        loadUrlParams.url = suggestUrl;
                        Message msg = Message.obtain();
                        msg.obj = loadUrlParams;
                        msg.what = 1140;
                        this.handleMessage(msg);
                    }
                }
                break;
            case 118:
                // Saves the offset and progress, then detaches the reader with bind(null) while
                // keeping the reference.
                if (this.pageView != null && this.reader != null) {
                    this.reader.setOffset(this.pageView.getReadOffset());
                }
                if (this.reader != null) {
                    this.reader.saveProgress();
                    this.reader.bind(null);
                }
                break;
            case 1005: {
                // Chooses which request to post for the bound shelf book. showLoading is the
                // menu's loading state and travels as the request payload.
                ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(this.novelName, this.author);
                if (this.menuView != null) {
                    showLoading = this.menuView.isLoading();
                } else {
                    showLoading = false;
                }
                if (shelfBook != null) {
                    // set when the one-time tip for missing network was just shown
                    boolean shownNoNetTip = true;
                    // The one-time path runs only when the menu is not loading, the network is
                    // down, getFirstAttrSwitch is false and the settings flag is still unset. It
                    // hides the menu's loading, sets the flag, and then no request is posted.
                    if (!showLoading) {
                        boolean hasShownNoNetTip = SettingFlags.getFlag("07D15B1239A743300DF9950DB11DD324");
                        BrowserController.getInstance();
                        if (!BrowserController.isNetworkAvailable() && !BookshelfManager.getInstance().getFirstAttrSwitch() && !hasShownNoNetTip) {
                            if (this.menuView != null) {
                                this.menuView.hideLoading();
                            }
                            SettingFlags.setFlag("07D15B1239A743300DF9950DB11DD324", true);
                        } else {
                            shownNoNetTip = false;
                        }
                    } else {
                        shownNoNetTip = false;
                    }
                    if (!shownNoNetTip) {
                        // Locally downloaded books get request 257 directly. Others are first
                        // added to the shelf through markNovelRead, then get request 260, or 257
                        // when isUrlExpired reports their lastChapterName as expired.
                        if (shelfBook.isDownloadedLocally()) {
                            ReaderRequest request = new ReaderRequest(257, this.novelName, this.author);
                            request.payload = showLoading;
                            this.postMessageWithData(4097, request, this);
                            StatsModel.addCustomStats("ksb_k_2");
                        } else {
                            StatsModel.addCustomStats("ksb_f_3b");
                            String bookName = this.novelName;
                            String bookAuthor = this.author;
                            if (!(TextUtils.isEmpty(bookName) || TextUtils.isEmpty(bookAuthor))) {
                                ShelfBook readBook = BookshelfManager.getInstance().getNovelInfo(bookName, bookAuthor);
                                if (readBook != null) {
                                    markNovelRead(readBook);
                                    if (!NovelUtils.isUrlExpired(readBook.lastChapterName)) {
                                        this.postMessageWithData(4097, new ReaderRequest(260, bookName, bookAuthor), this);
                                    } else {
                                        ReaderRequest request = new ReaderRequest(257, this.novelName, this.author);
                                        request.payload = showLoading;
                                        this.postMessageWithData(4097, request, this);
                                    }
                                }
                            }
                        }
                    }
                    // Counted for every bound shelf book, whichever branch ran.
                    StatsModel.addCustomStats("ksb_a_5");
                }
                break;
            }
            case 1007:
                // Same hand-off as action 102, without saving progress or signalling completion.
                if (this.state == 257) {
                    ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(this.novelName, this.author);
                    if (shelfBook != null) {
                        message = new BookMessage(1);
                        message.book = shelfBook;
                        this.handleAction(3, message);
                    }
                }
                break;
            case 10001:
                if (data instanceof NovelViewCallback) {
                    this.menuView = (NovelViewCallback) data;
                    // The menu gets the current mode, and the catalog is bound without forcing an
                    // update. Then request 261 is posted.
                    this.menuView.setStatus(this.state);
                    this.refreshCatalog(false);
                    ReaderRequest notifyMessage = new ReaderRequest(261, this.novelName, this.author);
                    this.postMessageWithData(4097, notifyMessage, this);
                }
                break;
            case 10002:
                if (data instanceof NovelViewCallback) {
                    this.menuView = (NovelViewCallback) data;
                    ChapterInfo info = this.menuView.getCurrentChapter();
                    // Loads the chapter picked in the menu. Completion and event 259 are signalled
                    // before the result reaches the page view.
                    LoadResult result = reader.loadWithChapter(info, this.listener2);
                    this.notifyComplete();
                    this.notifyEvent(259);
                    reportLoadResult(result);
                    this.reader.setOffset(0);
                }
                break;
            case 10003:
                if (data instanceof NovelViewCallback) {
                    this.menuView = (NovelViewCallback) data;
                    // Forces the reader to refresh the chapter list.
                    this.refreshCatalog(true);
                }
                break;
            case 10004:
                this.notifyComplete();
                break;
            case 20001:
                if (data instanceof SuggestCallback) {
                    this.shelfView = (SuggestCallback) data;
                    // Suggestion views take only the items list. This path skips reportLoadResult,
                    // so currentChapter and the load timing are untouched.
                    LoadResult result = this.reader.loadCurrent(this.listener2);
                    if (result != null) {
                        this.shelfView.showSuggestions(result.items);
                    }
                }
                break;
            case 20002:
                this.notifyComplete();
                break;
            case 20003:
                if (data instanceof SuggestCallback) {
                    String url = ((SuggestCallback) data).getQuery();
                    if (!StringUtils.isEmpty(url)) {
                        notifyStart();
                        loadUrlParams = new LoadUrlParams();
                        loadUrlParams.url = url;
                        Message msg = Message.obtain();
                        msg.obj = loadUrlParams;
                        msg.what = 1140;
                        handleMessage(msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the load time once, then mirrors the reader's state into the page view. Timing
     * counts only when status is 0 and onResult type 0 started a load. For example, 3500 ms falls
     * into the second bucket, ksb_n_2, and anything over 8000 ms gives ksb_n_4. The page view's
     * source becomes a copy of reader.getInfo(), or null, and the result is set as its filter
     * whatever its status. Both reader and pageView must be set.
     */
    void reportLoadResult(LoadResult result) {
        if (result != null && result.status == 0 && this.loadStarted) {
            this.loadStarted = false;
            long cost = System.currentTimeMillis() - this.startTime;
            if (cost <= 2000) {
                StatsModel.addCustomStats("ksb_n_1");
            } else if (cost > 2000 && cost <= 4000) {
                StatsModel.addCustomStats("ksb_n_2");
            } else if (cost > 4000 && cost <= 8000) {
                StatsModel.addCustomStats("ksb_n_3");
            } else {
                StatsModel.addCustomStats("ksb_n_4");
            }
        }
        this.currentChapter = this.reader.getInfo();
        if (this.currentChapter != null) {
            this.pageView.setSource(this.currentChapter.copy());
        } else {
            this.pageView.setSource(null);
        }
        this.pageView.setFilter(result);
    }

    /**
     * Only a book that is not yet selected is processed: it goes onto the shelf, the new-item flag
     * is raised, and BookMessage(0) is dispatched through handleAction(3). Null or already
     * selected books are ignored.
     */
    private void markNovelRead(ShelfBook book) {
        if (book != null && !book.isSelected()) {
            StatsModel.addCustomStats("ksb_e_2_3b");
            BookshelfManager.getInstance().addToBookshelf(book);
            BookshelfManager.getInstance();
            BookshelfManager.setHasNewInBookshelf(true);
            BookMessage message = new BookMessage(0);
            message.book = book;
            this.handleAction(3, message);
        }
    }

    /**
     * forceUpdate is passed to getChapterList together with the shared listener. The menu is bound
     * only when a list comes back at once and a menu view is set.
     */
    private void refreshCatalog(boolean forceUpdate) {
        ShelfBook book = BookshelfManager.getInstance().getNovelInfo(this.novelName, this.author);
        NovelBook content = this.reader.getChapterList(forceUpdate, this.listener2);
        if (content != null && this.menuView != null) {
            this.menuView.bindChapter(content, book.getReadingInfo());
        }
    }

    /**
     * Only events for the bound book count, and names are compared ignoring case. percent is
     * formatted with one optional decimal: 42.37 gives 42.4 and 5.0 gives 5. Most statuses show a
     * fixed message and return. Statuses 309 and 1003, and 310 after its toast, fall through to
     * the shared tail. menuView must be set for every status that reaches it.
     */
    @Override
    public final void onChapterProgress(String novelName, String author, int status, float percent) {
        if (novelName.equalsIgnoreCase(this.novelName) && author.equalsIgnoreCase(this.author)) {
            ThemeManager.getInstance().getTheme();
            DecimalFormat format = new DecimalFormat("#.#");
            String progress = format.format((double) percent);
            switch (status) {
                case 1:
                    this.menuView.updateProgress(ResourceProvider.getString(1790), 0);
                    return;
                case 2:
                    if (queryState(260)) {
                        this.menuView.show();
                        return;
                    }
                    return;
                case 307:
                    // Always shown as 99.9, whatever percent was reported.
                    progress = format.format(99.9f);
                    this.menuView.updateProgress(ResourceProvider.getString(1783) + ResourceProvider.getString(33) + progress + ResourceProvider.getString(32) + ResourceProvider.getString(34), 99.9f);
                    return;
                case 308:
                    this.menuView.updateProgress(ResourceProvider.getString(1770), 0);
                    return;
                case 309:
                case 1003:
                    break;
                case 310:
                    ShelfBook book = BookshelfManager.getInstance().getNovelInfo(novelName, author);
                    // A toast appears only when the shelf book has a source URL, which replaces %s
                    // in the message.
                    if (!(book == null || TextUtils.isEmpty(book.sourceUrl))) {
                        ThemeManager.getInstance().getTheme();
                        String message = ResourceProvider.getString(1852).replace("%s", "" + book.sourceUrl);
                        ToastManager.getInstance().showToast(message, 1);
                    }
                    break;
                case 1002:
                    this.menuView.updateProgress(ResourceProvider.getString(1784), percent);
                    return;
                case 1004:
                    this.menuView.updateProgress(ResourceProvider.getString(1785), percent);
                    return;
                case 1005:
                    this.menuView.updateProgress(ResourceProvider.getString(1787), percent);
                    if (this.reader != null) {
                        this.reader.isLoading();
                        return;
                    }
                    return;
                case 1006:
                    StatsModel.addCustomStats("ksb_x_1");
                    this.menuView.updateProgress(ResourceProvider.getString(1789), percent);
                    return;
                default:
                    // Any other status shows a base message, followed by the shelf book's
                    // lastReadTitle between resource strings 33 and 34 when one is stored.
                    String text;
                    ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(novelName, author);
                    if (shelfBook == null || TextUtils.isEmpty(shelfBook.lastReadTitle)) {
                        text = "";
                    } else {
                        text = ResourceProvider.getString(33) + shelfBook.lastReadTitle + ResourceProvider.getString(34);
                    }
                    this.menuView.updateProgress(ResourceProvider.getString(1782) + text, 0);
                    return;
            }
            // Shared tail: a non-negative percent shows the formatted number, while a negative one
            // shows the plain message with a fixed value of 0.01.
            if (percent >= 0.0f) {
                this.menuView.updateProgress(ResourceProvider.getString(1783) + ResourceProvider.getString(33) + progress + ResourceProvider.getString(32) + ResourceProvider.getString(34), percent);
            } else {
                this.menuView.updateProgress(ResourceProvider.getString(1783), 0.01f);
            }
        }
    }

    /**
     * An empty name only shows a menu message. Otherwise the shelf record stores the name as
     * lastChapterName and the formatted readIndex as lastReadTitle, is saved, and request 257 is
     * posted for it. Unlike onChapterProgress, the book is not compared with the bound one.
     */
    @Override
    public final void onChapterDownloaded(String novelName, String author, String name, int readIndex) {
        if (TextUtils.isEmpty(name)) {
            NovelViewCallback novelViewCallback = this.menuView;
            ThemeManager.getInstance().getTheme();
            novelViewCallback.updateProgress(ResourceProvider.getString(1788), 0);
            return;
        }
        ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(novelName, author);
        if (shelfBook != null) {
            shelfBook.lastChapterName = name;
            shelfBook.lastReadTitle = CommonUtils.formatProgress(readIndex, "");
            BookshelfManager.getInstance().saveNovelInfo(shelfBook);
            ReaderRequest request = new ReaderRequest(257, shelfBook.bookName, shelfBook.author);
            postMessageWithData(4097, request, this);
        }
    }

    /**
     * When availability returns, the current chapter is marked state 1 with its file path cleared,
     * then reloaded through the reader with the offset reset to zero. Without a current chapter
     * nothing happens. When availability is lost, the page view gets a LoadResult with status 100.
     */
    @Override
    public final void onStateChanged(boolean available) {
        if (available) {
            if (!(this.currentChapter == null || this.currentChapter.chapter == null)) {
                this.currentChapter.chapter.state = 1;
                this.currentChapter.chapter.filePath = null;
                LoadResult result = this.reader.loadCurrent(this.listener2);
                this.reportLoadResult(result);
                this.reader.setOffset(0);
            }
            return;
        }
        this.pageView.setFilter(new LoadResult(100));
    }

    /**
     * Switches the identity to a new book and drops the old reader after detaching it with
     * bind(null). The reader is left null, so loadNovel must follow before any action that loads.
     */
    private void bindNovel(String novelName, String author) {
        this.novelName = novelName;
        this.author = author;
        this.currentChapter = null;
        if (this.reader != null) {
            this.reader.bind(null);
        }
        this.reader = null;
    }

    /**
     * 0 gives a ChapterLoader, 1 an OnlineReader, and any other value null.
     */
    private static ReadController createReader(int online) {
        switch (online) {
            case 0:
                return new ChapterLoader();
            case 1:
                return new OnlineReader();
            default:
                return null;
        }
    }

    /**
     * Builds a fresh ReadState from the identity that bindNovel just stored, so this must run
     * after bindNovel. It throws IllegalArgumentException when the shelf has no record, after
     * currentChapter has already been replaced. Pinned books use a ChapterLoader with the book's
     * localPath as chapterName. Other books use an OnlineReader with the download directory and
     * prefer the given chapter over the stored reading info; pageable is turned off when the book
     * is downloaded locally. The reader is bound to currentChapter itself, and the page count and
     * index are read back from it.
     */
    private void loadNovel(String name, String author, ChapterInfo chapter) {
        currentChapter = new ReadState();
        currentChapter.author = this.author;
        currentChapter.bookName = this.novelName;
        currentChapter.position = new ChapterPosition();
        ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(name, author);
        if (shelfBook == null) {
            throw new IllegalArgumentException("can not find novel information");
        }
        if (shelfBook.pinned) {
            reader = createReader(0);
            currentChapter.chapterName = shelfBook.localPath;
            currentChapter.chapter = shelfBook.getReadingInfo();
        } else {
            if (shelfBook.isDownloadedLocally()) {
                this.currentChapter.pageable = false;
            }
            this.reader = createReader(1);
            this.currentChapter.chapterName = CatalogFiles.getDownloadDir(name, author);
            if (chapter != null) {
                this.currentChapter.chapter = chapter;
            } else if (shelfBook.getReadingInfo() != null) {
                this.currentChapter.chapter = shelfBook.getReadingInfo();
            }
        }
        this.reader.bind(this.currentChapter);
        this.currentChapter.pageCount = this.reader.getChapterCount();
        this.currentChapter.pageIndex = this.reader.getPageIndex();
    }

    /**
     * Type 0 opens the book at the message's chapter and starts load timing before event 259. Type
     * 1 opens at the stored reading position without timing and sends event 260. Other types and
     * non-search messages are ignored. keyword and category serve as book name and author.
     */
    @Override
    public final void onResult(ControllerMessage message) {
        if (message instanceof SearchMessage) {
            SearchMessage msg;
            switch (message.type) {
                case 0:
                    msg = (SearchMessage) message;
                    this.state = msg.state;
                    this.bindNovel(msg.keyword, msg.category);
                    this.loadNovel(msg.keyword, msg.category, msg.bookInfo);
                    this.loadStarted = true;
                    this.startTime = System.currentTimeMillis();
                    this.notifyEvent(259);
                    break;
                case 1:
                    msg = (SearchMessage) message;
                    this.state = msg.state;
                    this.bindNovel(msg.keyword, msg.category);
                    this.loadNovel(msg.keyword, msg.category, null);
                    this.notifyEvent(260);
                    break;
                default:
                    break;
            }
        }
    }
}
