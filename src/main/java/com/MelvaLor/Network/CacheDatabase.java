/*
 * Keeps an HTTP cache index in a SQLite "cache" table and mirrors it in an access-ordered
 * in-memory map from URL to CacheEntry. openDatabase must succeed first: it picks the database
 * name, moves a legacy file, turns on write-ahead logging by reflection when available, upgrades
 * or rebuilds the schema and resolves the insert column indexes. loadAllUrls then fills the map
 * with light entries that getEntry later replaces with full rows. saveEntry, removeEntry and the
 * trim methods keep the map, the per-directory size totals and the table in step. Writes are
 * grouped into one open transaction that endTransaction commits, and last-used times are queued
 * and written in batches by flushPendingTouches.
 */
package com.MelvaLor.Network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.SystemClock;

import com.MelvaLor.webkit.WebSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheDatabase {
  /**
   * Elapsed-realtime mark for flushPendingTouchesThrottled; each throttled flush sets it one
   * second ahead, so throttled flushes run at least two seconds apart.
   */
  private static long lastFlushTime;
  
  /**
   * Looked up only after enableWriteAheadLogging returned true; beginTransaction uses it instead
   * of the exclusive begin.
   */
  private static Method nonExclusiveTxMethod;
  
  /**
   * Set by openDatabase from mode and suffix; renameToCurrentDb also reads it.
   */
  private static String dbName;
  
  /**
   * Transactions begun and not yet ended; beginTransaction starts one only when this is zero, so
   * it stays 0 or 1.
   */
  private static int transactionDepth;
  
  /**
   * Begin calls that arrived while a transaction was already open; beginTransaction commits and
   * restarts once this passes five.
   */
  private static int nestedBeginCount;
  
  /**
   * Bound to the cache table in openDatabase; saveEntry uses it without a null check.
   */
  private static DatabaseUtils.InsertHelper insertHelper;
  
  /**
   * This and the following column fields are insert-helper indexes resolved once in openDatabase
   * and used only by saveEntry's binds.
   */
  private static int urlColumn;
  
  private static int filepathColumn;
  
  private static int lastModifyColumn;
  
  private static int etagColumn;
  
  private static int expiresColumn;
  
  private static int expiresStringColumn;
  
  private static int contentTypeColumn;
  
  private static int contentEncodingColumn;
  
  private static int httpStatusColumn;
  
  private static int locationColumn;
  
  private static int contentLengthColumn;
  
  private static int contentDispositionColumn;
  
  private static int crossDomainColumn;
  
  private static int lastUsedColumn;
  
  private static int dirFlagColumn;
  
  private static int proxyFlagColumn;
  
  private static int proxyCacheIdColumn;
  
  /**
   * Null until openDatabase succeeds; getEntry, isCached, removeEntry, saveEntry and clearAll
   * check it, the other queries assume it is open.
   */
  private static SQLiteDatabase database = null;
  
  // access-ordered map of url -> CacheEntry
  private static LinkedHashMap entries = new LinkedHashMap<Object,Object>(100, 0.75F, true);
  
  // row ids whose lastused column still has to be written
  private static LinkedList pendingTouchIds = new LinkedList();
  
  // total size per directory flag, -1 when it has to be recomputed
  private static long[] sizeTotals = new long[] { -1L, -1L };
  
  /**
   * Raised by getEntry hits and by saveEntry; reportStats needs it above zero and then resets it.
   */
  private static int accessCount = 0;
  
  /**
   * Calls to reportStats since the last tally; more than 30 forces a tally.
   */
  private static int opCount = 0;
  
  /**
   * Time of the last tally in reportStats; a tally is forced 20 minutes after it.
   */
  private static long lastTrimCheckTime = System.currentTimeMillis();
  
  /**
   * reportStats acts at most once a minute after this time.
   */
  private static long lastStatsTime = System.currentTimeMillis();
  
  /**
   * True only when enableWriteAheadLogging reported success and the non-exclusive begin was found;
   * it changes how getEntry, saveEntry and beginTransaction handle transactions.
   */
  private static boolean walEnabled = false;
  
  /**
   * Guards transactionDepth and nestedBeginCount across threads.
   */
  private static final Object transactionLock = new Object();
  
  /**
   * Called after open, trim and clear, and by removeEntry when a total was already stale, so the
   * next getSizes rebuilds the totals from the map.
   */
  private static void invalidateSizes() {
    synchronized (sizeTotals) {
      for (int i = 0; i < sizeTotals.length; i++)
        sizeTotals[i] = -1L; 
    } 
  }
  
  /**
   * Counts the light entries from loadAllUrls as well as fully loaded ones.
   */
  public static int getEntryCount() { return entries.size(); }
  
  /**
   * Brings an older schema to version 3 and returns true only when the version 2 path finished.
   */
  private static boolean upgradeDatabase(int oldVersion) {
    assert database != null;
    // Version 0 is a fresh file with no schema; returning false makes openDatabase create the
    // table.
    if (oldVersion <= 0)
      return false; 
    boolean upgraded = false;
    // Each statement group swallows its own exceptions, so whatever part succeeded is still
    // committed by the endTransaction at the end.
    beginTransaction();
    if (oldVersion < 3) {
      long now = System.currentTimeMillis();
      // 43,200,000 ms is twelve hours, so migrated rows sort ahead of anything used in the last
      // twelve hours when trimCache takes the oldest lastused first.
      long lastUsedAge = 43200000L;
      long lastUsed = now - lastUsedAge;
      try {
        database.execSQL("ALTER TABLE cache ADD COLUMN lastused INTEGER");
        database.execSQL("ALTER TABLE cache ADD COLUMN dirflag INTEGER");
        database.execSQL("ALTER TABLE cache ADD COLUMN proxyflag TEXT");
        database.execSQL("ALTER TABLE cache ADD COLUMN proxycacheid TEXT");
        database.execSQL(" UPDATE cache SET lastused=" + lastUsed);
      } catch (Exception exception) {}
    } 
    // Version 1 marks every row as dirflag 1 and sets version 3 but leaves upgraded false, so
    // openDatabase still drops and recreates the table afterwards.
    if (oldVersion == 1) {
      try {
        database.execSQL("UPDATE cache SET dirflag= 1");
        database.setVersion(3);
      } catch (Exception exception) {}
    } else if (oldVersion == 2) {
      try {
        // The order matters: rows outside '/data/data/com.' are cut to eight characters first, and
        // those short names can no longer match the prefix, so the second statement touches only
        // the rows still holding full paths.
        database.execSQL("UPDATE cache SET filepath=SUBSTR(filepath,-8,8),dirflag=1 WHERE not filepath LIKE '/data/data/com.%'");
        database.execSQL("UPDATE cache SET filepath=SUBSTR(filepath,-8,8),dirflag=0 WHERE filepath LIKE '/data/data/com.%'");
        database.setVersion(3);
        upgraded = true;
      } catch (Exception exception) {}
    } 
    endTransaction();
    return upgraded;
  }
  
  /**
   * Maps a legacy path to the same path under dbName and renames the file; openDatabase ignores
   * the result for the -shm and -wal companions.
   */
  private static boolean renameToCurrentDb(String path) {
    String target = path.replace("webviewCache.db", dbName);
    return new File(path).renameTo(new File(target));
  }
  
  /**
   * Returns true only when the cache table exists and the insert helper is ready; mode 1 adds the
   * suffix to the name so each such mode gets its own file.
   */
  static boolean openDatabase(Context context, short mode, String suffix) {
    if (mode == 1) {
      dbName = "webviewCacheUC" + suffix + ".db";
    } else {
      dbName = "webviewCacheUC.db";
    } 
    // The legacy file is moved only when the current file is absent, so an existing database under
    // the new name is never replaced.
    if (!WebSettings.getInstance().isInternationalVersion() && !context.getDatabasePath(dbName).exists()) {
      File file = context.getDatabasePath("webviewCache.db");
      if (file.exists()) {
        String oldPath = file.getAbsolutePath();
        String newPath = oldPath.replace("webviewCache.db", dbName);
        // The companion files follow only after the main file moved; when that move fails the
        // legacy database is deleted and all cache files removed, since no index would point at
        // them.
        if (file.renameTo(new File(newPath))) {
          renameToCurrentDb(oldPath + "-shm");
          renameToCurrentDb(oldPath + "-wal");
        } else {
          context.deleteDatabase("webviewCache.db");
          CacheManager.removeAllCacheFiles();
        } 
      } 
    } 
    try {
      // On a failed open the file is deleted and the open retried once below; if the delete fails
      // the method gives up.
      database = context.openOrCreateDatabase(dbName, 0, null);
    } catch (SQLiteException exception) {
      if (!context.deleteDatabase(dbName))
        return false; 
    } 
    if (database == null)
      try {
        database = context.openOrCreateDatabase(dbName, 0, null);
      } catch (SQLiteException exception) {
        return false;
      }  
    try {
      // Any exception here, including a missing method and even after logging was switched on,
      // leaves walEnabled false.
      Class clazz = database.getClass();
      Method method = clazz.getMethod("enableWriteAheadLogging");
      if (method != null)
        walEnabled = (Boolean) method.invoke(database); 
      if (walEnabled)
        nonExclusiveTxMethod = clazz.getMethod("beginTransactionNonExclusive"); 
    } catch (Exception exception) {
      walEnabled = false;
    } 
    try {
      int version = database.getVersion();
      // Any version other than 3 that upgradeDatabase does not report as upgraded drops and
      // recreates the table, and the cache files are removed because no row refers to them any
      // more.
      if (version != 3 && !upgradeDatabase(version)) {
        beginTransaction();
        try {
          database.getVersion();
          database.execSQL("DROP TABLE IF EXISTS cache");
          database.setVersion(3);
          if (database != null) {
            database.execSQL("CREATE TABLE cache (_id INTEGER PRIMARY KEY, url TEXT, filepath TEXT, lastmodify TEXT, etag TEXT, expires INTEGER, expiresstring TEXT, contenttype TEXT, contentencoding TEXT,httpstatus INTEGER, location TEXT, contentlength INTEGER, contentdisposition TEXT, crossdomain TEXT, lastused INTEGER, dirflag INTEGER, proxyflag TEXT, proxycacheid TEXT,  UNIQUE (url) ON CONFLICT REPLACE);");
            database.execSQL("CREATE INDEX cacheUrlIndex ON cache (url)");
          } 
        } finally {
          endTransaction();
        } 
        CacheManager.removeAllCacheFiles();
      } 
    } catch (Exception exception) {
      return false;
    } 
    Cursor cursor = null;
    try {
      try {
        // If the table is still missing the file is closed and deleted, so the next open starts
        // from an empty database.
        cursor = database.rawQuery("select * from sqlite_master where type = 'table' and name = 'cache';", null);
        if (cursor == null || !cursor.moveToFirst()) {
          database.close();
          context.deleteDatabase(dbName);
          return false;
        } 
      } finally {
        if (cursor != null)
          cursor.close(); 
      } 
      // Dirty reads are allowed and the database's own locking is turned off, so concurrent access
      // rests on the synchronized blocks in this class.
      database.execSQL("PRAGMA read_uncommitted = true;");
      database.setLockingEnabled(false);
      insertHelper = new DatabaseUtils.InsertHelper(database, "cache");
      urlColumn = insertHelper.getColumnIndex("url");
      filepathColumn = insertHelper.getColumnIndex("filepath");
      lastModifyColumn = insertHelper.getColumnIndex("lastmodify");
      etagColumn = insertHelper.getColumnIndex("etag");
      expiresColumn = insertHelper.getColumnIndex("expires");
      expiresStringColumn = insertHelper.getColumnIndex("expiresstring");
      contentTypeColumn = insertHelper.getColumnIndex("contenttype");
      contentEncodingColumn = insertHelper.getColumnIndex("contentencoding");
      httpStatusColumn = insertHelper.getColumnIndex("httpstatus");
      locationColumn = insertHelper.getColumnIndex("location");
      contentLengthColumn = insertHelper.getColumnIndex("contentlength");
      contentDispositionColumn = insertHelper.getColumnIndex("contentdisposition");
      crossDomainColumn = insertHelper.getColumnIndex("crossdomain");
      lastUsedColumn = insertHelper.getColumnIndex("lastused");
      dirFlagColumn = insertHelper.getColumnIndex("dirflag");
      proxyFlagColumn = insertHelper.getColumnIndex("proxyflag");
      proxyCacheIdColumn = insertHelper.getColumnIndex("proxycacheid");
      // The totals are marked stale so the first getSizes after opening rebuilds them from the
      // map.
      invalidateSizes();
      return true;
    } catch (Exception exception) {
      return false;
    } 
  }
  
  /**
   * Each row becomes a light entry holding the size, the row id in lastModified and the dirflag in
   * storageType, with no url set, so getEntry reads the full row on first use; there is no
   * database null check.
   */
  public static void loadAllUrls() {
    com.MelvaLor.webkit.helper.TraceLogger.begin("WebViewDatabase.loadAllUrls");
    System.currentTimeMillis();
    Cursor cursor = database.rawQuery("SELECT url,contentlength,_id,dirflag FROM cache", null);
    if (cursor != null) {
      if (cursor.moveToFirst())
        do {
          CacheEntry cacheEntry = new CacheEntry();
          cacheEntry.setBytesWritten(cursor.getLong(1));
          cacheEntry.lastModified = cursor.getLong(2);
          cacheEntry.storageType = cursor.getInt(3);
          entries.put(cursor.getString(0), cacheEntry);
        } while (cursor.moveToNext()); 
      cursor.close();
    } 
    com.MelvaLor.webkit.helper.TraceLogger.end();
    // Makes the first throttled flush wait at least a second after loading.
    lastFlushTime = SystemClock.elapsedRealtime();
  }
  
  /**
   * Counts one operation per call and, once a minute if there were accesses, reports stats, adding
   * a per-type size tally only when enough operations or time have passed.
   */
  public static void reportStats() {
    opCount++;
    if (lastStatsTime + 60000L < System.currentTimeMillis() && accessCount > 0) {
      accessCount = 0;
      lastStatsTime = System.currentTimeMillis();
      boolean tally;
      // Example: 12 operations with the last tally 25 minutes ago passes the 1,200,000 ms test, so
      // a tally runs.
      if (opCount <= 30 && lastTrimCheckTime + 1200000L >= System.currentTimeMillis()) {
        tally = false;
      } else {
        tally = true;
      } 
      if (tally)
        synchronized (entries) {
          // Only entries that hasUrl reports true and that have a positive size are counted;
          // cacheKey holds the MIME type parsed in getEntry.
          for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            CacheEntry cacheEntry = (CacheEntry)entry.getValue();
            if (cacheEntry != null && cacheEntry.hasUrl()) {
              CacheStats cacheStats = CacheManager.getStats();
              String contentType = cacheEntry.cacheKey;
              long size = cacheEntry.getBytesWritten();
              if (size > 0L) {
                // 0 css, 1 html, 2 script, 3 image, 4 other
                int type = 4;
                if (contentType != null) {
                  String lowerType = contentType.toLowerCase();
                  // Examples: "text/html; charset=utf-8" gives 1, "application/javascript" gives
                  // 2, "application/postscript" stays 4, and a null type stays 4.
                  if (!lowerType.startsWith("text/html") && !lowerType.equals("application/xhtml+xml")) {
                    if (lowerType.equals("text/css")) {
                      type = 0;
                    } else if (lowerType.contains("script") && !lowerType.contains("postscript")) {
                      type = 2;
                    } else if (lowerType.contains("image")) {
                      type = 3;
                    } 
                  } else {
                    type = 1;
                  } 
                } 
                // errorHistogram gains one per entry and errorHistogramTime the entry's byte
                // count, per bucket.
                cacheStats.errorHistogram[type]++;
                cacheStats.errorHistogramTime[type] += size;
              } 
            } 
          } 
        }  
      // reportAndReset is told whether a tally happened; the op count and tally time reset only
      // then.
      CacheManager.reportAndReset(tally);
      if (tally) {
        opCount = 0;
        lastTrimCheckTime = System.currentTimeMillis();
      } 
    } 
  }
  
  /**
   * Returns true only when a new database transaction actually started; calls made while one is
   * open just add to nestedBeginCount.
   */
  private static boolean beginTransaction() {
    boolean begun = false;
    synchronized (transactionLock) {
      // Example: the first call opens a transaction, the next six raise the count to 6, and the
      // eighth commits it and opens a new one, since the depth is then zero.
      if (nestedBeginCount > 5) {
        endTransaction();
        nestedBeginCount = 0;
      } 
      if (transactionDepth == 0) {
        long start = SystemClock.elapsedRealtime();
        try {
          if (walEnabled && nonExclusiveTxMethod != null) {
            nonExclusiveTxMethod.invoke(database);
          } else {
            database.beginTransaction();
          } 
          transactionDepth++;
          // Each started transaction schedules message 110 to the event handler five seconds
          // later.
          CacheEventHandler.getInstance().sendEmptyMessageDelayed(110, 5000L);
          CacheManager.getStats().addSource(CacheManager.opTransaction, SystemClock.elapsedRealtime() - start);
          begun = true;
        } catch (Exception exception) {}
      } else {
        nestedBeginCount++;
      } 
    } 
    return begun;
  }
  
  /**
   * Always marks the transaction successful before ending it, so work inside is committed and
   * never rolled back; with none open it does nothing and returns false.
   */
  public static boolean endTransaction() {
    boolean ended = false;
    synchronized (transactionLock) {
      if (transactionDepth > 0) {
        long start = SystemClock.elapsedRealtime();
        try {
          database.setTransactionSuccessful();
          database.endTransaction();
          transactionDepth--;
          CacheManager.getStats().addSource(CacheManager.opTransaction, SystemClock.elapsedRealtime() - start);
          nestedBeginCount = 0;
          ended = true;
        } catch (Exception exception) {}
      } 
    } 
    return ended;
  }
  
  /**
   * Returns the full entry for a URL, reading its row on first use and replacing the light entry
   * in the map, or null on a miss.
   */
  static CacheEntry getEntry(String url) {
    if (url == null || database == null)
      return null; 
    long now = System.currentTimeMillis();
    CacheEntry cacheEntry;
    synchronized (entries) {
      cacheEntry = (CacheEntry)entries.get(url);
    } 
    // The map decides hits: a URL absent from it is a miss even when a row exists.
    if (cacheEntry == null)
      return null; 
    accessCount++;
    if (cacheEntry.hasUrl()) {
      recordTouch(cacheEntry, now);
      return cacheEntry;
    } 
    // Without write-ahead logging any open write transaction is committed before the read.
    if (!walEnabled)
      endTransaction(); 
    long start = System.currentTimeMillis();
    Cursor cursor = null;
    try {
      cursor = database.rawQuery("SELECT filepath, lastmodify, etag, expires, expiresstring, contenttype, contentencoding, httpstatus, location, contentlength, contentdisposition, crossdomain, _id,dirflag,lastused FROM cache WHERE url = ?", new String[] { url });
      // Column positions pair with saveEntry's binds: the row id goes into lastModified and
      // lastused into contentLength, which recordTouch compares against.
      if (cursor != null && cursor.moveToFirst()) {
        cacheEntry = new CacheEntry();
        cacheEntry.filePath = cursor.getString(0);
        cacheEntry.lastModifiedHeader = cursor.getString(1);
        cacheEntry.etag = cursor.getString(2);
        cacheEntry.cacheTime = cursor.getLong(3);
        cacheEntry.expires = cursor.getString(4);
        cacheEntry.contentType = cursor.getString(5);
        cacheEntry.contentEncodingHeader = cursor.getString(6);
        cacheEntry.statusCode = cursor.getInt(7);
        cacheEntry.cacheControl = cursor.getString(8);
        cacheEntry.setBytesWritten(cursor.getLong(9));
        cacheEntry.contentEncoding = cursor.getString(10);
        cacheEntry.contentLanguage = cursor.getString(11);
        cacheEntry.lastModified = cursor.getLong(12);
        cacheEntry.storageType = cursor.getInt(13);
        cacheEntry.contentLength = cursor.getLong(14);
        cacheEntry.url = url;
        // The file is checked only on this first full load; a missing file drops the map key,
        // counts a freed entry and gives a miss, while the row stays in the table.
        if (cacheEntry.filePath != null) {
          String path = CachePath.getFullPath(cacheEntry.filePath, cacheEntry.storageType);
          if (!new File(path).exists()) {
            synchronized (entries) {
              entries.remove(url);
            } 
            CacheStats cacheStats = CacheManager.getStats();
            synchronized (cacheStats) {
              cacheStats.freeCount++;
            } 
            return null;
          } 
        } 
        // The Content-Type header is kept in expires (expiresstring), the Content-Disposition in
        // contentEncoding (see CacheManager.buildEntry).
        cacheEntry.cacheKey = MimeTypes.getInstance().parseContentType(cacheEntry.expires, cacheEntry.url, cacheEntry.contentEncoding).mimeType;
        synchronized (entries) {
          entries.put(url, cacheEntry);
        } 
        // The touch uses the time the query started.
        recordTouch(cacheEntry, start);
        CacheManager.getStats().addSource(CacheManager.opQuery, System.currentTimeMillis() - start);
        return cacheEntry;
      } 
      // No row for a mapped URL means the key is stale, so it is dropped.
      CacheManager.getStats().addSource(CacheManager.opQuery, System.currentTimeMillis() - start);
      synchronized (entries) {
        entries.remove(url);
      } 
      return null;
    } catch (Exception exception) {
      return null;
    } finally {
      if (cursor != null)
        cursor.close(); 
    } 
  }
  
  public static boolean containsUrl(String url) {
    synchronized (entries) {
      return entries.containsKey(url);
    } 
  }
  
  /**
   * With skip set, or no database, it answers false without a lookup; only entries carrying a
   * Last-Modified value or an ETag count as cached.
   */
  static boolean isCached(String url, boolean skip, boolean checkFile) {
    boolean cached = false;
    if (database != null && !skip) {
      CacheEntry cacheEntry = getEntry(url);
      if (cacheEntry != null && (cacheEntry.lastModifiedHeader != null || cacheEntry.etag != null)) {
        String path = CachePath.getFullPath(cacheEntry.filePath, cacheEntry.storageType);
        // A missing file removes only the map key; the row stays.
        if (checkFile && !new File(path).exists()) {
          synchronized (entries) {
            entries.remove(url);
          } 
        } else {
          cached = true;
        } 
      } 
    } 
    return cached;
  }
  
  // size rounded up to the block size of the entry's directory
  private static long entrySize(CacheEntry cacheEntry) {
    if (cacheEntry == null)
      return 0L; 
    long bytes = cacheEntry.getBytesWritten();
    long blockSize = CachePath.getBlockSize(cacheEntry.storageType);
    assert blockSize > 0L;
    // Example with 4096-byte blocks: 1 or 4096 bytes give 4096, 4097 gives 8192, and 0 bytes also
    // gives 4096 because -1/4096 truncates to 0.
    return (bytes - 1L) / blockSize * blockSize + blockSize;
  }
  
  private static long roundToBlock(long size, long dirFlag) {
    long blockSize = CachePath.getBlockSize((int)dirFlag);
    assert blockSize > 0L;
    // The same rounding for raw row values, used where there is no CacheEntry.
    return blockSize + (size - 1L) / blockSize * blockSize;
  }
  
  /**
   * Removes the URL from the map and the size totals and hands the URL to the event handler as
   * message 107; the table is not touched here.
   */
  static void removeEntry(String url) {
    if (url == null || database == null)
      return; 
    CacheEntry cacheEntry;
    synchronized (entries) {
      cacheEntry = (CacheEntry)entries.remove(url);
    } 
    if (cacheEntry == null)
      return; 
    synchronized (sizeTotals) {
      // A stale total cannot be reduced, so all totals are marked stale.
      if (sizeTotals[cacheEntry.storageType] >= 0L) {
        sizeTotals[cacheEntry.storageType] -= entrySize(cacheEntry);
      } else {
        invalidateSizes();
      } 
    } 
    CacheEventHandler.getInstance().obtainMessage(107, url).sendToTarget();
    CacheManager.getStats().addBytes(1L, cacheEntry.getBytesWritten());
  }
  
  /**
   * Deletes the row for a URL; errors are ignored and only the time taken is recorded.
   */
  static void deleteFromDb(String url) {
    long start = SystemClock.elapsedRealtime();
    try {
      database.execSQL("DELETE FROM cache WHERE url = ?", new String[] { url });
    } catch (Exception exception) {}
    CacheManager.getStats().addSource(CacheManager.opDelete, SystemClock.elapsedRealtime() - start);
  }
  
  static void saveEntry(CacheEntry cacheEntry) {
    if (database == null)
      return; 
    assert sizeTotals[cacheEntry.storageType] >= 0L;
    synchronized (sizeTotals) {
    synchronized (entries) {
      // The old entry's size is taken off its directory total; if that total was stale it stays
      // negative, so it is still rebuilt later.
      CacheEntry oldEntry = (CacheEntry)entries.get(cacheEntry.url);
      synchronized (sizeTotals) {
        if (oldEntry != null)
          sizeTotals[oldEntry.storageType] -= entrySize(oldEntry); 
      } 
      entries.put(cacheEntry.url, cacheEntry);
      synchronized (sizeTotals) {
        if (sizeTotals[cacheEntry.storageType] >= 0L)
          sizeTotals[cacheEntry.storageType] += entrySize(cacheEntry); 
      } 
    } 
    } 
    // With write-ahead logging the insert joins the grouped transaction; otherwise it autocommits
    // unless a transaction is already open.
    if (walEnabled)
      beginTransaction(); 
    accessCount++;
    long start = System.currentTimeMillis();
    // Clears the low 22 bits, so lastused moves in steps of 4,194,304 ms; example: 10,000,000
    // becomes 8,388,608.
    long lastUsed = start >> 22 << 22;
    // The table's UNIQUE (url) ON CONFLICT REPLACE clause makes this insert replace any earlier
    // row for the same URL.
    insertHelper.prepareForInsert();
    insertHelper.bind(urlColumn, cacheEntry.url);
    insertHelper.bind(filepathColumn, cacheEntry.filePath);
    insertHelper.bind(lastModifyColumn, cacheEntry.lastModifiedHeader);
    insertHelper.bind(etagColumn, cacheEntry.etag);
    insertHelper.bind(expiresColumn, cacheEntry.cacheTime);
    insertHelper.bind(expiresStringColumn, cacheEntry.expires);
    insertHelper.bind(contentTypeColumn, cacheEntry.contentType);
    insertHelper.bind(contentEncodingColumn, cacheEntry.contentEncodingHeader);
    insertHelper.bind(httpStatusColumn, cacheEntry.statusCode);
    insertHelper.bind(locationColumn, cacheEntry.cacheControl);
    insertHelper.bind(contentLengthColumn, cacheEntry.getBytesWritten());
    insertHelper.bind(contentDispositionColumn, cacheEntry.contentEncoding);
    insertHelper.bind(crossDomainColumn, cacheEntry.contentLanguage);
    insertHelper.bind(lastUsedColumn, lastUsed);
    insertHelper.bind(dirFlagColumn, cacheEntry.storageType);
    insertHelper.bind(proxyFlagColumn, cacheEntry.mimeType);
    insertHelper.bind(proxyCacheIdColumn, cacheEntry.charset);
    insertHelper.execute();
    CacheManager.getStats().addSource(CacheManager.opInsert, System.currentTimeMillis() - start);
  }
  
  /**
   * Updates the expiry of a URL already in the map; unknown URLs change nothing.
   */
  static void updateExpires(String url, String expiresString, long expires) {
    CacheEntry cacheEntry;
    synchronized (entries) {
      cacheEntry = (CacheEntry)entries.get(url);
    } 
    // The transaction is started even for an unknown URL and is left open for a later
    // endTransaction.
    beginTransaction();
    if (cacheEntry != null) {
      ContentValues contentValues = new ContentValues();
      long start = System.currentTimeMillis();
      contentValues.put("expiresstring", expiresString);
      contentValues.put("expires", Long.valueOf(expires));
      // Light entries are updated only in the table; their fields are read from the row on first
      // load.
      if (cacheEntry.hasUrl()) {
        cacheEntry.cacheTime = expires;
        cacheEntry.expires = expiresString;
      } 
      try {
        database.update("cache", contentValues, " url = ?", new String[] { url });
      } catch (Exception exception) {}
      CacheManager.getStats().addSource(CacheManager.opUpdate, System.currentTimeMillis() - start);
    } else {
      Throwable throwable = new Throwable();
    } 
  }
  
  /**
   * Empties the map, the queued touches and the table; cache files on disk are not deleted here.
   */
  static void clearAll() {
    if (database == null)
      return; 
    try {
      invalidateSizes();
      synchronized (entries) {
        entries.clear();
      } 
      synchronized (pendingTouchIds) {
        pendingTouchIds.clear();
      } 
      database.delete("cache", null, null);
    } catch (Exception exception) {}
  }
  
  /**
   * Rebuilds all totals when the first one is stale and returns the shared array itself, not a
   * copy.
   */
  static long[] getSizes() {
    synchronized (sizeTotals) {
      if (sizeTotals[0] < 0L) {
        for (int i = 0; i < sizeTotals.length; i++)
          sizeTotals[i] = 0L; 
        synchronized (entries) {
          for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            CacheEntry cacheEntry = (CacheEntry)entry.getValue();
            sizeTotals[cacheEntry.storageType] += entrySize(cacheEntry);
          } 
        } 
      } 
    } 
    return sizeTotals;
  }
  
  static long getTotalSize() {
    long total = 0L;
    getSizes();
    synchronized (sizeTotals) {
      for (int i = 0; i < sizeTotals.length; i++)
        total += sizeTotals[i]; 
    } 
    return total;
  }
  
  // removes large images first, least recently used and biggest first
  private static long deleteLargeImages(List paths, long target) {
    Cursor cursor = null;
    long start = SystemClock.elapsedRealtime();
    // 51,200 bytes is 50 KiB; the limit is at most 100 rows and half the map, so a map under two
    // entries gives LIMIT 0.
    String sql = "SELECT _id, contentlength, filepath, url,dirflag FROM cache WHERE contentlength >= 51200 AND contenttype LIKE 'image%' ORDER BY lastused ASC,contentlength DESC LIMIT "
        + Math.min(100, entries.size() / 2);
    StringBuilder stringBuilder = new StringBuilder(512);
    int count = 0;
    long freed = 0L;
    try {
      cursor = database.rawQuery(sql, null);
      if (cursor != null && cursor.moveToFirst()) {
        do {
          // Freed space is counted in whole blocks; the loop stops after 200 ms or once the target
          // is reached.
          freed += roundToBlock(cursor.getLong(1), cursor.getLong(4));
          // The row holds the bare file name; the remover needs the full path.
          paths.add(CachePath.getFullPath(cursor.getString(2), (int) cursor.getLong(4)));
          synchronized (entries) {
            entries.remove(cursor.getString(3));
          } 
          if (stringBuilder.length() > 0)
            stringBuilder.append(","); 
          stringBuilder.append(cursor.getString(0));
          count++;
        } while (SystemClock.elapsedRealtime() - start <= 200L && freed < target && cursor.moveToNext());
        cursor.close();
        cursor = null;
      } 
      if (freed > 0L) {
        // The ids come from the integer _id column and are joined into one DELETE.
        database.execSQL("DELETE from cache WHERE _id in (" + stringBuilder + ")");
      } else {
        freed = 0L;
      } 
    } catch (Exception exception) {
      freed = 0L;
    } finally {
      if (cursor != null)
        cursor.close(); 
    } 
    if (count > 0)
      CacheManager.getStats().addBytes((long)count, freed); 
    return freed;
  }
  
  /**
   * Frees about target bytes, large images first and then the least recently used rows, and
   * returns the full paths of files whose rows were removed so the caller can delete them.
   */
  static List trimCache(long target) {
    com.MelvaLor.webkit.helper.TraceLogger.begin("WebViewDatabase.trimCache");
    ArrayList list = new ArrayList(100);
    Cursor cursor = null;
    long start = SystemClock.elapsedRealtime();
    invalidateSizes();
    // Any open transaction is committed before the deletes start.
    endTransaction();
    long remaining = target - deleteLargeImages(list, target);
    if (remaining > 0L && SystemClock.elapsedRealtime() - start <= 200L) {
      // Example: 30 paths already collected and 500 entries give min(70, 250) = 70; an empty map
      // still gives 2.
      int max = Math.max(Math.min(100 - list.size(), entries.size() / 2), 2);
      new StringBuilder(512);
      beginTransaction();
      String sql = "SELECT _id, contentlength, filepath, url,dirflag FROM cache ORDER BY lastused ASC,expires ASC LIMIT "
          + max;
      try {
        cursor = database.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
          StringBuilder stringBuilder = new StringBuilder(max * 16 + 20);
          stringBuilder.append("DELETE FROM cache WHERE _id IN (?");
          for (int i = 1; i < max; i++)
            stringBuilder.append(", ?"); 
          stringBuilder.append(")");
          SQLiteStatement statement = null;
          try {
            statement = database.compileStatement(stringBuilder.toString());
            int bindIndex = 1;
            do {
              long length = cursor.getLong(1);
              // Rows with no length or no longer in the map are skipped; continue moves on through
              // the loop condition.
              if (length == 0L)
                continue; 
              String url = cursor.getString(3);
              if (!containsUrl(url))
                continue; 
              CacheManager.getStats().addBytes(1L, length);
              long size = roundToBlock(length, cursor.getLong(4));
              long id = cursor.getLong(0);
              // remaining shrinks by the block-rounded size while the stats get the raw length.
              remaining -= size;
              statement.bindLong(bindIndex, id);
              list.add(CachePath.getFullPath(cursor.getString(2), (int) cursor.getLong(4)));
              synchronized (entries) {
                entries.remove(url);
              } 
              // statement is full, run it and start a new batch
              if (bindIndex == max) {
                statement.execute();
                statement.clearBindings();
                bindIndex = 1;
              } else {
                bindIndex++;
              } 
              // Every fifth slot the elapsed time is checked, stopping once it passes 400 ms.
              if (bindIndex % 5 == 0 && SystemClock.elapsedRealtime() - start > 400L)
                break; 
            } while (cursor.moveToNext() && remaining > 0L);
            // Placeholders left unbound in a partial batch are NULL in SQLite and match no row.
            if (bindIndex > 1)
              statement.execute(); 
          } catch (IllegalStateException exception) {
          
          } finally {
            if (statement != null)
              statement.close(); 
          } 
        } 
      } catch (Exception exception) {
      
      } finally {
        if (cursor != null)
          cursor.close(); 
      } 
      com.MelvaLor.webkit.helper.TraceLogger.end();
      endTransaction();
      CacheManager.getStats().addDelay(SystemClock.elapsedRealtime() - start);
    } else {
      com.MelvaLor.webkit.helper.TraceLogger.end();
      CacheManager.getStats().addDelay(SystemClock.elapsedRealtime() - start);
    } 
    return list;
  }
  
  /**
   * Returns the stored filepath values, or null rather than an empty set when the table is empty
   * or the query fails.
   */
  static Set getAllFilePaths() {
    Set set = null;
    Cursor cursor = null;
    try {
      cursor = database.rawQuery("SELECT filepath FROM cache", null);
      if (cursor != null && cursor.moveToFirst()) {
        set = new HashSet(cursor.getCount());
        do {
          set.add(cursor.getString(0));
        } while (cursor.moveToNext());
      } 
    } catch (Exception exception) {
    
    } finally {
      if (cursor != null)
        cursor.close(); 
    } 
    return set;
  }
  
  private static void recordTouch(CacheEntry cacheEntry, long now) {
    // Queues the row id only when the last recorded use is at least 2^22 ms old, matching the
    // rounding of lastused, then records now as the new last use.
    if (now - cacheEntry.contentLength >= 4194304L) {
      int size;
      synchronized (pendingTouchIds) {
        pendingTouchIds.add(cacheEntry.lastModified);
        size = pendingTouchIds.size();
      } 
      cacheEntry.contentLength = now;
      // Every third queued id asks the event handler, by message 153, to flush.
      if (size % 3 == 0)
        CacheEventHandler.getInstance().sendEmptyMessage(153); 
    } 
  }
  
  /**
   * Flushes whenever at least one touch is queued.
   */
  public static void flushPendingTouches() { flushPendingTouches(1); }
  
  public static void flushPendingTouchesThrottled() {
    // Example: a flush at 10,000 ms sets the mark to 11,000, so the next one can run at 12,000 ms
    // and needs at least three queued ids.
    if (lastFlushTime + 1000L <= SystemClock.elapsedRealtime()) {
      flushPendingTouches(3);
      lastFlushTime = SystemClock.elapsedRealtime() + 1000L;
    } 
  }
  
  private static void flushPendingTouches(int minCount) {
    if (pendingTouchIds.size() < minCount)
      return; 
    // The update joins the grouped transaction, committed by a later endTransaction.
    beginTransaction();
    StringBuilder stringBuilder = new StringBuilder(512);
    for (int i = 0; i < pendingTouchIds.size(); i++) {
      if (stringBuilder.length() > 0)
        stringBuilder.append(","); 
      stringBuilder.append(pendingTouchIds.get(i));
    } 
    if (stringBuilder.length() <= 0)
      return; 
    long start = SystemClock.elapsedRealtime();
    // All queued rows get the current time rounded down to a 2^22 ms step.
    String sql = "UPDATE cache SET lastused=" + (System.currentTimeMillis() >> 22 << 22) + " WHERE _id in ("
        + stringBuilder + ")";
    try {
      database.execSQL(sql);
      synchronized (pendingTouchIds) {
        // The queue is cleared only after the update succeeds; on failure the ids stay for the
        // next flush.
        pendingTouchIds.clear();
      } 
    } catch (Exception exception) {}
    CacheManager.getStats().addSource(CacheManager.opUpdate, SystemClock.elapsedRealtime() - start);
  }
}
