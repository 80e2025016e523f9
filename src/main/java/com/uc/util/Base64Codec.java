package com.uc.util;

import android.util.Base64;

/**
 * Base64 for the shell's web-page answers and hashes, base64 transfer encoding and page files.
 * decode throws IllegalArgumentException on bad input.
 */
public final class Base64Codec
{
    private Base64Codec()
    {
    }

    /**
     * flags as android.util.Base64 (2 = NO_WRAP).
     */
    public static String encode(byte[] data, int flags)
    {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(byte[] data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decode(String data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
