/*
 * Abstract grid of image file items, backed by a FileImageAdapter that subclasses supply through
 * createAdapter. The constructor builds the grid, empty view, scroll listener, spacing and theme,
 * then posts a RefreshRunnable to FileManager that loads data and registers for theme and
 * orientation events. Each reload runs LoadRunnable on FileManager and returns to this view's
 * handler through NotifyRunnable. While the grid scrolls, refreshData only sets reloadFlag, and
 * GridScrollListener reloads once scrolling stops. sendMessage drives selection: select or clear
 * all, collect selected files in the background, and switch selection mode off or on.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.MelvaLor.bp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ImageGridView extends AbstractFileView {

  protected GridView gridView;
  protected FileImageAdapter adapter;
  /**
   * Last scroll state reported by GridScrollListener; 0 means idle.
   */
  private int loadState;
  private Drawable failDrawable;
  private Drawable loadingDrawable;
  /**
   * Set when refreshData arrives mid-scroll; cleared by LoadRunnable.
   */
  boolean reloadFlag = false;
  /**
   * Created on the constructing thread, so tasks posted here from FileManager work run on that
   * thread.
   */
  protected Handler handler = new Handler();
  /**
   * Selection mode: message 3 turns it off, message 4 turns it back on.
   */
  private boolean enabled = true;

  public ImageGridView(Context context, OperationListener listener, FileEntry current)
  {
    super(context, listener, current);
    gridView = new GridView(context);
    GridView grid = gridView;
    // getAdapter calls the subclass's createAdapter while this superclass constructor is still
    // running, so subclass field initializers have not run yet.
    FileImageAdapter adapter = getAdapter();
    grid.setAdapter(adapter);
    // getColumnCount throws RuntimeException for any orientation other than 1 or 2.
    int column_count = getColumnCount();
    gridView.setNumColumns(column_count);
    gridView.setVerticalFadingEdgeEnabled(false);
    EmptyView emptyView = new EmptyView(context, listener, current);
    emptyView.setVisibility(View.VISIBLE);
    // -1 in both directions is MATCH_PARENT, so the empty view fills the frame.
    android.widget.FrameLayout.LayoutParams layout = new android.widget.FrameLayout.LayoutParams(-1, -1);
    emptyView.setLayoutParams(layout);
    gridView.setEmptyView(emptyView);
    gridView.setScrollingCacheEnabled(true);
    GridScrollListener listener_on_scroll = new GridScrollListener(this);
    gridView.setOnScrollListener(listener_on_scroll);
    updateSpacing();
    addView(gridView);
    applyTheme();
    FileManager manager = FileManager.getInstance();
    Runnable task = new RefreshRunnable(this);
    // Loading data and registering observers are put off to FileManager rather than done inside
    // the constructor.
    manager.post(task);
  }

  protected final void setLoadState(int state)
  {
    loadState = state;
  }

  protected final boolean isLoadIdle()
  {
    boolean idle;
    if(loadState == 0)
      idle = true;
    else
      idle = false;

    return idle;
  }

  protected final boolean isSelectionEnabled()
  {
    return enabled;
  }

  /**
   * Orientation 1 uses the portrait spacing dimensions and any other value uses the landscape
   * ones; each dimension is truncated to int before use.
   */
  private void updateSpacing()
  {
    GridView grid = gridView;
    int vertical_spacing;
    int orientation = Utilities.getOrientation();
    if(1 == orientation)
      vertical_spacing = R.dimen.filemanager_image_folder_grid_view_vertical_space_on_screen_portrait;
    else
      vertical_spacing = R.dimen.filemanager_image_folder_grid_view_vertical_space_on_screen_landscape;
    double verticalSpace = ThemeManager.getInstance().getResourceProvider().getDimension(vertical_spacing);
    grid.setVerticalSpacing((int)verticalSpace);
    GridView grid1 = gridView;
    int horizontal_spacing;
    int orientation1 = Utilities.getOrientation();
    if(1 == orientation1)
      horizontal_spacing = R.dimen.filemanager_image_folder_grid_view_horizontal_space_on_screen_portrait;
    else
      horizontal_spacing = R.dimen.filemanager_image_folder_grid_view_horizontal_space_on_screen_landscape;
    double horizontalSpace = ThemeManager.getInstance().getResourceProvider().getDimension(horizontal_spacing);
    grid1.setHorizontalSpacing((int)horizontalSpace);
    GridView grid2 = gridView;
    int leftPadding = (int)getSidePadding();
    double topPadding = ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.filemanager_image_folder_grid_view_top_padding);
    int rightPadding = (int)getSidePadding();
    double bottomPadding = ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.filemanager_image_folder_grid_view_bottom_padding);
    grid2.setPadding(leftPadding, (int)topPadding, rightPadding, (int)bottomPadding);
  }

  /**
   * Left and right padding for the grid; it stays 0 for orientations other than 1 and 2.
   */
  private static double getSidePadding()
  {
    double f = 0D;
    int orientation = Utilities.getOrientation();
    switch(orientation)
    {
      case 1: 
        f = ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.filemanager_image_folder_grid_view_padding_left_or_right);
        break;
      case 2: 
        f = ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.filemanager_image_folder_grid_view_padding_left_or_right_on_screen_landscape);
        break;
    }
    return f;
  }

  /**
   * Three columns in portrait (1), five in landscape (2).
   */
  private static int getColumnCount()
  {
    int count;
    int orientation = Utilities.getOrientation();
    switch(orientation)
    {
      case 1: 
        count = 3;
        break;
      case 2: 
        count = 5;
        break;
      default: {
      throw new RuntimeException();
      }
    }
    return count;
  }

  /**
   * Lazily created on first call; after that the same adapter is returned.
   */
  final FileImageAdapter getAdapter()
  {
    if(adapter == null)
      adapter = createAdapter();
    return adapter;
  }

  /**
   * If the grid is idle it reloads now; otherwise the reload waits until GridScrollListener sees
   * scrolling stop.
   */
  @Override
  public final void refreshData()
  {
    if(loadState == 0)
    {
      reloadAdapter();
      return;
    } else
    {
      reloadFlag = true;
      return;
    }
  }

  /**
   * The adapter recomputes on FileManager's thread, and NotifyRunnable then updates the grid
   * through the handler.
   */
  final void reloadAdapter()
  {
    FileManager manager = FileManager.getInstance();
    Runnable task = new LoadRunnable(this);
    manager.post(task);
  }

  @Override
  public final void reset()
  {
  }

  /**
   * Clears ImageLoader's memory and disk caches and stops it, but only once the loader has been
   * initialised; adapter data is left as is.
   */
  @Override
  public final void reload()
  {
    ImageLoader loader = ImageLoader.getInstance();
    if(loader.isInited())
    {
      loader.clearMemoryCache();
      loader.clearDiskCache();
      loader.stop();
    }
  }

  /**
   * An orientation change recomputes the column count and spacing; a theme change reapplies
   * colours and drawables.
   */
  @Override
  public void notify(AppEvent event)
  {
    if(EventDispatcher.ORIENTATION_CHANGED == event.type)
    {
      int column_count = getColumnCount();
      gridView.setNumColumns(column_count);
      updateSpacing();
    } else
    if(EventDispatcher.THEME_CHANGED == event.type)
      applyTheme();
  }

  /**
   * Loaded and transformed for the theme on first use, then cached.
   */
  public final Drawable getFailDrawable()
  {
    if(failDrawable == null)
    {
      ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
      failDrawable = resource.getDrawable("filemanager_image_view_item_view_onfail.png");
      resource.transformDrawable(failDrawable);
    }
    return failDrawable;
  }

  public final Drawable getLoadingDrawable()
  {
    if(loadingDrawable == null)
    {
      ResourceProvider res_manager = ThemeManager.getInstance().getResourceProvider();
      loadingDrawable = res_manager.getDrawable("filemanager_image_view_item_view_loading.png");
      res_manager.transformDrawable(loadingDrawable);
    }
    return loadingDrawable;
  }

  /**
   * what 0 sets every item from the bundle's "selected" boolean; 1 collects selected files on
   * FileManager; 3 clears every selection and turns selection mode off; 4 turns it back on. Any
   * other value is ignored.
   */
  @Override
  public final void sendMessage(Message message)
  {
    List files;
    FileManager manager;
    Runnable collectSelectedRunnable;

    int what = message.what;
    switch(what)
    {

      case 0: 
      {
        Bundle msg_data = message.getData();
        boolean selected = msg_data.getBoolean("selected");
        for(Iterator iterator = adapter.getItems().iterator(); iterator.hasNext();)
        {
          FileItem item = (FileItem)iterator.next();
          item.getFile().setSelected(selected);
        }

        adapter.notifyDataSetChanged();
        // Reports the selection change to the listener, if one is set.
        refreshEmptyState();
        return;
      }
      case 1: 
        // This list is filled on FileManager's thread by CollectSelectedRunnable and then passed
        // on through DeferredLoadTask.
        files = new ArrayList();
        manager = FileManager.getInstance();
        collectSelectedRunnable = new CollectSelectedRunnable(this, files, manager);
        FileManager.getInstance().post(collectSelectedRunnable);
        return;
      case 3: 
      {
        for(Iterator iterator = adapter.getItems().iterator(); iterator.hasNext();)
        {
          FileItem item = (FileItem)iterator.next();
          item.getFile().setSelected(false);
        }

        enabled = false;
        adapter.notifyDataSetChanged();
        refreshEmptyState();
        return;
      }
      case 4: 
        enabled = true;
        adapter.notifyDataSetChanged();
        return;
    }
  }

  @Override
  public final void setDialogCallback(SelectionListener callback)
  {
    super.setListener(callback);
  }

  protected abstract FileImageAdapter createAdapter();

  @Override
  public final List getFiles()
  {
    // A new list of each item's file entry, in adapter order.
    ArrayList files = new ArrayList();
    for(Object item : adapter.getItems()) {
      files.add(((FileItem)item).getFile());
    }
    return files;
  }

  /**
   * Tells the listener that the selection changed; nothing happens when no listener is set.
   */
  protected final void refreshEmptyState()
  {
    if(getListener() != null)
      getListener().onSelectionChanged();
  }
  /**
   * Applies the background colour, the scrollbar thumb and the overscroll edge and glow. The
   * loading drawable is reloaded only if it has already been created, so a later
   * getLoadingDrawable still loads it lazily.
   */
  private void applyTheme()
  {
    ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    String back_color = "filemanager_filelist_background_color";
    int value = ResourceProvider.getColor(back_color);
    setBackgroundColor(value);
    if(loadingDrawable != null)
    {
      String loading_res_id = "filemanager_image_view_item_view_loading.png";
      Drawable drawable = resourceProvider.getDrawable(loading_res_id);
      resourceProvider.transformDrawable(drawable);
      loadingDrawable = drawable;
    }
    Utilities.setVerticalScrollbarThumb(gridView,resourceProvider.getDrawable("scrollbar_thumb.9.png"));
    java.lang.String id_edge = "overscroll_edge.png";
    Drawable edgeDrawable = resourceProvider.getDrawable(id_edge);
    java.lang.String id_glow = "overscroll_glow.png";
    Drawable glowDrawable = resourceProvider.getDrawable(id_glow);
    Utilities.setAbsListViewEdgeGlow(gridView,edgeDrawable,glowDrawable);
  }
  /**
   * Reports the adapter's item count to the callback; a null callback is ignored.
   */
  @Override
  public final void setCallback(IndexCallback callback)
  {
    if(callback == null)
    {
      return;
    } else
    {
      List items = adapter.getItems();
      int size = items.size();
      callback.onIndex(size);
      return;
    }
  }

  /**
   * Hands the list to the presenter as action 17.
   */
  public final void setItems(List items)
  {
	  super.getPresenter().dispatchAction(17, items);
  }

}
