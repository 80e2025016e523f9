package com.uc.util;

import android.util.Base64;

/**
 * Reads back the Base64 text written by CommonUtils.encode(byte[]); null when it is not Base64.
 */
public final class ByteDecoder
{
    private ByteDecoder()
    {
    }

    public static byte[] decode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        try
        {
            return Base64.decode(data, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
