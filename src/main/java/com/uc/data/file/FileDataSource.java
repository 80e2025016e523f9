/*
 * Pairs one file path with a byte buffer. setContent stores the bytes, save replaces the file on
 * disk with them, and load reads the whole file back through FileHelper. The path is fixed at
 * construction, and the package-private constructor leaves creation to FileDataFactory.
 */
package com.uc.data.file;

import com.uc.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileDataSource implements DataSource {
    private String path = null;
    private byte[] content = null;

    FileDataSource(String str) {
        this.path = str;
    }

    public final void setContent(byte[] bArr) {
        this.content = bArr;
    }

    public final void save() throws IOException {
        byte[] bArr = this.content;
        OutputStream fileOutputStream = null;
        try {
            File file = new File(this.path);
            // An existing file is deleted first, so the following block always recreates it before
            // writing.
            if (file.exists()) {
                file.delete();
                String str = this.path + "is delete!";
            }
            if (!file.exists()) {
                // Parent directories are made before createNewFile, which fails when they are
                // missing.
                new File(file.getParent()).mkdirs();
                boolean createNewFile = file.createNewFile();
                String str2 = this.path + "create success : " + createNewFile;
            }
            fileOutputStream = new FileOutputStream(file);
            // setContent must have been called first; writing null content throws
            // NullPointerException.
            fileOutputStream.write(bArr);
        } catch (Throwable th) {
            // On any failure the stream is closed if it was opened, close errors are ignored, and
            // the original error is rethrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (Exception e) {
        }
        String str3 = this.path + "is save!";
    }

    public final byte[] load() throws IOException {
        return FileHelper.readAllBytes(new File(this.path));
    }
}
