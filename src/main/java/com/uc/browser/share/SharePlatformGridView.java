/*
 * Grid view that caps its measured height at a themed dimension while AppState.orientation equals
 * 1; in other orientations it keeps the height it measured.
 */
package com.uc.browser.share;

import android.content.Context;
import android.widget.GridView;

import com.MelvaLor.bp.R;
import com.uc.AppState;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SharePlatformGridView extends GridView {
  private int maxHeight;
  final SharePlatformWindow window;

  public SharePlatformGridView(SharePlatformWindow window, Context context) {
	super(context);
	this.window = window;
	ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
	this.maxHeight = ((int)resources.getDimension(R.dimen.share_platform_gridview_height));
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  {
    boolean limitHeight = AppState.orientation == 1;
    
	// The regular measure runs first so the cap applies to the grid's own result; the measured
	// width is never changed.
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	int width = getMeasuredWidth();
	int height = getMeasuredHeight();
	if ((height > this.maxHeight) && (limitHeight))
    {
	  height = this.maxHeight;
    }
	setMeasuredDimension(width, height);
  }
}
