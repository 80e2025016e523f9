/*
 * Loads a model file into memory and splits it into WidgetInfo records. The layout is the UTF-8
 * marker "data_head", a 4-byte total length, then a payload that passes through CommonUtils.decode
 * with CommonUtils.KEY and is read as UTF-8 text. When the stored length does not match the file
 * size, the ".bak" copy is read instead. readItems then parses length-prefixed records out of the
 * text.
 */
package com.uc.browser.launcher.model;

import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class ModelFileReader implements ModelReader {
	
	private String content;
	private boolean hasHeader;
	
	/**
	 * Every failure is swallowed. A missing or unreadable file leaves content null, which
	 * readItems returns as a null list.
	 */
	public ModelFileReader(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
		} catch (Exception e) { }
		//We first read all file into bytes[]
		byte[] dataBytes = null;
		int bytesLen = 0;
		if (fis != null) {
			try {
				bytesLen = fis.available();
			} catch (IOException e) { }
		}
		if (fis != null) {
			dataBytes = new byte[bytesLen];
			try {
				fis.read(dataBytes);
			} catch (IOException e1) { }
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception e) { }
		}
		int headerLen = 0;
		try {
			// headerLen is the 9 marker bytes plus the 4-byte length field, so 13.
			headerLen = "data_head".getBytes("UTF-8").length + 4;
		} catch (UnsupportedEncodingException e) { }
		int i = 0;
		if (dataBytes != null && dataBytes.length > headerLen) {
			byte[] headerBytes = new byte[headerLen - 4];
			byte[] lenBytes = new byte[4];
			System.arraycopy(dataBytes, 0, headerBytes, 0, headerBytes.length);
			System.arraycopy(dataBytes, headerBytes.length, lenBytes, 0, lenBytes.length);
			String headerStr = null;
			try {
				headerStr = new String(headerBytes, "UTF-8");
			} catch (Throwable t) { }
			// The field holds the whole file length, header included, as ModelFileWriter writes
			// it.
			i = Utilities.bytesToInt(lenBytes);
			if ("data_head".equals(headerStr)) {
				hasHeader = true;
			}
		} else {
			i = 0;
		}
		//try load backup file when the stored length does not match the file size
		if (bytesLen <= headerLen || bytesLen != i) {
			String bakPath = path + ".bak";
			File bakFile = new File(bakPath);
			if (bakFile.exists()) {
				try {
					fis = new FileInputStream(bakPath);
				} catch (Exception e) { }
				if (fis != null) {
					bytesLen = 0;
					if (fis != null) {
						try {
							bytesLen = fis.available();
						} catch (IOException e) { }
					}
					dataBytes = null;
					if (fis != null) {
						dataBytes = new byte[bytesLen];
						try {
							fis.read(dataBytes);
						} catch (IOException e1) { }
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) { }
					}
					// Set without inspecting the backup, so the first headerLen bytes of the
					// backup are dropped below.
					hasHeader = true;
				}
			}
		}
		//if hasHeader, read real content
		if (hasHeader) {
			if (dataBytes != null) {
				byte[] tempBytes = new byte[dataBytes.length - headerLen];
				System.arraycopy(dataBytes, headerLen, tempBytes, 0, tempBytes.length);
				dataBytes = tempBytes;
			}
		}
		if (dataBytes != null && dataBytes.length > 0) {
			dataBytes = CommonUtils.decode(dataBytes, CommonUtils.KEY);
		}
		if (dataBytes != null && dataBytes.length > 0) {
			try {
				content = new String(dataBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) { }
		}
	}
	
	@Override
	public final ArrayList readItems() {
		int nextPos, nextColon;
		ArrayList result;
		if (this.content == null) {
			result = null;
		} else {
			result = new ArrayList();
			try {
				nextPos = 0;
				String str = content;
				// records are stored as "<length>:<body>" one after another
				while (true) {
					// Each record is a decimal body length, a colon, then that many characters
					// passed to WidgetInfo.deserialize. Example: in "5:abcde3:xyz" the first body
					// spans positions 2 to 7, and the next search starts at 7. Parsing ends at the
					// first position with no colon after it. A bad length or a deserialize error
					// also ends it, and the records read so far are kept.
					nextColon = str.indexOf(':', nextPos);
					if (nextPos >= 0 && nextColon > 0 && nextColon <= str.length()) {
						String substr = str.substring(nextPos, nextColon);
						int bodyLen = Integer.valueOf(substr);
						WidgetInfo info = new WidgetInfo();
						info.deserialize(str, nextColon + 1, nextColon + 1 + bodyLen);
						result.add(info);
						nextPos = nextColon + 1 + bodyLen;
						continue;
					}
					break;
				}
			} catch (Exception e) { }
		}
		return result;
	}
}
