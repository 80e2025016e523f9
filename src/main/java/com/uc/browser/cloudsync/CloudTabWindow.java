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
 * Window that lists synced tabs grouped by device. It shows one of three panels: the login prompt,
 * a guide when there are no devices, or the device list.
 */
public final class CloudTabWindow extends TitleBarWindow implements CloudTabDataListener, ViewEventListener, ViewLongClickListener, ItemEventListener, ViewDragListener
{
  private LinearLayout loginView = null;
  private RelativeLayout guideView = null;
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
  private ArrayList deviceViews = new ArrayList();
  private ArrayList expandedDeviceIds = new ArrayList();
  private CloudSyncToolbarItem syncToolbarItem = null;
  private ArrayList devices = null;

  /**
   * Registering with the tab source is what makes onDataChanged reach this window.
   */
  public CloudTabWindow(Context paramContext, WindowEventListener paramWindowEventListener, CloudSyncTabSource paramCloudSyncTabSource)
  {
    super(paramContext, paramWindowEventListener);
    ThemeManager.getInstance().getResourceProvider();
    setTitle(ResourceProvider.getString(1386));
    this.mContext = paramContext;
    this.resources = ThemeManager.getInstance().getResourceProvider();
    this.tabSource = paramCloudSyncTabSource;
    this.tabSource.addListener(this);
  }

  public final void setListener(CloudTabViewListener paramCloudSyncListener2)
  {
    this.listener = paramCloudSyncListener2;
  }

  /**
   * Visibility 0 is View.VISIBLE and 8 is View.GONE. The panel toggle does nothing if the login
   * view was never created.
   */
  public final void showLoginView(boolean paramBoolean)
  {
    if (this.loginView != null)
    {
      LinearLayout localLinearLayout = this.loginView;
      int i1 = 8;
      if (paramBoolean)
        i1 = 0;
      localLinearLayout.setVisibility(i1);
    }
    // Sync is only possible while the login view is hidden
    getSyncToolbarItem().setEnabled(!paramBoolean);
  }

  /**
   * Same toggle as showLoginView, but it leaves the sync item alone. It does nothing before the
   * guide is created.
   */
  public final void showGuideView(boolean paramBoolean)
  {
    if (this.guideView != null)
    {
      RelativeLayout localRelativeLayout = this.guideView;
      int i1 = 8;
      if (paramBoolean)
        i1 = 0;
      localRelativeLayout.setVisibility(i1);
    }
  }

  /**
   * It does nothing until the first non-empty data change has built the list.
   */
  public final void showListView(boolean paramBoolean)
  {
    if (this.listView != null)
    {
      BaseView2AndroidAdapter localBaseView2AndroidAdapter = this.listView;
      int i1 = 8;
      if (paramBoolean)
        i1 = 0;
      localBaseView2AndroidAdapter.setVisibility(i1);
    }
  }

  public final void createLoginView()
  {
    if (this.loginView == null)
    {
      // A failed inflate leaves loginView null, so the setup below is skipped and a later call may
      // retry.
      try
      {
        this.loginView = ((LinearLayout)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_nologin, null));
      }
      catch (Exception localException)
      {
        this.loginView = null;
      }
      if (this.loginView != null)
      {
        this.loginTipText = ((TextView)this.loginView.findViewById(R.id.cloud_sync_tab_nologin_text));
        this.loginButton = ((Button)this.loginView.findViewById(R.id.cloud_sync_tab_login));
        // The listener present when the login view is created is attached to the button.
        // setListener must come first for clicks to reach it.
        this.loginButton.setOnClickListener(this.listener);
        this.loginImage = ((ImageView)this.loginView.findViewById(R.id.cloud_sync_tab_nologin_pic));
        getBaseLayer().addView(this.loginView, createContentLayoutParams());
        applyLoginViewTheme();
      }
    }
  }

  /**
   * This requires the login view and its children to have been looked up already.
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
   * Margins and tip text are chosen per screen orientation. The values are written into the
   * existing layout params of each child.
   */
  public final void updateLoginViewLayout()
  {
    if (this.loginView != null)
    {
      ResourceProvider localResourceProvider1 = this.resources;
      int i1 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_pic_marginBottom);
      ResourceProvider localResourceProvider2 = this.resources;
      int i2 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_text_margintop);
      ResourceProvider localResourceProvider3 = this.resources;
      int i3 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_login_marginTop);
      ThemeManager.getInstance().getResourceProvider();
      String str = ResourceProvider.getString(1391);
      int i4 = i1;
      int i5 = i2;
      // Landscape uses its own margins and tip text
      if (Utilities.getOrientation() == 2)
      {
        ResourceProvider localResourceProvider4 = this.resources;
        i4 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_pic_marginbottom_land);
        ResourceProvider localResourceProvider5 = this.resources;
        i5 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_nologin_text_margintop_land);
        ResourceProvider localResourceProvider6 = this.resources;
        i3 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_tab_login_marginTop_land);
        ThemeManager.getInstance().getResourceProvider();
        str = ResourceProvider.getString(1392);
      }
      this.loginTipText.setText(str);
      ((LinearLayout.LayoutParams)this.loginImage.getLayoutParams()).bottomMargin = i4;
      ((LinearLayout.LayoutParams)this.loginTipText.getLayoutParams()).topMargin = i5;
      ((LinearLayout.LayoutParams)this.loginButton.getLayoutParams()).topMargin = i3;
    }
  }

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
   * Same scheme as updateLoginViewLayout, applied to the guide panel's picture, text and help
   * link.
   */
  public final void updateGuideViewLayout()
  {
    if (this.guideView != null)
    {
      ResourceProvider localResourceProvider1 = this.resources;
      int i1 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_pic_margintop);
      ResourceProvider localResourceProvider2 = this.resources;
      int i2 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_text_margintop);
      ResourceProvider localResourceProvider3 = this.resources;
      int i3 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_help_marginbottom);
      ThemeManager.getInstance().getResourceProvider();
      String str = ResourceProvider.getString(1394);
      int i4 = i1;
      int i5 = i2;
      // Landscape uses its own margins and guide text
      if (Utilities.getOrientation() == 2)
      {
        ResourceProvider localResourceProvider4 = this.resources;
        i4 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_pic_margintop_land);
        ResourceProvider localResourceProvider5 = this.resources;
        i5 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_text_margintop_land);
        ResourceProvider localResourceProvider6 = this.resources;
        i3 = (int)ResourceProvider.getDimension(R.dimen.cloud_sync_guide_help_marginbottom_land);
        ThemeManager.getInstance().getResourceProvider();
        str = ResourceProvider.getString(1395);
      }
      this.guideText.setText(str);
      ((RelativeLayout.LayoutParams)this.guideImage.getLayoutParams()).topMargin = i4;
      ((RelativeLayout.LayoutParams)this.guideText.getLayoutParams()).topMargin = i5;
      ((RelativeLayout.LayoutParams)this.guideHelpText.getLayoutParams()).bottomMargin = i3;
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
      Iterator localIterator = this.devices.iterator();
      while (localIterator.hasNext())
      {
        DeviceInfo localDeviceInfo = (DeviceInfo)localIterator.next();
        ViewGroup localViewGroup1 = (ViewGroup)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_devicegroup, null);
        ViewGroupHolder localViewGroupHolder = new ViewGroupHolder(localViewGroup1);
        CloudSyncTabView localCloudSyncTabView = new CloudSyncTabView(localViewGroupHolder);
        localCloudSyncTabView.setLongClickListener(this);
        localCloudSyncTabView.setDevice(localDeviceInfo);
        // Device headers get a measured height, while tab rows get a fixed height read once per
        // device.
        localCloudSyncTabView.setMeasureHeight((int)this.mContext.getResources().getDimension(R.dimen.tabcloudsync_device_h));
        int i1 = (int)this.mContext.getResources().getDimension(R.dimen.tabcloudsync_web_h);
        Iterator localIterator2 = localDeviceInfo.getItems().iterator();
        while (localIterator2.hasNext())
        {
          SyncedTab localCloudSyncTab2 = (SyncedTab)localIterator2.next();
          ViewGroup localViewGroup2 = (ViewGroup)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_webitem, null);
          ViewGroupHolder localViewGroupHolder2 = new ViewGroupHolder(localViewGroup2);
          SyncedTabRowView localCloudSyncTabView2 = new SyncedTabRowView(localViewGroupHolder2);
          localCloudSyncTabView2.setFixedHeight(i1);
          localCloudSyncTabView2.setTab(localCloudSyncTab2);
          localCloudSyncTabView.addItem(localCloudSyncTabView2);
        }
        this.deviceContainer.addChild((BaseView)localCloudSyncTabView);
        this.deviceViews.add(localCloudSyncTabView);
      }
    }
  }

  /**
   * The container takes its background and divider from a fresh ItemStyle. The rows use the
   * itemStyle field.
   */
  private void applyListTheme()
  {
    ResourceProvider localResourceProvider = ThemeManager.getInstance().getResourceProvider();
    ItemStyle localItemStyle = new ItemStyle();
    this.deviceContainer.setListBackground(localItemStyle.getListBackground());
    this.deviceContainer.setDivider(localItemStyle.getDivider());
    this.deviceContainer.setDividerHeight(localItemStyle.getDividerHeight());
    applyDeviceViewsTheme(localResourceProvider);
  }

  /**
   * Colors, icons and texts are set on every existing device view, and then expanded state is
   * restored.
   */
  private void applyDeviceViewsTheme(ResourceProvider localResourceProvider)
  {
    if (this.deviceViews.size() != 0)
    {
      Drawable[] arrayOfDrawable = this.itemStyle.getGroupBackgrounds();
      Iterator localIterator1 = this.deviceViews.iterator();
      while (localIterator1.hasNext())
      {
        CloudSyncTabView localCloudSyncTabView = (CloudSyncTabView)localIterator1.next();
        Drawable localDrawable1 = localResourceProvider.getDrawable("expand0.png");
        Drawable localDrawable2 = localResourceProvider.getDrawable("expand1.png");
        DeviceInfo localDeviceInfo = localCloudSyncTabView.getDevice();
        Drawable localDrawable3 = localResourceProvider.getDrawable(localDeviceInfo.getName());
        int i1 = this.itemStyle.getTitleColor();
        int i2 = this.itemStyle.getSelectedTitleColor();
        localCloudSyncTabView.setBackgroundDrawable(arrayOfDrawable);
        localCloudSyncTabView.setIconBackgrounds(localDrawable1, localDrawable2, localDrawable3);
        localCloudSyncTabView.setNameColorNormal(i1);
        localCloudSyncTabView.setNameColorActive(i2);
        // Normal and selected time texts share one color.
        int i3 = ResourceProvider.getColor("tabcloudsyncdevicelasttime");
        localCloudSyncTabView.setTimeColorNormal(i3);
        int i4 = ResourceProvider.getColor("tabcloudsyncdevicelasttime");
        localCloudSyncTabView.setTimeColorActive(i4);
        localCloudSyncTabView.setDeviceName(localDeviceInfo.getUrl());
        localCloudSyncTabView.setDeviceTime(localDeviceInfo.getTimeText());
        // Each tab row gets the site icon cached for its URL when one resolves. Otherwise it gets
        // the tab's own icon.
        for (int i5 = 0; i5 < localCloudSyncTabView.getItems().size(); i5++)
        {
          SyncedTabRowView localCloudSyncTabView2 = (SyncedTabRowView)localCloudSyncTabView.getItems().get(i5);
          SyncedTab localCloudSyncTab2 = localCloudSyncTabView2.getTab();
          String str1 = IconCache.getInstance().getIconPath(localCloudSyncTab2.getUrl());
          Drawable localDrawable4 = null;
          if (str1 != null)
            localDrawable4 = ThemeManager.getInstance().getResourceProvider().getDrawable(str1);
          // Prefer the cached site icon, fall back to the tab's default icon
          if (localDrawable4 != null)
            localCloudSyncTabView2.setIcon(localDrawable4);
          else
            localCloudSyncTabView2.setIcon(localResourceProvider.getDrawable(localCloudSyncTab2.getIcon()));
          localCloudSyncTabView2.setNameColor(ResourceProvider.getColor("cloudsync_tab_item_web_color"));
          // A selected tab name reuses the style's selected title color.
          localCloudSyncTabView2.setSelectedNameColor(i2);
          int i6 = ResourceProvider.getColor("cloudsync_tab_web_item_url_color");
          localCloudSyncTabView2.setSelectedUrlColor(i6);
          localCloudSyncTabView2.setUrlColor(i6);
          localCloudSyncTabView2.setBackgroundDrawable(this.itemStyle.getItemBackground());
          localCloudSyncTabView2.setName(localCloudSyncTab2.getTitle());
          localCloudSyncTabView2.setUrl(localCloudSyncTab2.getUrl());
        }
        // Expanded state is kept by device id rather than by view, so it survives the rebuild in
        // onDataChanged. A device is re-expanded if its id is still listed.
        Iterator localIterator2 = this.expandedDeviceIds.iterator();
        while (localIterator2.hasNext())
        {
          String str = (String)localIterator2.next();
          if (localCloudSyncTabView.getDevice().getId().equals(str))
            localCloudSyncTabView.expand();
        }
      }
    }
  }

  /**
   * The base class handles the click first, and then the listener is told if one is set.
   */
  @Override
  public final void onItemClick(ToolbarItem paramToolbarItem)
  {
    super.onItemClick(paramToolbarItem);
    if (this.listener != null)
      this.listener.onToolbarAction(paramToolbarItem);
  }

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
   * The sync item is added ahead of the items the base class adds.
   */
  @Override
  protected final void addToolbarItems(ToolbarItems paramToolbarItems)
  {
    Context localContext = this.mContext;
    ThemeManager.getInstance().getResourceProvider();
    paramToolbarItems.addItem(CloudSyncToolbarItem.create(localContext, "immediatelysync.png", ResourceProvider.getString(1387)));
    super.addToolbarItems(paramToolbarItems);
  }

  /**
   * Theme is reapplied only to panels that already exist. Panels created later are themed when
   * they are built.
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
      BaseView2AndroidAdapter localBaseView2AndroidAdapter = this.listView;
      int i1 = ResourceProvider.getColor("skin_window_background_color");
      localBaseView2AndroidAdapter.setBackgroundColor(i1);
    }
  }

  /**
   * Only device headers (CloudSyncTabView) are tracked here. The id list is kept free of
   * duplicates, and collapsing removes the id.
   */
  @Override
  public final void onExpandChanged(BaseView paramBaseView, boolean paramBoolean)
  {
    if (paramBaseView instanceof CloudSyncTabView)
    {
      CloudSyncTabView localCloudSyncTabView = (CloudSyncTabView)paramBaseView;
      DeviceInfo localDeviceInfo = localCloudSyncTabView.getDevice();
      if (paramBoolean)
      {
        if (!this.expandedDeviceIds.contains(localDeviceInfo.getId()))
          this.expandedDeviceIds.add(localDeviceInfo.getId());
        return;
      }
      if (this.expandedDeviceIds.contains(localDeviceInfo.getId()))
        this.expandedDeviceIds.remove(localDeviceInfo.getId());
    }
  }

  /**
   * After this, the next rebuild shows every device collapsed.
   */
  public final void clearExpandedDevices()
  {
    this.expandedDeviceIds.clear();
  }

  /**
   * Only clicks on tab rows are forwarded. The listener must be set by then.
   */
  @Override
  public final void onItemClick(BaseView paramBaseView, int paramInt, BaseView paramBaseView1)
  {
    if ((paramBaseView instanceof SyncedTabRowView))
    {
      SyncedTabRowView localCloudSyncTabView2 = (SyncedTabRowView)paramBaseView;
      this.listener.onItemAction(localCloudSyncTabView2);
    }
  }

  /**
   * While the field is unset, this looks the item up by id 70001 on every call. It yields null if
   * that item is absent or is not a CloudSyncToolbarItem.
   */
  public final CloudSyncToolbarItem getSyncToolbarItem()
  {
    if (this.syncToolbarItem == null)
    {
      ToolbarItem localToolbarItem = super.getToolbar().getItems().findItemById(70001);
      if ((localToolbarItem instanceof CloudSyncToolbarItem))
        return (CloudSyncToolbarItem)localToolbarItem;
    }
    return this.syncToolbarItem;
  }

  @Override
  public final void onDataChanged()
  {
    // Arrival of data enables sync whether or not any devices came back.
    getSyncToolbarItem().setEnabled(true);
    this.devices = this.tabSource.getGroups();
    // An empty device list shows the guide instead of the list. The guide panel is inflated and
    // added only once.
    if (this.devices.size() == 0)
    {
      if (this.guideView == null)
      {
        this.guideView = ((RelativeLayout)LayoutInflater.from(this.mContext).inflate(R.layout.cloud_sync_tab_guide, null));
        getBaseLayer().addView(this.guideView, createContentLayoutParams());
        this.guideText = ((TextView)this.guideView.findViewById(R.id.cloud_sync_guide_text));
        this.guideHelpText = ((TextView)this.guideView.findViewById(R.id.cloud_sync_guide_help));
        // The listener set at this moment is attached to the help link. A later setListener does
        // not reach it.
        this.guideHelpText.setOnClickListener(this.listener);
        this.guideImage = ((ImageView)this.guideView.findViewById(R.id.cloud_sync_guide_pic));
        applyGuideViewTheme();
      }
      // Hiding the login view here also enables the sync toolbar item.
      showLoginView(false);
      showListView(false);
      showGuideView(true);
      return;
    }
    // The list panel is built only the first time a non-empty device list arrives. Later calls
    // reuse it.
    if (this.listView == null)
    {
      this.listView = new BaseView2AndroidAdapter(getContext());
      getBaseLayer().addView(this.listView, createContentLayoutParams());
      this.deviceContainer = new ExpandableGroupListView();
      this.deviceContainer.init();
      this.listView.setBaseView(this.deviceContainer);
      BaseView2AndroidAdapter localBaseView2AndroidAdapter = this.listView;
      int i2 = ResourceProvider.getColor("skin_window_background_color");
      localBaseView2AndroidAdapter.setBackgroundColor(i2);
      // Drag, item and view events from the container are all routed to this window.
      this.deviceContainer.setDragListener((ViewDragListener)this);
      this.deviceContainer.setItemEventListener((ItemEventListener)this);
      this.deviceContainer.setViewEventListener((ViewEventListener)this);
      // itemStyle must exist before any device theming, because applyDeviceViewsTheme reads it.
      this.itemStyle = new ItemStyle();
      createDeviceViews();
      applyListTheme();
    }
    showLoginView(false);
    showGuideView(false);
    showListView(true);
    // Every data change rebuilds the device views from scratch. The theme is then reapplied so the
    // new views get their colors, icons, texts and saved expanded state.
    this.deviceContainer.removeAllChildren();
    this.deviceViews.clear();
    createDeviceViews();
    this.deviceContainer.requestLayout();
    applyDeviceViewsTheme(ThemeManager.getInstance().getResourceProvider());
  }

  /**
   * Tab rows are reported as removal requests. The long click is consumed for any child view.
   */
  @Override
  public final boolean onItemLongClick(BaseView paramBaseView, int paramInt, BaseView paramBaseView1)
  {
    if ((paramBaseView instanceof SyncedTabRowView))
    {
      SyncedTabRowView localCloudSyncTabView2 = (SyncedTabRowView)paramBaseView;
      this.listener.onItemRemoved(localCloudSyncTabView2);
    }
    return true;
  }

  /**
   * A long click on a device header is reported as a page action.
   */
  @Override
  public final void onLongClick(BaseView paramBaseView)
  {
    if ((paramBaseView instanceof CloudSyncTabView))
    {
      CloudSyncTabView localCloudSyncTabView = (CloudSyncTabView)paramBaseView;
      this.listener.onPageAction(localCloudSyncTabView);
    }
  }
}
