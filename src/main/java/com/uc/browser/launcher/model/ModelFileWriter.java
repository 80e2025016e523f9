/*
 * Collects WidgetInfo records serialized into a StringBuilder and writes them as one file when
 * onWidgetsChanged is called. The file holds the "data_head" marker, a 4-byte total length and the
 * buffer bytes passed through CommonUtils.encode with CommonUtils.KEY, which is the layout
 * ModelFileReader expects. When backup is set, the target is the path plus ".bak".
 */
package com.uc.browser.launcher.model;

import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ModelFileWriter implements WidgetListener {
	
	private String filePath;
	private StringBuilder buf;
	private boolean useBackup;
	
	public ModelFileWriter(String path, boolean backup) {
		this.filePath = path;
		this.buf = new StringBuilder();
		this.useBackup = backup;
	}
	
	@Override
	public final void onWidgetUpdated(WidgetInfo widget) {
		// A serialization error is swallowed, so that widget is simply left out of the file.
		if (buf != null && widget != null) {
			try {
				widget.serialize(buf);
			} catch (Exception e) { }
		}
	}
	
	@Override
	public final void onWidgetsChanged() {
		// buf is not reset after writing, so a second call writes every record buffered so far
		// again.
		if (buf != null) {
			byte[] data = null;
			try {
				data = CommonUtils.encode(buf.toString().getBytes("UTF-8"), CommonUtils.KEY);
			} catch (UnsupportedEncodingException e) { }
			byte[] headerBytes = null;
			try {
				headerBytes = "data_head".getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) { }
			// Nothing is written when the encoded payload is empty.
			if (data != null && data.length != 0 && headerBytes != null) {
				// The length counts the whole file: the payload, 9 marker bytes and this 4-byte
				// field. Example: 100 encoded bytes give 113, which is the value the reader checks
				// against the file size.
				byte[] lenBytes = Utilities.intToBytes(data.length + headerBytes.length + 4);
				boolean success = true;
				String targetPath = filePath;
				if (useBackup) {
					targetPath = filePath + ".bak";
				}
				// write to a temporary file first, then replace the target with it
				String tmpPath = targetPath + ".tmp";
				File tmpFile = new File(tmpPath);
				try {
					tmpFile.createNewFile();
				} catch (IOException e) { }
				if (tmpFile.exists()) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(tmpPath);
					} catch (IOException e) {
						success = false;
					}
					if (fos != null) {
						try {
							fos.write(headerBytes);
						} catch (IOException e) {
							success = false;
						}
						try {
							fos.write(lenBytes);
						} catch (IOException e) {
							success = false;
						}
						try {
							fos.write(data);
						} catch (IOException e) {
							success = false;
						}
						try {
							fos.flush();
						} catch (IOException e) { }
						try {
							FileDescriptor fd = fos.getFD();
							if (fd != null) {
								fd.sync();
							}
						} catch (IOException e) { }
						try {
							fos.close();
						} catch (IOException e) {
							success = false;
						}
						// Any write or close failure skips the replace and leaves the temp file
						// behind.
						if (success) {
							File target = new File(targetPath);
							if (target.exists()) {
								target.delete();
							}
							if (tmpFile.exists()) {
								tmpFile.renameTo(target);
							}
						}
					}
				}
			}
		}
	}
}
