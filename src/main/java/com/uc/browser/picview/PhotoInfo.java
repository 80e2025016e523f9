/*
 * Holds one photo's bitmap, key and channel data, and derives zoom limits from the bitmap size
 * relative to the screen. The portrait set (defaultScale, minScale, maxScale) comes from the
 * width, and the landscape set (the hori fields) from the height. Each set keeps its field
 * defaults when no branch matches, e.g. widths under 150 keep 1.75/1/3. Equality and hash code
 * depend on the key alone, so two instances with equal keys compare equal whatever their bitmaps.
 */
package com.uc.browser.picview;

import android.graphics.Bitmap;

import com.uc.util.Utilities;

public final class PhotoInfo
{
  public Bitmap bitmap;
  public int channelId;
  public float defaultScale = 1.75F;
  public float horiDefaultScale = 2.0F;
  public float horiMaxScale = 3.0F;
  public float horiMinScale = 1.0F;
  public int index;
  public String key;
  public int keyHash = 0;
  public float maxScale = 3.0F;
  public float minScale = 1.0F;
  public int sequence;
  int width = 0;
  int height = 0;

  public int type = 0;

  public PhotoInfo(Bitmap bitmap, String key, int channelId, int sequence, int type)
  {
    this.bitmap = bitmap;
    this.key = key;
    this.channelId = channelId;
    this.sequence = sequence;
    this.type = type;
    if (this.key != null)
    {
      // A negative hash has its sign flipped, e.g. -42 becomes 42.
      this.keyHash = key.hashCode();
      if (this.keyHash < 0)
        this.keyHash = (-this.keyHash);
    }
    // keyHash was already taken from the caller's key, but type 1 photos all get the same key here
    // and so compare equal to each other.
    if (this.type == 1)
      this.key = "pic_channel";
    if (this.bitmap != null)
    {
      this.width = this.bitmap.getWidth();
      this.height = this.bitmap.getHeight();
      // Portrait scale limits, chosen by how the bitmap compares to the screen
      int halfScreenWidth = Utilities.screenWidth / 2;
      // With a 720 px screen, a width of 200 lies in [150, 360), giving default 2 and max 720/200
      // = 3.6.
      if ((this.width >= 150) && (this.width < halfScreenWidth))
      {
        this.defaultScale = 2.0F;
        this.minScale = 1.0F;
        this.maxScale = ((float)Utilities.screenWidth / this.width);
      }
      else if ((this.width >= halfScreenWidth) && (this.width < Utilities.screenWidth) && (this.height >= Utilities.screenHeight) && (this.height < Utilities.screenHeight * 1.2D))
      {
        // A height within [screenHeight, 1.2 × screenHeight) starts fitted to the screen height;
        // e.g. 1400 on a 1280 screen gives about 0.914.
        this.defaultScale = ((float)Utilities.screenHeight / this.height);
        this.minScale = 1.0F;
        this.maxScale = 3.0F;
      }
      else if ((this.width >= halfScreenWidth) && (this.width <= Utilities.screenWidth) && ((this.height < Utilities.screenHeight) || (this.height > Utilities.screenHeight * 1.2D)))
      {
        // The same width range with a height outside that band starts fitted to the width; e.g.
        // 480 on 720 gives 1.5.
        this.defaultScale = ((float)Utilities.screenWidth / this.width);
        this.minScale = 1.0F;
        this.maxScale = 3.0F;
      }
      else if (this.width > Utilities.screenWidth)
      {
        // Bitmaps wider than the screen start shrunk to fit and cannot zoom below that; e.g. 1440
        // on 720 gives 0.5 for both default and min.
        this.defaultScale = ((float)Utilities.screenWidth / this.width);
        this.minScale = this.defaultScale;
        this.maxScale = 2.0F;
      }
      // Landscape scale limits, based on the bitmap height
      if ((this.height >= 150) && (this.height < Utilities.screenWidth / 2))
      {
        this.horiDefaultScale = 2.0F;
        this.horiMinScale = 1.0F;
        this.horiMaxScale = ((float)Utilities.screenWidth / this.height);
      }
      else if ((this.height >= Utilities.screenWidth / 2) && (this.height <= Utilities.screenWidth))
      {
        this.horiDefaultScale = ((float)Utilities.screenWidth / this.height);
        this.horiMinScale = 1.0F;
        this.horiMaxScale = 3.0F;
      }
      else if (this.height > Utilities.screenWidth)
      {
        this.horiDefaultScale = ((float)Utilities.screenWidth / this.height);
        this.horiMinScale = this.horiDefaultScale;
        this.horiMaxScale = 2.0F;
      }
    }
  }

  @Override
  public final boolean equals(Object other)
  {
    boolean result = true;
    if (this != other)
    {
      if (other == null)
      {
        result = false;
      }
      else if (getClass() != other.getClass())
      {
        result = false;
      }
      else
      {
        PhotoInfo otherPhoto = (PhotoInfo)other;
        if (this.key == null)
        {
          if (otherPhoto.key != null)
            result = false;
        }
        else if (!this.key.equals(otherPhoto.key))
          result = false;
      }
    }
    // Only keys are compared, and two null keys count as equal.
    return result;
  }

  @Override
  public final int hashCode()
  {
    int hash;
    if (this.key == null)
      hash = 0;
    else
      hash = this.key.hashCode();
    // A null key hashes to 31, which stays consistent with equals because both depend only on the
    // key.
    hash += 31;
    return hash;
  }

  @Override
  public final String toString()
  {
    return "mHoriMaxScale" + this.horiMaxScale + " mHoriMinScale " + this.horiMinScale + "  mHoriDefaultScase " + this.horiDefaultScale + " mDefaultScale " + this.defaultScale + "  mMinScale " + this.minScale + " mMaxScale " + this.maxScale + "  width " + this.width + " height " + this.height;
  }
}
