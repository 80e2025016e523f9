/*
 * Builds the file paths the launcher model uses and creates its readers and writers. Each path is
 * baseDir, or the account sync root, followed by a folder named by the system language. getBaseDir
 * may use the sync root of the last login account and caches its result. setBaseDir has to run
 * first, because the path builders start a StringBuilder from baseDir.
 */
package com.uc.browser.launcher.model;

import android.text.TextUtils;

import com.uc.AppState;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.util.Utilities;

import java.io.File;

public final class ModelStorage {
	
	private static String baseDir;
	private static String cachedDir;
	private static boolean useSyncDir = false;
	
	public static void setBaseDir(String path) {
		baseDir = path;
	}
	
	/**
	 * Recomputes when nothing is cached or the cache no longer starts with baseDir, so a new root
	 * from setBaseDir takes effect on the next call. The sync root is used only when useSyncDir is
	 * false, isDomesticFlagVersion holds and the account status is 2002; without an account it
	 * falls back to baseDir. The directory is created if missing.
	 */
	public static String getBaseDir() {
		if (TextUtils.isEmpty(cachedDir) || 
			(baseDir != null && !cachedDir.startsWith(baseDir))) {
			String root = baseDir;
			if (!useSyncDir && 
				Utilities.isDomesticFlagVersion() && 
				AccountDataHelper.getAccountStatus() == 2002) {
				root = getSyncRoot();
				if (root == null) {
					root = baseDir;
				}
			}
			cachedDir = root + "/" + getUserFolderName();
			File dir = new File(cachedDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return cachedDir;
	}
	
	/**
	 * Clears the cache so the next getBaseDir call applies the new flag.
	 */
	public static void setUseSyncDir(boolean sync) {
		useSyncDir = sync;
		cachedDir = null;
	}
	
	public static void clearCachedDir() {
		cachedDir = null;
	}

	/**
	 * Unlike getBaseDir, this and getDataDir always use baseDir and never the sync root.
	 */
	public static String getModelDir() {
		StringBuilder sb = new StringBuilder(baseDir);
		sb.append("/");
		sb.append(getUserFolderName());
		sb.append("/");
		sb.append("model");
		return sb.toString();
	}

	public static String getSyncModelDir() {
		String result;
		if (getSyncRoot() == null) {
		    result = null;
		} else {
		    StringBuilder sb = new StringBuilder(getSyncRoot());
		    sb.append("/");
		    sb.append(getUserFolderName());
		    sb.append("/");
		    sb.append("model");
		    result = sb.toString();
		}
		return result;
	}

	public static String getDataDir() {
		StringBuilder sb = new StringBuilder(baseDir);
		sb.append("/");
		sb.append(getUserFolderName());
		return sb.toString();
	}

	public static String getSyncDataDir() {
		String result = null;
		String syncRoot = getSyncRoot();
		if (syncRoot == null) {
			result = null;
		} else {
			StringBuilder sb = new StringBuilder(syncRoot);
			sb.append("/");
			sb.append(getUserFolderName());
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Gives baseDir/sync/ plus the account's user id, or "default" when the id is empty. Returns
	 * null when there is no last login account.
	 */
	public static String getSyncRoot() {
		String syncRoot = null;
		UserPlatformInfo account = AccountDataHelper.getLastLoginAccount();
		if (account == null) {
			syncRoot = null;
		} else {
			String accountId = TextUtils.isEmpty(account.getUserId()) ? "default" : 
				account.getUserId();
			StringBuilder sb = new StringBuilder(baseDir);
			sb.append("/sync/").append(accountId);
			syncRoot = sb.toString();
		}
		return syncRoot;
	}
	
	/**
	 * The language is read once and kept in AppState.systemLanguage. A later language change does
	 * not move the folder unless that field is reset.
	 */
	public static String getUserFolderName() {
		if (AppState.systemLanguage == null) {
			AppState.systemLanguage = Utilities.getSystemLanguage();
		}
		return AppState.systemLanguage;
	}
	
    public static ModelReader openModelReader() {
        return ModelStorage.newReader(getBaseDir() + "/" + "model");
    }
	
	public static WidgetListener openModelWriter(boolean backup) {
		return ModelStorage.newWriter(getBaseDir() + "/" + "model", backup);
	}
	
	/**
	 * A null path raises the message exception, and it is rethrown unchecked.
	 */
	public static ModelReader newReader(String path) {
		ModelReader reader;
		try {
			if (path == null) {
				throw new Exception("Please invoke setDataFilePath first!");
			}
			reader = new ModelFileReader(path);
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
		return reader;
	}
	
	public static WidgetListener newWriter(String path, boolean backup) {
		ModelFileWriter writer;
		try {
			if (path == null) {
				throw new Exception("Please invoke setDataFilePath first!");
			}
			writer = new ModelFileWriter(path, backup);
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
		return writer;
	}
	
	/**
	 * The cast to T is unchecked because of generic erasure, so any Throwable, checked ones
	 * included, leaves without a throws clause. The RuntimeException return type lets callers
	 * write "throw rethrowUnchecked(...)", so the branch visibly ends.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
		throw (T) exception;
	}
}
