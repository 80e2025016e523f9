/*
 * Reads and writes bookmark data. getBookmarks pulls titles and URLs from the system browser's
 * bookmark provider. loadBookmarkFile first reads a file as a binary export starting with
 * "android" and, if that fails, as decoded and decrypted text. saveBookmarkFile writes text in
 * encrypted-then-encoded form. Failures are reported by returning null or false.
 */
package com.uc.browser.bookmark;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;

import com.MelvaLor.context.AppContext;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ByteDecoder;
import com.uc.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class BookmarkStorage {
	
	private static final Uri PROVIDER_URI = Uri.parse("content://com.uc.browser.UCWebBookmarkProvider");

    /**
     * Returns title/URL pairs flattened into one array, ordered by most visits and led by a
     * resource string paired with "". Two stored bookmarks give six entries: header, "", title1,
     * url1, title2, url2. Null columns become "". A missing context, a context that is not an
     * Activity, or any query failure gives null.
     */
    public static String[] getBookmarks() {
    	String[] data = null;
    	try {
	        if (AppContext.getContext() == null) {
	        	return null;
	        }
	        Activity activity = (Activity) AppContext.getContext();
	        Cursor cursor = null;
            try {
                String[] projection = { "title", "url" };
                cursor = activity.getContentResolver().query(Browser.BOOKMARKS_URI, projection, "bookmark = 1", null, "visits DESC");
                // One extra slot pair holds the leading entry.
                int realCount = cursor.getCount() + 1;
                data = new String[realCount * 2];
                String temp = "item cout:" + realCount;
                ThemeManager.getInstance().getResourceProvider();
                data[0] = ResourceProvider.getString(1196);
                data[1] = "";
                cursor.moveToFirst();

                for (int i = 0; i < realCount - 1; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (cursor.getString(j) == null) {
                            // (i + 1) * 2 skips the leading pair; column 0 is the title and column
                            // 1 the URL.
                            data[(i + 1) * 2 + j] = "";
                        } else {
                            data[(i + 1) * 2 + j] = cursor.getString(j);
                        }
                    }

                    cursor.moveToNext();
                }
            } catch (Exception exception) {
            	return null;
            } finally {
            	if (cursor != null) {
                    cursor.close();
                }	
            }
    	} catch (Throwable t) {
    		data = null;
    	}
        return data;
    }
    
	/**
	 * Reads a file under 5 MiB as text, turns it back into bytes, decodes them with ByteDecoder
	 * and decrypts them with CommonUtils.CIPHER_KEY. It returns null for a null path, a missing or
	 * oversized file, or any failure.
	 */
	private static String readDecryptedFile(String path) {
		String content = null;
		try {
			if (path != null) {
			    File file = new File(path);
			    if (file.exists()) {
			    	long fileLen = file.length();
			    	if (fileLen < 5 * 1024 * 1024) {
			    		InputStream inputStream = new FileInputStream(file);
			    		byte[] buf = new byte[(int) fileLen];
			    		int len = 0;
			    		int offset = 0;
			    		String cStr = null;
			    		while (true) {
				    		try {
								len = inputStream.read(buf, offset, buf.length);
								if (len > 0) {
									if (cStr == null) {
										// Chunks are joined as strings in the platform's default
										// charset and turned back into bytes with getBytes before
										// decoding.
										cStr = new String(buf, 0, len);
									} else {
										cStr += new String(buf, 0, len);
									}
								} else {
									break;
								}
							} catch (Exception e) {
								break;
							}
			    		}
			    		try {
			    			inputStream.close();
			    		} catch (Exception e) {
						}
			    		if (cStr != null) {
			    			byte[] b = cStr.getBytes();
			    			if (b != null) {
			                    // decode
			                    b = ByteDecoder.decode(b);
			                    if (b != null) {
			                        // decrypt
			                        byte[] data = CommonUtils.decrypt(b, CommonUtils.CIPHER_KEY);
			                        if (data != null) {
			                        	content = new String(data);
			                        }
			                    }
			                }
			    		}
			    	}
			    }
			}
		} catch (Throwable t) {
		}
		return content;
	}
	
	/**
	 * The binary format is tried first; the decrypted-text reading is used only when that yields
	 * null.
	 */
	public static String loadBookmarkFile(String filePath) {
        String content = readBinaryBookmarks(filePath);
        if (content == null) {
            String cipherText = readDecryptedFile(filePath);
            if (cipherText != null) {
            	content = cipherText;
            }
        }
        return content;
    }
	
	/**
	 * Parses the binary export: 7 bytes "android", one byte N, N bytes giving the payload size in
	 * decimal, then the payload. The payload holds an int count, a skipped short, and per record a
	 * short index, short category, byte source, and UTF title and URL. Each record becomes
	 * "index|category|title|url|source`", so index 3, category 0, title A, URL B and source 1 give
	 * "3|0|A|B|1`".
	 */
	private static String readBinaryBookmarks(String filePath) {
		String content = null;
		if (filePath != null) {
			StringBuilder bookmarks = new StringBuilder();
	        try {
	            File file = new File(filePath);
	            if (file.exists()) {
	                InputStream inputStream = new FileInputStream(file);

	                byte[] buffer = new byte[7];
	                // first 7 bytes is "android"
	                inputStream.read(buffer, 0, buffer.length);

	                // to verify it is android bookmarks
	                String str = new String(buffer);
	                if (!str.equals("android")) {
	                    inputStream.close();
	                    return null;
	                }

	                // next byte is the length of the decimal size string that follows
	                buffer = new byte[inputStream.read()];
	                inputStream.read(buffer, 0, buffer.length);
	                int declaredSize = Integer.parseInt(new String(buffer));
	                // A negative size or one larger than the whole file is rejected.
	                if (declaredSize < 0 || declaredSize > file.length()) {
	                    inputStream.close();
	                    return null;
	                }
	                buffer = new byte[declaredSize];

	                int bytesRead = 0;
	                while (true) {
	                    try {
	                        if ((bytesRead = inputStream.read(buffer, 0, buffer.length)) <= 0) {
	                            break;
	                        }
	                    } catch (Exception e) {
	                        break;
	                    }
	                }
	                
	                try {
	                    inputStream.close();
	                } catch (Exception e) {
	                }

	                // A payload size of zero yields null.
	                if (buffer.length == 0) {
	                    return null;
	                }

	                ByteArrayInputStream byteInputStream = new ByteArrayInputStream(buffer);

	                DataInputStream dataInputStream = new DataInputStream(byteInputStream);

	                // A payload shorter than its records makes DataInputStream throw, which is
	                // caught and leaves content null.
	                int size = dataInputStream.readInt();
	                dataInputStream.readShort();

	                for (int i = 0; i < size; i++) {
	                    short index = dataInputStream.readShort();
	                    short category = dataInputStream.readShort();
	                    byte source = dataInputStream.readByte();
	                    String title = dataInputStream.readUTF();
	                    String url = dataInputStream.readUTF();

	                    // append to bookmark
	                    bookmarks.append(String.valueOf(index)).append("|");
	                    bookmarks.append(String.valueOf(category)).append("|");
	                    bookmarks.append(title).append("|").append(url).append("|").append(String.valueOf(source)).append(
	                            "`");
	                }
	                dataInputStream.close();
	                byteInputStream.close();
	                content = bookmarks.toString();
	            }
	        } catch (Exception e) {
	        	
	        }
		}
        return content;
    }
	
	/**
	 * Rejects a null or empty path or content, then writes the bytes of encode(encrypt(content))
	 * to the file, returning false on any exception. readDecryptedFile applies the steps in
	 * reverse order: decode, then decrypt.
	 */
	public static boolean saveBookmarkFile(String path, String content) {
		try {
			if (path == null || path.length() == 0 || content == null || content.length() == 0) {
				return false;
			}

			// encrypt data
			byte[] bytes = content.getBytes();
			byte[] buf = CommonUtils.encrypt(bytes, CommonUtils.CIPHER_KEY);
			byte[] b = String.valueOf(CommonUtils.encode(buf)).getBytes();

			File file = new File(path);
			if (!file.exists()) {
				file.delete();
			}
			// createNewFile leaves an existing file in place; FileOutputStream then truncates it
			// before writing.
			file.createNewFile();
			OutputStream ous = new FileOutputStream(file);
			ous.write(b);
			ous.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
