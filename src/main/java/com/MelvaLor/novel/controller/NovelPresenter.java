/*
 * Connects novel web pages, the bookshelf store and background download requests. onAction and
 * handleAction take page events; handleAction's NovelPageInfo cases read positional values from
 * jsArgs. Both update ShelfBook records through BookshelfManager and post ReaderRequest,
 * UrlRequest or SearchMessage messages onward. onResult takes replies of types 0 to 3, and
 * onChapterProgress and onChapterDownloaded turn download callbacks into progress text on the
 * attached ShelfActions view. Page state from a type 2 or 3 message is held in fields until action
 * 100 pushes it into a newly attached view.
 */
package com.MelvaLor.novel.controller;

import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.callback.StatCallback;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelUtils;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.NovelPageInfo;
import com.uc.browser.BrowserController;
import com.uc.browser.UcParamManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.text.DecimalFormat;

public final class NovelPresenter extends BaseNovelController implements StatCallback {
	/**
	 * View last attached by action 8, 9, 10 or 100; null until then, and onChapterProgress,
	 * onChapterDownloaded and storeBookAndStats call it directly, so they must only run once a
	 * view is attached.
	 */
	private ShelfActions view;
	// 当前url
	private String currentUrl;
	private String currentTitle;
	/**
	 * Display mode passed to view.onItemAction by action 100; copied from a UrlRequest, rewritten
	 * by action 13 from the view's title tag, and set to -1 by action 14.
	 */
	private int loadState = 0;
	/**
	 * Part of the book_search_01 parameter before its last '?', otherwise left empty; handleAction
	 * 15 checks the view's subtitle against it.
	 */
	private String searchBaseUrl = "";
	/**
	 * Auto-play flag copied from the last UrlRequest and handed to view.setBookData; action 200
	 * clears it.
	 */
	private boolean loading = false;
	/**
	 * With bookAuthor, names the one book whose download callbacks update the view; set by actions
	 * 8 and 9 and cleared by resetState.
	 */
	private String bookTitle = "";
	private String bookAuthor = "";
	/**
	 * Display text for the tracked book, shown by onChapterProgress for unknown status codes; only
	 * action 8 sets it.
	 */
	private String bookCover = "";
	/**
	 * Title handed to view.onItemAction by action 100; filled from a UrlRequest's extraText, from
	 * page info by action 200, or from a c_title query parameter.
	 */
	private String pendingTitle;

	public NovelPresenter(ControllerListener appWindow) {
		super(appWindow);
		// Example: a value "abc/s?q=" gives "abc/s"; a value with no '?', or with '?' only at
		// index 0, leaves searchBaseUrl empty.
		String paramName = UcParamManager.getParam("book_search_01");
		if(!TextUtils.isEmpty(paramName)){
			int index = paramName.lastIndexOf("?");
			if(index>0){
				searchBaseUrl = paramName.substring(0, index);
			}
		}
	}

	/**
	 * Dispatches by message.type. Types 0 and 1 open the book in the view in mode 1, and type 0
	 * also sets the bookshelf's new-content mark. Types 2 and 3 copy a UrlRequest's url, display
	 * mode, keyword and auto-play flag into page state. A null message or any other type does
	 * nothing.
	 */
	@Override
	public final void onResult(ControllerMessage message) {
		if(message!=null){
			switch (message.type) {
			case 0:
				if(message instanceof BookMessage){
					ShelfBook bookInfo = ((BookMessage) message).book;
					// Set even when the book or the view is null, so a later action 100 still
					// shows the mark through setEditMode.
					BookshelfManager.getInstance().setHasNewInBookshelf(true);
					if(bookInfo!=null && view!=null){
						view.openBook(1, bookInfo.bookName, bookInfo.author);
						view.setEditMode(BookshelfManager.getInstance().hasNewInBookshelf());
					}
				}
				break;
			case 1:
				if(message instanceof BookMessage){
					ShelfBook bookInfo = ((BookMessage) message).book;
					if(bookInfo!=null && view!=null){
						view.openBook(1, bookInfo.bookName, bookInfo.author);
					}
				}
				break;
			case 2:
				if(message instanceof UrlRequest){
					UrlRequest request = (UrlRequest) message;
					currentUrl = request.getUrl();
					loadState = request.displayMode;
					currentTitle = request.getKeyword();
					loading = request.isAutoPlay();
					pendingTitle = request.extraText;
					String url = "";
					if(view!=null){
						url = view.getSubtitle();
					}
					// The tracked download book is dropped only when the view shows no subtitle or
					// a different page (compared ignoring case); reopening the same url keeps the
					// progress display.
					if(TextUtils.isEmpty(url) || !url.equalsIgnoreCase(currentUrl)){
						resetState();
					}
					notifyEvent(257);
				}
				break;
			// Type 3 copies the same state as type 2 but leaves pendingTitle and the tracked book
			// alone and sends no event.
			case 3:
				if(message instanceof UrlRequest){
					UrlRequest request = (UrlRequest) message;
					currentUrl = request.getUrl();
					loadState = request.displayMode;
					currentTitle = request.getKeyword();
					loading = request.isAutoPlay();
				}
				break;

			}
		}

	}

	/**
	 * Handles view actions by number; the ShelfActions cases keep data as the current view and
	 * read its page info from hideLoading() before acting.
	 */
	@Override
	public final void onAction(int action, ControllerData data) {
		switch (action) {
		case 8:
			if(data instanceof ShelfActions){
				view = (ShelfActions) data;
				NovelPageInfo bookInfo = view.hideLoading();
				if(bookInfo!=null){
					String bookName = bookInfo.bookName;
					String author = bookInfo.bookAuthor;
					String coverTitle = bookInfo.bookCover;
					ThemeManager.getInstance().refresh();
					// A book is tracked and a code 261 request posted only when both name and
					// author are non-empty; an empty cover falls back to resource string 124, so
					// the default progress text still has a name.
					if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(author)) {
						bookTitle = bookName;
						bookAuthor = author;
						String cover = coverTitle;
						if (CommonUtils.isEmpty(coverTitle)) {
							cover = ResourceProvider.getString(124);
						}
						bookCover = cover;
						postMessageWithData(4097, new ReaderRequest(261, bookName, author), this);
					}
				}
			}
			break;
		case 9:
			if(data instanceof ShelfActions){
				view = (ShelfActions) data;
				NovelPageInfo bookInfo = view.hideLoading();
				if(bookInfo!=null){
					String bookName = bookInfo.bookName;
					String author = bookInfo.bookAuthor;
					bookTitle = bookName;
					bookAuthor = author;
					String sourceUrl = bookInfo.bookSource;
					String coverUrl = bookInfo.bookCover;
					String lastChapter = bookInfo.bookCategory;
					boolean autoSource = bookInfo.confirmFlag;
					// When confirmFlag is set the book is stored with fromPack true. Otherwise the
					// first attempt made offline, with the first-attribute switch off, only calls
					// view.onShow() and sets the persistent flag. Every later attempt stores the
					// book with fromPack false.
					if(autoSource){
						storeBookAndStats(bookName, author, lastChapter, coverUrl, sourceUrl, true);
					}else{
						boolean flag = SettingFlags.getFlag("07D15B1239A743300DF9950DB11DD324");
						boolean needAlert = !BrowserController.getInstance().isNetworkAvailable() && !BookshelfManager.getInstance().getFirstAttrSwitch();
						if(needAlert && !flag){
							view.onShow();
							SettingFlags.setFlag("07D15B1239A743300DF9950DB11DD324", true);
						} else{
							storeBookAndStats(bookName, author, lastChapter, coverUrl, sourceUrl, false);
						}
					}
				}else{
					ThemeManager.getInstance().refresh();
					view.setProgress(ResourceProvider.getString(1789), 0.0F);
				}
			}
			break;

		case 10:
			if(data instanceof ShelfActions){
				view = (ShelfActions) data;
				NovelPageInfo bookInfo = view.hideLoading();
				if(bookInfo!=null){
					// Posts the page's searchType as the url of a UrlStateMessage with code 2, the
					// same as handleAction 1 does for a NovelPageInfo.
					UrlStateMessage message = new UrlStateMessage();
					message.setUrl(bookInfo.searchType);
					postMessage(2, message);
				}
			}
			break;
		case 200:
			// Unlike the other view actions this one does not keep data as the view; it records
			// the page's title and url, and clears loading whatever data is.
			if(data != null && data instanceof ShelfActions){
				NovelPageInfo bookInfo = ((ShelfActions) data).hideLoading();
				if(bookInfo!=null){
					pendingTitle = bookInfo.title;
					currentUrl = bookInfo.pageUrl;
				}
			}
			loading = false;
			break;
		case 100:
			if(data instanceof ShelfActions){
				view = (ShelfActions) data;
				// Pushes the state gathered from earlier messages into the newly attached view, in
				// order: edit mode from the new-content mark, display mode with pendingTitle, then
				// url, title and loading flag.
				boolean newInBookshelf = BookshelfManager.getInstance().hasNewInBookshelf();
				view.setEditMode(newInBookshelf);
				view.onItemAction(loadState, pendingTitle);
				view.setBookData(currentUrl, currentTitle, loading);
			}
			break;

		case 13:
			if(view!=null){
				String tag = view.getTitle();
				// Tag "1" selects mode 1 unless the mode is already 3, and clears pendingTitle.
				// Tags "2" and "3" select modes 2 and 0, and other tags keep the mode. The url is
				// reopened in every case, even with no view.
				if("1".equals(tag)){
					if(loadState!=3){
						loadState = 1;
					}
					pendingTitle = "";
				}else if("2".equals(tag)){
					loadState = 2;
				}else if("3".equals(tag)){
					loadState = 0;
				}
			}
			openShortBookUrl(data);
			break;

		case 14:
			if(view!=null){
				view.isShowing();
			}
			// Leaves no page selected: mode -1 and an empty url until a later message sets them
			// again.
			loadState = -1;
			currentUrl = "";
			break;

		case 10001:
			openShortBookUrl(data);
			break;

		case 11:
			notifyComplete();
			notifyEvent(256);
			endBusy();
			break;
		}
	}

	// 从url参数中读取c_title，再重新打开该url
	/**
	 * Another page is opened: the book whose download progress the page showed is forgotten, so
	 * onChapterProgress ignores it from now on.
	 */
	private void resetState() {
		bookTitle = "";
		bookAuthor = "";
		bookCover = "";
	}

	/**
	 * Takes the url from a KeywordProvider, stores any c_title query value as pendingTitle, then
	 * posts a UrlRequest with display mode 3 and auto-play off under code 3. A url without '?'
	 * posts nothing. A url with '?' but no c_title still posts, carrying the previous
	 * pendingTitle. Example: "book?id=1&c_title=X" sets pendingTitle to "X" and posts the whole
	 * url.
	 */
	private void openShortBookUrl(ControllerData data) {
		if(data instanceof KeywordProvider){
			KeywordProvider provider = (KeywordProvider) data;
			if(provider!=null){
				String url = provider.getKeyword();
				if(!TextUtils.isEmpty(url)){
					int index = url.indexOf("?");
					if(index>=0){
						String param = url.substring(index+1);
						if(!TextUtils.isEmpty(param)){
							// Pairs are split on '&'; keys match ignoring case, and a later
							// c_title pair overwrites an earlier one.
							String[] texts = param.split("[&]");
							if(texts!=null && texts.length>0){
								for(String text: texts){
									// Only the text between the first and second "=" is used:
									// "c_title=a=b" gives "a". "c_title=Abc%20D" decodes to "Abc
									// D". A malformed % escape is skipped.
									String[] values = text.split("[=]");
									// "c_title=" splits to one element because split drops
									// trailing empty strings, so an empty value is skipped rather
									// than clearing the title.
									if(values!=null && values.length>1){
										String c_title = "c_title";
										if(c_title.equalsIgnoreCase(values[0])){
											try {
												// '+' in the value also decodes to a space.
												pendingTitle = URLDecoder.decode(values[1]);
											} catch (IllegalArgumentException e) {
												// pendingTitle keeps its earlier value.
											}
										}
									}
								}
							}
						}
						UrlRequest request = new UrlRequest(2);
						request.setUrl(url);
						request.setAutoPlay(false);
						request.extraText = pendingTitle;
						request.displayMode = 3;
						postMessage(3, request);
					}
				}
			}
		}
	}

	/**
	 * Answers page script calls. The result stays an empty string except in action 15, which
	 * returns a Boolean, and action 3, which returns a status digit. jsArgs arrays shorter than a
	 * case needs are ignored.
	 */
	@Override
	public final Object handleAction(int action, Object data) {
		Object result = "";
		switch (action) {
		case 1:
			if(data instanceof NovelPageInfo){
				NovelPageInfo item = (NovelPageInfo) data;
				UrlStateMessage message = new UrlStateMessage();
				message.setUrl(item.searchType);
				postMessage(2, message);
			}
			break;

		case 4:
			notifyEvent(256);
			break;
			
		case 15:
			// When the view's subtitle contains the search base url, the result is whether the
			// view has that book; otherwise it is the view's edit mode. With no view it is false,
			// and a false result with non-null data also calls notifyComplete.
			boolean flag = false;
			if(view!=null){
				String url = view.getSubtitle();
				if(!TextUtils.isEmpty(url) && url.contains(searchBaseUrl)){
					flag = view.hasBook(searchBaseUrl);
				}else{
					flag = view.isEditMode();
				}
			}
			if(!flag && data!=null){
				notifyComplete();
			}
			result = flag;
			break;

		case 2:
			if(data instanceof NovelPageInfo){
				NovelPageInfo item = (NovelPageInfo) data;
				String[] texts = item.jsArgs;
				// Needs at least seven values but reads the first six: name, author, last chapter,
				// current index name, cover and source. They overwrite an existing shelf record
				// field by field, or fill a new one, before saveBook and a ReaderRequest 3 with
				// payload false.
				if(texts!=null && texts.length>=7){
					String bookName = texts[0];
					String author = texts[1];
					String lastChapterName = texts[2];
					String currentIndexName = texts[3];
					String coverUrl = texts[4];
					String sourceUrl = texts[5];
					// break leaves the switch, so an empty name or author saves nothing and
					// returns the empty string.
					if(CommonUtils.isEmpty(bookName) || CommonUtils.isEmpty(author)){
						break;
					}
					ShelfBook bookInfo = BookshelfManager.getInstance().getNovelInfo(bookName, author);
					if(bookInfo==null){
						bookInfo = new ShelfBook();
					}
					bookInfo.bookName = bookName;
					bookInfo.author = author;
					bookInfo.lastChapterName = lastChapterName;
					bookInfo.coverUrl = coverUrl;
					bookInfo.lastReadTitle = currentIndexName;
					bookInfo.sourceUrl = sourceUrl;
					saveBook(bookInfo);
					ReaderRequest request = new ReaderRequest(3, bookName, author);
					request.payload = false;
					postMessageWithData(4096, request, null);
				}
			}
			break;

		case 3:
			// 搜索页中标题后面的标签类型
			if(data instanceof NovelPageInfo){
				NovelPageInfo item = (NovelPageInfo) data;
				String[] texts = item.jsArgs;
				// Status digit for the search page tag. Too few values, or no record, give "0". A
				// record not in the shelf gives "2" with reading progress, else "0". A book in the
				// shelf gives 4, plus 2 for reading progress, plus 1 when ready offline; progress
				// and offline both give "7".
				if(texts!=null && texts.length>=2){
					String bookName = texts[0];
					String author = texts[1];
					ShelfBook bookInfo = BookshelfManager.getInstance().getNovelInfo(bookName,
							author);
					if(bookInfo!=null){
						boolean remove = BookshelfManager.getInstance().isInBookshelf(bookName, author);
						if(remove){
							if(bookInfo.hasReadingProgress()){
								if(bookInfo.isReadyOffline()){
									result = "7";
								}else{
									result = "6";
								}
							}else{
								if(bookInfo.isReadyOffline()){
									result = "5";
								}else{
									result = "4";
								}
							}
						}else{
							if(bookInfo.hasReadingProgress()){
								result = "2";
							}else{
								result = "0";
							}
						}
					}else{
						result = "0";
					}
				}else{
					result = "0";
				}
			}
			break;

		case 5:
			if(data instanceof NovelPageInfo){
				NovelPageInfo item = (NovelPageInfo) data;
				String[] texts = item.jsArgs;
				// Needs eight values and reads seven. An unknown book is created with download
				// status 1, keeping each optional field only when non-empty. The third value then
				// picks the follow-up: "1" posts a kind 1 SearchMessage, "2" posts a ReaderRequest
				// 3, and anything else posts nothing.
				if(texts!=null && texts.length>=8){
					String bookName = texts[0];
					String author = texts[1];
					String chapterId = texts[2];
					String index = texts[3];
					String currentIndexName = texts[4];
					String coverUrl = texts[5];
					String sourceUrl = texts[6];
					BookshelfManager bm = BookshelfManager.getInstance();
					ShelfBook bookInfo = bm.getNovelInfo(bookName, author);
					if(bookInfo==null){
						bookInfo = new ShelfBook();
						bookInfo.bookName = bookName;
						bookInfo.author = author;
						bookInfo.downloadStatus = 1;
						bookInfo.sourceUrl = sourceUrl;
						if (!TextUtils.isEmpty(index)) {
							bookInfo.lastChapterName = index;
						}
						if (!TextUtils.isEmpty(coverUrl)) {
							bookInfo.coverUrl = coverUrl;
						}
						if (!TextUtils.isEmpty(currentIndexName)) {
							bookInfo.lastReadTitle = currentIndexName;
						}
						bm.saveNovelInfo(bookInfo);
					}
					if("1".equalsIgnoreCase(chapterId)){
						SearchMessage message = new SearchMessage(1, bookName, author);
						message.state = 257;
						postMessage(5, message);
					}else if("2".equalsIgnoreCase(chapterId)){
						ReaderRequest request = new ReaderRequest(3, bookName, author);
						request.payload = false;
						postMessageWithData(4096, request, null);
					}
				}
			}
			break;

		case 7:
			if(data instanceof NovelPageInfo){
				String[] texts = ((NovelPageInfo) data).jsArgs;
				// Both branches pass texts[0] to texts[2] and texts[4] to texts[9]; texts[3] and
				// any eleventh value are not used, and arrays shorter than ten are ignored.
				if (texts != null && texts.length >= 11) {
					saveChapterInfo(texts[0], texts[1], texts[2], texts[4], texts[5], texts[6], texts[7], texts[8], texts[9]);
				}else if (texts != null && texts.length >= 10) {
					saveChapterInfo(texts[0], texts[1], texts[2], texts[4], texts[5], texts[6], texts[7], texts[8], texts[9]);
				}
			}
			break;
		}
		
		return result;
	}

	/**
	 * 添加到书架
	 */
	private boolean saveBook(ShelfBook bookInfo){
		BookshelfManager bm = BookshelfManager.getInstance();
		// Only a successful add sets the new-content mark and refreshes the view's edit mode; the
		// result tells the caller whether the add happened.
		boolean flag = bm.addToBookshelf(bookInfo);
		if(flag){
			BookshelfManager.getInstance().setHasNewInBookshelf(true);
			if(view!=null){
				view.setEditMode(BookshelfManager.getInstance().hasNewInBookshelf());
			}
		}
		return flag;
	}

	/**
	 * 保存小说及章节信息
	 */
	private void saveChapterInfo(String bookName, String author, String chapterId, String url
			, String msg, String index, String currentIndexName, String coverUrl, String sourceUrl) {
		// An existing record is left unchanged and supplies its reading chapter for comparison; an
		// unknown book is created as in handleAction 5. A kind 0 SearchMessage is posted in every
		// case.
		BookshelfManager bm = BookshelfManager.getInstance();
		ShelfBook bookInfo = bm.getNovelInfo(bookName, author);
		ChapterInfo chapterInfo = null;
		if(bookInfo==null){
			bookInfo = new ShelfBook();
			bookInfo.bookName = bookName;
			bookInfo.author = author;
			bookInfo.downloadStatus = 1;
			bookInfo.sourceUrl = sourceUrl;
			if (!TextUtils.isEmpty(index)) {
				bookInfo.lastChapterName = index;
			}
			if (!TextUtils.isEmpty(coverUrl)) {
				bookInfo.coverUrl = coverUrl;
			}
			if (!TextUtils.isEmpty(currentIndexName)) {
				bookInfo.lastReadTitle = currentIndexName;
			}
			bm.saveNovelInfo(bookInfo);
		}else{
			chapterInfo = bookInfo.getReadingInfo();
		}
		SearchMessage message = new SearchMessage(0, bookName, author);
		message.state = 257;
		// A ChapterInfo is attached only for a chapter other than the saved reading one, with id,
		// url and msg all non-empty and free of "undefine". Example: saved chapter "12" and
		// incoming "13" with a real url attach it; incoming "12", or a url containing "undefined",
		// leave bookInfo unset.
		if((chapterInfo==null || !chapterInfo.chapterId.equals(chapterId)) && !TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(url) && !chapterId.contains("undefine")
				&& !url.contains("undefine") && !TextUtils.isEmpty(msg) && !msg.contains("undefine")){

			message.bookInfo = new ChapterInfo(chapterId, "", msg, url);

		}
		postMessage(5, message);
	}

	/**
	 * 保存小说
	 */
	private void storeBookAndStats(String bookName, String author, String index, String coverUrl, String sourceUrl, boolean fromPack) {
		if(!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(author)){
			BookshelfManager bm = BookshelfManager.getInstance();
			ShelfBook shelfItem = bm.getNovelInfo(bookName, author);
			// Books with an empty name or author, and books already downloaded locally, are left
			// untouched and no request is posted.
			if(shelfItem!=null && shelfItem.isDownloadedLocally()){
				return;
			}
			if(shelfItem==null){
				shelfItem = new ShelfBook();
				shelfItem.bookName = bookName;
				shelfItem.author = author;
			}
			// An empty chapter name or cover keeps the stored value, but sourceUrl is replaced
			// even when the new one is empty.
			shelfItem.lastChapterName = TextUtils.isEmpty(index) ? shelfItem.lastChapterName : index;
			shelfItem.coverUrl = TextUtils.isEmpty(coverUrl) ? shelfItem.coverUrl : coverUrl;
			shelfItem.sourceUrl = sourceUrl;
			// A selected record is only saved. Otherwise the book goes through saveBook, the view
			// opens it in mode 0 and a stats event is counted.
			if(shelfItem.isSelected()){
				bm.saveNovelInfo(shelfItem);
			}else{
				saveBook(shelfItem);
				view.openBook(0, shelfItem.bookName, shelfItem.author);
				StatsModel.addCustomStats("ksb_e_2_6");
			}
			// Request 257 carries fromPack and is chosen when NovelUtils judges lastChapterName
			// expired or the book is ready offline; any other book gets request 260.
			if(NovelUtils.isUrlExpired(shelfItem.lastChapterName) || shelfItem.isReadyOffline()){
				ReaderRequest request = new ReaderRequest(257, shelfItem.bookName, shelfItem.author);
				request.payload = fromPack;
				postMessageWithData(4097, request, this);
			}else{
				ReaderRequest request = new ReaderRequest(260, shelfItem.bookName, shelfItem.author);
				postMessageWithData(4097, request, this);
			}
		}
	}

	/**
	 * Updates the view only for the tracked book, matching name and author ignoring case. precent
	 * is formatted with at most one decimal: 12.34 shows as "12.3" and 42.0 as "42".
	 */
	@Override
	public void onChapterProgress(String bookName, String author, int statusCode, float precent) {
		if(bookName.equalsIgnoreCase(bookTitle) && author.equalsIgnoreCase(bookAuthor)){
			String bookindex = bookCover;
			ThemeManager.getInstance().refresh();

			DecimalFormat format = new DecimalFormat("#.#");
			String strPrecent = format.format(precent);
			StringBuilder downStatusHtml;
			switch (statusCode) {
			case 1:
				view.setProgress(ResourceProvider.getString(1790), 0.0F);
				break;
			case 2:
				if(queryState(257)){
					view.onHide();
				}
				break;
			// 308 forces the bar to 100 before sharing 1005's text.
			case 308:
				precent = 100.0f;
				// 继续执行下一个分支
			case 1005:
				view.setProgress(ResourceProvider.getString(1786), precent);
				break;
			case 307:
				// 307 always shows a fixed 99.9 instead of the reported value.
				String fullPrecent = format.format(99.9f);
				downStatusHtml = new StringBuilder();
				downStatusHtml.append(ResourceProvider.getString(1783))
						.append(ResourceProvider.getString(33))
						.append(fullPrecent)
						.append(ResourceProvider.getString(32))
						.append(ResourceProvider.getString(34));
				view.setProgress(downStatusHtml.toString(), 99.9F);
				break;
			case 309:
				break;
			// 310 first shows a toast with the saved source url put in place of "%s", when the
			// record has one, then uses 1003's display.
			case 310:
				ShelfBook bookInfo = BookshelfManager.getInstance().getNovelInfo(bookName, author);
				if (bookInfo != null && !TextUtils.isEmpty(bookInfo.sourceUrl)) {
					ThemeManager themeManager = ThemeManager.getInstance();
					themeManager.refresh();
					String toastMsg = ResourceProvider.getString(1852).replace("%s", "" + bookInfo.sourceUrl);
					ToastManager.getInstance().showToast(toastMsg, 1);
				}
				// 继续执行下一个分支
			case 1003:
				// A negative value shows only the label, with 0.01 as the bar value; otherwise the
				// formatted percent is placed between resource strings 33 and 32, then 34 follows.
				if(precent>=0){
					downStatusHtml = new StringBuilder();
					downStatusHtml.append(ResourceProvider.getString(1783))
							.append(ResourceProvider.getString(33))
							.append(strPrecent)
							.append(ResourceProvider.getString(32))
							.append(ResourceProvider.getString(34));
					view.setProgress(downStatusHtml.toString(), precent);
				}else{
					view.setProgress(ResourceProvider.getString(1783), 0.01f);
				}
				break;
			case 1002:
				view.setProgress(ResourceProvider.getString(1784), precent);
				break;
			case 1006:
				StatsModel.addCustomStats("ksb_x_1");
				view.setProgress(ResourceProvider.getString(1789), precent);
				break;
			case 1004:
				view.setProgress(ResourceProvider.getString(1785), precent);
				break;
			// Unknown codes show the tracked bookCover text between strings 33 and 34 at zero
			// progress.
			default:
				view.setProgress(ResourceProvider.getString(1782)
								+ ResourceProvider.getString(33)
								+ bookindex
								+ ResourceProvider.getString(34)
						, 0.0F);
				break;

			}
		}
	}

	/**
	 * An empty chapter name only shows string 1788 at zero progress. Otherwise a known book stores
	 * the chapter name, with readUrlStartIndex as its lastReadTitle text, and a download request
	 * 257 with payload false is posted; unknown books are skipped.
	 */
	@Override
	public void onChapterDownloaded(String bookName, String authorName, String chapterName, int readUrlStartIndex) {
		if (TextUtils.isEmpty(chapterName)) {
			ThemeManager.getInstance().refresh();
			view.setProgress(ResourceProvider.getString(1788), 0);
		}else{
			ShelfBook bookInfo = BookshelfManager.getInstance().getNovelInfo(bookName, authorName);
			if(bookInfo!=null){
				bookInfo.lastChapterName = chapterName;
				bookInfo.lastReadTitle = CommonUtils.intToString(readUrlStartIndex, "");
				BookshelfManager.getInstance().saveNovelInfo(bookInfo);
				ReaderRequest request = new ReaderRequest(257, bookInfo.bookName, bookInfo.author);
				request.payload = false;
				postMessageWithData(4097, request, this);
			}
		}
	}

}
