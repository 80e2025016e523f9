/*
 * Handles uncaught Java exceptions by writing a crash report under the app data directory's crash
 * folder, then restarting or killing the process. uncaughtException bumps a counter in
 * crashstats.ini and gathers the exception trace, device fields, plugin and merge logs, opened
 * pages, /proc memory data and a logcat dump into one file, which it then compresses. Every path
 * helper reads the static appContext set by the constructor, so an instance must be built before
 * the static methods work. Reports are capped by pruning the crash folder, and uploads run on a
 * separate thread while the caller blocks on lock.
 */
package com.uc.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.uc.AppState;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	static final boolean isDebug = false;
	static final boolean isBeta = true;

	/**
	 * Decides whether finished reports are compressed; for Java crashes the compressed copy gets a
	 * .jm suffix and the plain file is deleted.
	 */
	private static final boolean compressLogs = true;
	/**
	 * Once the crash folder holds this many entries, pruneCrashFiles deletes one before a new
	 * report is written.
	 */
	private static final int maxLogFiles = 10;
	/**
	 * Kept as a string because it is passed straight to logcat's -t option, which limits the dump
	 * to the last 500 lines.
	 */
	private static final String logcatLines = "500";
	/**
	 * When set, getUploadUrl returns a fixed test endpoint instead of the decoded URL file.
	 */
	private static final boolean useTestServer = false;

	/**
	 * Set by the constructor and read by every path helper; getDataDir throws while it is still
	 * null, and most callers swallow that.
	 */
	private static Context appContext;
	/**
	 * Empty until recordStartTime runs; printed in each Java crash report's Runtime Information
	 * line.
	 */
	private static String startTime = "";
	/**
	 * Set on entry to uncaughtException and not cleared, so a second crash in the same process is
	 * killed at once instead of re-entering the handler.
	 */
	private static volatile boolean handlingCrash = false;
	/**
	 * Set to true just before the crashing or reporting thread waits on lock.
	 */
	static volatile boolean uploadPending = false;
	/**
	 * Zero-length array used only as the monitor for the upload wait.
	 */
	static byte[] lock = new byte[0];
	/**
	 * Set by saveReportAndWait and not reset anywhere in this class.
	 */
	public static boolean reporting = false;
	static boolean uploadEnabled = true;

	private static boolean restartOnCrash = true;

	// Uploads a crash file unless uploading is disabled.
	static boolean uploadCrashFile(File file) {
		// Returns false without trying when uploads are off; otherwise returns LogUploader's
		// result, sending the file under its own name.
		if (!uploadEnabled) {
			return false;
		}
		return LogUploader.upload(file, file.getName(), "http://upload.example:8015/log.php");
	}

	public static void enableUpload() {
		uploadEnabled = true;
	}

	public static boolean isUploadEnabled() {
		return uploadEnabled;
	}

	/**
	 * Stores the context in a static field, so the most recently built handler supplies the data
	 * directory for all static helpers.
	 */
	public CrashHandler(Context context) {
		appContext = context;
	}

	private static String getDataDir() {
		return appContext.getApplicationInfo().dataDir;
	}

	/**
	 * When this file exists, reports are labelled fg; the path helpers check it before the
	 * background marker.
	 */
	private static String getForegroundMarkerPath() {
		return getDataDir() + "/UCMobile/crash";
	}

	private static String getBackgroundMarkerPath() {
		return getDataDir() + "/UCMobile/crashbg";
	}

	/**
	 * Builds name_version_model_release_unknown_datetime_ground_suffix; callers replace the literal
	 * 'datetime' and 'ground' tokens. The device field stays 'unknown', since the name is uploaded
	 * in the clear. Any failure returns whatever was appended so far.
	 */
	private static String buildLogFileName(int logType) {
		StringBuffer fileNameBuilder = new StringBuffer();
		try {
			String model = Build.MODEL;
			String androidVersion = Build.VERSION.RELEASE;
			String safeModel = "unknown";
			String safeAndroidVersion = "unknown";
			try {
				// Each character other than digits, letters, '-' and '.' becomes '-', so a model
				// of Pixel 4 gives Pixel-4; a null MODEL throws here and leaves both fields
				// 'unknown'.
				safeModel = model.replaceAll("[^0-9a-zA-Z-.]", "-");
				safeAndroidVersion = androidVersion
						.replaceAll("[^0-9a-zA-Z-.]", "-");
			} catch (Exception e) {
				safeModel = "unknown";
			}
			fileNameBuilder.append("UCMobile").append("_")
					.append("9.7.6.428(1406091944)").append("_").append(safeModel).append("_")
					.append(safeAndroidVersion).append("_");
			fileNameBuilder
					.append("unknown").append("_").append("datetime").append("_")
					.append("ground");
			// Within this class 0 comes from getNativeCrashLogName, 1 from the Java crash report,
			// 2 from saveReportAndWait and 3 from saveMergeLog.
			if (logType == 0)
				fileNameBuilder.append("_jni.log"); 
			else if (logType == 1)
				fileNameBuilder.append("_java.log"); 
			else if (logType == 2)
				fileNameBuilder.append("_uceso.log");
			else if (logType == 3)
				fileNameBuilder.append("_upgrade.log");
			else if (logType == 4)
				fileNameBuilder.append("_ace.log");
			else
				fileNameBuilder.append("_unknown.log");
		} catch (Exception e) {

		}
		return fileNameBuilder.toString();
	}

	private static void updateCrashStats(CrashType ct) {

		// Without a context the data directory cannot be found, so the counter is skipped.
		if (appContext == null) {
			return;
		}
		String filePath = getDataDir() + "/UCMobile/crashstats.ini";
		String dir = getDataDir() + "/UCMobile";

		File f = new File(filePath);
		try {
			File dirFile = new File(dir);
			// Creates the folder and an empty file on first use so the reader below can open it.
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (!f.exists()) {
				f.createNewFile();
			}
			StringBuffer content = new StringBuffer();
			char[] buffer = new char[1024];
			FileReader reader = new FileReader(f);
			int length = reader.read(buffer);
			// An empty file reads -1 and is seeded with the section header; otherwise the text
			// read becomes the base that gets updated.
			if (length < 0) {
				buffer[0] = 0;
				content.append("[CrashStatis]\n");
			} else {
				buffer[length] = 0;
				content.append(buffer, 0, length);
			}

			reader.close();
			String key = null;
			// Only JExceptionFG, JExceptionBG and UnknownException are passed in this class; Total
			// and FgException map to keys but have no caller here.
			if (ct == CrashType.Total) {
				key = "total_exception_times";
			} else if (ct == CrashType.JExceptionFG) {
				key = "java_fg_crash_times";
			} else if (ct == CrashType.JExceptionBG) {
				key = "java_bg_crash_times";
			} else if (ct == CrashType.FgException) {
				key = "fgexception_times";
			} else if (ct == CrashType.UnknownException) {
				key = "unknownexception_times";
			}

			if (key != null) {
				// A key not yet in the file is appended with count 1.
				if (content.indexOf(key) < 0) {
					content.append(key).append("=1\n");
				} else {
					// Otherwise the first occurrence is rewritten in place: with
					// 'java_fg_crash_times=2' followed by a newline, valueS points at '=', valueE
					// at the newline, 2 parses to 3 and the span becomes 'java_fg_crash_times=3',
					// keeping the newline.
					int start = content.indexOf(key);
					int valueS = content.indexOf("=", start);
					// No '=' after the key leaves the file untouched.
					if (valueS < 0) {
						return;
					}
					int valueE = content.indexOf("\n", valueS);
					// A last line without a trailing newline runs to the end of the text.
					if (valueE < 0) {
						valueE = content.toString().length();
					}
					// A non-numeric value throws here and the catch below drops the update without
					// writing.
					int value = Integer.parseInt(content.substring(valueS + 1,
							valueE));
					value += 1;
					content.replace(start, valueE, key + "="
							+ ((Integer) value).toString());
				}
				// FileWriter truncates, so the rebuilt text replaces the whole file; nothing is
				// written when no key was chosen.
				FileWriter writer = new FileWriter(f);
				writer.write(content.toString(), 0, content.toString().length());
				writer.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (IndexOutOfBoundsException e) {
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the type 0 template with the 'datetime' and 'ground' tokens still unfilled.
	 */
	public static String getNativeCrashLogName() {
		return buildLogFileName(0);
	}

	/**
	 * Fills the upgrade template with the current timestamp and fg, bg or unknown from the marker
	 * files, foreground winning when both exist, and adds .jm because saveMergeLog compresses the
	 * file under this same name.
	 */
	private static String getUpgradeLogPath() {
		String dir = getDataDir() + "/crash/";
		String fileName = dir + buildLogFileName(3);
		String datetime = getTimestamp();
		String fgbg = "unknown";
		try {
			File file = new File(getForegroundMarkerPath());
			if (file.exists()) {
				fgbg = "fg";
			} else if (new File(getBackgroundMarkerPath()).exists()) {
				fgbg = "bg";
			}
		} catch (Exception e) {
		}
		fileName = fileName.replace("datetime", datetime).replace("ground",
				fgbg);
		fileName += ".jm";
		return fileName;
	}

	/**
	 * Same filling as the upgrade path but with type 2; saveReportAndWait also compresses under
	 * this same name.
	 */
	private static String getUceLogPath() {
		String dir = getDataDir() + "/crash/";
		String fileName = dir + buildLogFileName(2);
		String datetime = getTimestamp();
		String fgbg = "unknown";
		try {
			File file = new File(getForegroundMarkerPath());
			if (file.exists()) {
				fgbg = "fg";
			} else if (new File(getBackgroundMarkerPath()).exists()) {
				fgbg = "bg";
			}
		} catch (Exception e) {
		}
		fileName = fileName.replace("datetime", datetime).replace("ground",
				fgbg);
		fileName += ".jm";
		return fileName;
	}

	/**
	 * Unlike the other two paths no .jm is added, because uncaughtException writes plain text here
	 * and compresses into path plus .jm afterwards.
	 */
	private static String getJavaLogPath() {
		String dir = getDataDir() + "/crash/";
		String fileName = dir + buildLogFileName(1);
		String datetime = getTimestamp();
		String fgbg = "unknown";
		try {
			File file = new File(getForegroundMarkerPath());
			if (file.exists()) {
				fgbg = "fg";
			} else if (new File(getBackgroundMarkerPath()).exists()) {
				fgbg = "bg";
			}
		} catch (Exception e) {
		}
		fileName = fileName.replace("datetime", datetime).replace("ground",
				fgbg);
		return fileName;
	}

	static String getCrashDir() {
		return getDataDir() + "/crash";
	}

	/**
	 * Creates the folder when missing; otherwise, at maxLogFiles or more entries, sorts them with
	 * FileTimeComparator and deletes only the first, so one call removes at most one file and
	 * failures are ignored.
	 */
	private static void pruneCrashFiles() {
		try {
			String dir = getCrashDir();
			File d = new File(dir);
			if (!d.exists()) {
				d.mkdirs();
			} else if (d.isDirectory()) {
				File[] files = d.listFiles();
				if (files != null && files.length >= maxLogFiles) {
					Arrays.sort(files, new FileTimeComparator());
					files[0].delete();
				}
			}
		} catch (Throwable t) {
		}
	}

	// /////////////////////////////////log collection
	// functions/////////////////////
	public static String getANRLOG() {
		// This placeholder is returned whenever AnrLogReader fails; getJavaMemory and
		// getProcessList use the same fallback.
		String ret = "exception exists.";
		try {
			AnrLogReader reader = new AnrLogReader();
			ret = reader.read();
		} catch (Throwable t) {
		}
		return ret;
	}

	public static String getJavaMemory() {
		String ret = "exception exists.";
		try {
			StringBuilder sb = new StringBuilder();
			// Builds one line with Java heap totals, native heap sizes in bytes and the system
			// low-memory threshold.
			sb.append("JavaTotal:").append(Runtime.getRuntime().totalMemory());
			sb.append(" JavaFree:").append(Runtime.getRuntime().freeMemory());
			sb.append(" NativeHeap:").append(Debug.getNativeHeapSize());
			sb.append(" NativeAllocated:").append(
					Debug.getNativeHeapAllocatedSize());
			sb.append(" NativeFree:").append(Debug.getNativeHeapFreeSize());
			sb.append(" threshold:");
			String threshold = "not valid";
			if (appContext != null) {
				ActivityManager am = (ActivityManager) appContext
						.getSystemService(Context.ACTIVITY_SERVICE);
				if (am != null) {
					android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
					am.getMemoryInfo(memoryInfo);
					// Shifting by 10 turns bytes into KB, so a threshold of 2097152 gives '2048
					// KB'; without a context or service it stays 'not valid'.
					threshold = (((int) (memoryInfo.threshold >> 10)) + " KB");
				}
			}
			sb.append(threshold);
			ret = sb.toString();
		} catch (Throwable t) {
		}
		return ret;
	}

	public static String getProcessList(String sFind, String sFilter) {
		String ret = "exception exists.";
		try {
			Process p = Runtime.getRuntime().exec(new String[] { "ps" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			String line = "";

			while ((line = reader.readLine()) != null) {
				// A line is kept if it contains either non-empty needle; with both empty nothing
				// matches and the result is an empty string, while a null argument throws and
				// yields the placeholder.
				if ((sFind.length() > 0 && line.indexOf(sFind) >= 0)
						|| (sFilter.length() > 0 && line.indexOf(sFilter) >= 0)) {
					// Lines pass through gb2312 bytes, so characters outside that charset may not
					// survive.
					bs.write(line.getBytes("gb2312"));
					bs.write("\n".getBytes("gb2312"));
				}
			}

			ret = bs.toString("gb2312");
			return ret;

		} catch (Throwable t) {
		}
		return ret;
	}

	private static void writeLogcat(OutputStream os) {
		try {
			// -d dumps the main buffer and exits so the read loop ends, -t keeps only the last
			// logcatLines lines, and -v time prefixes each line with a timestamp.
			Process p = Runtime.getRuntime().exec(
					new String[] { "logcat", "-d", "-b", "main", "-v", "time",
							"-t", logcatLines });
			BufferedReader in = new BufferedReader(new InputStreamReader(
					p.getInputStream()), 8096);
			String line = null;
			os.write("logcat: \n".getBytes("gb2312"));
			while ((line = in.readLine()) != null) {
				os.write(line.getBytes("gb2312"));
				os.write("\n".getBytes("gb2312"));
			}

			os.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
					.getBytes("gb2312"));
			// Clearing means a later report only shows lines logged after this dump.
			Runtime.getRuntime().exec(new String[] { "logcat", "-c" });// clear
																		// log
																		// after
																		// read
			in.close();
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
	}

	private static void writeDecodedFile(OutputStream os, String filePath) {
		try {
			// A null path writes nothing; a file CommonUtils cannot decode is noted in place of
			// its content, and the divider follows either way.
			if (filePath == null) {
				return;
			}
			String content = CommonUtils.decodeFile(filePath);
			if (content == null) {
				content = "file: " + filePath + " not found or decode failed!";
			}
			os.write(content.getBytes("gb2312"));
			os.write("\n".getBytes("gb2312"));
			os.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
					.getBytes("gb2312"));
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
	}

	private static void writeFileContents(OutputStream os, String filePath) {
		DataInputStream di = null;
		try {
			File file = new File(filePath);
			// A missing file is noted in the output instead of copied; other I/O errors end the
			// copy silently and the finally block still closes the input.
			if (!file.exists()) {
				os.write((filePath + " not exists!!\n").getBytes("gb2312"));
				return;
			}
			

			byte buff[] = new byte[1024];
			// Raw bytes are copied in 1024-byte chunks without re-encoding.
			di = new DataInputStream(new FileInputStream(file));
			while (true) {
				int nlen = di.read(buff);
				if (nlen == -1) {
					break;
				}
				os.write(buff, 0, nlen);
			}
		} catch (IOException e) {
		} finally {
			if (di != null) {
				try {
					di.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void writeMemoryInfo(OutputStream os) {
		try {
			os.write("meminfo:\n".getBytes("gb2312"));
			writeFileContents(os, "/proc/meminfo");
			os.write("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
					.getBytes("gb2312"));
			// Uses this process's own pid so the status section describes the crashing process.
			String filePath = String.format("/proc/%d/status",
					android.os.Process.myPid());
			os.write("status:\n".getBytes("gb2312"));
			writeFileContents(os, filePath);
			os.write("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
					.getBytes("gb2312"));
			StringBuilder javaMemory = new StringBuilder();
			javaMemory.append("Dalvik:");
			javaMemory.append("\nMaxMemory: ").append(
					Runtime.getRuntime().maxMemory());
			javaMemory.append(" TotalMemory: ").append(
					Runtime.getRuntime().totalMemory());
			javaMemory.append(" FreeMemory: ").append(
					Runtime.getRuntime().freeMemory());
			javaMemory.append("\n");
			os.write(javaMemory.toString().getBytes("gb2312"));
			os.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
					.getBytes("gb2312"));
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the decoded merge.log into an upgrade report after pruning, then compresses it; every
	 * failure is swallowed.
	 */
	public static void saveMergeLog() {
		DataOutputStream os = null;
		try {

			pruneCrashFiles();

			String mergeLogPath = getDataDir() + "/UCMobile/merge.log";
			String filePath = getUpgradeLogPath();
			os = new DataOutputStream(new FileOutputStream(filePath));
			writeDecodedFile(os, mergeLogPath);
			// Flushes so all decoded bytes are on disk before compressFile runs with the same path
			// as source and target; the stream is closed only afterwards in finally.
			os.flush();
			if (compressLogs) {
				CommonUtils.compressFile(filePath, filePath, true);
			}

		} catch (Throwable e) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Entries are written as they are, so each must carry its own newline; the divider follows
	 * only when the list is non-null.
	 */
	private static void writeLines(OutputStream os, ArrayList lines) {
		try {
			if (lines != null) {
				for (String str : (ArrayList<String>) lines) {
					os.write(str.getBytes("gb2312"));
				}
				os.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
						.getBytes("gb2312"));
			}
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		}
	}

	private static void writeOpenedPages(OutputStream os) {
		try {
			os.write("".getBytes("gb2312"));
		} catch (Exception e) {
		}
		String path = getDataDir() + "/UCMobile/userdata/openedpages.ini";
		writeDecodedFile(os, path);
	}

	/**
	 * Renders the decoded openedpages.ini through an in-memory stream and decodes it as gb2312,
	 * returning an empty string on failure.
	 */
	public static String getOpenedPages() {
		String ret = "";
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			CrashHandler.writeOpenedPages(os);
			ret = new String(os.toByteArray(), "gb2312");

		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			if ((handlingCrash) && android.os.Process.myPid() > 0) {
				// a crash while another one is being handled: stop at once
				android.os.Process.killProcess(android.os.Process.myPid());
				return;
			}

			// Set before any work, so a failure during the reporting below that raises another
			// uncaught exception ends in the kill branch above.
			handlingCrash = true;
			File fg = new File(getForegroundMarkerPath());
			File bg = new File(getBackgroundMarkerPath());

			// The foreground marker wins over the background one; with neither, the crash counts
			// as unknown.
			if (fg.exists()) {
				updateCrashStats(CrashType.JExceptionFG);
			} else if (bg.exists()) {
				updateCrashStats(CrashType.JExceptionBG);
			} else {
				updateCrashStats(CrashType.UnknownException);
			}
			// The stack trace is printed into this in-memory buffer so it can be stored as a
			// single entry of lines.
			final ByteArrayOutputStream bufferedRetOS = new ByteArrayOutputStream();
			final PrintStream ps = new PrintStream(bufferedRetOS);
			ArrayList lines = new ArrayList();
			lines.add("Back traces starts.\n");
			lines.add("AC Mode: " + (Utilities.isACVersion() ? "Hardware" : "Software") + "\n");
			String tmp = ex.getLocalizedMessage();
			lines.add("LocalizedMessage: "
					+ (tmp == null ? "NULL" : tmp) + "\n");
			tmp = ex.getMessage();
			lines.add("Message: " + (tmp == null ? "NULL" : tmp)
					+ "\n");
			tmp = ex.toString();
			lines.add("Type: " + (tmp == null ? "NULL" : tmp) + "\n");
			ex.printStackTrace(ps);
			lines.add(bufferedRetOS.toString());
			lines.add("Back traces ends.\n");
			String path = "";
			try {
				// Pruning first keeps the folder near maxLogFiles before this report adds a file.
				pruneCrashFiles();
				CrashLogWriter os = null;
				try {
					path = getJavaLogPath();
					os = new CrashLogWriter(this,
							new FileOutputStream(path));

					try {
						os.write("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
								.getBytes("gb2312"));
						// The header records pid, tid, log format version 2, crash time, CPU ABI,
						// build fingerprint, recordStartTime's value, max heap and the report's
						// own path.
						os.write(String
								.format("Basic Information: 'pid: %d/tid: %d/logver: 2/time: %s/cpu: %s'\n",
										android.os.Process.myPid(),
										android.os.Process.myTid(),
										getTimestamp(), Build.CPU_ABI)
								.getBytes("gb2312"));
						os.write(("fingerprint: '" + Build.FINGERPRINT + "'\n")
								.getBytes("gb2312"));
						os.write(String
								.format("Runtime Information: 'start: %s/maxheap: %s'\n",
										startTime,
										Runtime.getRuntime().maxMemory())
								.getBytes("gb2312"));
						os.write(("Report Name: " + (path == null ? "" : path) + "\n")
								.getBytes("gb2312"));
						os.write("--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n"
								.getBytes("gb2312"));
					} catch (UnsupportedEncodingException e) {
					} catch (IOException e) {
					}

					// Sections follow in a fixed order: trace lines, plugin info, merge log,
					// opened pages, memory, logcat; each helper swallows its own errors so one
					// failing section does not stop the rest.
					writeLines(os, lines);

					try {
						os.write("plugins:\n".getBytes("gb2312"));
					} catch (Exception e) {
					}
					final String pluginPath = getDataDir() + "/UCMobile/userdata/plugininfo.ini";
					writeDecodedFile(os, pluginPath);

					try {
						os.write("mergelog:\n".getBytes("gb2312"));
					} catch (Exception e) {
					}
					final String mergePath = getDataDir() + "/UCMobile/merge.log";
					writeDecodedFile(os, mergePath);

					writeOpenedPages(os);
					writeMemoryInfo(os);
					writeLogcat(os);

					try {
						// The report is closed before compression so the compressor reads the
						// complete file.
						os.flush();
						os.close();
					} catch (Exception ignore) {
					}
					// Opening and closing a FileOutputStream creates USD.crashLog or truncates it,
					// leaving an empty file behind.
					CrashLogWriter usdLockWriter = new CrashLogWriter(this,
							new FileOutputStream(getDataDir() + "/UCMobile/"
									+ "USD.crashLog"));
					usdLockWriter.close();
					
					if (compressLogs) {
						// Compressed output goes to path plus .jm and the plain report is deleted,
						// so only the .jm copy remains.
						CommonUtils.compressFile(path, path + ".jm", true);
						File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					}
				} catch (IOException ex2) {
				} catch (Throwable t) {
				}

				// When the app is not both initialized and running, the crashing thread starts an
				// upload and blocks on lock until another thread notifies it; otherwise no upload
				// starts here.
				if (!(AppState.initialized && AppState.running)) {
					synchronized (lock) {
						startUploadThread();
						uploadPending = true;
						lock.wait();
					}
				}
				ps.close();
				bufferedRetOS.close();
			} catch (Throwable e) {
			}
		} catch (Throwable e2) {
		} finally {
			try {
				// Runs on every exit from the handler, failures included: with restartOnCrash the
				// app is handed to AppRestarter, otherwise the process kills itself when its pid
				// is positive.
				if (restartOnCrash) {
					AppRestarter.restart(appContext, true);
				} else {
					if (android.os.Process.myPid() > 0) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				}

			} catch (Throwable e3) {
			}
		}

	}

	/**
	 * Each call starts a new thread running CrashUploadTask; a failure to start is ignored.
	 */
	public static void startUploadThread() {
		try {
			Thread t = new Thread(new CrashUploadTask());
			t.start();
		} catch (Throwable t) {
		}
	}

	private static String getUploadUrlPath() {
		return getDataDir() + "/UCMobile/userdata/CrashUploadUrl";
	}

	/**
	 * With a CrashUploadUrl file present, returns its decoded content, or the test endpoint when
	 * useTestServer is set, but null when uploads are disabled; with no file the built-in default
	 * is returned even if uploads are disabled.
	 */
	public static String getUploadUrl() {
		String UploadUrl = null;
		File f = new File(getUploadUrlPath());
		if (f.exists()) {
			if (useTestServer) {
				UploadUrl = "http://upload.example:8013/log.php";
			} else {
				UploadUrl = CommonUtils.decodeFile(getUploadUrlPath());
			}
			if (!uploadEnabled) {
				UploadUrl = null;
			}
		} else {
			UploadUrl = "http://upload.example:8012/log.php";
		}
		return UploadUrl;
	}

	/**
	 * Writes sb as gb2312 to a uceso report path, compresses it, then starts an upload and waits
	 * on lock; the wait happens even if writing failed.
	 */
	public static void saveReportAndWait(StringBuffer sb) {
		try {
			reporting = true;
			DataOutputStream os = null;
			try {
				pruneCrashFiles();
				String path = getUceLogPath();

				os = new DataOutputStream(new FileOutputStream(path));
				os.write(sb.toString().getBytes("gb2312"));
				os.flush();
				CommonUtils.compressFile(path, path, true);

			} catch (Throwable e) {
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
					}
				}
			}

			synchronized (lock) {
				startUploadThread();
				uploadPending = true;
				lock.wait();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Local time as 14 digits in yyyyMMddHHmmss form, used in file names and report headers.
	 */
	private static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Call at startup so Java crash reports carry a start time instead of an empty field.
	 */
	public static void recordStartTime() {
		startTime = getTimestamp();
	}
}
