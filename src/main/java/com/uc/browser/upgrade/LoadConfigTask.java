/*
 * Reads the whole private file silent_upgrade_info.config into memory and stores its text in
 * manager.cachedUrl. Any failure, including the file not existing yet, sets cachedUrl to null.
 * SaveConfigTask writes that file, and UpgradeManager.loadSavedInfo runs this task inline or posts
 * it to the work handler.
 */
package com.uc.browser.upgrade;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

final class LoadConfigTask implements Runnable
{
    final UpgradeManager manager;

    LoadConfigTask(UpgradeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        int count = 0;
        byte[] readed = new byte[4 * 1024];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            InputStream in = manager.context.getApplicationContext().openFileInput("silent_upgrade_info.config");

            while ((count = in.read(readed)) != -1) {
                stream.write(readed, 0, count);
            }

            byte[] b = stream.toByteArray();
            // An empty file yields an empty string, not null. Bytes are decoded with the platform
            // default charset, the same one String.getBytes uses in SaveConfigTask.
            String url = b == null ? null : new String(b);

            manager.cachedUrl = url;
        }   catch (Throwable tx) {
            manager.cachedUrl = null;
        }   finally {
            if (stream != null) {
                try {
                    stream.close();
                }   catch (Exception e) {
                    ;
                }
            }
        }
    }
}
