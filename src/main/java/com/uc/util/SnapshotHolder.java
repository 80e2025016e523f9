package com.uc.util;

import java.io.File;

/**
 * Deletes the screenshot temp files ("TMPSNAPSHOT*") in dir, except the one still in use.
 */
final class SnapshotHolder implements Runnable
{
    final String snapshotName;
    private final String dir;

    SnapshotHolder(String snapshotName, String dir)
    {
        this.snapshotName = snapshotName;
        this.dir = dir;
    }

    @Override
    public final void run()
    {
        File[] files = new File(dir).listFiles(new TempSnapshotFileFilter(this));
        if (files != null)
        {
            for (File file : files)
            {
                file.delete();
            }
        }
    }
}
