/*
 * Routes reader download requests to two downloaders. cacheController (a ServiceDownloader)
 * handles shelf books that are not downloaded locally, and downloadController (a BookDownloader)
 * handles those that are. handle dispatches on the request type. A status query is answered at
 * once through notifyResult, cache start, delete and cancel are forwarded, type 4101 schedules a
 * delayed recheck in StatusHandler, and any other type runs in a LoadContentTask that calls
 * notifyResult when done. Both downloaders get this manager as their listener, so their status
 * changes pass through onStatusChanged to the dispatcher. The enabled flag is shared with
 * StatusHandler and returned by isDownloadBlocked.
 */
package com.MelvaLor.novel.download;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.novel.callback.NovelTaskBase;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.callback.TaskResult;
import com.MelvaLor.novel.controller.ResponseHandler;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.browser.BrowserController;

import java.util.List;

/**
 * A wrapper of {@link AbstractDownloader} 自动下载管理，整合{@link ServiceDownloader}
 * 和{@link BookDownloader} 两端的操作
 */
public final class NovelDownloadManager extends NovelTaskBase implements
		NovelDownloadListener {
	/**
	 * True means downloads are blocked: the network is unavailable and the shelf's first attribute
	 * switch is on. It is written by the constructor, by cacheContent before a new cache task, and
	 * by StatusHandler.
	 */
	boolean enabled = false;

	/**
	 * Receives the what-16 recheck messages; it writes enabled and pauses or resumes both
	 * controllers.
	 */
	private Handler handler = new StatusHandler(this);

	AbstractDownloader cacheController;

	AbstractDownloader downloadController;

	public NovelDownloadManager(ResponseHandler handler) {
		super(handler);

		cacheController = new ServiceDownloader(this);
		downloadController = new BookDownloader(this);

		BrowserController.getInstance();
		// Initial blocked state, e.g. offline with the switch on gives true, and online gives
		// false whatever the switch.
		enabled = !BrowserController.isNetworkAvailable()
				&& BookshelfManager.getInstance()
						.getFirstAttrSwitch();
	}

	@Override
	public Object handle(ReaderRequest request) {
		if (request == null)
			return null;

		if (request.type == 261) {
			int status = checkStatus(request);
			// The payload is the progress implied by the status: 1005 gives 100, 1003 or 309 gives
			// -1, and anything else gives 0. For example, 308 from pending chapters reports 0.
			notifyResult(request, status, Float
					.valueOf(status == 1005 ? 100
							: status == 1003
									|| status == 309 ? -1
									: 0));

		} else if (request.type == 257) {
			// A non-null payload must be a Boolean or the cast throws ClassCastException. A null
			// payload means a foreground download.
			boolean background = request.payload == null ? false : ((Boolean) request.payload)
					.booleanValue();
			cacheContent(request.bookName, request.author, background);
		} else if (request.type == 262) {
			cacheController.deleteTask(request.bookName, request.author);
		} else if (request.type == 263) {
			cacheController.cancelAll();
		} else if (request.type == 4101) {
			// 延迟重新检查是否需要暂停下载
			handler.removeMessages(16);
			Message message = Message.obtain();
			message.what = 16;
			// StatusHandler reads this as a Boolean network-available flag. When it is null, the
			// handler queries the network itself.
			message.obj = request.payload;
			handler.sendMessageDelayed(message, 1000L);
		} else {
			// Every remaining type, including 260, is handled asynchronously and reported later
			// through notifyResult.
			new LoadContentTask(this, request).execute();
		}

		return null;
	}

	/**
	 * Only cacheController is consulted for a live task. Without one, a shelf book downloaded
	 * locally yields 308 if its catalog still has pending chapters and 1005 otherwise. A book that
	 * is not on the shelf, or not downloaded locally, yields 0.
	 */
	private int checkStatus(ReaderRequest request) {
		NovelBook novelInfo;
		int statusCode = 0;
		BookDownloadTask info = cacheController.getTask(request.bookName,
				request.author);
		if (info != null) {
			statusCode = info.status;
		} else {
			ShelfBook shelfBook = BookshelfManager.getInstance().getNovelInfo(
					request.bookName, request.author);
			if (shelfBook != null) {
				if (shelfBook.isDownloadedLocally()) {
					novelInfo = CatalogManager.getCatalog(request.bookName,
							request.author);
					// A missing catalog counts the same as an empty pending list, so it gives
					// 1005.
					List list = novelInfo != null ? novelInfo
							.getPendingChapters() : null;
					if (list != null && list.size() > 0) {
						statusCode = 308;
					} else {
						statusCode = 1005;
					}
				}
			}
		}

		String message = "checkDownloadStatus, status:" + statusCode;

		return statusCode;
	}

	/**
	 * Books downloaded locally go through downloadController and the rest through cacheController.
	 * A book not on the shelf is ignored. With background set, the task runs in the background.
	 */
	private void cacheContent(String novelName, String novelAuthor,
			boolean background) {
		ShelfBook infobase = BookshelfManager.getInstance()
				.getNovelInfo(novelName, novelAuthor);
		if (infobase != null) {
			if (infobase.isDownloadedLocally()) {
				BookDownloadTask info = downloadController.getTask(novelName,
						novelAuthor);
				// No task yet, so a download starts with a null last-chapter name.
				if (info == null) {
					downloadController.addDownload(novelName, novelAuthor,
							null, background);
				} else {
					// Any status not listed restarts the task through addDownload. 309 pauses,
					// 1004 resumes, and 1005 leaves the task alone.
					switch (info.status) {
					default:
						downloadController.addDownload(novelName,
								novelAuthor, null, background);
						break;
					// With background set, status 1 is marked background and resumed. Without it, only
					// status 2 is reported.
					case 1:
						if (background) {
							info.background = true;
							downloadController.resumeTask(novelName,
									novelAuthor);
						} else {
							// A foreground request for a task in status 1 only reports status 2
							// with progress 0 to the dispatcher.
							dispatcher.onStatusChanged(info.novelName,
									info.novelAuthor,
									2,
									0.0F);
						}
						break;
					case 309:
						downloadController.pauseTask(novelName, novelAuthor);
						break;
					case 1004:
						downloadController.resumeTask(novelName,
								novelAuthor);
						break;
					case 1005:
						break;
					}
				}
			} else {
				String message = "downloadContent, novelName:" + novelName
						+ ",novelAuthor:" + novelAuthor;
				BookDownloadTask info = cacheController.getTask(novelName,
						novelAuthor);
				ShelfBook infoBase = BookshelfManager.getInstance()
						.getNovelInfo(novelName, novelAuthor);
				if (info == null) {
					BrowserController.getInstance();
					// The blocked flag is refreshed before a new cache task is queued, so
					// isDownloadBlocked reflects the current network state when the downloader
					// asks.
					enabled = !BrowserController.isNetworkAvailable()
							&& BookshelfManager.getInstance()
									.getFirstAttrSwitch();
					// The shelf entry's lastChapterName is passed to the cache download. The entry
					// is marked downloadStatus 2, and status 310 with progress 0 is reported.
					cacheController.addDownload(novelName, novelAuthor,
							infoBase.lastChapterName, background);
					infoBase.downloadStatus = 2;
					dispatcher.onStatusChanged(novelName, novelAuthor,
							310, 0.0F);
				} else {
					switch (info.status) {
					default:
						cacheController.addDownload(novelName, novelAuthor,
								infoBase.lastChapterName, background);
						infoBase.downloadStatus = 2;
						dispatcher
								.onStatusChanged(
										novelName,
										novelAuthor,
										310,
										0.0F);
						break;
					case 1:
						if (background) {
							info.background = true;
							cacheController.resumeTask(novelName, novelAuthor);
						} else {
							dispatcher.onStatusChanged(info.novelName,
									info.novelAuthor,
									2,
									0.0F);
						}
						break;
					// Statuses 307, 1002 and 1005 leave the task untouched. 1003 pauses it, and
					// 1004 and 1006 resume it.
					case 307:
					case 1002:
					case 1005:
						break;
					case 1003:
						cacheController.pauseTask(novelName, novelAuthor);
						break;
					case 1004:
					case 1006:
						cacheController.resumeTask(novelName, novelAuthor);
						break;
					}
				}
			}
		}
	}

	/**
	 * Copies the request's type, name, author and id into a TaskResult, puts resultCode in index
	 * and result in payload, and sends it as event 4097. handle and LoadContentTask.onPostExecute
	 * both use it.
	 */
	void notifyResult(ReaderRequest request, int resultCode, Object result) {
		TaskResult rs = new TaskResult(request.type,
				request.bookName, request.author);
		rs.requestId = request.requestId;
		rs.index = resultCode;
		rs.payload = result;
		dispatcher.onSuccess(4097, rs);
	}

	// NovelDownloadListener接口实现
	@Override
	public void onStatusChanged(String novelName, String novelAuthor,
			int status, float progress) {
		// Completion (1005) from either downloader becomes a 4097 result of type 257 with index
		// 1005 and no requestId set. Other statuses go to the dispatcher unchanged.
		if (status == 1005) {
			TaskResult rs = new TaskResult(257,
					novelName, novelAuthor);
			rs.index = 1005;
			dispatcher.onSuccess(4097, rs);
		} else {
			dispatcher.onStatusChanged(novelName, novelAuthor, status, progress);
		}
	}

	@Override
	public boolean isDownloadBlocked() {
		return enabled;
	}
}
