/*
 * Gives callers a file-like API over Android assets, working by file name: open, read, seek, size,
 * close and directory listing. A static map holds one instance per opened name. Each instance
 * keeps an asset stream and, the first time its contents are needed, loads the whole asset into a
 * byte array, then serves reads from a cursor. openAssetsRes must come first for a name, because
 * the other static calls return null, -1 or false for names that are not in the map. The context
 * starts as AppContext's application context and init can replace it.
 */
package com.MelvaLor.shellassetsres;

import android.content.Context;

import com.MelvaLor.context.AppContext;
import com.uc.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ShellAssetsRes {
    private static final boolean LOGD = false;
    private static Context mContext = AppContext.getApplicationContext();
    /**
     * Shared by every static call and keyed by file name. Only closeAssetsRes removes entries.
     */
    private static final Map m_assetsResMap = new HashMap();
    private byte[] m_assetsResData = null;
    /**
     * -1 means the asset has not been buffered yet. readBuf replaces it with the byte count read.
     */
    private int m_assetsResDataLen = -1;
    private String m_fileName;
    private InputStream m_inputStream = null;
    /**
     * Read cursor into m_assetsResData. It is reset to 0 by close and moved by seek.
     */
    private int m_offset = 0;

    /** The engine hands in its own context at start; the assets are read through it. */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean isAssetsRes(String fileName) {
        // Also returns false when open throws, for example for a name that is not among the
        // assets.
        if (mContext == null || fileName == null) {
            return false;
        }
        try {
            InputStream is = mContext.getResources().getAssets().open(fileName);
            if (is == null) {
                return false;
            }
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openAssetsRes(String fileName) {
        if (mContext == null) {
            return false;
        }
        // Reopening a name already in the map closes and reuses the same instance, which resets
        // its buffer and cursor. The entry stays in the map even if the open fails.
        ShellAssetsRes res = (ShellAssetsRes) m_assetsResMap.get(fileName);
        if (res == null) {
            res = new ShellAssetsRes();
            m_assetsResMap.put(fileName, res);
        } else {
            res.close();
        }
        return res.open(fileName);
    }

    public static byte[] readAssetsRes(String fileName, int len) {
        if (mContext == null) {
            return null;
        }
        ShellAssetsRes res = (ShellAssetsRes) m_assetsResMap.get(fileName);
        if (res == null) {
            return null;
        }
        return res.read(len);
    }

    public static boolean closeAssetsRes(String fileName) {
        if (mContext == null) {
            return false;
        }
        ShellAssetsRes res = (ShellAssetsRes) m_assetsResMap.get(fileName);
        if (res == null) {
            return false;
        }
        // The entry is removed before closing, so the name is forgotten even when close returns
        // false.
        m_assetsResMap.remove(fileName);
        return res.close();
    }

    public static int getAssetsResSize(String fileName) {
        if (mContext == null) {
            return -1;
        }
        ShellAssetsRes res = (ShellAssetsRes) m_assetsResMap.get(fileName);
        if (res == null) {
            return -1;
        }
        return res.getSize();
    }

    public static int seekAssetsRes(String fileName, int whence, int offset) {
        if (mContext == null) {
            return -1;
        }
        ShellAssetsRes res = (ShellAssetsRes) m_assetsResMap.get(fileName);
        if (res == null) {
            return -1;
        }
        return res.seek(whence, offset);
    }

    public static String[] listDirectory(String dirname) {
        if (mContext == null) {
            return null;
        }
        String dir = dirname;
        // Strips a single trailing separator, so "fonts/" becomes "fonts". Only one character is
        // removed.
        if (dir.endsWith("/") || dir.endsWith("\\")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        try {
            String[] files = mContext.getResources().getAssets().list(dir);
            return files;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean open(String fileName) {
        // z starts as LOGD, which is false, so the result is false unless the stream opened. The
        // file name is recorded even when there is no context.
        boolean z = LOGD;
        close();
        this.m_fileName = fileName;
        if (mContext == null) {
            return z;
        }
        try {
            this.m_inputStream = mContext.getResources().getAssets().open(fileName);
            if (this.m_inputStream != null) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return z;
        }
    }

    @Override
    protected void finalize() {
    }

    public boolean close() {
        // Closing an instance that holds no stream reports success and changes no state.
        if (this.m_inputStream == null) {
            return true;
        }
        try {
            this.m_inputStream.close();
            this.m_inputStream = null;
            this.m_assetsResData = null;
            this.m_assetsResDataLen = -1;
            this.m_offset = 0;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public byte[] read(int len) {
        byte[] out_buf = null;
        // The first call loads the whole asset. A readBuf result of 0 or -1 gives null.
        if (readBuf() <= 0) {
            return out_buf;
        }
        if (this.m_offset >= this.m_assetsResDataLen) {
            return out_buf;
        }
        int readLen = len;
        // For example, with a 10-byte asset, offset 8 and len 5, the remaining length is 2. Two
        // bytes are returned and the cursor moves to 10, so the next read returns null.
        int remainLen = this.m_assetsResDataLen - this.m_offset;
        if (readLen > remainLen) {
            readLen = remainLen;
        }
        try {
            byte[] chunk = new byte[readLen];
            try {
                System.arraycopy(this.m_assetsResData, this.m_offset, chunk, 0, readLen);
                // whence 1 moves the cursor forward relative to its current position, by the bytes
                // just copied.
                seek(1, readLen);
                return chunk;
            } catch (Exception e) {
                return out_buf;
            }
        } catch (Exception e2) {
            return out_buf;
        }
    }

    public int readBuf() {
        if (this.m_inputStream == null) {
            return 0;
        }
        if (this.m_assetsResDataLen >= 0) {
            return this.m_assetsResDataLen;
        }
        try {
            // The array is one byte larger than available() and is filled by a single read, whose
            // return value becomes the length. After a successful read that length is cached, so
            // later calls skip the stream.
            this.m_assetsResData = new byte[(this.m_inputStream.available() + 1)];
            this.m_assetsResDataLen = this.m_inputStream.read(this.m_assetsResData);
            return this.m_assetsResDataLen;
        } catch (Exception e) {
            return -1;
        }
    }

    public int getSize() {
        if (this.m_inputStream == null) {
            return -1;
        }
        return readBuf();
    }

    public int seek(int whence, int offset) {
        // whence 0 sets an absolute position, 1 moves relative to the cursor and 2 counts from the
        // buffered length. For example, seek(2, -10) on a 100-byte asset gives 90. Any other
        // whence leaves the cursor unchanged and returns it.
        switch (whence) {
            case 0:
                this.m_offset = offset;
                break;
            case 1:
                this.m_offset += offset;
                break;
            case 2:
                this.m_offset = readBuf() + offset;
                break;
        }
        return this.m_offset;
    }

    /**
     * Reads a whole asset through the given context, independent of the map and the static
     * context. An IOException returns null, and the stream is handed to closeQuietly in every
     * case.
     */
    public static byte[] getSmallAssetsFileContent(String name, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return IoUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
