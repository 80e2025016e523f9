/*
 * Runs the delayed shelf-wide update check that UpdateManager schedules as message 256. The
 * network must be available, per the message's Boolean or a live query when none is given, and the
 * bookshelf switch must be on. It then starts a type 4100 NetworkTask for each locally downloaded
 * book of type 2. A stats event is recorded for every non-null shelf book, requested or not.
 */
package com.MelvaLor.novel.callback;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.browser.BrowserController;

import java.util.Iterator;
import java.util.List;

final class UpdateHandler extends Handler {
	final UpdateManager owner;

	UpdateHandler(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch(message.what) {
			case 256: {
				// check the shelf books for catalog updates
				boolean available = false;
				// A Boolean in the message overrides the live network query.
				if (message.obj != null) available = ((Boolean)message.obj).booleanValue();
				else available = BrowserController.getInstance().isNetworkAvailable();
				available = available && BookshelfManager.getInstance().getSecondAttrSwitch();
				if (available) {
					List books = BookshelfManager.getInstance().getAllNovelInfos();
					if (books != null) {
						for (Iterator iterator = books.iterator(); iterator.hasNext();) {
							ShelfBook shelfBook = (ShelfBook) iterator.next();
							if(shelfBook != null) {
								if (shelfBook.isDownloadedLocally() && shelfBook.bookType == 2) {
									ReaderRequest update = new ReaderRequest(4100, shelfBook.bookName, shelfBook.author);
									new NetworkTask(owner, update).execute();
								}
								StatsModel.addCustomStats("ksb_k_1");
							}
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}
}
