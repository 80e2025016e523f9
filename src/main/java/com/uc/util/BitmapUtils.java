package com.uc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Bitmap creation, scaling, loading and saving. Running out of memory gives null instead of an
 * error, and so does a null or unreadable source.
 */
public final class BitmapUtils
{
    private BitmapUtils()
    {
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config)
    {
        if (width <= 0 || height <= 0)
        {
            return null;
        }
        try
        {
            return Bitmap.createBitmap(width, height, config);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height)
    {
        return createBitmap(source, x, y, width, height, null, false);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter)
    {
        if (source == null)
        {
            return null;
        }
        try
        {
            return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    /**
     * The part of source at (x, y), cut to the source's bounds.
     */
    public static Bitmap createClippedBitmap(Bitmap source, int x, int y, int width, int height)
    {
        if (source == null)
        {
            return null;
        }
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int w = Math.min(width - (left - x), source.getWidth() - left);
        int h = Math.min(height - (top - y), source.getHeight() - top);
        if (w <= 0 || h <= 0)
        {
            return null;
        }
        return createBitmap(source, left, top, w, h);
    }

    public static Bitmap createScaledBitmap(Bitmap source, int width, int height)
    {
        if (source == null || width <= 0 || height <= 0)
        {
            return null;
        }
        try
        {
            return Bitmap.createScaledBitmap(source, width, height, true);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height)
    {
        return createScaledBitmap(source, width, height);
    }

    public static Bitmap scale(Bitmap source, int width, int height)
    {
        return createScaledBitmap(source, width, height);
    }

    /**
     * The bitmap when it can still be drawn, otherwise null.
     */
    public static Bitmap prepareBitmap(Bitmap bitmap)
    {
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public static int byteCount(Bitmap bitmap)
    {
        return bitmap == null || bitmap.isRecycled() ? 0 : bitmap.getByteCount();
    }

    public static Bitmap loadBitmap(String path)
    {
        return loadBitmap(path, false);
    }

    public static Bitmap loadBitmap(String path, boolean mutable)
    {
        if (path == null || !new File(path).isFile())
        {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        try
        {
            return BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    public static Bitmap loadBitmap(Resources res, String path)
    {
        return loadBitmap(res, res.getDisplayMetrics().densityDpi, path);
    }

    /**
     * A file when path names one, otherwise an asset, marked with the given density.
     */
    public static Bitmap loadBitmap(Resources res, int density, String path)
    {
        if (path == null)
        {
            return null;
        }
        InputStream in = null;
        try
        {
            File file = new File(path);
            in = file.isFile() ? new FileInputStream(file) : res.getAssets().open(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = density;
            options.inTargetDensity = density;
            options.inScreenDensity = density;
            return BitmapFactory.decodeStream(in, null, options);
        }
        catch (Exception e)
        {
            return null;
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Decodes the resource resId, or the file at path when resId is 0, to width x height
     * (sampled down first, then scaled).
     */
    public static Bitmap decodeBitmap(Resources res, int resId, String path, int width, int height, boolean mutable)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(res, resId, path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0)
            {
                return null;
            }
            int sample = 1;
            while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                    && options.outHeight / (sample * 2) >= height)
            {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inMutable = mutable;
            Bitmap bitmap = decode(res, resId, path, options);
            if (bitmap != null && width > 0 && height > 0
                    && (bitmap.getWidth() != width || bitmap.getHeight() != height))
            {
                Bitmap scaled = createScaledBitmap(bitmap, width, height);
                if (scaled != null && scaled != bitmap)
                {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            return bitmap;
        }
        catch (OutOfMemoryError e)
        {
            return null;
        }
    }

    private static Bitmap decode(Resources res, int resId, String path, BitmapFactory.Options options)
    {
        if (resId != 0)
        {
            return BitmapFactory.decodeResource(res, resId, options);
        }
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as PNG; false when it cannot.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path)
    {
        if (bitmap == null || path == null)
        {
            return false;
        }
        FileOutputStream out = null;
        try
        {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists())
            {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return ok;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            IoUtils.closeQuietly(out);
        }
    }
}
