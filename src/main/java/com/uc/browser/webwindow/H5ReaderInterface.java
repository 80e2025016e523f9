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
	public final String invoke(String paramString1, String paramString2,
			String paramString3, String paramString4, String paramString5) {
		String str1;
		String str2;
		String str3;
		try {
			str1 = new JSONObject().put("result", -2).toString();
			str2 = new JSONObject().put("result", -1).toString();
			str3 = new JSONObject().put("result", 0).toString();
		} catch (JSONException localJSONException) {
			return null;
		}
		if (!hasToken(paramString5)) {
			return str1;
		}
		boolean bool = "writeFile".equals(paramString3);
		String str4 = null;
		String str5 = null;
		FileWriteRequest localObject;
		Message localMessage;
		if (bool) {
			try {
				JSONObject localJSONObject = new JSONObject(paramString4);
				paramString4 = localJSONObject.getString("data");
				paramString3 = localJSONObject.getString("fileName");
				boolean b = localJSONObject.getBoolean("isBase64Encode");
				if (localJSONObject.has("successCallbackJs")) {
					str4 = localJSONObject.getString("successCallbackJs");
				}
				if (localJSONObject.has("failCallbackJs")) {
					str5 = localJSONObject.getString("failCallbackJs");
				}
				localObject = new FileWriteRequest();
				((FileWriteRequest) localObject).content = paramString4;
				((FileWriteRequest) localObject).fileName = paramString3;
				((FileWriteRequest) localObject).base64 = b;
				((FileWriteRequest) localObject).successCallbackJs = str4;
				((FileWriteRequest) localObject).failCallbackJs = str5;
				localMessage = Message
						.obtain(handler, 0, localObject);
				handler.sendMessage(localMessage);
				str1 = str3;
			} catch (JSONException localJSONException) {
			} catch (NullPointerException localNullPointerException) {
			}
		} else {
			str1 = str2;
		}
		return str1;
	}

	@Override
	public final void reset() {
		handler.sendEmptyMessage(1);
	}

	final int writeToFile(String content, String fileName, boolean base64) {
		byte[] arrayOfByte = null;
		if (base64) {
			try {
				arrayOfByte = Base64Codec.decode(content);
			} catch (IllegalArgumentException e) {
				return 2;
			}
		} else {
			arrayOfByte = content.getBytes();
		}
		return doWriteToFile(arrayOfByte, fileName);
	}

	private int doWriteToFile(byte[] paramArrayOfByte, String paramString) {
		int errorCode = 0;
		
		if (this.webWindow == null) {
			errorCode = 1;
		} else {
			String shareDirectoryPath = this.webWindow.getContext()
					.getApplicationInfo().dataDir
					+ "/addon" + "/share";
			File shareDirectory = new File(shareDirectoryPath);
			if (!shareDirectory.exists()) {
				shareDirectory.mkdirs();
			}
			if (shareDirectory.isDirectory()) {

				String shareFilePath = shareDirectoryPath + "/" + paramString;
				File shareFile = new File(shareFilePath);

				BufferedInputStream bufferedInputStream = null;
				BufferedOutputStream bufferedOutputStream = null;
				try {
					if (!isInsideDirectory(shareDirectory, shareFile)) {
						return 1;
					}
					if (!shareFile.exists()) {
						shareFile.createNewFile();
					}

					bufferedInputStream = new BufferedInputStream(
							new ByteArrayInputStream(paramArrayOfByte));
					bufferedOutputStream = new BufferedOutputStream(
							new FileOutputStream(shareFile));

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

	private static boolean isInsideDirectory(File directory, File file)
			throws IOException {
		String basePath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}
}
