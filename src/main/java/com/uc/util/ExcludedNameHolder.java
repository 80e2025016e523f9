package com.uc.util;

import java.io.File;

/**
 * Deletes the files in dir, except the one named excludedName.
 */
final class ExcludedNameHolder implements Runnable
{
    final String excludedName;
    private final String dir;

    ExcludedNameHolder(String excludedName, String dir)
    {
        this.excludedName = excludedName;
        this.dir = dir;
    }

    @Override
    public final void run()
    {
        File[] files = new File(dir).listFiles(new ExcludeNameFileFilter(this));
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isFile())
                {
                    file.delete();
                }
            }
        }
    }
}
