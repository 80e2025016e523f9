/*
 * Accepts every file except one whose name equals the holder's excludedName, ignoring case; the
 * name is read from the holder on each call, so later changes to it take effect.
 */
package com.uc.util;

import java.io.File;
import java.io.FileFilter;

final class ExcludeNameFileFilter implements FileFilter
{
    final ExcludedNameHolder excludedNameHolder;

    ExcludeNameFileFilter(ExcludedNameHolder excludedNameHolder)
    {
        this.excludedNameHolder = excludedNameHolder;
    }

    @Override
    public final boolean accept(File file)
    {
        boolean accept = false;
        String fileName = file.getName();
        if (fileName != null && !fileName.equalsIgnoreCase(excludedNameHolder.excludedName))
        {
            accept = true;
        }
        return accept;
    }
}
