/*
 * Saves a bitmap as the small splash logo on a background thread. The first Bitmap passed to
 * execute is shrunk by a density factor when it is larger than the screen, then written as a JPEG
 * to the path from SplashConfig. The Boolean result reports success, but the pre and post hooks
 * are empty, so nothing here acts on it.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.uc.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class ThumbnailSaveTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return saveThumbnail((Bitmap[]) params);
    }

    @Override
    protected final void onPreExecute()
    {
        
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        
    }
    
    /**
     * Returns false for no argument, a null bitmap or any exception while writing. Only a bitmap
     * both wider and taller than the screen is scaled.
     */
    private static Boolean saveThumbnail(Bitmap... params)
    {
        if (params.length <= 0)
        {
            return false;
        }
        Bitmap bitmap = params[0];
        if (bitmap == null)
        {
            return false;
        }
        if (bitmap.getWidth() > Utilities.screenWidth && bitmap.getHeight() > Utilities.screenHeight)
        {
            // Scale by the display density relative to the 160 dpi baseline
            float factor = 1.0f;
            if (Utilities.densityDpi > 0)
            {
                factor = (float) Utilities.densityDpi / 160.0f;
                // the thumbnail is only ever scaled down: a high density shrinks by the inverse
                if (factor > 1.0f)
                {
                    factor = 1.0f / factor;
                }
            }
            // Example: densityDpi 480 gives 3.0, inverted to 1/3, so a 2160x3840 bitmap is saved
            // at 720x1280, while densityDpi 120 gives 0.75, which is used as is. The false
            // argument turns off filtering during scaling.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factor), (int) (bitmap.getHeight() * factor), false);
            if (scaled != null)
            {
                bitmap = scaled;
            }
        }
        
        // Missing parent directories are created first, and FileOutputStream replaces any existing
        // file with the quality-80 JPEG data.
        String filePath = SplashConfig.getSmallLogoPath();
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (!parent.exists())
        {
            parent.mkdirs();
        }
        try
        {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file)); 
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
}
