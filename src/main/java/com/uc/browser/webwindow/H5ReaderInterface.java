/*
 * Script-callable bridge whose only supported method, writeFile, saves page data into a share
 * directory under the app's data directory. invoke checks the caller's token, parses the JSON
 * params into a FileWriteRequest and posts it to a FileWriteHandler. The handler runs writeToFile
 * on a worker thread and later loads the success or failure callback script into the web window.
 * reset tells the handler to drop callbacks for a write in progress.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.security.HandlerFactory;
import com.uc.security.ModelType;
import com.uc.security.SecurityHandler;
import com.uc.util.Base64Codec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5ReaderInterface extends JsInterfaceBase {

	private FileWriteHandler handler;
	private SecurityHandler securityKey;

	public H5ReaderInterface() {
		securityKey = HandlerFactory.createHandler(ModelType.M8);
		if (handler == null)
			handler = new FileWriteHandler();
		handler.setOwner(this);
	}

	@Override
	@JavascriptInterface
	public final String invoke(String oldProtocol, String newProtocol,
			String method, String params, String token) {
		String result;
		String errorResult;
		String okResult;
		try {
			// Replies: -2 for a bad token or bad params, -1 for an unknown method, and 0 when a
			// write was accepted.
			result = new JSONObject().put("result", -2).toString();
			errorResult = new JSONObject().put("result", -1).toString();
			okResult = new JSONObject().put("result", 0).toString();
		} catch (JSONException e) {
			return null;
		}
		if (!hasToken(token)) {
			return result;
		}
		boolean isWriteFile = "writeFile".equals(method);
		String successCallbackJs = null;
		String failCallbackJs = null;
		FileWriteRequest request;
		Message message;
		if (isWriteFile) {
			try {
				JSONObject json = new JSONObject(params);
				// The params and method variables are reused here to hold the data and the file
				// name.
				params = json.getString("data");
				method = json.getString("fileName");
				boolean base64 = json.getBoolean("isBase64Encode");
				if (json.has("successCallbackJs")) {
					successCallbackJs = json.getString("successCallbackJs");
				}
				if (json.has("failCallbackJs")) {
					failCallbackJs = json.getString("failCallbackJs");
				}
				request = new FileWriteRequest();
				request.content = params;
				request.fileName = method;
				request.base64 = base64;
				request.successCallbackJs = successCallbackJs;
				request.failCallbackJs = failCallbackJs;
				message = Message
						.obtain(handler, 0, request);
				handler.sendMessage(message);
				result = okResult;
			} catch (JSONException e) {
			} catch (NullPointerException e) {
			}
		} else {
			result = errorResult;
		}
		return result;
	}

	@Override
	public final void reset() {
		handler.sendEmptyMessage(1);
	}

	/**
	 * Returns 0 on success, 1 on any I/O or path failure, and 2 when the Base64 content cannot be
	 * decoded.
	 */
	final int writeToFile(String content, String fileName, boolean base64) {
		byte[] bytes = null;
		if (base64) {
			try {
				bytes = Base64Codec.decode(content);
			} catch (IllegalArgumentException e) {
				return 2;
			}
		} else {
			// Plain content is encoded with the platform's default charset.
			bytes = content.getBytes();
		}
		return doWriteToFile(bytes, fileName);
	}

	private int doWriteToFile(byte[] data, String fileName) {
		int errorCode = 0;
		
		if (this.webWindow == null) {
			errorCode = 1;
		} else {
			// The target directory is share under addon under the app's data directory, created if
			// needed.
			String shareDirectoryPath = this.webWindow.getContext()
					.getApplicationInfo().dataDir
					+ "/addon" + "/share";
			File shareDirectory = new File(shareDirectoryPath);
			if (!shareDirectory.exists()) {
				shareDirectory.mkdirs();
			}
			if (shareDirectory.isDirectory()) {

				String shareFilePath = shareDirectoryPath + "/" + fileName;
				File shareFile = new File(shareFilePath);

				BufferedInputStream bufferedInputStream = null;
				BufferedOutputStream bufferedOutputStream = null;
				try {
					// Any name whose canonical path falls outside the share directory, such as one
					// containing "..", is refused with 1; the finally block still runs with both
					// streams null.
					if (!isInsideDirectory(shareDirectory, shareFile)) {
						return 1;
					}
					if (!shareFile.exists()) {
						shareFile.createNewFile();
					}

					bufferedInputStream = new BufferedInputStream(
							new ByteArrayInputStream(data));
					bufferedOutputStream = new BufferedOutputStream(
							new FileOutputStream(shareFile));

					// The data is copied in chunks of 8096 bytes.
					byte[] writeToShareFileBuffer = new byte[8096];
					int writeToShareFileReadLen = 0;
					while ((writeToShareFileReadLen = bufferedInputStream
							.read(writeToShareFileBuffer)) > 0) {
						bufferedOutputStream.write(writeToShareFileBuffer, 0,
								writeToShareFileReadLen);
					}
					bufferedOutputStream.close();
				} catch (FileNotFoundException e) {
					errorCode = 1;
				} catch (IOException e) {
					errorCode = 1;
				} finally {
					if (bufferedInputStream != null) {
						try {
							bufferedInputStream.close();
						} catch (IOException e) {
							// Ignore exception
						}
					}
					if (bufferedOutputStream != null) {
						try {
							bufferedOutputStream.close();
						} catch (IOException e) {
							// Ignore exception
						}
					}

				}
			} else {
				errorCode = 1;
			}
		}
		return errorCode;
	}

	/**
	 * Compares canonical paths with a trailing separator, so a sibling such as share2 does not
	 * match share, and the directory itself does not count as inside.
	 */
	private static boolean isInsideDirectory(File directory, File file)
			throws IOException {
		String basePath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}
}
