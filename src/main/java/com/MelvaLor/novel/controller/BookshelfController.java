/*
 * Drives the bookshelf screen: onAction dispatches numeric action codes, loading the shelf from
 * BookshelfManager, recording usage statistics, opening books and notices through listener
 * messages, and scheduling update checks. The needsLoad flag ties these together: action 100 loads
 * only while it is set and then clears it, while store changes (onChanged), opening a book (1006)
 * and removing unshelved books (1014) set it again. Update checks are throttled by a timestamp in
 * seconds kept in SettingFlags, written by onPageChanged when a check finishes and read by
 * checkUpdateIfDue.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.callback.ReadCallback;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.OnChangeListener;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.bookshelf.BookCoverInfo;
import com.uc.browser.BrowserController;
import com.uc.browser.UcParamManager;
import com.uc.browser.msgcenter.MsgCenterService;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookshelfController extends BaseNovelController implements OnChangeListener, ReadCallback {
    private static final String SHELF_TAG = BookshelfController.class.getSimpleName();
    /**
     * Starts true so the first action 100 loads the shelf.
     */
    private boolean needsLoad = true;
    /**
     * Last book list fetched from BookshelfManager; it may be null, which actions 100 and 1009
     * allow for.
     */
    private List books = new ArrayList();
    /**
     * Shelf view captured by action 1009; until then it is null, and onPageChanged then sends a
     * message center notification instead of updating a view.
     */
    private ShelfView view;

    @Override
    public final void onResult(ControllerMessage message) {
    }

    public BookshelfController(ControllerListener listener) {
        super(listener);
        // Registers for store change callbacks so onChanged can mark the shelf for reload.
        BookshelfManager.getInstance().addListener(this);
    }

    @Override
    public final void onAction(int action, ControllerData data) {
        switch (action) {
            case 100:
                if (this.needsLoad) {
                    if (data instanceof ShelfView) {
                        // The one-time import runs only while the novel_import_flag setting is
                        // false, and sets it so later loads skip it.
                        if (!SettingFlags.getFlag("novel_import_flag")) {
                            BookshelfManager.getInstance().loadBookshelf();
                            SettingFlags.setFlag("novel_import_flag", true);
                        }
                        String bannerText = UcParamManager.getParam("bookshelf_banner_word_01");
                        // A banner setting of "0" is shown as an empty banner.
                        if ("0".equals(bannerText)) {
                            bannerText = "";
                        }
                        ((ShelfView) data).showBanner(bannerText);
                        this.books = BookshelfManager.getInstance().getAllNovelInfos();
                        ((ShelfView) data).showBooks(this.books);
                        if (this.books != null) {
                            // Count buckets: 0 gives ksb_t_1, 1 ksb_t_2, 2 ksb_t_3, 3 ksb_t_4, 4
                            // to 6 ksb_t_5, 7 to 9 ksb_t_6, 10 or more ksb_t_7. For example, 8
                            // books pass count > 6 but fail count > 9 and reach ksb_t_6. A null
                            // list counts as empty.
                            int count = this.books.size();
                            if (count == 0) {
                                StatsModel.addCustomStats("ksb_t_1");
                            } else if (count == 1) {
                                StatsModel.addCustomStats("ksb_t_2");
                            } else if (count == 2) {
                                StatsModel.addCustomStats("ksb_t_3");
                            } else if (count == 3) {
                                StatsModel.addCustomStats("ksb_t_4");
                            } else if (count <= 3 || count > 6) {
                                if (count <= 6 || count > 9) {
                                    StatsModel.addCustomStats("ksb_t_7");
                                } else {
                                    StatsModel.addCustomStats("ksb_t_6");
                                }
                            } else {
                                StatsModel.addCustomStats("ksb_t_5");
                            }
                        } else {
                            StatsModel.addCustomStats("ksb_t_1");
                        }
                        // Each attribute switch is recorded as one of two stats keys, on or off.
                        if (BookshelfManager.getInstance().getFirstAttrSwitch()) {
                            StatsModel.addCustomStats("ksb_u_1");
                        } else {
                            StatsModel.addCustomStats("ksb_u_2");
                        }
                        if (BookshelfManager.getInstance().getSecondAttrSwitch()) {
                            StatsModel.addCustomStats("ksb_u_3");
                        } else {
                            StatsModel.addCustomStats("ksb_u_4");
                        }
                    }
                    // These run even when data is not a ShelfView, so the load is marked done
                    // without anything being shown.
                    BookshelfManager.getInstance();
                    BookshelfManager.setHasNewInBookshelf(false);
                    this.needsLoad = false;
                    return;
                }
                return;
            case 200:
                notifyComplete();
                return;
            case 1001:
                String str = UcParamManager.getParam("book_hotsearch_01");
                ThemeManager.getInstance().refresh();
                // Notices differ only in URL setting, label and display mode: 0 here, 3 for the
                // disclaimer and banner link.
                postNotice(str, ResourceProvider.getString(1776), 0);
                return;
            case 1002:
                UrlStateMessage stateMessage = new UrlStateMessage();
                stateMessage.setUrl("0");
                stateMessage.state = 256;
                postMessage(2, stateMessage);
                return;
            case 1006:
                // Set before opening, so returning to the shelf reloads it even when no store
                // change arrives.
                this.needsLoad = true;
                if (data instanceof SelectionProvider) {
                    BookCoverInfo bookCoverInfo = ((SelectionProvider) data).getSelection();
                    // Both the cover URL and the local path must be non-empty; otherwise nothing
                    // is opened.
                    if (!(bookCoverInfo == null || CommonUtils.isEmpty(bookCoverInfo.coverUrl) || CommonUtils.isEmpty(bookCoverInfo.localPath))) {
                        // The SearchMessage carries the cover URL as keyword and the local path as
                        // category.
                        SearchMessage searchMessage = new SearchMessage(0, bookCoverInfo.coverUrl, bookCoverInfo.localPath);
                        searchMessage.state = 256;
                        postMessage(5, searchMessage);
                        StatsModel.addCustomStats("ksb_r_2");
                        StatsModel.addCustomStats("ksb_b_1");
                        ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(bookCoverInfo.coverUrl, bookCoverInfo.localPath);
                        // Clears the new-content marker once the book is opened and saves it, so
                        // the book no longer shows as updated.
                        if (shelfBook != null && shelfBook.hasNewContent) {
                            shelfBook.hasNewContent = false;
                            BookshelfManager.getInstance().saveNovelInfo(shelfBook);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1007:
                if (data instanceof SelectionProvider) {
                    BookCoverInfo bookCoverInfo = ((SelectionProvider) data).getSelection();
                    if (bookCoverInfo != null) {
                        // Unlike 1006, this forwards the selection even when its URL or path is
                        // empty.
                        postMessageWithData(4096, new ReaderRequest(1, bookCoverInfo.coverUrl, bookCoverInfo.localPath), null);
                        return;
                    }
                    return;
                }
                return;
            case 1008:
                // Reloads the list but refreshes only the view stored by 1009, and only when data
                // is a ShelfView.
                postMessageWithData(4096, new ReaderRequest(2, "", ""), null);
                this.books = BookshelfManager.getInstance().getAllNovelInfos();
                if (data instanceof ShelfView) {
                    if (this.view != null) {
                        this.view.showBooks(this.books);
                    }
                    return;
                }
                return;
            case 1009:
                // Null data only checks for updates; a ShelfView is also remembered for later
                // status updates.
                if (data == null) {
                    checkUpdateIfDue();
                    return;
                } else if (data instanceof ShelfView) {
                    this.view = (ShelfView) data;
                    if (this.books == null || this.books.size() == 0) {
                        // Status 0 for an empty shelf, 1 when a check has just been requested;
                        // nothing changes when no check is due yet.
                        this.view.updateStatus(0, -1);
                        return;
                    } else if (checkUpdateIfDue() && this.view != null) {
                        this.view.updateStatus(1, -1);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1010:
                String disclaime = UcParamManager.getParam("bookshelf_disclaimer_01");
                ThemeManager.getInstance().refresh();
                postNotice(disclaime, ResourceProvider.getString(159), 3);
                return;
            case 1011:
                // The banner link opens with no label in display mode 3.
                postNotice(UcParamManager.getParam("bookshelf_banner_url_01"), "", 3);
                return;
            case 1012:
                boolean open = BookshelfManager.getInstance().getFirstAttrSwitch();
                String logTag = SHELF_TAG;
                String logMessage = "NovelBookshelfWindow.ACTION_CLICK_SETTING_WIFI_OFFLINE, offlineNovel:" + open;
                // Actions 1012 and 1013 send the same request 4101, but as message types 4097 and
                // 4098.
                postMessageWithData(4097, new ReaderRequest(4101), null);
                return;
            case 1013:
                String tag = SHELF_TAG;
                postMessageWithData(4098, new ReaderRequest(4101), null);
                return;
            case 1014:
                BookshelfManager.getInstance().removeUnshelved();
                notifyRefresh();
                this.needsLoad = true;
                return;
            default:
                return;
        }
    }

    // Requests an update check when the last one is more than 30 minutes old.
    private boolean checkUpdateIfDue() {
        // Both sides are in seconds, since onPageChanged stores the time divided by 1000. Returns
        // true only when a request was sent, which action 1009 uses to show status 1; the
        // controller is passed as the request's callback.
        if ((System.currentTimeMillis() / 1000) - SettingFlags.getLongValue("B5F2C9F5C45F9245E5F7E133D4F73324") > 1800) {
            postMessageWithData(4098, new ReaderRequest(4098), this);
            return true;
        }
        return false;
    }

    /**
     * Builds a type 2 UrlRequest that does not auto-play, with the label as extra text and action
     * as display mode, and posts it as message type 3.
     */
    private void postNotice(String url, String label, int action) {
        UrlRequest urlRequest = new UrlRequest(2);
        urlRequest.setUrl(url);
        urlRequest.setAutoPlay(false);
        urlRequest.extraText = label;
        urlRequest.displayMode = action;
        postMessage(3, urlRequest);
    }

    @Override
    public final void onChanged() {
        // The shelf is reloaded on the next action 100.
        this.needsLoad = true;
    }

    @Override
    public final void onPageChanged(int errCode, int updateCount) {
        String tag = TAG;
        String updateLog = "onCheckUpdateFinish, errorCode:" + errCode + ",updateCount:" + updateCount;
        // Stamped before the result is examined, so a failed check also waits the full interval
        // before the next one.
        SettingFlags.setLongValue("B5F2C9F5C45F9245E5F7E133D4F73324", System.currentTimeMillis() / 1000);
        // View status: 404 on error, 3 when nothing was updated, and 2 with the count after the
        // list is reloaded.
        if (errCode != 0) {
            if (this.view != null) {
                this.view.updateStatus(404, 0);
            }
        } else if (updateCount == 0) {
            if (this.view != null) {
                this.view.updateStatus(3, 0);
            }
        } else {
            this.books = BookshelfManager.getInstance().getAllNovelInfos();
            if (this.view != null) {
                this.view.showBooks(this.books);
                this.view.updateStatus(2, updateCount);
            }
            // After updates, request 4101 follows with this controller as callback.
            postMessageWithData(4098, new ReaderRequest(4101), this);
        }
        // Without an attached view the count goes to the message center, only when its switch
        // 17846 is on; a negative count is sent as 0.
        if (this.view == null) {
            if (updateCount < 0) {
                updateCount = 0;
            }
            if (MsgCenterService.isMsgOnOff(17846, 1)) {
                HashMap hashMap = new HashMap();
                hashMap.put(Integer.valueOf(17846), Integer.valueOf(updateCount));
                Message message = new Message();
                message.obj = hashMap;
                message.what = 1248;
                BrowserController.getInstance().sendMessage(message);
            }
        }
    }

    @Override
    public final void onChapterLoaded(NovelBook book) {
    }
}
