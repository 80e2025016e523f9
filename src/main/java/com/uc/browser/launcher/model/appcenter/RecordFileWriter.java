/*
 * Collects app center records as text and saves them to disk in an encoded, length-prefixed form.
 * writeTo appends each record's string form to one shared StringBuilder. save later encodes the
 * whole buffer and writes it through a .tmp file, which replaces the target only if opening,
 * writing and closing all succeeded. Records must be written before save is called, and save does
 * not clear the buffer, so a later save includes earlier records.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class RecordFileWriter implements RecordSink
{
	/**
	 * When needBak is true, save writes to the given path with ".bak" appended instead of to the
	 * path itself.
	 */
	public RecordFileWriter(String path, boolean needBak)
	{
		this.filePath = path;
		this.buffer = new StringBuilder();
		this.bBack = needBak;
	}

	@Override
	public final void writeTo(final AppCenterRecord done)
	{
        // A record that throws while writing itself is skipped silently, so part of its text may
        // already be in the buffer.
        if(this.buffer != null && done != null) {
            try {
            	done.writeString(this.buffer);
            } catch (Exception localException) {}
        }
	}

	@Override
	public final void save()
	{
		if(this.buffer == null)
			return;

		byte[] data = null;
		try {
			data = CommonUtils.encode(this.buffer.toString().getBytes("UTF-8"), CommonUtils.ENCODE_KEY);
		} catch (UnsupportedEncodingException localUnsupportedEncodingException1) {
		}

		byte[] dataHead = null;
		try {
			dataHead = "data_head".getBytes("UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException2) {
		}

		// Nothing is written when encoding failed or produced no bytes, so any existing file stays
		// as it was.
		if(data == null || data.length == 0 || dataHead == null) {
			return;
		}

		int dataLen   = data.length;
		// The length value counts the payload, the marker and four more bytes; a 100-byte payload
		// with the 9-byte "data_head" marker gives 113.
		int dataLenL  = dataLen + dataHead.length + 4;
		byte[] dataLenBig = Utilities.intToBytes(dataLenL);
		boolean writeOK = true;

		if(this.bBack) {
			this.filePath += ".bak";
		}

		// Write to a temporary file first, then replace the target on success
		String tempFile = this.filePath + ".tmp";
		File file = new File(tempFile);
		try {
			file.createNewFile();
		} catch (IOException localIOException1) {
		}

		if(file.exists()) {
            FileOutputStream fileOutputStream = null;
            try {
				fileOutputStream = new FileOutputStream(tempFile);
            } catch (IOException localIOException3) {
            	writeOK = false;
            }
            if(fileOutputStream != null) {
            	try {
					// The file layout is the marker, then the length bytes, then the encoded
					// payload.
					fileOutputStream.write(dataHead);
				} catch (IOException localIOException5) {
					writeOK = false;
				}
            	try {
					fileOutputStream.write(dataLenBig);
	            } catch (IOException localIOException6) {
	            	writeOK = false;
	            }
            	try {
					fileOutputStream.write(data);
				} catch (IOException localIOException7) {
					writeOK = false;
				}
            	try {
					// Flush and sync errors leave writeOK set; only open, write and close errors
					// stop the replace step.
					fileOutputStream.flush();
	            } catch (IOException localIOException8) {}
            	try {
					FileDescriptor fileDescriptor = fileOutputStream.getFD();
		            if(fileDescriptor != null) {
						fileDescriptor.sync();
		            }
	            } catch (IOException localIOException9) {}
            	try {
					fileOutputStream.close();
				} catch (IOException localIOException10) {
					writeOK = false;
				}

            	// On failure the target is left untouched and the partly written .tmp file
            	// remains.
            	if(writeOK) {
                    File file2 = new File(this.filePath);
                    if(file2.exists()) {
                    	// The old target is deleted first, because File.renameTo can fail when the
                    	// destination exists.
                    	file2.delete();
                    }
                    if(file.exists()) {
                    	file.renameTo(file2);
                    }
                }
            }
		}

		return;
	}

	private boolean          bBack;
	private StringBuilder    buffer;
    private String           filePath;
}
