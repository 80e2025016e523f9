/*
 * Downloads one URL with GET into a file in a chosen directory and reports start, success or
 * failure to an optional listener on the main thread. start2 checks the directory and URL, derives
 * a file name from the URL when none was given, then starts a DownloadThread. That thread calls
 * fetch and saveResponse and writes currentUrl, redirectCount and, through
 * parseContentDisposition, the name fields directly. The name is held as baseName plus extension.
 * saveResponse writes to a ".tmp" file and renames it afterwards, choosing a numbered name if the
 * target already exists.
 */
package com.uc.browser.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.net.BaseHttpClient;
import com.uc.net.SyncHttpClient;
import com.uc.net.HttpRequestInfo;
import com.uc.net.HttpResponseInfo;
import com.uc.util.IoUtils;
import com.uc.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 建立一条简单的HTTP GET请求，获取网络数据并保存到文件，每次只能传输单个文件。
 */
public final class FileDownloader {

	/** 存储下载地址 */
	String url;
	/** 当前请求的URL，重定向时会发生变化，原始地址保存在url中 */
	String currentUrl;
	/** 下载状态句柄 */
	FileDownloadListener listener;

	/**
	 * Ends with '/' once start2 has run, because every file path here is built by plain string
	 * concatenation.
	 */
	private String saveDir;
	private String baseName;
	/**
	 * Includes the leading dot; for example "a.tar.gz" is split into "a.tar" and ".gz".
	 */
	private String extension;
	/**
	 * Set by start2 only when no name was given; only then may a Content-Disposition filename
	 * replace it.
	 */
	boolean autoNamed = false; // 文件名是否由下载器自动生成

	/**
	 * Passed to the client as the connect timeout on each fetch; it starts at 20000 and setTimeout
	 * never lowers it below 10000.
	 */
	private int timeoutMs;
	int redirectCount = 0; // 已发生的重定向次数
	/**
	 * A new client is created on every fetch, including each redirect hop.
	 */
	private SyncHttpClient connection;
	/**
	 * Copied into every request in fetch; a null value is sent as an empty string.
	 */
	private HashMap headers;
	/**
	 * Holds values for listeners only; the download code never reads it.
	 */
	private HashMap extras;

	private Handler handler; // 回调处理器

	/**
	 * 根据下载地址和要存放的目录初始化这个下载器
	 * 
	 * @param url
	 *            下载地址，要求是有效的完整URL
	 * @param saveDir
	 *            要保存到的目标目录
	 * @param fileName
	 *            要保存的文件名，为空时从URL中解析文件名（解析不到则使用时间戳），下载时若响应带有Content-Disposition头则以其中的文件名为准
	 */
	public FileDownloader(String url, String saveDir, String fileName) {
		this.extras = new HashMap();
		this.headers = new HashMap();

		this.timeoutMs = 20000; // 默认链接超时时间为20秒钟
		
		this.url = url;
		this.currentUrl = url;
		this.saveDir = saveDir;
		this.extension = "";
		// An empty name leaves baseName null, and start2 then derives one from the URL.
		this.setFileName(fileName);

		// 使用浏览器设置中的移动版UA
		this.headers.put("User-Agent", SettingModel.getInstance().getUserAgent("MobileUA"));
		this.headers.put("Accept", "application/xml,application/vnd.wap.xhtml+xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");

		// 下载线程回调处理器，默认执行于主线程Looper
		this.handler = new DownloaderHandler(this, Looper.getMainLooper());
	}

	/**
	 * 用于监听下载过程状态，可选项
	 * 
	 * @param listener
	 *            下载状态句柄
	 */
	public final void setListener(FileDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取此下载任务目标文件下载的URL
	 */
	public final String getUrl() {
		return this.url;
	}

	/**
	 * 存储临时变量，可用于将属性传递到监听句柄当中，若key或value为null则会被忽略
	 */
	public final void putExtra(String key, Object value) {
		if (StringUtils.isNotEmpty(key) && null != value)
			this.extras.put(key, value);
	}

	/**
	 * 获取保存的临时变量
	 */
	public final Object getExtra(String key) {
		if (StringUtils.isNotEmpty(key))
			return this.extras.get(key);
		return null;
	}
	
	/**
	 * 设置超时时间，小于10秒会被忽略
	 */
	public final void setTimeout(int timeoutMillis) {
		// Smaller values keep the current timeout; for example 5000 leaves the default 20000 in
		// place.
		if (timeoutMillis >= 10000)
			this.timeoutMs = timeoutMillis;
	}

	// 将文件名拆分为前缀和后缀
	private void setFileName(String name) {
		// An empty name changes nothing, so the earlier baseName and extension stay.
		if (StringUtils.isNotEmpty(name)) {
			int pos = name.lastIndexOf(".");
			// Examples: "a.apk" becomes "a" and ".apk"; ".bashrc" becomes "" and ".bashrc";
			// "README" sets baseName only, and extension keeps whatever value it already had.
			if (pos > 0) {
				// 如果"."出现在中间某个位置，那么这个文件名将按照命名规范被接受
				this.baseName = name.substring(0, pos);
				this.extension = name.substring(pos);
			} else if (pos == 0) {
				// 文件名前缀为空
				this.baseName = "";
				// 后缀不为空，其名称等价于原来的文件名
				if (name.length() > 1)
					this.extension = name;
			} else {
				// 无后缀文件
				this.baseName = name;
			}
		}
	}

	/**
	 * 获取此下载任务目标文件要保存到的完整路径<br>
	 * 如果当前文件正处于传输状态，那么这个路径和最后将要保存到的文件路径可能不一致，为了保持接口的一致性，这里只返回当下任务要保存到的文件路径。
	 * 
	 * @return 文件要保存到的完整路径
	 */
	public final String getSavePath() {
		// Follows the current name fields, so after saveResponse picks a numbered name this
		// returns that numbered path.
		return this.saveDir + this.getFullFileName();
	}

	// 从文件名前缀、文件名后缀拼装成完整文件名（包括后缀）
	private String getFullFileName() {
		return this.baseName + this.extension;
	}

	// 通过主线程的Handler通知监听者，1:开始，2:成功，3:失败
	void notifyListener(int state) {
		// The state code is carried in what. Sending through the handler makes the listener run on
		// the handler's looper, not on the caller's thread.
		Message msg = Message.obtain(this.handler, state, 0, 0, null);
		this.handler.sendMessage(msg);
	}

	// 从"(1)"开始依次尝试未被占用的文件名前缀
	private void makeUniqueFileName() {
		// Tries baseName(1), (2) and so on. For example, if "a(1).apk" exists and "a(2).apk" does
		// not, baseName becomes "a(2)".
		int i = 1;
		String prefix = this.baseName + "(" + i + ")";
		File f = new File(this.saveDir + prefix + this.extension);
		while (f.exists()) {
			i += 1;
			prefix = this.baseName + "(" + i + ")";
			f = new File(this.saveDir + prefix + this.extension);
			// 当命名序号已经达到1000，则使用时间戳来命名
			if (i >= 1000)
				break;
		}
		// If the loop stops at 1000 without checking that name, the current Unix time in seconds
		// is appended, as in "a(1000)(<seconds>)".
		if (i < 1000) {
			this.baseName = prefix;
		} else {
			this.baseName = prefix + "(" + String.valueOf(System.currentTimeMillis() / 1000l) + ")";
		}
	}

	// 尝试将当前已下载到的临时文件重命名为最终保存的文件名
	private boolean moveToFinalName(File tmp) {
		boolean renamed = false;
		if (tmp != null) {
			// The target is checked first so an existing file is not overwritten; the result of
			// renameTo is the only success signal.
			File f = new File(this.saveDir + this.getFullFileName());
			if (f.exists()) {
				// 如果要保存的文件已经存在了，那么拼装不存在的文件名前缀
				this.makeUniqueFileName();
				f = new File(this.saveDir + this.getFullFileName());
			}
			renamed = tmp.renameTo(f);
		}
		return renamed;
	}

	// 协议定义如下
	// -----------------------------
	// content-disposition = "Content-Disposition" ":" disposition-type *( ";"
	// disposition-parm )
	// disposition-type = "attachment" | disp-extension-token
	// disposition-parm = filename-parm | disp-extension-parm
	// filename-parm = "filename" "=" quoted-string
	// disp-extension-token = token
	// disp-extension-parm = token "=" ( token | quoted-string )
	final void parseContentDisposition(String value) {
		// Every filename parameter is applied in order, so the last one wins. A name such as
		// filename*= does not match, because its key is "filename*". Example: `
		// filename="a%20b.apk"` decodes to `"a b.apk"`, loses its quotes in the character filter
		// and is split into "a b" and ".apk".
		if (!StringUtils.isEmpty(value)) {
			String[] parms = StringUtils.splitByDelimiter(value, ";");
			if (parms != null && parms.length != 0) {
				for (int i = 0, len = parms.length; i < len; i++) {
					String parm = parms[i];
					if (parm != null) {
						int pos = parm.indexOf("=");
						// 虽然协议规定等号左边的字符串是token，但是这里并没有判断
						if (pos > 0 && "filename".equalsIgnoreCase(parm.substring(0, pos).trim())) {
							// Skips a parameter whose '=' is the last character, as in
							// "filename=".
							if (pos < parm.length() - 1) {
								// 解析后的文件名去除两边的空白字符
								String fileName = parm.substring(pos + 1).trim();
								try {
									// 文件名可能经过URL编码
									fileName = URLDecoder.decode(fileName).trim();
								} catch (Throwable e) {
									// 进行URL转码失败的话，还是保持原来的文件名吧
								}
								// 文件名避免带上不合法的字符
								fileName = fileName.replaceAll("[\"\\?/\\<>|:*]", "");
								this.setFileName(fileName);
							}
						}
					}
				}
			}
		}
	}

	private static String getFileNameFromUrl(String url) {
		String fileName;
		int pos = url.lastIndexOf("/");
		if (pos >= 0) {
			if (pos == url.length() - 1) {
				// URL以"/"结尾，未指定文件名
				fileName = "index.html";
			} else {
				// 抽取URL中存在的文件名
				fileName = url.substring(pos + 1);
				if (StringUtils.isNotEmpty(fileName)) {
					try {
						// 可能存在进行URL编码的文件名，出错的话仍使用原来的文件名
						fileName = URLDecoder.decode(fileName);
					} catch (Throwable e) {
						// 解码失败则保留原文件名
					}
					// 文件名避免带上不合法的字符
					fileName = fileName.replaceAll("[\"\\?/\\<>|:*]", "");
					if (fileName.length() == 0) {
						// 文件名为空，使用时间戳作为文件名
						fileName = String.valueOf(System.currentTimeMillis() / 1000l);
					}
					// 文件名过长时截取后面64个字符
					if (fileName.length() > 64)
						fileName = fileName.substring(fileName.length() - 64);
				} else {
					// 文件名为空，使用时间戳作为文件名
					fileName = String.valueOf(System.currentTimeMillis() / 1000l);
				}
			}
		} else {
			// 从URL中解析不到文件名，使用时间戳作为文件名
			fileName = String.valueOf(System.currentTimeMillis() / 1000l);
		}
		return fileName;
	}

	/**
	 * Streams into "<name>.tmp", then renames it to the final name, picking a numbered name if the
	 * final name is taken. Returns false when the response has no stream, the output file could
	 * not be opened or the copy did not complete.
	 */
	boolean saveResponse(HttpResponseInfo response) {
		boolean saveSuccess = false;
		// Set by any error while opening, reading or writing; it blocks the rename even when the
		// output stream exists.
		boolean copyFailed = false;
		InputStream in = null;
		FileOutputStream out = null;
		File tmp = null;
		try {
			in = response.getStream();
			if (in != null) {
				// 流文件不为空，准备存为文件
				String fullName = this.saveDir + this.getFullFileName() + ".tmp";
				tmp = new File(fullName);
				// A partial ".tmp" file from an earlier failed attempt is cleared here, since a
				// failure leaves it in place.
				if (tmp.exists()) {
					// 不删除可能导致已下载数据在尾端，造成内容错误
					tmp.delete();
				}
				tmp.createNewFile();
				out = new FileOutputStream(tmp);
				byte[] buffer = new byte[4096];
				// Copies in 4096-byte chunks until read returns -1 at end of stream.
				int count = in.read(buffer);
				while (count != -1) {
					out.write(buffer, 0, count);
					count = in.read(buffer);
				}
				out.flush();
			}
		} catch (Throwable e) {
			// NullPointerException、UnknownHostException、IOException、Other
			copyFailed = true;
		} finally {
			// 无论文件保存结果如何，都要关闭输入流
			if (in != null)
				IoUtils.closeQuietly(in);
			// 尝试关闭文件输出流，仅在数据完整写入后进行重命名操作
			if (out != null) {
				// Closed before the rename, so every written byte is in the temporary file when it
				// is moved.
				IoUtils.closeQuietly(out);
				// The rename runs only if the output stream was opened and the copy completed. It
				// may change baseName through makeUniqueFileName, so getSavePath reflects the name
				// actually used.
				if (!copyFailed)
					saveSuccess = this.moveToFinalName(tmp);
			}
		}
		return saveSuccess;
	}

	/**
	 * Returns null when anything throws, including a malformed URL; DownloadThread reports null as
	 * a failure.
	 */
	final HttpResponseInfo fetch() {
		HttpResponseInfo response = null;
		// 新建一个连接
		try {
			this.connection = new SyncHttpClient();
			HttpRequestInfo request = ((BaseHttpClient) this.connection).createRequest(this.currentUrl);
			request.setMethod("GET");
			if (request != null) {
				// Sends every stored header, including the User-Agent and Accept set in the
				// constructor.
				Iterator it = this.headers.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					if (value == null)
						value = "";
					request.addHeader(key, value);
				}
			}
			((BaseHttpClient) this.connection).setConnectTimeout(this.timeoutMs);
			response = this.connection.execute(request);
		} catch (Throwable e) {
			 
		}
		return response;
	}

	/**
	 * 开始下载，下载在新线程中进行<br>
	 * 若指定的保存目录不存在，本方法尝试创建此目录，如果创建失败或下载地址为空，会通知onFailure并放弃下载<br>
	 * <br>
	 * 下载开始时通知onStart，下载完毕后通知onSuccess，下载出错时通知onFailure
	 */
	public final void start2() {
		boolean dirExists = false;
		// 检查目录是否存在
		if (StringUtils.isEmpty(this.saveDir)) {
			dirExists = false;
		} else {
			// Needed because paths are joined by concatenation; for example "/sdcard/dl" becomes
			// "/sdcard/dl/".
			if (!this.saveDir.endsWith("/")) {
				this.saveDir += "/";
			}
			// 直接创建目录即可
			File dir = new File(this.saveDir);
			if (!dir.exists()) {
				// mkdirs also creates missing parent directories; a false result fails the
				// download before any thread starts.
				dirExists = dir.mkdirs();
			} else {
				dirExists = true;
			}
		}
		if (!dirExists) {
			// Even this early failure goes through the handler, so onFailure runs later on the
			// main thread with no onStart before it.
			this.notifyListener(3);
		} else {
			// 再次检查下载地址的合法性
			if (StringUtils.isEmpty(this.url)) {
				this.notifyListener(3);
				return;
			}
			if (StringUtils.isEmpty(this.baseName)) {
				this.autoNamed = true;
				int pos = this.url.indexOf('?');
				if (pos < 0) {
					this.setFileName(getFileNameFromUrl(this.url));
				} else {
					this.setFileName(getFileNameFromUrl(this.url.substring(0, pos)));
				}
			}
			// 基本的错误检测都没有问题，继续干活
			new DownloadThread(this).start();
		}
	}

}
