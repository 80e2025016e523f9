/*
 * Stores traffic samples in a local SQLite file with two tables: traffic_data holds per-period
 * totals tagged foreground or background, and days_traffic_data holds one running total per date
 * key. The constructor must run first, because it alone creates the file and both tables. Every
 * static method reopens the file read-write, does one job and closes it again, so no connection is
 * held between calls. Saves merge into an existing row with the same key instead of adding
 * another, loads return rows in descending key order, and the daily table can be mirrored to a
 * file on external storage. Errors are swallowed: saves report false and loads return whatever was
 * read.
 */
package com.uc.browser.traffic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.GlobalConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class TrafficDatabase {
    /**
     * Directory under the app data dir; the database file name is appended at each use.
     */
    private static final String dbPath;

    static {
	dbPath = GlobalConst.gDataDir + "/databases/";
    }
    
    /**
     * Creates the database only when its file is missing: an empty file is made first, then opened
     * and given both tables. If the file already exists nothing is checked, so its existing tables
     * are left as they are. Failures are ignored and the handle is closed in finally.
     */
    public TrafficDatabase() {
        File dbDir = new File(dbPath);
	if (!dbDir.exists()) {
	    dbDir.mkdirs();
	}
	if (dbDir.exists() && dbDir.isDirectory()) {
	    File dbFile = new File(dbPath + "TrafficStats.db");
	    if (!dbFile.exists()) {
		SQLiteDatabase db = null;
		try {
		    dbFile.createNewFile();
		    if (dbFile.exists()) {
			db = SQLiteDatabase.openOrCreateDatabase(dbPath + "TrafficStats.db", null);
			
			String sql;
			
			sql = "CREATE TABLE traffic_data ( " +
			"key TEXT, " +
			"start_time TEXT, " +
			"end_time TEXT, " +
			"traffic_count INTEGER, " +
			"background_type INTEGER)";
			db.execSQL(sql);
			
			sql = "CREATE TABLE days_traffic_data ( " +
			"key TEXT, " +
			"start_time TEXT, " +
			"end_time TEXT, " +
			"traffic_count INTEGER)";
			db.execSQL(sql);
		    }
		} catch(Exception e) {
		} finally {
		    closeDatabase(db);
		}
	    }
	}
    }
    
    public static boolean saveTraffic(TrafficRecord record) {
	boolean result = false;
	SQLiteDatabase db = null;
	try {
	    if (record != null) {
		db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.query("traffic_data", new String[] { "key", 
			"start_time", "end_time", "traffic_count", "background_type" }, "key=?", new String[] { record.getKey() }, null, null, "key desc");
		cursor.moveToFirst();
		// An empty cursor means no row has this key yet, so a new one is inserted; otherwise the
		// first matching row is merged.
		if (cursor.isAfterLast()) {
		    ContentValues values = new ContentValues();
		    values.put("key", record.getKey());
		    values.put("start_time", record.getStartTime());
		    values.put("end_time", record.getEndTime());
		    values.put("traffic_count", record.getTrafficCount());
		    values.put("background_type", record.getBackgroundType());
		    long rowId = db.insert("traffic_data", null, values);
		    if (rowId > -1) {
			result = true;
		    } else {
			result = false;
		    }
		} else {
		    // Merging adds the new kilobytes and ORs the type flags, so a period with both
		    // background (1) and foreground (2) samples ends up as 3; start_time keeps the first
		    // save's value and only end_time moves forward. Example: stored 120 KB of type 2 plus
		    // a new 40 KB of type 1 gives 160 KB of type 3.
		    long trafficCount = cursor.getLong(3) + record.getTrafficCount();
		    int backgroundType = cursor.getInt(4) | record.getBackgroundType();
		    
		    ContentValues values = new ContentValues();
		    values.put("end_time", record.getEndTime());
		    values.put("traffic_count", trafficCount);
		    values.put("background_type", backgroundType);
		    // The update matches by key alone, so every row sharing the key receives the merged
		    // values.
		    int rowNum = db.update("traffic_data", values, "key=?", new String[] { record.getKey() });
		    if (rowNum < 0) {
			result = false;
		    } else {
			result = true;
		    }
		}
		cursor.close();
	    }
	} catch(Exception e) {
	    result = false;
	} finally {
	    closeDatabase(db);
	}
	return result;
    }

    /**
     * Reads every per-period row in descending key order; if anything throws, the rows read so far
     * are still returned, and a missing file yields an empty list.
     */
    public static List loadTraffic() {
	SQLiteDatabase db = null;
	List list = new ArrayList();
	try {
	    db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
	    String[] columns = new String[] {"key","start_time","end_time","traffic_count", "background_type"};
	    Cursor cursor = db.query("traffic_data", columns, null, null, null, null, "key desc");
	    cursor.moveToFirst();
	    while(cursor.isAfterLast() == false) {
		TrafficRecord record = new TrafficRecord();
		record.setKey(cursor.getString(0));
		record.setStartTime(cursor.getString(1));
		record.setEndTime(cursor.getString(2));
		record.setTrafficCount(cursor.getLong(3));
		record.setBackgroundType(cursor.getInt(4));
		list.add(record);
		cursor.moveToNext();
	    }
	    cursor.close();
	} catch(Exception e) {
	} finally {
	    closeDatabase(db);
	}
	return list;
    }
    
    /**
     * Empties only the per-period table; the daily table is untouched.
     */
    public static void clearTraffic() {
	SQLiteDatabase db = null;
	try {
	    db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
	    db.delete("traffic_data", null, null);
	} catch(Exception e) {
	} finally {
	    closeDatabase(db);
	}
    }
    
    /**
     * Same upsert as saveTraffic for the daily table, without the type column: a matching key gets
     * its count added and end_time replaced.
     */
    public static boolean saveDaysTraffic(TrafficRecord record) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            if (record != null) {
            	db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
            	Cursor cursor = db.query("days_traffic_data", new String[] { "key", 
            		"start_time", "end_time", "traffic_count" }, "key=?", new String[] { record.getKey() }, null, null, "key desc");
            	cursor.moveToFirst();
            	if (cursor.isAfterLast()) {
            	    ContentValues values = new ContentValues();
            	    values.put("key", record.getKey());
            	    values.put("start_time", record.getStartTime());
            	    values.put("end_time", record.getEndTime());
            	    values.put("traffic_count", record.getTrafficCount());

            	    long rowId = db.insert("days_traffic_data", null, values);
            	    if (rowId > -1) {
            		result = true;
            	    } else {
            		result = false;
            	    }
            	} else {
            	    long trafficCount = cursor.getLong(3) + record.getTrafficCount();
            	    ContentValues values = new ContentValues();
            	    values.put("end_time", record.getEndTime());
            	    values.put("traffic_count", trafficCount);
            	    int rowNum = db.update("days_traffic_data", values, "key=?", new String[] { record.getKey() });
            	    if (rowNum < 0) {
            		result = false;
            	    } else {
            		result = true;
            	    }
            	}
            	cursor.close();
	    }
	} catch(Exception e) {
	    result = false;
	} finally {
	    closeDatabase(db);
	}
	return result;
    }
    
    /**
     * Returns daily rows in descending key order, which for yyyyMMdd keys puts the newest day
     * first; buildReport lists them in this order.
     */
    public static List loadDaysTraffic() {
        SQLiteDatabase db = null;
        List list = new ArrayList();
        try {
            db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
            String[] columns = new String[] {"key","start_time","end_time","traffic_count"};
            Cursor cursor = db.query("days_traffic_data", columns, null, null, null, null, "key desc");
            cursor.moveToFirst();
            while(cursor.isAfterLast() == false) {
                TrafficRecord record = new TrafficRecord();
                record.setKey(cursor.getString(0));
                record.setStartTime(cursor.getString(1));
                record.setEndTime(cursor.getString(2));
                record.setTrafficCount(cursor.getLong(3));
                list.add(record);
                cursor.moveToNext();
            }
            cursor.close();
        } catch(Exception e) {
        } finally {
            closeDatabase(db);
        }
	return list;
    }
    
    /**
     * Mirrors the daily table into a database at a fixed external-storage path. The backup file
     * gets its table only when it is created here; afterwards it is opened as is. For each source
     * row the backup's row with the same key is deleted and rewritten, so repeated backups replace
     * days rather than duplicate them. A failure on one row is caught inside the loop and the
     * remaining rows continue.
     */
    public static void backupDaysTraffic() {
	SQLiteDatabase db = null;
	File dbDir = new File("/sdcard/Downloads/config/");
	if (!dbDir.exists()) {
	    dbDir.mkdirs();
	}
	if (dbDir.exists() && dbDir.isDirectory()) {
	    File dbFile = new File("/sdcard/Downloads/config/TrafficStats.db");
	    SQLiteDatabase dbBackup = null;
	    try {
		if (!dbFile.exists()) {
		    dbFile.createNewFile();
		    if (dbFile.exists()) {
			dbBackup = SQLiteDatabase.openOrCreateDatabase("/sdcard/Downloads/config/TrafficStats.db", null);
			
			String sql;
			
			sql = "CREATE TABLE days_traffic_data ( " +
			"key TEXT, " +
			"start_time TEXT, " +
			"end_time TEXT, " +
			"traffic_count INTEGER)";
			dbBackup.execSQL(sql);
		    }
		} else {
		    dbBackup = SQLiteDatabase.openDatabase("/sdcard/Downloads/config/TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
		}
		    
		db = SQLiteDatabase.openDatabase(dbPath + "TrafficStats.db", null, SQLiteDatabase.OPEN_READWRITE);
		String[] columns = new String[] {"key","start_time","end_time","traffic_count"};
	        Cursor cursor = db.query("days_traffic_data", columns, null, null, null, null, "key desc");
	        cursor.moveToFirst();
	        while(cursor.isAfterLast() == false) {
	            Cursor cs = db.query("days_traffic_data", columns, "key=?", new String[] { cursor.getString(0) }, null, null, "key desc");
	            cs.moveToFirst();
	            try {
	                if (!cs.isAfterLast()) {
	                    dbBackup.delete("days_traffic_data", "key=?", new String[] { cursor.getString(0) });
	                }
	                
	                ContentValues values = new ContentValues();
	            	values.put("key", cursor.getString(0));
	            	values.put("start_time", cursor.getString(1));
	            	values.put("end_time", cursor.getString(2));
	            	values.put("traffic_count", cursor.getLong(3));

	            	dbBackup.insert("days_traffic_data", null, values);
	            } catch(Exception e) {
	            }
	            finally {
	                cs.close();
	            }
	            cursor.moveToNext();
	        }
	        cursor.close();
	    } catch(Exception e) {
	    }
	    finally {
		// Both handles are closed whatever happened; closeDatabase accepts the null left by an
		// early failure.
		closeDatabase(db);
		closeDatabase(dbBackup);
	    }
	}
    }
    
    /**
     * Closes only a non-null, open handle and ignores errors, so finally blocks can call it
     * unconditionally.
     */
    private static void closeDatabase(SQLiteDatabase db) {
	try {
	    if (db != null && db.isOpen()) {
		db.close();
	    }
	} catch(Exception e) {
	}
    }
}
