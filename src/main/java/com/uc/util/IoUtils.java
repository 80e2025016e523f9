/*
 * Static helpers that close streams while ignoring errors and that drain an InputStream into a
 * byte array. Both readers copy data through a fixed buffer into a ByteArrayOutputStream and
 * return null when reading fails. Neither reader closes the input stream it is given, so the
 * caller must close it.
 */
package com.uc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public final class IoUtils {

	/**
	 * Each closeQuietly overload does nothing for null and swallows any exception thrown by close.
	 */
	public static void closeQuietly(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception localException) {
			}
		}
	}

	public static void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static void closeQuietly(Reader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception localException) {
			}
		}
	}

	/**
	 * Reads in 4096-byte chunks until read returns -1. An IOException gives null, while a null
	 * stream throws NullPointerException because it is not caught.
	 */
	public static byte[] readBytes(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		byte[] byteArray = null;
		try {
			byte[] tempBuffer = new byte[4096];
			int numRead;
			while ((numRead = inStream.read(tempBuffer, 0, 4096)) != -1)
				outStream.write(tempBuffer, 0, numRead);

			byteArray = outStream.toByteArray();
		} catch (IOException e) {
		} finally {
			closeQuietly(outStream);
		}
		return byteArray;
	}

	/**
	 * Unlike readBytes, a null stream gives null, and any exception during reading also gives
	 * null. An empty stream gives a zero-length array.
	 */
	public static byte[] readBytesOrNull(InputStream inputStream) {
		byte[] bytes = null;
		if (inputStream != null) {
			ByteArrayOutputStream output = new ByteArrayOutputStream(2048);
			try {
				byte[] buffer = new byte[2048];
				while (true) {
					int read = inputStream.read(buffer, 0, buffer.length);
					if (read < 0) {
						bytes = output.toByteArray();
						break;
					}
					output.write(buffer, 0, read);
				}
			} catch (Exception e) {
			} finally {
				closeQuietly(output);
			}
		}
		return bytes;
	}
}
