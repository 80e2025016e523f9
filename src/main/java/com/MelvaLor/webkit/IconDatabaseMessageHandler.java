/*
 * Carries out icon database requests on the looper of the thread that built it;
 * IconDatabaseHandler.flushPendingMessages builds one and replays its queued messages to it in
 * order. Codes 0, 1, 2, 4 and 5 map straight to static WebIconDatabase native calls. Icon requests
 * go through owner.queueIconRecord, which posts each found icon back to the owner for delivery.
 */
package com.MelvaLor.webkit;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;

import java.util.HashMap;

/**
 * Handles the messages to be sent to the native thread for icon storage.
 */
final class IconDatabaseMessageHandler extends Handler {
	private static final int OPEN = 0;
	private static final int CLOSE = 1;
	private static final int REMOVE_ALL = 2;
	private static final int REQUEST_ICON = 3;
	private static final int RETAIN_ICON = 4;
	private static final int RELEASE_ICON = 5;
	private static final int BULK_REQUEST_ICON_FROM_BOOKMARKS = 6;

	/**
	 * Handler that receives the found icons; set once at construction.
	 */
	final IconDatabaseHandler owner;
	
	IconDatabaseMessageHandler(IconDatabaseHandler owner) {
		this.owner = owner;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case OPEN:
            WebIconDatabase.nativeOpen((String) msg.obj);
            break;

        case CLOSE:
            WebIconDatabase.nativeClose();
            break;

        case REMOVE_ALL:
            WebIconDatabase.nativeRemoveAllIcons();
            break;

        // The listener comes in msg.obj and the page url in the data bundle under "url".
        case REQUEST_ICON:
            IconListener l = (IconListener) msg.obj;
            Bundle b = msg.getData();
            String url = b.getString("url");
            owner.queueIconRecord(url, l);
            break;

        case RETAIN_ICON:
            WebIconDatabase.nativeRetainIconForPageUrl((String) msg.obj);
            break;

        case RELEASE_ICON:
            WebIconDatabase.nativeReleaseIconForPageUrl((String) msg.obj);
            break;

        // msg.obj must be a HashMap holding "listener", "contentResolver" and "where"; the where
        // clause filters the bookmark rows queried.
        case BULK_REQUEST_ICON_FROM_BOOKMARKS:
            HashMap m = (HashMap) msg.obj;
            IconListener listener = (IconListener) m.get("listener");
            ContentResolver cr = (ContentResolver) m.get("contentResolver");
            String whereClause = (String) m.get("where");
            Cursor c = null;
            try {
                String[] proj = new String[] {Browser.BookmarkColumns.URL};
                c = cr.query(Browser.BOOKMARKS_URI, proj, whereClause,
                        null, null);
                // Each bookmark url is queued in cursor order; urls with no stored icon produce no
                // message.
                if (c.moveToFirst()) {
                    do {
                        owner.queueIconRecord(c.getString(0), listener);
                    } while (c.moveToNext());
                }
            } catch (IllegalStateException e) {
            } finally {
                // The cursor is closed on every path, including when the query throws
                // IllegalStateException, which is swallowed.
                if (c != null) c.close();
            }
            break;
        }
    }
}
