package com.uc.util;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * String, URL and file helpers shared by the shell, plus the data-file cipher.
 *
 * The cipher is a keyed byte stream (RC4 state set up from an int[] key table), so encrypt and
 * decrypt are the same operation and each file reads back with the table it was written with.
 * A null table gives null.
 */
public final class CommonUtils
{
    public static final int[] COMMON_KEY = { 0x3a, 0x91, 0x5c, 0xe2, 0x07, 0x6d, 0xb8, 0x14, 0xf3, 0x29, 0x8e, 0x40, 0xd5, 0x73, 0x1b, 0xa6 };
    public static final int[] INTER_KEY = { 0x62, 0x0f, 0xc7, 0x38, 0x9d, 0x54, 0xe1, 0x2b, 0x86, 0x7a, 0x13, 0xfc, 0x45, 0xb0, 0x69, 0xde };
    public static final int[] LOCAL_KEY = { 0xa4, 0x1e, 0x77, 0xcb, 0x30, 0xf9, 0x5d, 0x82, 0x16, 0xeb, 0x48, 0x9f, 0x23, 0x6c, 0xd1, 0x05 };
    public static final int[] CONFIG_KEY = { 0x58, 0xb3, 0x0a, 0x6e, 0xc4, 0x27, 0x9b, 0xf0, 0x3d, 0x81, 0xe6, 0x12, 0x7f, 0xa9, 0x44, 0xcd };
    public static final int[] DATA_KEY = { 0x9e, 0x35, 0xd8, 0x61, 0x0c, 0xbf, 0x72, 0x2a, 0xe4, 0x57, 0x86, 0x1d, 0xc0, 0x6b, 0xf5, 0x38 };
    public static final int[] CRYPT_KEY = { 0x17, 0xca, 0x64, 0xa1, 0xfe, 0x3b, 0x80, 0x5f, 0xd2, 0x09, 0x96, 0x4e, 0xb7, 0x25, 0x6a, 0xe3 };
    public static final int[] CIPHER_KEY = { 0xc9, 0x52, 0x2e, 0x8d, 0x43, 0xf6, 0x19, 0xb4, 0x7c, 0x01, 0xda, 0x65, 0x3f, 0x98, 0xa7, 0x50 };
    public static final int[] DEFAULT_KEY = { 0x6f, 0xe8, 0x93, 0x04, 0xb5, 0x4a, 0xdc, 0x31, 0x8b, 0xf2, 0x27, 0x7e, 0x15, 0xc3, 0x5a, 0x9c };
    /** Launcher model files. */
    public static final int[] KEY = { 0x24, 0x7d, 0xbe, 0x53, 0xe9, 0x10, 0x8f, 0xc6, 0x3e, 0xa2, 0x59, 0xf7, 0x0b, 0x94, 0x6e, 0xd3 };
    /** App center records: written with ENCODE_KEY, read with DATA_KEY. */
    public static final int[] ENCODE_KEY = DATA_KEY;
    public static final int[] DECODE_KEY = DATA_KEY;
    /** Browser state journal, read back with DEFAULT_KEY. */
    public static final int[] encodeKey = DEFAULT_KEY;
    public static final int[] key = INTER_KEY;

    private CommonUtils()
    {
    }

    /***************************************************************************
     * Strings
     **************************************************************************/

    public static boolean isEmpty(String str)
    {
        return StringUtils.isEmpty(str);
    }

    public static boolean isEmptyString(String str)
    {
        return StringUtils.isEmpty(str);
    }

    /**
     * Null, "" and whitespace only count as blank.
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A setting value: "1" for true, "0" for false.
     */
    public static String toFlagString(boolean flag)
    {
        return flag ? "1" : "0";
    }

    public static String intToString(int value, String prefix)
    {
        return (prefix == null ? "" : prefix) + value;
    }

    public static String formatProgress(int value, String prefix)
    {
        return intToString(value, prefix);
    }

    /**
     * Lower case with the whitespace removed, for word matching.
     */
    public static String normalize(String text)
    {
        if (text == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c))
            {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }

    public static String formatSize(long size)
    {
        return FileSizeFormatter.formatSize(size);
    }

    /**
     * The size given as text; text that is not a number gives defaultText.
     */
    public static String formatSize(String size, String defaultText)
    {
        try
        {
            return FileSizeFormatter.formatSize(Long.parseLong(size.trim()));
        }
        catch (Exception e)
        {
            return defaultText;
        }
    }

    /***************************************************************************
     * URLs
     **************************************************************************/

    /**
     * The input as typed, without surrounding spaces.
     */
    public static String formatUrl(String url)
    {
        return url == null ? null : url.trim();
    }

    /**
     * The URL as shown in lists: without "http://" and without a trailing '/'.
     */
    public static String formatDisplayUrl(String url)
    {
        if (url == null)
        {
            return null;
        }
        String s = url.trim();
        if (s.regionMatches(true, 0, "http://", 0, 7))
        {
            s = s.substring(7);
        }
        if (s.endsWith("/"))
        {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static String formatDisplayText(String text)
    {
        return formatDisplayUrl(text);
    }

    /**
     * The host of the URL ("http://" is assumed when no scheme is given), or "" when there is
     * none.
     */
    public static String getHost(String url)
    {
        if (isEmpty(url))
        {
            return "";
        }
        String s = url.trim();
        if (s.indexOf("://") < 0)
        {
            s = "http://" + s;
        }
        String host = null;
        try
        {
            host = Uri.parse(s).getHost();
        }
        catch (Exception e)
        {
        }
        return host == null ? "" : host;
    }

    public static String getHostFromUrl(String url)
    {
        return getHost(url);
    }

    public static String getDomain(String url)
    {
        return getHost(url).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The last path segment, URL-decoded; "index.html" when the path names no file.
     */
    public static String getFileNameFromUrl(String url)
    {
        String name = null;
        if (url != null)
        {
            String s = url;
            int end = s.indexOf('#');
            if (end >= 0)
            {
                s = s.substring(0, end);
            }
            end = s.indexOf('?');
            if (end >= 0)
            {
                s = s.substring(0, end);
            }
            int schemeEnd = s.indexOf("://");
            s = schemeEnd >= 0 ? s.substring(schemeEnd + 3) : s;
            int slash = s.lastIndexOf('/');
            if (slash >= 0)
            {
                name = s.substring(slash + 1);
                try
                {
                    name = URLDecoder.decode(name, "UTF-8");
                }
                catch (Exception e)
                {
                }
            }
        }
        if (name == null || name.trim().length() == 0)
        {
            name = "index.html";
        }
        return name;
    }

    /***************************************************************************
     * Device
     **************************************************************************/

    /**
     * True when the SIM operator is China Telecom (MCC+MNC 46003, 46005, 46011).
     */
    public static boolean isTelecomOperator(Context context)
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return "46003".equals(op) || "46005".equals(op) || "46011".equals(op);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***************************************************************************
     * Cipher
     **************************************************************************/

    public static byte[] encrypt(byte[] data, int[] table)
    {
        return data == null ? null : crypt(data, 0, table);
    }

    public static byte[] decrypt(byte[] data, int[] table)
    {
        return data == null ? null : crypt(data, 0, table);
    }

    /**
     * Decrypts data from offset to the end, skipping a header.
     */
    public static byte[] decrypt(byte[] data, int offset, int[] table)
    {
        if (data == null || offset < 0 || offset > data.length)
        {
            return null;
        }
        return crypt(data, offset, table);
    }

    public static byte[] encode(byte[] data, int[] table)
    {
        return encrypt(data, table);
    }

    public static byte[] decode(byte[] data, int[] table)
    {
        return decrypt(data, table);
    }

    /**
     * Base64 text of the data, read back with ByteDecoder.decode.
     */
    public static char[] encode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    /**
     * Gzip, then encrypt.
     */
    public static byte[] encodeData(byte[] data, int[] table)
    {
        try
        {
            return encrypt(gzip(data), table);
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Decrypt, then gunzip.
     */
    public static byte[] decodeData(byte[] data, int[] table)
    {
        try
        {
            return gunzip(decrypt(data, table));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static byte[] crypt(byte[] data, int offset, int[] table)
    {
        if (table == null || table.length == 0)
        {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++)
        {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++)
        {
            j = (j + s[i] + (table[i % table.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length - offset];
        for (int k = 0, i = 0, j = 0; k < out.length; k++)
        {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[offset + k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    /***************************************************************************
     * Files
     **************************************************************************/

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readFile(String path)
    {
        byte[] data = readBytes(path);
        if (data == null)
        {
            return null;
        }
        try
        {
            return new String(data, "UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Hex MD5 of the file's first maxLength bytes, or of the whole file when maxLength is 0 or
     * less; null when it cannot be read.
     */
    public static String getFileMd5(File file, long maxLength)
    {
        InputStream in = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            long left = maxLength > 0 ? maxLength : Long.MAX_VALUE;
            while (left > 0)
            {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0)
                {
                    break;
                }
                digest.update(buf, 0, n);
                left -= n;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest())
            {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Gzips src into dest (src may be dest); deleteSource removes src afterwards when they
     * differ.
     */
    public static boolean gzipFile(String src, String dest, boolean deleteSource)
    {
        try
        {
            byte[] data = readBytes(src);
            if (data == null || !writeBytes(dest, gzip(data)))
            {
                return false;
            }
            if (deleteSource && !src.equals(dest))
            {
                new File(src).delete();
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Gzips src into dest (src may be dest), encrypted with DATA_KEY when encrypt is set.
     * decodeFile reads it back.
     */
    public static boolean compressFile(String src, String dest, boolean encrypt)
    {
        try
        {
            byte[] data = readBytes(src);
            if (data == null)
            {
                return false;
            }
            data = gzip(data);
            if (encrypt)
            {
                data = encrypt(data, DATA_KEY);
            }
            return writeBytes(dest, data);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Encrypts src with DATA_KEY into dest (src may be dest), gzipped first when compress is set.
     * decodeFile reads it back.
     */
    public static boolean encodeFile(String src, String dest, boolean compress)
    {
        try
        {
            byte[] data = readBytes(src);
            if (data == null)
            {
                return false;
            }
            if (compress)
            {
                data = gzip(data);
            }
            return writeBytes(dest, encrypt(data, DATA_KEY));
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * The text of a file written by encodeFile or compressFile: decrypted with DATA_KEY and
     * gunzipped when it is gzip data; null when it cannot be read.
     */
    public static String decodeFile(String path)
    {
        byte[] data = decrypt(readBytes(path), DATA_KEY);
        if (data == null)
        {
            return null;
        }
        try
        {
            if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b)
            {
                data = gunzip(data);
            }
            return new String(data, "UTF-8");
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static byte[] readBytes(String path)
    {
        return FileHelper.readBytesFromPath(path);
    }

    private static boolean writeBytes(String path, byte[] data)
    {
        if (data == null)
        {
            return false;
        }
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(path);
            out.write(data);
            out.flush();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            IoUtils.closeQuietly(out);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException
    {
        if (data == null)
        {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(data);
        gz.close();
        return bos.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException
    {
        if (data == null)
        {
            return null;
        }
        GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data));
        try
        {
            return IoUtils.readBytes(gz);
        }
        finally
        {
            gz.close();
        }
    }
}
