/*
 * Hosts a FileBrowserView, builds a toolbar for its browserMode, and turns toolbar taps into
 * listener actions or mode switches. setArguments is the central step: it rebuilds the toolbar,
 * calls showPage and passes the bundle on to the browser. The browser reports selection changes
 * back to onSelectionChanged, which rebuilds the toolbar so its enabled states follow. Window
 * states add or remove the browser as a FileManager listener.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.uc.browser.filemanager.app.FileManagerView;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class SdcardBrowserPage extends FileManagerView
{
  private Bundle arguments;
  private FileBrowserView fileBrowser;
  private OperationListener listener8;

  public SdcardBrowserPage(Context context, SdCardWindow listener)
  {
    super(context, listener);
    
    // The next line uses fileBrowser, which only createDivider assigns, so construction depends on
    // the superclass having called createDivider. Giving fileBrowser an initializer would wipe
    // that value once super returns.
    this.listener8 = listener;
    this.fileBrowser.setListener(this.listener8);
    showPage(100, 0, "", "", false);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    Utilities.advanceTick();
  }

  public final void setArguments(Bundle bundle)
  {
    this.arguments = bundle;
    if (this.arguments != null)
    {
      int browserMode = this.arguments.getInt("browserMode");
      buildToolbar(browserMode);
      

      showPage(100, browserMode, "", "", false);
      this.fileBrowser.setArguments(this.arguments);
    }
  }

  @Override
  public final void onItemClick(ToolbarItem item)
  {
    // Ids 30002, 40013, 30060 and 30061 only forward actions 3, 5, 4 and 9; 60003 and 60004 switch
    // the browser into and out of multi-select mode.
    switch (item.getItemId())
    {
    case 30002:
      this.listener8.dispatchAction(3, null);
      break;
    case 40013:
      this.listener8.dispatchAction(5, this.arguments);
      break;
    case 60003:
      // Entering mode 1 is refused when the list is empty.
      if (!isEmpty())
      {
        Message msg = new Message();
        msg.what = 3;
        this.fileBrowser.sendMessage(msg);
        // Requires arguments to be set. Writing the mode back and re-running setArguments rebuilds
        // the toolbar for mode 1 and applies that mode to the browser.
        this.arguments.putInt("browserMode", 1);
        setArguments(this.arguments);
        

        ThemeManager.getInstance().getResourceProvider();
        showPage(100, 1, ResourceProvider.getString(580), "", false);
      }
      break;
    case 60004:
    {
      Message msg = new Message();
      msg.what = 4;
      this.fileBrowser.sendMessage(msg);
      this.arguments.putInt("browserMode", 0);
      setArguments(this.arguments);
      

      ThemeManager.getInstance().getResourceProvider();
      showPage(100, 0, ResourceProvider.getString(580), "", false);
      break;
    }
    case 30060:
      this.listener8.dispatchAction(4, this.arguments);
      break;
    case 30061:
      this.listener8.dispatchAction(9, this.arguments);
    }
  }

  @Override
  protected final void handleWindowState(byte state)
  {
    super.handleWindowState(state);
    // The browser is detached from FileManager on state 3 and attached again on states 1 and 12;
    // other states leave the registration unchanged.
    if ((state == 3) && 
      (this.fileBrowser != null)) {
      FileManager.getInstance().removeListener(this.fileBrowser, 100);
    }
    if (((state == 12) || (state == 1)) && 
      (this.fileBrowser != null)) {
      FileManager.getInstance().addListener(this.fileBrowser, 100);
    }
  }

  /**
   * A fresh item set replaces the toolbar on each call. Read-only paths disable 30060 in mode 2
   * and 60003 in mode 0, and 60003 is also disabled for an empty list. Modes other than 0 to 3 get
   * an empty toolbar.
   */
  private void buildToolbar(int browserMode)
  {
    ToolbarItems items = new ToolbarItems();
    String label;
    ToolbarItem item;
    switch (browserMode)
    {
    case 2:
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(605);
      item = new ToolbarItem(this.mContext, 30060, null, null, label);
      if (this.fileBrowser.isRootPath()) {
        item.setEnabled(false);
      }
      else
        item.setEnabled(true);
      items.addItem(item);
      
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(606);
      items.addItem(new ToolbarItem(this.mContext, 30061, null, null, label));
      break;
    case 0:
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(588);
      item = new ToolbarItem(this.mContext, 60003, null, null, label);
      if ((isEmpty()) || (this.fileBrowser.isRootPath()))
      {
        item.setEnabled(false);
      }
      else
        item.setEnabled(true);
      items.addItem(item);
      
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(248);
      items.addItem(new ToolbarItem(this.mContext, 30002, null, null, label));
      break;
    case 1:
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(589);
      items.addItem(new ToolbarItem(this.mContext, 60004, null, null, label));
      break;
    case 3:
      ThemeManager.getInstance().getResourceProvider();
      label = ResourceProvider.getString(606);
      items.addItem(new ToolbarItem(this.mContext, 30061, null, null, label));
    }
    
    getToolbar().setItems(items);
  }

  @Override
  protected final View createDivider()
  {
    // The browser becomes this page's data source and its selection callback, so selection changes
    // come back to onSelectionChanged.
    this.fileBrowser = new FileBrowserView(this.mContext);
    this.fileBrowser.setDialogCallback(this);
    
    setDataSource(this.fileBrowser);
    
    getBaseLayer().addView(this.fileBrowser, createContentLayoutParams());
    
    return this.fileBrowser;
  }

  @Override
  public final void onLayerReady()
  {
    super.onLayerReady();
    
    // Reapplies theme resources once the layer is ready; skipped if the browser was never created.
    if (this.fileBrowser != null)
      this.fileBrowser.refreshTheme();
  }

  @Override
  public final void onSelectionChanged()
  {
    // Runs after each refresh, check toggle or select-all in the browser, so the toolbar's enabled
    // items track the list's current state.
    super.onSelectionChanged();
    
    if (this.arguments != null)
    {
      int browserMode = this.arguments.getInt("browserMode");
      buildToolbar(browserMode);
      switchView(100, browserMode, this.fileBrowser.isRootPath());
    }
  }

  public final boolean isAtRoot()
  {
    return this.fileBrowser.isRootPath();
  }

  public final void reloadMode()
  {
    // Shows the placeholder again for the stored mode and re-registers the browser with
    // FileManager; it does nothing before arguments are set.
    if (this.arguments != null)
    {
      int browserMode = this.arguments.getInt("browserMode");
      

      this.fileBrowser.setBrowserMode(browserMode);
      
      FileManager.getInstance().addListener(this.fileBrowser, 100);
    }
  }

  public final Bundle getArguments()
  {
    return this.arguments;
  }
}
