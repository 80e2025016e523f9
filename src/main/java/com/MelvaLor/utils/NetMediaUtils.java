package com.MelvaLor.utils;

import android.os.Build;
import android.view.View;

import com.uc.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Small helpers of the network and media layer: the data folder, the data-file cipher, host
 * and address tests, time texts and reflection.
 */
public final class NetMediaUtils
{
    /** Key table of the network layer's own files (referrer list). */
    public static final int[] cryptKey = CommonUtils.LOCAL_KEY;
    /** Key table of the HTTP log files. */
    public static final int[] logKey = CommonUtils.DATA_KEY;

    private static String dataDir = "";

    private NetMediaUtils()
    {
    }

    public static void setDataDir(String dir)
    {
        dataDir = dir == null ? "" : dir;
    }

    public static String getDataDir()
    {
        return dataDir;
    }

    public static int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isEmpty(String str)
    {
        return str == null || str.length() == 0;
    }

    public static byte[] encrypt(byte[] data, int[] key)
    {
        return CommonUtils.encrypt(data, key);
    }

    public static byte[] decrypt(byte[] data, int[] key)
    {
        return CommonUtils.decrypt(data, key);
    }

    /**
     * True for a dotted IPv4 address such as "10.1.2.3".
     */
    public static boolean isIpAddress(String host)
    {
        if (host == null)
        {
            return false;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4)
        {
            return false;
        }
        for (String part : parts)
        {
            if (part.length() == 0 || part.length() > 3)
            {
                return false;
            }
            for (int i = 0; i < part.length(); i++)
            {
                if (!Character.isDigit(part.charAt(i)))
                {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Hosts that never get a pre-connection: none, this machine and loopback addresses.
     */
    public static boolean isExcludedHost(String host)
    {
        if (isEmpty(host))
        {
            return true;
        }
        String h = host.toLowerCase(Locale.ENGLISH);
        return h.equals("localhost") || h.startsWith("127.");
    }

    /**
     * A video has to play full screen when its page view is gone or not shown.
     */
    public static boolean requiresFullscreen(View webView)
    {
        return webView == null || !webView.isShown();
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour, for a time in milliseconds.
     */
    public static String formatTime(int millis)
    {
        int total = Math.max(0, millis / 1000);
        int hours = total / 3600;
        int minutes = (total / 60) % 60;
        int seconds = total % 60;
        if (hours > 0)
        {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(int millis)
    {
        return formatTime(millis);
    }

    /**
     * The value of the first field of target (its class or a superclass) whose type is type,
     * or null.
     */
    public static Object getFieldOfType(Object target, Class type)
    {
        if (target == null || type == null)
        {
            return null;
        }
        for (Class c = target.getClass(); c != null; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if (type.isAssignableFrom(field.getType()))
                {
                    try
                    {
                        field.setAccessible(true);
                        return field.get(target);
                    }
                    catch (Exception e)
                    {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static boolean copyFile(File src, File dest)
    {
        if (src == null || dest == null)
        {
            return false;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try
        {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }
}
