/*
 * Decides whether a file is listed. Hidden files never are; mode 2 keeps only directories other
 * than rootPath; mode 3 keeps directories and any file whose lowercased name ends with a listed
 * extension; other modes keep everything.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import java.io.File;
import java.util.Locale;

public final class PathFilter
{
  private String[] extensions;
  private int mode;
  private String rootPath;

  public PathFilter(int mode, String[] extensions, String rootPath)
  {
    this.extensions = extensions;
    this.mode = mode;
    this.rootPath = rootPath;
  }

  public final boolean accept(File file)
  {
    if (file.isHidden()) {
      return false;
    }
    

    boolean result = true;
    
    switch (this.mode)
    {
    case 2:
      if (file.isDirectory())
      {
        if (file.getPath().equals(this.rootPath)) {
          result = false;
        }
      }
      else
        result = false; 
      break;
      
    case 3:
      if (!file.isDirectory())
      {
        // Names are lowercased, so extensions must be given in lower case; e.g. "Photo.JPG"
        // matches ".jpg". A null or empty extension array accepts every file.
        String fileName = file.getName().toLowerCase(Locale.ROOT);
        if ((this.extensions != null) && (this.extensions.length != 0))
        {
          boolean accept = false;
          for (String ext : this.extensions)
          {
            if (fileName.endsWith(ext))
            {
              accept = true;
              break;
            }
          }
          
          result = accept;
        }
      }
      break;
    }
    
    return result;
  }
}
