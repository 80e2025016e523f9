/*
 * Shows the tabs synced from other devices in a title-bar window, switching among a login prompt,
 * an empty-state guide and an expandable list with one group per device and one row per tab. The
 * window registers itself with the tab source, and each onDataChanged call decides which of the
 * three panels is visible, builds the list or guide lazily and then rebuilds every device group
 * from the source's current groups. Expanded groups are remembered by device id in
 * expandedDeviceIds, so a rebuild or re-theme re-expands them. Clicks, long clicks and toolbar
 * actions are forwarded to the CloudTabViewListener passed to setListener.
 */
package com.uc.browser.cloudsync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.IconCache;
import com.uc.customview.BaseView;
import com.uc.customview.ItemEventListener;
import com.uc.customview.ViewDragListener;
import com.uc.customview.ViewLongClickListener;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.ExpandableGroupListView;
import com.uc.customview.iconbar.ViewEventListener;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the data listener so the tab source can push updates, and the list-view listener
 * interfaces so the device container can report expand changes, clicks and long clicks.
 */
public final class CloudTabWindow extends TitleBarWindow implements CloudTabDataListener, ViewEventListener, ViewLongClickListener, ItemEventListener, ViewDragListener
{
  private LinearLayout loginView = null;
  private RelativeLayout guideView = null;
  /**
   * Android view that hosts deviceContainer; it stays null until the first non-empty data update,
   * and the list-theming code is skipped while it is null.
   */
  private BaseView2AndroidAdapter listView = null;
  private ResourceProvider resources = null;
  private CloudSyncTabSource tabSource = null;
  private CloudTabViewListener listener = null;
  private ItemStyle itemStyle = null;
  private TextView loginTipText = null;
  private Button loginButton = null;
  private ImageView loginImage = null;
  private TextView guideText = null;
  private TextView guideHelpText = null;
  private ImageView guideImage = null;
  private ExpandableGroupListView deviceContainer = null;
  /**
   * Holds the same CloudSyncTabView objects that were added to deviceContainer, in the same order,
   * so theming can walk them without querying the container.
   */
  private ArrayList deviceViews = new ArrayList();
  /**
   * Device ids of the groups the user has expanded, kept without duplicates so that expansion
   * survives the groups being rebuilt.
   */
  private ArrayList expandedDeviceIds = new ArrayList();
  private CloudSyncToolbarItem syncToolbarItem = null;
  /**
   * Latest groups read from the tab source; it stays null until the first onDataChanged, and
   * createDeviceViews does nothing while it is null.
   */
  private ArrayList devices = null;

  /**
   * Registering with the tab source is what causes onDataChanged to be called later, which builds
   * the guide or list panels.
   */
  public CloudTabWindow(Context context, WindowEventListener windowListener, CloudSyncTabSource tabSource)
  {
    super(context, windowListener);
    ThemeManager.getInstance().getResourceProvider();
    setTitle(ResourceProvider.getString(1386));
    this.mContext = context;
    this.resources = ThemeManager.getInstance().getResourceProvider();
    this.tabSource = tabSource;
    this.tabSource.addListener(this);
  }

  public final void setListener(CloudTabViewListener listener)
  {
    this.listener = listener;
  }

  /**
   * Visibility uses the Android constants 0 (View.VISIBLE) and 8 (View.GONE).
   */
  public final void showLoginView(boolean show)
  {
    // The toolbar item below is still toggled when the login view has not been created yet.
    if (this.loginView != null)
    {
      int visibility = 8;
      if (show)
        visibility = 0;
      this.loginView.setVisibility(visibility);
    }
    // Sync is only possible while the login view is hidden
    getSyncToolbarItem().setEnabled(!show);
  }

  public final void showGuideView(boolean show)
  {
    if (this.guideView != null)
    {
      int visibility = 8;
      if (show)
        visibility = 0;
      this.guideView.setVisibility(visibility);
    }
  }

  public final void showListView(boolean show)
  {
    if (this.listView != null)
    {
      int visibility = 8;
      if (show)
        visibility = 0;
      this.listView.setVisibility(visibility);
    }
  }

  /**
   * Calling this again does nothing once the view exists. If inflation throws, loginView stays
   * null, no child views are looked up and the view is not added.
   */
  public final void createLoginView()
  {
    if (this.loginView == null)
    {
      try
      {
        this.loginView = ((LinearLayout)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_nologin, null));
      }
      catch (Exception e)
      {
        this.loginView = null;
      }
      if (this.loginView != null)
      {
        this.loginTipText = ((TextView)this.loginView.findViewById(R.id.cloud_sync_tab_nologin_text));
        this.loginButton = ((Button)this.loginView.findViewById(R.id.cloud_sync_tab_login));
        // The button gets whatever listener is set at this moment, so setListener must be called
        // before this method for the button to respond; a later setListener does not rewire it.
        this.loginButton.setOnClickListener(this.listener);
        this.loginImage = ((ImageView)this.loginView.findViewById(R.id.cloud_sync_tab_nologin_pic));
        getBaseLayer().addView(this.loginView, createContentLayoutParams());
        applyLoginViewTheme();
      }
    }
  }

  /**
   * Requires the login view and its three child views to exist; it is called right after they are
   * looked up and again from onLayerReady.
   */
  private void applyLoginViewTheme()
  {
    this.loginView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
    this.loginTipText.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_guide_tip"));
    ThemeManager.getInstance().getResourceProvider();
    this.loginButton.setText(ResourceProvider.getString(1393));
    this.loginImage.setBackgroundDrawable(this.resources.getDrawable("cloud_sync_tab_nologin.png"));
    this.loginButton.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
    this.loginButton.setBackgroundDrawable(this.resources.getDrawable("dialog_highlight_button_bg_selector.xml"));
    updateLoginViewLayout();
  }

  /**
   * Starts from the portrait margins and tip text and replaces them all when the orientation is
   * landscape. The existing layout params are changed in place, so the new margins take effect on
   * the next layout pass.
   */
  public final void updateLoginViewLayout()
  {
    if (this.loginView != null)
    {
      int picMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_pic_marginBottom);
      int textMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_text_margintop);
      int buttonMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_login_marginTop);
      ThemeManager.getInstance().getResourceProvider();
      String tipText = ResourceProvider.getString(1391);
      // Landscape uses its own margins and tip text
      if (Utilities.getOrientation() == 2)
      {
        picMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_pic_marginbottom_land);
        textMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_text_margintop_land);
        buttonMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_login_marginTop_land);
        ThemeManager.getInstance().getResourceProvider();
        tipText = ResourceProvider.getString(1392);
      }
      this.loginTipText.setText(tipText);
      ((LinearLayout.LayoutParams)this.loginImage.getLayoutParams()).bottomMargin = picMargin;
      ((LinearLayout.LayoutParams)this.loginTipText.getLayoutParams()).topMargin = textMargin;
      ((LinearLayout.LayoutParams)this.loginButton.getLayoutParams()).topMargin = buttonMargin;
    }
  }

  /**
   * Requires the guide views, which are only looked up when onDataChanged first sees an empty
   * device list.
   */
  private void applyGuideViewTheme()
  {
    this.guideView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
    this.guideText.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_guide_tip"));
    ThemeManager.getInstance().getResourceProvider();
    this.guideHelpText.setText(ResourceProvider.getString(1396));
    this.guideHelpText.setTextColor(ResourceProvider.getColor("bookmark_cloudsync_helpLink"));
    this.guideImage.setBackgroundDrawable(this.resources.getDrawable("cloud_sync_tab_guide.png"));
    updateGuideViewLayout();
  }

  /**
   * Same portrait-then-landscape override as the login layout, but these margins belong to
   * RelativeLayout params: top margins for the picture and text, and a bottom margin for the help
   * link.
   */
  public final void updateGuideViewLayout()
  {
    if (this.guideView != null)
    {
      int picMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_pic_margintop);
      int textMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_text_margintop);
      int helpMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_help_marginbottom);
      ThemeManager.getInstance().getResourceProvider();
      String guideTip = ResourceProvider.getString(1394);
      // Landscape uses its own margins and guide text
      if (Utilities.getOrientation() == 2)
      {
        picMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_pic_margintop_land);
        textMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_text_margintop_land);
        helpMargin = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_help_marginbottom_land);
        ThemeManager.getInstance().getResourceProvider();
        guideTip = ResourceProvider.getString(1395);
      }
      this.guideText.setText(guideTip);
      ((RelativeLayout.LayoutParams)this.guideImage.getLayoutParams()).topMargin = picMargin;
      ((RelativeLayout.LayoutParams)this.guideText.getLayoutParams()).topMargin = textMargin;
      ((RelativeLayout.LayoutParams)this.guideHelpText.getLayoutParams()).bottomMargin = helpMargin;
    }
  }

  /**
   * Builds one CloudSyncTabView per device, each holding one SyncedTabRowView per tab. They are
   * appended to both the container and deviceViews. A null device list adds nothing.
   */
  private void createDeviceViews()
  {
    if (this.devices != null)
    {
      Iterator deviceIterator = this.devices.iterator();
      while (deviceIterator.hasNext())
      {
        DeviceInfo device = (DeviceInfo)deviceIterator.next();
        ViewGroup deviceLayout = (ViewGroup)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_devicegroup, null);
        ViewGroupHolder deviceHolder = new ViewGroupHolder(deviceLayout);
        CloudSyncTabView deviceView = new CloudSyncTabView(deviceHolder);
        deviceView.setLongClickListener(this);
        deviceView.setDevice(device);
        // Group headers get a fixed measured height, and each tab row below gets the separate row
        // height read once per device.
        deviceView.setMeasureHeight((int)this.mContext.getResources().getDimension(R.dimen.tabcloudsync_device_h));
        int rowHeight = (int)this.mContext.getResources().getDimension(R.dimen.tabcloudsync_web_h);
        Iterator tabIterator = device.getItems().iterator();
        while (tabIterator.hasNext())
        {
          SyncedTab tab = (SyncedTab)tabIterator.next();
          ViewGroup rowLayout = (ViewGroup)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_webitem, null);
          ViewGroupHolder rowHolder = new ViewGroupHolder(rowLayout);
          SyncedTabRowView rowView = new SyncedTabRowView(rowHolder);
          rowView.setFixedHeight(rowHeight);
          rowView.setTab(tab);
          deviceView.addItem(rowView);
        }
        // Groups are added in the order of the devices list, so on screen the groups follow the
        // tab source's order.
        this.deviceContainer.addChild((BaseView)deviceView);
        this.deviceViews.add(deviceView);
      }
    }
  }

  /**
   * The container's background and divider come from a fresh ItemStyle, while the group and row
   * colours in applyDeviceViewsTheme come from the itemStyle field created in onDataChanged.
   */
  private void applyListTheme()
  {
    ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
    ItemStyle style = new ItemStyle();
    this.deviceContainer.setListBackground(style.getListBackground());
    this.deviceContainer.setDivider(style.getDivider());
    this.deviceContainer.setDividerHeight(style.getDividerHeight());
    applyDeviceViewsTheme(provider);
  }

  /**
   * Sets drawables, colours and texts on every device group and tab row, then re-expands the
   * groups whose ids were recorded. With no device views it returns at once.
   */
  private void applyDeviceViewsTheme(ResourceProvider provider)
  {
    if (this.deviceViews.size() != 0)
    {
      Drawable[] groupBackgrounds = this.itemStyle.getGroupBackgrounds();
      Iterator viewIterator = this.deviceViews.iterator();
      while (viewIterator.hasNext())
      {
        CloudSyncTabView deviceView = (CloudSyncTabView)viewIterator.next();
        Drawable normalBackground = provider.getDrawable("expand0.png");
        Drawable activeBackground = provider.getDrawable("expand1.png");
        DeviceInfo device = deviceView.getDevice();
        // The device icon drawable is looked up using the device's name as the resource key.
        Drawable deviceIcon = provider.getDrawable(device.getName());
        int titleColor = this.itemStyle.getTitleColor();
        int selectedTitleColor = this.itemStyle.getSelectedTitleColor();
        deviceView.setBackgroundDrawable(groupBackgrounds);
        deviceView.setIconBackgrounds(normalBackground, activeBackground, deviceIcon);
        deviceView.setNameColorNormal(titleColor);
        deviceView.setNameColorActive(selectedTitleColor);
        int timeColor = ResourceProvider.getColor("tabcloudsyncdevicelasttime");
        deviceView.setTimeColorNormal(timeColor);
        int activeTimeColor = ResourceProvider.getColor("tabcloudsyncdevicelasttime");
        deviceView.setTimeColorActive(activeTimeColor);
        // The label shown as the device name is the value of device.getUrl().
        deviceView.setDeviceName(device.getUrl());
        deviceView.setDeviceTime(device.getTimeText());
        for (int i = 0; i < deviceView.getItems().size(); i++)
        {
          SyncedTabRowView rowView = (SyncedTabRowView)deviceView.getItems().get(i);
          SyncedTab tab = rowView.getTab();
          // The site icon path comes from the icon cache, keyed by the tab's URL. If there is no
          // path, or no drawable can be loaded from it, the tab's own icon resource is used.
          String iconPath = IconCache.getInstance().getIconPath(tab.getUrl());
          Drawable cachedIcon = null;
          if (iconPath != null)
            cachedIcon = ThemeManager.getInstance().getResourceProvider().getDrawable(iconPath);
          // Prefer the cached site icon, fall back to the tab's default icon
          if (cachedIcon != null)
            rowView.setIcon(cachedIcon);
          else
            rowView.setIcon(provider.getDrawable(tab.getIcon()));
          rowView.setNameColor(ResourceProvider.getColor("cloudsync_tab_item_web_color"));
          rowView.setSelectedNameColor(selectedTitleColor);
          int urlColor = ResourceProvider.getColor("cloudsync_tab_web_item_url_color");
          rowView.setSelectedUrlColor(urlColor);
          rowView.setUrlColor(urlColor);
          rowView.setBackgroundDrawable(this.itemStyle.getItemBackground());
          rowView.setName(tab.getTitle());
          rowView.setUrl(tab.getUrl());
        }
        // Restores expansion: for example, if "A" was recorded when its group was expanded, the
        // newly built group whose device id equals "A" is expanded again here.
        Iterator idIterator = this.expandedDeviceIds.iterator();
        while (idIterator.hasNext())
        {
          String deviceId = (String)idIterator.next();
          if (deviceView.getDevice().getId().equals(deviceId))
            deviceView.expand();
        }
      }
    }
  }

  /**
   * The base window handles the toolbar click first; the listener is notified only if one has been
   * set.
   */
  @Override
  public final void onItemClick(ToolbarItem item)
  {
    super.onItemClick(item);
    if (this.listener != null)
      this.listener.onToolbarAction(item);
  }

  /**
   * Returning null means no divider view is placed between the title bar and the content.
   */
  @Override
  protected final View createDivider()
  {
    return null;
  }

  @Override
  public final Toolbar getToolbar()
  {
    return super.getToolbar();
  }

  /**
   * The immediate-sync item is added before the items supplied by the base window.
   */
  @Override
  protected final void addToolbarItems(ToolbarItems items)
  {
    ThemeManager.getInstance().getResourceProvider();
    items.addItem(CloudSyncToolbarItem.create(this.mContext, "immediatelysync.png", ResourceProvider.getString(1387)));
    super.addToolbarItems(items);
  }

  /**
   * Re-themes only the panels that already exist; for the list, the container, every group and the
   * window background colour are refreshed.
   */
  @Override
  public final void onLayerReady()
  {
    super.onLayerReady();
    if (this.loginView != null)
      applyLoginViewTheme();
    if (this.guideView != null)
      applyGuideViewTheme();
    if (this.listView != null)
    {
      applyListTheme();
      this.listView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
    }
  }

  /**
   * Keeps expandedDeviceIds in step with the groups: expanding adds the id once, even if reported
   * twice, and collapsing removes it. Events from any view other than a device group are ignored.
   */
  @Override
  public final void onExpandChanged(BaseView group, boolean expanded)
  {
    if (group instanceof CloudSyncTabView)
    {
      CloudSyncTabView deviceView = (CloudSyncTabView)group;
      DeviceInfo device = deviceView.getDevice();
      if (expanded)
      {
        if (!this.expandedDeviceIds.contains(device.getId()))
          this.expandedDeviceIds.add(device.getId());
        return;
      }
      if (this.expandedDeviceIds.contains(device.getId()))
        this.expandedDeviceIds.remove(device.getId());
    }
  }

  /**
   * Once cleared, the next rebuild or re-theme leaves every device group collapsed.
   */
  public final void clearExpandedDevices()
  {
    this.expandedDeviceIds.clear();
  }

  /**
   * Only tab rows are forwarded to the listener; clicks on other views, such as device headers, do
   * nothing here.
   */
  @Override
  public final void onItemClick(BaseView item, int index, BaseView container)
  {
    if ((item instanceof SyncedTabRowView))
    {
      SyncedTabRowView rowView = (SyncedTabRowView)item;
      this.listener.onItemAction(rowView);
    }
  }

  /**
   * If the field is null, the item is looked up in the toolbar by id 70001 and returned only when
   * it is a CloudSyncToolbarItem; in every other case the field's value is returned.
   */
  public final CloudSyncToolbarItem getSyncToolbarItem()
  {
    if (this.syncToolbarItem == null)
    {
      ToolbarItem item = super.getToolbar().getItems().findItemById(70001);
      if ((item instanceof CloudSyncToolbarItem))
        return (CloudSyncToolbarItem)item;
    }
    return this.syncToolbarItem;
  }

  /**
   * Each update turns the sync item back on, reads the source's current groups and shows exactly
   * one panel: the guide when there are no groups, otherwise the list. The login view is hidden in
   * both cases.
   */
  @Override
  public final void onDataChanged()
  {
    getSyncToolbarItem().setEnabled(true);
    this.devices = this.tabSource.getGroups();
    // An empty group list builds the guide once, wires its help link to the current listener and
    // themes it, then hides the login and list panels.
    if (this.devices.size() == 0)
    {
      if (this.guideView == null)
      {
        this.guideView = ((RelativeLayout)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_guide, null));
        getBaseLayer().addView(this.guideView, createContentLayoutParams());
        this.guideText = ((TextView)this.guideView.findViewById(R.id.cloud_sync_guide_text));
        this.guideHelpText = ((TextView)this.guideView.findViewById(R.id.cloud_sync_guide_help));
        this.guideHelpText.setOnClickListener(this.listener);
        this.guideImage = ((ImageView)this.guideView.findViewById(R.id.cloud_sync_guide_pic));
        applyGuideViewTheme();
      }
      showLoginView(false);
      showListView(false);
      showGuideView(true);
      return;
    }
    // The first non-empty update creates the adapter and container, registers this window for
    // drag, item and view events, and creates the itemStyle that applyDeviceViewsTheme needs
    // before the first groups are built and themed.
    if (this.listView == null)
    {
      this.listView = new BaseView2AndroidAdapter(getContext());
      getBaseLayer().addView(this.listView, createContentLayoutParams());
      this.deviceContainer = new ExpandableGroupListView();
      this.deviceContainer.init();
      this.listView.setBaseView(this.deviceContainer);
      this.listView.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
      this.deviceContainer.setDragListener((ViewDragListener)this);
      this.deviceContainer.setItemEventListener((ItemEventListener)this);
      this.deviceContainer.setViewEventListener((ViewEventListener)this);
      this.itemStyle = new ItemStyle();
      createDeviceViews();
      applyListTheme();
    }
    showLoginView(false);
    showGuideView(false);
    showListView(true);
    // Every update throws away all existing groups and rebuilds them from the current devices
    // list, so groups from earlier data never remain.
    this.deviceContainer.removeAllChildren();
    this.deviceViews.clear();
    createDeviceViews();
    this.deviceContainer.requestLayout();
    // Theming after the rebuild applies colours and icons to the new views and re-expands the
    // groups recorded in expandedDeviceIds.
    applyDeviceViewsTheme(ThemeManager.getInstance().getResourceProvider());
  }

  /**
   * A long press on a tab row is passed to the listener as a removal request. Returning true
   * consumes every long press, including those on views other than tab rows.
   */
  @Override
  public final boolean onItemLongClick(BaseView item, int index, BaseView container)
  {
    if ((item instanceof SyncedTabRowView))
    {
      SyncedTabRowView rowView = (SyncedTabRowView)item;
      this.listener.onItemRemoved(rowView);
    }
    return true;
  }

  /**
   * A long press on a device group is forwarded as a page action with that group's view.
   */
  @Override
  public final void onLongClick(BaseView view)
  {
    if ((view instanceof CloudSyncTabView))
    {
      CloudSyncTabView deviceView = (CloudSyncTabView)view;
      this.listener.onPageAction(deviceView);
    }
  }
}
