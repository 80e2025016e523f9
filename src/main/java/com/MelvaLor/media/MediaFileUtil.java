/*
 * Classifies MIME types through the android.media.MediaFile class, reached by reflection. The
 * static initializer looks up four methods and nulls all of them if any lookup fails. Each public
 * method returns -1 or false when its method is missing or the call throws. getFileType stores its
 * argument in static state. The three is*Type checks fall back to a prefix test on that stored
 * MIME type when given -1, so they depend on the most recent getFileType call.
 */
package com.MelvaLor.media;

import java.lang.reflect.Method;

public final class MediaFileUtil
{
    private static Method getFileTypeMethod;
    private static Method isAudioTypeMethod;
    private static Method isVideoTypeMethod;
    private static Method isPlaylistTypeMethod;
    /**
     * Written by each getFileType call, including with null, and read only when a check receives
     * -1.
     */
    private static String lastMimeType;

    public static int getFileType(String mimeType)
    {
        // -1 is returned when reflection is unavailable or the call throws; the checks also take
        // it to mean an unknown type.
        int fileType = -1;
        lastMimeType = mimeType;
        if (getFileTypeMethod != null)
        {
            try
            {
                fileType = ((Integer) getFileTypeMethod.invoke(null, mimeType)).intValue();
            } catch (Exception ignored) {
            }
        }
        return fileType;
    }

    public static boolean isAudioType(int fileType)
    {
        boolean result = false;
        if (isAudioTypeMethod != null)
        {
            try
            {
                result = ((Boolean) isAudioTypeMethod.invoke(null, fileType)).booleanValue();
            } catch (Exception ignored)
            {
            }
        }
        // For -1, the prefix test replaces any reflected result. For example, if
        // getFileType("audio/ogg") returned -1, isAudioType(-1) is true.
        if (fileType == -1)
        {
            result = lastMimeType != null && lastMimeType.startsWith("audio/");
        }
        return result;
    }

    public static boolean isVideoType(int fileType)
    {
        boolean result = false;
        if (isVideoTypeMethod != null)
        {
            try
            {
                result = ((Boolean) isVideoTypeMethod.invoke(null, fileType)).booleanValue();
            } catch (Exception ignored)
            {
            }
        }
        if (fileType == -1)
        {
            // The same fallback as isAudioType, using the "video/" prefix.
            result = lastMimeType != null && lastMimeType.startsWith("video/");
        }
        return result;
    }

    public static boolean isPlaylistType(int fileType)
    {
        boolean isPlaylistTypeFile = false;
        if (isPlaylistTypeMethod != null)
        {
            try
            {
                isPlaylistTypeFile = ((Boolean) isPlaylistTypeMethod.invoke(null, fileType)).booleanValue();
            } catch (Exception ignored)
            {
            }
        }
        if (fileType == -1)
        {
            // With an unknown type, any audio/ or video/ MIME type counts as a playlist, so
            // "video/mp4" with -1 gives true.
            isPlaylistTypeFile = lastMimeType != null && (lastMimeType.startsWith("video/") || lastMimeType.startsWith("audio/"));
        }
        return isPlaylistTypeFile;
    }

    static
    {
        try
        {
            Class mediaFileClass = Class.forName("android.media.MediaFile");
            getFileTypeMethod = mediaFileClass.getMethod("getFileTypeForMimeType", new Class[]
            {
                java.lang.String.class
            });
            isAudioTypeMethod = mediaFileClass.getMethod("isAudioFileType", new Class[]
            {
                java.lang.Integer.TYPE
            });
            isVideoTypeMethod = mediaFileClass.getMethod("isVideoFileType", new Class[]
            {
                java.lang.Integer.TYPE
            });
            isPlaylistTypeMethod = mediaFileClass.getMethod("isPlayListFileType", new Class[]
            {
                java.lang.Integer.TYPE
            });
        } catch (Exception e)
        {
            // One failed lookup disables all four checks together, leaving only the prefix
            // fallbacks.
            getFileTypeMethod = null;
            isAudioTypeMethod = null;
            isVideoTypeMethod = null;
            isPlaylistTypeMethod = null;
        }
    }
}
