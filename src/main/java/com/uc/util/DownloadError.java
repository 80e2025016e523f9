package com.uc.util;

import android.util.Base64;

/**
 * Base64 codec for the shell's web-page answers and hashes.
 */
final class DownloadError
{
    private DownloadError()
    {
    }

    /**
     * flags as android.util.Base64 (2 = NO_WRAP).
     */
    static String encode(byte[] data, int flags)
    {
        return Base64.encodeToString(data, flags);
    }

    static byte[] decode(byte[] data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
