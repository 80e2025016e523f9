package com.uc.browser.picview;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.uc.util.Utilities;
import com.uc.widget.PagerItem;
import com.uc.widget.TabPager;

public final class PhotoTabPager extends TabPager
{
  public PhotoTabPager(Context context)
  {
    super(context);
    // The threshold is a tenth of the screen width, for example 108 px at 1080.
    setSwitchThreshold(Utilities.screenWidth / 10);
  }

  private final SparseArray<PagerItem> items = new SparseArray<PagerItem>();

  // The photo of each page, by its page index
  public final void registerPhotoView(PagerItem item)
  {
    this.items.put(item.getIndex(), item);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // The photo on the current page is asked first whether the pager may take the touch.
    PagerItem item = this.items.get(getCurrentTabIndex());
    if ((item != null) && (!item.onTouch(event)))
      return false;
    return super.onInterceptTouchEvent(event);
  }
}
