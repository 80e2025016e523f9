/*
 * Accepts files whose names start with the case-sensitive prefix TMPSNAPSHOT, except the one
 * matching the holder's current snapshotName (ignoring case), which is read on every call.
 */
package com.uc.util;

import java.io.File;
import java.io.FileFilter;

final class TempSnapshotFileFilter implements FileFilter
{
    final SnapshotHolder snapshotHolder;

    TempSnapshotFileFilter(SnapshotHolder holder)
    {
        this.snapshotHolder = holder;
    }

    @Override
    public final boolean accept(File file)
    {
        boolean flag;
        String s;
        s = file.getName();
        if (null != s &&
                s.startsWith("TMPSNAPSHOT") &&
                !s.equalsIgnoreCase(snapshotHolder.snapshotName))
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }

}
