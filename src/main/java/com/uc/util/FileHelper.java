/*
 * Copies files and directory trees, deletes trees, and reads or writes whole files as byte arrays.
 * Every copy path ends in the private copyFile, which streams through a buffer the caller
 * supplies, so a batch can reuse one allocation. copyDirectory recurses through
 * copyDirectoryContents and decides for each file whether to overwrite it. Deletion works
 * depth-first, so a directory is already empty when its own delete runs. readAllBytes passes
 * IOException on to the caller, while the Safe readers turn any failure into null.
 */
package com.uc.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public final class FileHelper {

    /**
     * SneakyThrows lets IOException escape without being declared. Missing parent directories of
     * dst are created first, and if dst is an existing directory the copy goes inside it under
     * src's name. Each pass writes exactly the count that read returned, and the loop stops at -1;
     * both streams are closed even when a read or write throws.
     */
    @SneakyThrows
    private static void copyFile(File src, File dst, byte[] copyBuffer) {
        InputStream in = new FileInputStream(src);
        File dstPath = dst.getParentFile();
        if (!dstPath.exists()) {
            dstPath.mkdirs();
        }
        if (dst.isDirectory()) {
            dst = new File(dst, src.getName());
        }
        OutputStream out = new FileOutputStream(dst);
        try {
            while (true) {
                int read = in.read(copyBuffer);
                if (read != -1) {
                    out.write(copyBuffer, 0, read);
                } else {
                    return;
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * One 1 MiB buffer serves every copy in the batch, and null entries are skipped. A file is
     * copied when the target is missing or is not newer than the source, so equal timestamps still
     * copy: source 1000 and target 1000 give 1000 <= 1000, so it copies.
     */
    public static void copyFilesToDir(File[] files, File toDirPath) {
        String parentPath = toDirPath.getAbsolutePath() + File.separatorChar;
        byte[] copyBuffer = new byte[1048576];
        int nLen = files.length;
        for (int i = 0; i < nLen; i++) {
            File file = files[i];
            if (file != null) {
                File newFile = new File(parentPath + file.getName());
                if (!newFile.exists() || newFile.lastModified() <= file.lastModified()) {
                    copyFile(file, newFile, copyBuffer);
                }
            }
        }
    }

    public static void copyFileContents(File src, File dst) throws IOException {
        // Allocates a fresh 1 MiB buffer on each call, so copying a directory allocates one buffer
        // per file.
        copyFile(src, dst, new byte[1048576]);
    }

    public static void copyDirectory(File from, String toDirPath, boolean ifModified) throws IOException {
        copyDirectoryContents(from, new File(toDirPath), ifModified);
    }

    @SneakyThrows
    private static void copyDirectoryContents(File from, File to, boolean ifModified) {
        if (!from.isDirectory()) {
            throw new IllegalArgumentException("Cannot copy contents of the file [" + from.getAbsolutePath() + "]: specify a directory instead.");
        }
        String[] children = from.list();
        int nLen = children.length;
        for (int i = 0; i < nLen; i++) {
            String child = children[i];
            File childFromFile = new File(from.getAbsolutePath(), child);
            if (childFromFile.isDirectory()) {
                copyDirectory(childFromFile, to.getAbsolutePath() + File.separatorChar + child, ifModified);
            } else {
                File target = new File(to, child);
                if (!ifModified) {
                    copyFileContents(childFromFile, target);
                } else if (!target.exists() || childFromFile.lastModified() > target.lastModified()) {
                    copyFileContents(childFromFile, target);
                }
            }
        }
    }

    /**
     * Works on plain files too. Children go first because File.delete fails on a non-empty
     * directory. The first child that fails stops the walk and returns false, and the remaining
     * entries stay in place.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            int nLen = children.length;
            for (int i = 0; i < nLen; i++) {
                if (!deleteDirectory(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Reads in 4 KiB chunks into a growing buffer until end of stream. Open and read errors pass
     * to the caller after both streams are closed.
     */
    public static byte[] readAllBytes(File file) throws IOException {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteStream = null;
        try {
            byte[] data = new byte[4096];
            fileInputStream = new FileInputStream(file);
            byteStream = new ByteArrayOutputStream();
            while (true) {
                int count = fileInputStream.read(data);
                if (count != -1) {
                    byteStream.write(data, 0, count);
                } else {
                    byte[] byteArray = byteStream.toByteArray();
                    return byteArray;
                }
            }
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (byteStream != null) {
                byteStream.close();
            }
        }
    }

    /**
     * Truncates the file, writes extra if it is non-null, then writes the first length bytes of
     * data. The descriptor is synced so the bytes reach the device before true is returned. Any
     * exception, including a length beyond data, gives false, and the stream is closed either way.
     */
    public static boolean writeBytes(File file, byte[] extra, byte[] data, int length) {
        boolean z;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (extra != null) {
                stream.write(extra);
            }
            stream.write(data, 0, length);
            stream.flush();
            FileDescriptor fd = stream.getFD();
            if (fd != null) {
                fd.sync();
            }
            z = true;
            return z;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static boolean deleteFile(String path) {
        return deleteDirectory(new File(path));
    }

    /**
     * Deletes any existing file and replaces it with an empty one, creating missing parents.
     * Creation errors are swallowed and the File is returned anyway, so callers must check
     * exists().
     */
    public static File createFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        if (!f.exists()) {
            try {
                File parentFile = f.getParentFile();
                if (!(parentFile == null || parentFile.exists())) {
                    parentFile.mkdirs();
                }
                f.createNewFile();
            } catch (Exception e) {
            }
        }
        return f;
    }

    public static byte[] readBytesFromPath(String path) {
        // A null or empty path gives null without touching the file system.
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        return readFileBytesSafe(new File(path));
    }

    /**
     * Returns null when the file is missing or reading throws, and closes the stream quietly in
     * every case.
     */
    public static byte[] readFileBytesSafe(File file) {
        InputStream inputStream = null;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                byte[] readBytesOrNull = IoUtils.readBytesOrNull(inputStream);
                return readBytesOrNull;
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }
}
