/*
 * Lists, extracts and creates zip archives with java.util.zip streams. unzip passes every entry
 * through resolveEntry, which closes the input and throws if the entry would land outside the
 * target directory, before any directory is created or file data written. zip writes a source file
 * or directory tree recursively through addToZip, naming entries relative to the source's parent
 * so the archive's top level is the source itself.
 */
package com.uc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils
{
    /**
     * Returns a File for each non-directory entry, built from the entry name alone and not placed
     * under any target directory.
     */
    public static List listZipEntries(String zipFilePath) throws IOException
    {
        List files = new ArrayList();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null)
        {
            szName = zipEntry.getName();

            // Directory entries end in '/', which substring removes; they add nothing to the list.
            if (zipEntry.isDirectory())
            {
                // get the folder name
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
            }
            else
            {
                files.add(new File(szName));
            }
        }
        inZip.close();
        return files;
    }

    public static void unzip(String zipFilePath, String targetDir) throws IOException
    {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null)
        {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory())
            {
                // get the folder name
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntry(inZip, targetDir, szName);
                folder.mkdirs();
            }
            else
            {
                File file = resolveEntry(inZip, targetDir, szName);
                // An entry can come before its directory entry, or have none, so parents are
                // created here as well.
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdirs();
                }

                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so the loop below copies exactly one entry's data.
                int len;
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1)
                {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    private static File resolveEntry(ZipInputStream inZip, String targetDir, String name) throws IOException
    {
        // Worked case: with targetDir /data/out, the entry ../x resolves to /data/x, which fails
        // both tests below and throws.
        File file = new File(targetDir + File.separator + name);
        String basePath = new File(targetDir + File.separator).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as /data/outside from passing the prefix
        // test against /data/out; the equality test admits an entry that resolves to the target
        // itself.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix))
        {
            // Closes the caller's stream before throwing, so unzip exits without leaving it open.
            inZip.close();
            throw new IOException("Zip entry is outside of the target directory: " + name);
        }
        return file;
    }

    public static void zip(String src, String dest) throws IOException
    {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
        File fileSrc = new File(src);
        // 得到目录地址,为了去掉父目录信息，保证压缩包的目录结构看起来很整齐
        String directory = fileSrc.getParent() == null ? "" : fileSrc.getParent() + File.separator;
        String fileName = fileSrc.getName();
        // For src /sdcard/a the directory is /sdcard/, so entry names start with a.
        addToZip(directory, fileName, out);
        // finish writes the archive's central directory before the file stream is closed.
        out.finish();
        out.close();
    }

    private static void addToZip(String directory, String fileName, ZipOutputStream out)
            throws IOException
    {
        if (out == null)
        {
            return;
        }

        File fileSrc = new File(directory + fileName);
        // A file becomes one entry whose name is its path below directory.
        if (fileSrc.isFile())
        {
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream in = new FileInputStream(fileSrc);
            out.putNextEntry(zipEntry);
            int len = 0;
            byte[] buffer = new byte[4096];
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
            out.closeEntry();
            in.close();
        }
        else
        {
            String[] subFiles = fileSrc.list();
            // An empty directory still gets an entry ending in the separator so it survives
            // extraction; a non-empty directory is represented only by its children.
            if (subFiles.length <= 0)
            {
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                out.putNextEntry(zipEntry);
                out.closeEntry();
            }

            for (int i = 0; i < subFiles.length; i++)
            {
                String subFileName = fileName + File.separator + subFiles[i];
                addToZip(directory, subFileName, out);
            }
        }
    }

    @Override
    public final void finalize()
    {
    }
}
