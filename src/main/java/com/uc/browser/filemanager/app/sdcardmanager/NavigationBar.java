/*
 * Renders the current path as a row of NavigationItem breadcrumbs, prefixed by a root label from
 * resources. A tap on a breadcrumb maps its display path back to a file system path. That path is
 * then passed to every listener in a BatchedList, posted through a Handler, and width changes are
 * delivered the same way. Listeners are added through addListener, and taps are ignored unless the
 * SelectableSource reports normal mode.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.browser.filemanager.core.FileUtil;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class NavigationBar extends LinearLayout
  implements View.OnClickListener
{
  private BatchedList items = new BatchedList();
  private Handler handler = new Handler();
  /**
   * Last non-zero width seen, so layout passes at an unchanged width don't deliver again.
   */
  private int currentWidth;
  private SelectableSource listener;
  private String rootName;

  public NavigationBar(Context context)
  {
    super(context);
    ThemeManager.getInstance().getResourceProvider();
    this.rootName = ResourceProvider.getString(581);
  }

  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
    
    int width = getWidth();
    if ((width > 0) && (this.currentWidth != width))
    {
      this.currentWidth = width;
      this.items.deliverTo(this.handler, new DownloadError(this, width));
    }
  }

  @Override
  public final void onClick(View v)
  {
    // In multi-select mode, and for views that are not text views, taps are ignored.
    if ((this.listener.isNormalMode()) && 
      ((v instanceof TextView)))
    {

      // map the displayed path back to the file system path
      String pathKey = ((NavigationItem)v.getTag()).getPath();
      if (pathKey != null)
      {
        // A key equal to FileUtil.rootPath plus rootName maps to rootPath; otherwise "/" plus
        // rootName is stripped, e.g. with rootName R, "/R/a" becomes "/a".
        if (pathKey.equals(FileUtil.rootPath + this.rootName))
        {
          pathKey = FileUtil.rootPath;
        }
        else {
          pathKey = pathKey.replace("/" + this.rootName, "");
        }
      }
      else
      {
        pathKey = "";
      }
      this.items.deliverTo(this.handler, new NoticePolicy(this, pathKey));
    }
  }

  public final void addListener(NavigationListener object)
  {
    this.items.addItem(object);
  }

  public final void setPath(String path)
  {
    // Old crumbs are removed first, so each call rebuilds the whole row.
    removeAllViews();
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
    params.gravity = 16;
    
    if (path != null)
    {
      if (path != null)
      {
        // Prefixing rootName makes the first crumb the root label; e.g. with rootName R, "/a/b"
        // becomes "/R/a/b", which splits into "", "R", "a" and "b".
        if (path.equals(FileUtil.rootPath)) {
          path = "/" + this.rootName;
        }
        else
        {
          path = "/" + this.rootName + path;
        }
      }
      else {
        path = "";
      }
      
      String[] paths = path.split("/");
      if (paths != null)
      {
        int size = paths.length;
        String newPath = null;
        int index = 0;
        
        // The empty leading piece is skipped but still counted, so index reaches size only on the
        // last piece. The crumbs become "/R", "/R/a" and "/R/a/b", and only the last gets arrow
        // mode 0.
        for (String p : paths)
        {
          index++;
          if (!TextUtils.isEmpty(p))
          {
            NavigationItem item = new NavigationItem(getContext());
            
            if (newPath == null) {
              newPath = "/" + p;
            }
            else {
              newPath = newPath + "/" + p;
            }
            
            item.setPath(newPath);
            item.setClickListener(this);
            if (index == size) {
              item.setArrow(0);
            }
            else {
              item.setArrow(1);
            }
            addView(item, params);
          }
        }
      }
    }
  }

  public final void setListener(SelectableSource listener)
  {
    this.listener = listener;
  }
}
