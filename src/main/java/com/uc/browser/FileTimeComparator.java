package com.uc.browser;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest file first.
 */
final class FileTimeComparator implements Comparator<File>
{
  @Override
  public final int compare(File first, File second)
  {
    long diff = first.lastModified() - second.lastModified();
    return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
  }
}
