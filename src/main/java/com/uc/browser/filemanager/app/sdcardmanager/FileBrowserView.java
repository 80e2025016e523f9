/*
 * Shows a breadcrumb bar above a content area that holds either a centred loading label or the
 * file list. Callers set arguments (path, mode, file to reveal), which puts the placeholder up;
 * refreshData then swaps in the list and refills it from the shared FileManager. Item click and
 * long-click handlers, the breadcrumb callback and sendMessage all change browsePath or
 * browserMode here and report upward through the OperationListener. Selection changes go out
 * through the SelectionListener so the hosting page can rebuild its toolbar.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.DataRefreshable;
import com.uc.browser.filemanager.app.FileActionHandler;
import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.browser.filemanager.app.view.FileItemView;
import com.uc.browser.filemanager.app.view.FileBrowserAdapter;
import com.uc.browser.filemanager.app.view.FileListView;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.core.FileUtil;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileBrowserView extends LinearLayout
  implements SelectableSource, FileManagerDataSource, DataRefreshable
{
  /**
   * Click behaviour per mode: 0 and 3 open folders, 1 toggles checks and is the only mode
   * isNormalMode rejects, and 2 hands a folder path upward.
   */
  int browserMode = 0;
  
  /**
   * Backing list shared with the adapter and returned as-is by getFiles, so clearing it here
   * changes what both see.
   */
  private ArrayList items = new ArrayList();
  private FileBrowserAdapter adapter;
  NavigationController navigationBar;
  private NavigationBar navigationView;
  private FileListView fileList;
  private Context context;
  private LinearLayout contentContainer;
  private LinearLayout.LayoutParams contentParams;
  private FileManager fileDataManager;
  OperationListener listener;
  SelectionListener selectionListener;
  Bundle arguments;
  String browsePath;
  /**
   * Full path of a file to scroll to after each refresh; set by setArguments and cleared by any
   * item click.
   */
  String pendingSelection = null;
  private RelativeLayout emptyContainer;
  private TextView loadingText;

  public FileBrowserView(Context context)
  {
    super(context);
    this.context = context;
    
    // -1 is MATCH_PARENT, so the placeholder and the list each fill the content area.
    this.contentParams = new LinearLayout.LayoutParams(-1, -1);
    
    this.fileDataManager = FileManager.getInstance();
    
    this.emptyContainer = new RelativeLayout(context);
    this.loadingText = new TextView(context);
    ThemeManager.getInstance().getResourceProvider();
    this.loadingText.setText(ResourceProvider.getString(582));
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 with -1 is CENTER_IN_PARENT set to true, which centres the loading label.
    lp.addRule(13, -1);
    this.emptyContainer.addView(this.loadingText, lp);
    
    this.contentContainer = new LinearLayout(context);
    this.contentContainer.setOrientation(1);
    
    this.contentContainer.addView(this.emptyContainer, this.contentParams);
    
    this.navigationBar = new NavigationController(context);
    Drawable bgDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("navigation_background.png");
    this.navigationBar.setBackgroundDrawable(bgDrawable);
    this.navigationView = new NavigationBar(context);
    this.navigationView.setListener(this);
    this.navigationBar.addView(this.navigationView);
    this.navigationView.addListener(new NavigationCallback(this));
    

    this.fileList = new FileListView(context);
    // The adapter starts in mode 0 because browserMode is still 0 here; setArguments later updates
    // it through applyMode.
    this.adapter = new FileBrowserAdapter(context, this.items, this.browserMode);
    this.fileList.setAdapter(this.adapter);
    this.fileList.setOnItemClickListener(new ItemClickHandler(this));
    this.fileList.setOnItemLongClickListener(new ItemLongClickHandler(this));
    
    // 1 is VERTICAL, putting the breadcrumb above the content.
    setOrientation(1);
    
    addView(this.navigationBar);
    addView(this.contentContainer, this.contentParams);
    
    refreshTheme();
  }

  /**
   * Uses the same read-only check that disables long-press and toolbar items, so any read-only
   * location counts as root.
   */
  public final boolean isRootPath()
  {
    return FileUtil.isReadOnly(this.browsePath);
  }

  @Override
  public final void refreshData()
  {
    // Both views are removed before the list is added back, so the list ends up attached exactly
    // once, whatever was showing before.
    this.contentContainer.removeView(this.emptyContainer);
    this.contentContainer.removeView(this.fileList);
    this.contentContainer.addView(this.fileList, this.contentParams);
    
    // The list is refilled from FileManager.query with fixed arguments; browsePath is not passed
    // here.
    Iterator fileIterator = this.fileDataManager.query("root", 0, 100);
    this.items.clear();
    while (fileIterator.hasNext())
    {
      FileEntry entry = (FileEntry)fileIterator.next();
      this.items.add(entry);
    }
    
    this.adapter.notifyDataSetChanged();
    
    // Listeners are told even when nothing is checked, since the entry set itself has changed.
    if (this.selectionListener != null) {
      this.selectionListener.onSelectionChanged();
    }
    
    // scroll to the file that was requested when the view was opened
    if (this.pendingSelection != null)
    {

      // Linear search by full path; e.g. pendingSelection "/docs/a.txt" matching item 3 scrolls
      // the list to row 3. Because pendingSelection is not cleared here, every later refresh
      // scrolls there again until a click clears it.
      if ((this.items != null) && (this.items.size() > 0))
      {
        int i = 0;
        for (int j = this.items.size(); i < j; i++)
        {
          FileEntry entry = (FileEntry)this.items.get(i);
          if (this.pendingSelection.equals(entry.getPath()))
          {
            if (this.fileList != null) {
              this.fileList.setSelection(i);
            }
            break;
          }
        }
      }
    }
    else this.fileList.setSelection(-1);
  }

  @Override
  public final void reset()
  {
  }

  @Override
  public final void sendMessage(Message msg)
  {
    if (msg != null)
    {
      // Codes: 0 checks or unchecks all from the "selected" flag, 5 forwards to the listener, 3
      // enters multi-select, 4 leaves it, and 1 asks to delete the checked entries; other codes
      // are ignored.
      switch (msg.what)
      {
      case 0:
        Bundle data = msg.getData();
        if (data != null)
        {
          boolean check = data.getBoolean("selected");
          setAllChecked(check);
        }
        break;
      case 5:
        this.listener.dispatchAction(5, this.arguments);
        break;
      case 3:
        // Checks are cleared before entering mode 1 so the selection starts empty.
        setAllChecked(false);
        applyMode(1);
        

        int i = 0;
        // Only rows currently attached to the list are collapsed, and every child must be a
        // FileItemView or the cast throws.
        for (int j = this.fileList.getChildCount(); i < j; i++)
        {
          FileItemView v = (FileItemView)this.fileList.getChildAt(i);
          v.collapse();
        }
        break;
      case 4:
        applyMode(0);
        

        int m = 0;
        for (int n = this.fileList.getChildCount(); m < n; m++)
        {
          FileItemView v = (FileItemView)this.fileList.getChildAt(m);
          v.expand();
        }
        
        break;
      case 1:
        List entryList = new ArrayList();
        
        // Collects the checked entries in list order for the confirmation dialog.
        for (FileEntry e : (ArrayList<FileEntry>)this.items)
        {
          if (e.isSelected()) {
            entryList.add(e);
          }
        }
        FileActionHandler.showDeleteConfirm(entryList, this.context, this.listener, 100);
        break;
      }
      
    }
  }

  @Override
  public final boolean isNormalMode()
  {
    return this.browserMode != 1;
  }

  /**
   * Navigation step: redraws the breadcrumb for browsePath, re-evaluates long-press, and shows the
   * loading placeholder in place of the list, which stays hidden until the next refreshData.
   */
  public final void setBrowserMode(int mode)
  {
    this.navigationView.setPath(this.browsePath);
    updateLongClickable();
    
    this.contentContainer.removeView(this.emptyContainer);
    this.contentContainer.removeView(this.fileList);
    this.contentContainer.addView(this.emptyContainer, this.contentParams);
    applyMode(mode);
  }

  /**
   * Long-press is disabled on read-only paths, so ItemLongClickHandler never fires there.
   */
  private void updateLongClickable()
  {
    if (FileUtil.isReadOnly(this.browsePath))
    {
      this.fileList.setLongClickable(false);
    }
    else {
      this.fileList.setLongClickable(true);
    }
  }

  /**
   * Keeps the field and the adapter's slide state in step; every mode change in this code goes
   * through this method.
   */
  private void applyMode(int mode)
  {
    this.browserMode = mode;
    this.adapter.setSlideState(this.browserMode);
  }

  /**
   * Does nothing when items is null; otherwise sets every entry, redraws the list and notifies the
   * selection listener.
   */
  private void setAllChecked(boolean checked)
  {
    if (this.items != null)
    {
      for (FileEntry item : (ArrayList<FileEntry>)this.items) {
        item.setSelected(checked);
      }
      this.adapter.notifyDataSetChanged();
      
      if (this.selectionListener != null)
        this.selectionListener.onSelectionChanged();
    }
  }

  /**
   * Reads browsePath, browserMode and browseFile. For example, browsePath "/docs" with browseFile
   * "a.txt" gives pendingSelection "/docs/a.txt", and "/docs/" gives the same result without a
   * doubled separator. If either value is missing, pendingSelection keeps its old value.
   */
  public final void setArguments(Bundle args)
  {
    this.arguments = args;
    if (this.arguments != null)
    {
      this.browsePath = this.arguments.getString("browsePath");
      applyMode(this.arguments.getInt("browserMode"));
      String file = this.arguments.getString("browseFile");
      
      if ((this.browsePath != null) && (file != null))
      {
        if (this.browsePath.endsWith(File.separator)) {
          this.pendingSelection = this.browsePath.concat(file);
        }
        else {
          this.pendingSelection = this.browsePath.concat(File.separator).concat(file);
        }
      }
    }
    // With a null bundle the breadcrumb is still redrawn if an earlier path is set.
    if (!TextUtils.isEmpty(this.browsePath))
    {
      this.navigationView.setPath(this.browsePath);
      updateLongClickable();
    }
  }

  public final void setListener(OperationListener listener)
  {
    this.listener = listener;
  }

  /**
   * Returns the live backing list itself, not a copy.
   */
  @Override
  public final List getFiles()
  {
    return this.items;
  }

  @Override
  public final void setDialogCallback(SelectionListener listener)
  {
    this.selectionListener = listener;
  }

  /**
   * Calling setPath rebuilds every breadcrumb item, so each one picks up the current theme
   * resources in its constructor.
   */
  public final void refreshTheme()
  {
    this.navigationView.setPath(this.browsePath);
    this.fileList.applyTheme();
    this.adapter.loadIcons();
    
    ThemeManager.getInstance().getResourceProvider();
    this.emptyContainer.setBackgroundColor(ResourceProvider.getColor("filemanager_filelist_background_color"));
    ThemeManager.getInstance().getResourceProvider();
    this.loadingText.setTextColor(ResourceProvider.getColor("filemanager_loading_text_color"));
    
    Drawable bgDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("navigation_background.png");
    this.navigationBar.setBackgroundDrawable(bgDrawable);
  }
}
