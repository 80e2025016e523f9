/*
 * Static helpers for the share flow: GBK byte counting and prefix cutting for text limits,
 * building and parsing query strings, and probing and downscaling attached images. None of the
 * methods keep state. The only internal calls are loadScaledBitmap using getImageSize and
 * parseCallbackUrl using parseQueryString.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.uc.util.BitmapUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class ShareUtils {
    public static final String[] EMPTY_STRINGS = new String[0];

    public static int getGbkLength(String shareData) {
        int result = 0;

        try {
            // In GBK an ASCII character counts 1 byte and a Chinese character 2, so "ab中" gives 4.
            // Any exception, including one from a null input, makes the result 0.
            byte[] bytes = shareData.getBytes("GBK");
            result = bytes.length;
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static String truncateGbk(String displayText, int excessBytes) {
        int byteBudget = 0;
        StringBuffer truncatedBuffer = new StringBuffer();
        int textLength = displayText.length();

        // Characters are kept from the start while the counted total stays below excessBytes - 1,
        // so the result is a leading prefix. For example, "abcdef" with 4 keeps "abc", and
        // excessBytes of 1 or less gives "".
        for (int charIndex = 0; charIndex < textLength && byteBudget < excessBytes - 1; ++charIndex) {
            String charAsString = displayText.substring(charIndex, charIndex + 1);
            // Width is measured in the platform default charset, not GBK: a one-byte character
            // counts 1 and anything longer counts 2.
            if (charAsString.getBytes().length == 1) {
                ++byteBudget;
            } else {
                byteBudget += 2;
            }

            truncatedBuffer.append(charAsString);
        }

        return truncatedBuffer.toString();
    }

    public static Bundle parseCallbackUrl(String url) {
        // java.net.URL rejects an unknown protocol with MalformedURLException, so every occurrence
        // of weiboconnect is rewritten to http before parsing.
        url = url.replace("weiboconnect", "http");

        Bundle extraData;
        try {
            URL parsedUrl = new URL(url);
            extraData = parseQueryString(parsedUrl.getQuery());
            // Fragment parameters are added after the query ones and replace any with the same
            // key. For example, query a=1 with fragment a=2&b=3 gives a=2 and b=3. A missing part
            // parses to an empty Bundle, and a malformed URL returns an empty Bundle.
            extraData.putAll(parseQueryString(parsedUrl.getRef()));
        } catch (MalformedURLException e) {
            extraData = new Bundle();
        }

        return extraData;
    }

    /**
     * Returns null for null params and "" for an empty set. Pairs are joined by & in index order,
     * so a="x y", b="1" gives a=x+y&b=1. The one-argument URLEncoder.encode uses the platform
     * default charset.
     */
    public static String buildQueryString(RequestParams params) {
        String result = null;
        if (params != null) {
            StringBuilder queryBuilder = new StringBuilder();
            boolean isFirstParam = true;

            for (int paramIndex = 0; paramIndex < params.size(); ++paramIndex) {
                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    queryBuilder.append("&");
                }

                queryBuilder.append(URLEncoder.encode(params.keyAt(paramIndex)) + "=" + URLEncoder.encode(params.valueAt(paramIndex)));
            }
            result = queryBuilder.toString();
        }
        return result;
    }

    public static Bundle parseQueryString(String queryString) {
        Bundle params = new Bundle();
        if (queryString != null) {
            String[] pairs = queryString.split("&");

            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                // Only pairs that split into exactly two parts are kept. "a=" splits into one part
                // and "a=b=c" into three, so both are dropped, while "=b" is kept with an empty
                // key.
                if (keyValue.length == 2) {
                    params.putString(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                }
            }
        }
        return params;
    }

    /**
     * Works like buildQueryString, but encodes in UTF-8 and reads each value by key through
     * params.get rather than by index.
     */
    public static String buildEncodedQuery(RequestParams params) {
        String result = null;
        if (params != null) {
            StringBuilder queryBuilder = new StringBuilder();
            boolean isFirstParam = true;

            for (int paramIndex = 0; paramIndex < params.size(); ++paramIndex) {
                String paramName = params.keyAt(paramIndex);
                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    queryBuilder.append("&");
                }

                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run. If it did, the & already appended would stay.
                try {
                    queryBuilder.append(URLEncoder.encode(paramName, "UTF-8")).append("=").append(URLEncoder.encode(params.get(paramName), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }

            result = queryBuilder.toString();
        }
        return result;
    }

    public static boolean fileExists(String filePath) {
        if (filePath == null) {
            return false;
        } else {
            File imageFile = new File(filePath);
            return imageFile.exists();
        }
    }

    public static int[] getImageSize(String filePath) {
        int[] dimensions = new int[2];
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image header, so decodeFile allocates no pixels and
        // just fills outWidth and outHeight. A file that cannot be decoded leaves them at -1.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bitmapOptions);
        dimensions[0] = bitmapOptions.outWidth;
        dimensions[1] = bitmapOptions.outHeight;
        return dimensions;
    }

    public static Bitmap loadScaledBitmap(Context context, String imagePath) {
        Bitmap result = null;
        // A null context returns null without reading the file.
        if (context != null) {
            int[] imageDimensions = getImageSize(imagePath);
            int width = imageDimensions[0];
            int height = imageDimensions[1];
            // Width is capped at 1080 and height scaled in proportion, multiplying before dividing
            // to keep integer precision: 2160x1440 becomes 1080x720. Narrower images keep their
            // size.
            if (width > 1080) {
                height = height * 1080 / width;
                width = 1080;
            }

            result = BitmapUtils.decodeBitmap(context.getResources(), 0, imagePath, width, height, false);
        }

        return result;
    }

    public static void doNothing() {
    }
}
