/*
 * Installs a plugin package from a stream that begins with a small binary header followed by zip
 * data. checkHeader validates and consumes the header, and extractZip then reads the rest of the
 * same zipStream, so the two must run in that order on a fresh stream. Extraction goes into a
 * temporary directory next to the target path. Entries are routed by name to installDex,
 * installLib or installRes, each copying the current entry into that directory. installPackage
 * then deletes the old target and renames the temporary directory onto it; a failure at any step
 * deletes the temporary directory and returns false.
 */
package com.MelvaLor.plugin.amuse;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Each instance wraps one stream that checkHeader and extractZip read forward, so one instance
 * serves a single install attempt.
 */
final class PluginInstaller  extends ViewWindow
{
    /**
     * The caller owns this stream; nothing in this class closes it.
     */
    FileInputStream zipStream = null;
    Context context = null;

    public PluginInstaller(FileInputStream stream, Context c) {
        this.zipStream = stream;
        this.context = c;
    }

    /**
     * 安装amuse plugin包
     */
    @Override
    public final boolean installPackage(String path) {
        File pluginPack = new File(path);
        // Only a missing path or an existing directory is accepted as the install target.
        if (pluginPack.exists() && !pluginPack.isDirectory()) {
            // 目标路径已是普通文件，不安装
            return false;
        }
        if (checkHeader()) {
            // The temporary directory is a sibling of the target, e.g. path /data/x/plugin gives
            // /data/x/~TMP~, so the final rename stays inside the same parent directory.
            File tmpFile = new File(pluginPack.getParent() + "/" + tempSuffix);

            // Leftovers from an earlier attempt are removed first; if they cannot be removed, the
            // install stops before anything is extracted.
            if (!deleteRecursive(tmpFile)) 
                return false;
            if (!extractZip(tmpFile)) {
                deleteRecursive(tmpFile);
                return false;
            }
            boolean bRet = true;
            // These checks short-circuit: the old target is cleared only after extraction produced
            // a directory, and the rename runs only if the clearing succeeded.
            bRet = bRet && (tmpFile.isDirectory());
            bRet = bRet && clearOldFiles(pluginPack);
            bRet = bRet && tmpFile.renameTo(pluginPack);
            if (!bRet) {
                deleteRecursive(tmpFile);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for a path that does not exist. The results of deleting the children are
     * ignored, so only the final delete of the top entry decides the result, and that delete fails
     * if a child is left behind.
     */
    private static boolean deleteRecursive(final File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files;
            files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files)
                {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    } else {
                        child.delete();
                    }
                }
            }
            return fileOrDirectory.delete();
        }
        return true;
    }

    /**
     * Deletes the top-level children whose names contain ".apk" first and stops with false at the
     * first one that cannot be deleted, then removes the whole tree through deleteRecursive.
     * Returns true for a missing directory.
     */
    private static boolean clearOldFiles(final File directory) {
        if (directory.exists()) {
            File[] files;
            files = directory.listFiles();
            if (files != null) {
                for (File child : files)
                {
                    if (child.getName().contains(".apk")) {
                        if (!child.delete()) {
                            return false;
                        }
                    }
                }
            }
            return deleteRecursive(directory);
        }
        return true;
    }
    /**
     * 检查压缩包头信息
     */
    @Override
    public final boolean checkHeader() {
        try {
            // available() is taken as the total stream length before any byte is read, and it must
            // equal the big-endian 4-byte length stored at the front.
            int fileLength = zipStream.available();

            byte[] lenByte = new byte[4];
            zipStream.read(lenByte);
            int storeLength = 0;
            // Masking each shifted byte removes Java's sign extension, so bytes 00 00 10 00 give
            // 4096 and a byte such as 0xF0 contributes 240 rather than -16.
            storeLength |= (((int)lenByte[0]) << 24) & 0xFF000000;
            storeLength |= (((int)lenByte[1]) << 16) & 0x00FF0000;
            storeLength |= (((int)lenByte[2]) << 8) & 0x0000FF00;
            storeLength |= ((int)lenByte[3]) & 0x000000FF;
            if (fileLength != storeLength)
                return false;
            // The fifth byte must be 0x01.
            if (zipStream.read() != 0x01)
                return false;
            // 跳过头部其余字段
            zipStream.skip(4);
            zipStream.skip(1);
            zipStream.skip(4);
            zipStream.read();
            // The header is 4+1+4+1+4+1+16 = 31 bytes in total, so the zip data that extractZip
            // reads starts at offset 31.
            zipStream.skip(16);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private boolean extractZip(File targetDirectory) {
        boolean bRet = (null != targetDirectory);
        if(bRet)
        {
            // Creates the directory when it is missing and continues only if a directory is
            // present afterwards.
            if (!targetDirectory.exists()){
                targetDirectory.mkdirs();
            }
            bRet = (targetDirectory.isDirectory());
        }
        if (bRet) {
            ZipInputStream zis = new ZipInputStream(zipStream);
            try {
                ZipEntry ze = null;
                String name = null;
                boolean hr = true;
                // Names containing ".apk" are checked first, so "lib/x.apk" goes to installDex.
                // Entries that match no rule are skipped and leave hr unchanged. The first entry
                // that fails ends the loop, and extraction returns false.
                while ((ze = zis.getNextEntry()) != null)
                {
                    name = ze.getName();
                    if (name.contains(".apk")) {
                        hr = installDex(targetDirectory, zis, ze);
                    } else if (name.startsWith("lib")) {
                        hr = installLib(targetDirectory, zis, ze);
                    } else if (name.startsWith("res")) {
                        hr = installRes(targetDirectory, zis, ze);
                    }
                    // Closing the entry moves the stream past any unread bytes so that
                    // getNextEntry starts at the next entry.
                    zis.closeEntry();

                    if (!hr) {
                        break;
                    }
                }
                bRet = hr;
            } catch (IOException ignore) {
                bRet = false;
            }
        }
        return bRet;
    }

    /**
     * Writes a resource entry flat into the target directory under the text after its last '/', so
     * "res/a/b.png" becomes b.png, and a later entry with the same file name overwrites an earlier
     * one. Directory entries are accepted without writing anything. The copy loop stops at -1,
     * which ZipInputStream returns at the end of the current entry. FileOutputStream truncates any
     * existing file.
     */
    private static boolean installRes(File targetDirectory, InputStream in, ZipEntry ze)
    {
        String logMessage = "PluginLoader::installRes for " + ze.getName();
        final int BUFF_SIZE = 0x2800;
        String name = ze.getName();
        if (ze.isDirectory()) return true;
        String outfileName = name.substring(name.lastIndexOf("/") + 1);
        File outputFile = new File(targetDirectory.getPath() + "/" + outfileName);

        boolean bRet = true;
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            bRet = false;
        }
        if(bRet) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFile);
                byte []buff = new byte[BUFF_SIZE];
                int len = 0;
                while((len = in.read(buff)) >= 0) {
                    out.write(buff, 0, len);
                }
                out.flush();
                bRet = true;;
            } catch (FileNotFoundException ignore) {
                bRet = false;
            } catch (IOException e) {
                bRet = false;
            }
            finally {
                if (null != out) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return bRet;
    }


    /**
     * Handles lib entries in the same way as installRes, flattening "lib/armeabi/libx.so" to
     * libx.so in the target directory.
     */
    private static boolean installLib(File targetDirectory, InputStream in, ZipEntry ze)
    {
        String logMessage = "PluginLoader::installLib for " + ze.getName();
        final int BUFF_SIZE = 0x2800;
        String name = ze.getName();
        if (ze.isDirectory()) return true;
        String outfileName = name.substring(name.lastIndexOf("/") + 1);
        File outputFile = new File(targetDirectory.getPath() + "/" + outfileName);

        boolean bRet = true;
        try {
            outputFile.createNewFile();
        } catch (IOException e) {
            bRet = false;
        }
        if(bRet) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFile);
                byte []buff = new byte[BUFF_SIZE];
                int len = 0;
                while((len = in.read(buff)) >= 0) {
                    out.write(buff, 0, len);
                }
                out.flush();
                bRet = true;;
            } catch (FileNotFoundException ignore) {
                bRet = false;
            } catch (IOException e) {
                bRet = false;
            }
            finally {
                if (null != out) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return bRet;
    }

    /**
     * Unlike the other two copiers, this keeps the full entry name as a path under the target
     * directory.
     */
    private static boolean installDex(File targetDirectory, InputStream in, ZipEntry ze) {
        String logMessage = "PluginLoader::installDex for " + ze.getName();
        final int BUFF_SIZE = 0x2800;
        File outputFile = new File(targetDirectory.getPath() + "/" + ze.getName());
        boolean bRet = true;
        try {
            // 拒绝解压到目标目录之外的条目
            if (!outputFile.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator)) {
                return false;
            }
            outputFile.createNewFile();
        } catch (IOException e) {
            bRet = false;
        }

        if(bRet) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFile);
                byte []buff = new byte[BUFF_SIZE];
                int len = 0;
                while((len = in.read(buff)) >= 0) {
                    out.write(buff, 0, len);
                }
                out.flush();
                bRet = true;;
            } catch (FileNotFoundException ignore) {
                bRet = false;
            } catch (IOException e) {
                bRet = false;
            }
            finally {
                if (null != out) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return bRet;
    }

    /**
     * Name of the temporary extraction directory. It is static, so every instance uses the same
     * name.
     */
    static String tempSuffix = "~TMP~";
}
