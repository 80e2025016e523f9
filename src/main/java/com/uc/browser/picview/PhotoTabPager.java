package com.uc.browser.picview;

import android.content.Context;

import com.uc.util.Utilities;
import com.uc.widget.TabPager;

public final class PhotoTabPager extends TabPager
{
  public PhotoTabPager(Context context)
  {
    super(context);
    // The threshold is a tenth of the screen width, for example 108 px at 1080.
    setSwitchThreshold(Utilities.screenWidth / 10);
  }
}
