package com.uc.util;

import com.MelvaLor.jnibridge.ViewDataInfoBridge;

public final class NativeDataDecoder
{
    /**
     * @param name
     * @param bytes
     * @param fileId
     * @return if name == null || bytes.length == 0, return null; else the native decode result
     */
    public static byte[] decodeBytes(String name, byte[] bytes, int fileId)
    {
        byte[] bs = null;

        // bytes must not be null when name is non-null. Null is returned for a null name, an empty
        // array or any decode failure.
        if (null != name && bytes.length != 0)
        {
            try
            {
                byte[] nameArr = name.getBytes("UTF-8");
                bs = ViewDataInfoBridge.native_256DecodeData(bytes, nameArr, fileId);
            } catch (Exception e) {
            }
        }

        return bs;
    }
}
