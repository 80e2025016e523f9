/*
 * Builds and drives a cloud-sync settings screen in a title-bar window, forwarding user actions to
 * a CloudSyncTabs controller. createTitleBar and createDivider create the title bar and the
 * SettingsView. populateItems then fills the SettingsView with rows for sync options and remote
 * devices read from the controller, adds a sync-time header above them and a guide text below, and
 * applyTheme3 styles all of these views. refreshSettings decides when to rebuild, using
 * lastDeviceCount as a record of the last device count, and clearSettings resets that record.
 * updateSyncState swaps the sync icon, label and clickability among four numbered states, reading
 * drawables from the theme stored by applyTheme3.
 */
package com.uc.browser.cloudsync;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.uc.browser.IField;
import com.uc.browser.settings.SettingItemData;
import com.uc.browser.settings.SettingItemList;
import com.uc.browser.settings.SettingItemListener;
import com.uc.browser.settings.SettingItemView;
import com.uc.browser.settings.SettingsView;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as its own click listener for the sync-now button and as the SettingItemListener of each
 * row list it builds.
 */
public final class CloudSyncSettingWindow extends TitleBarWindow implements View.OnClickListener, SettingItemListener {
    private View titleBar;
    private SettingsView settingsView;
    private SettingItemList settingItemList;
    private TextView titleText;
    private TextView helpText;
    /**
     * Title-bar left button set in createTitleBar; applyTheme3 does nothing while it is still
     * null.
     */
    @IField("mLeftBtnLinearLayout")
    private RelativeLayout leftButtonLayout;
    private ImageView leftIcon;
    private TextView guideText;
    private RelativeLayout syncTimeLayout;
    private TextView syncTimeText;
    private LinearLayout syncNowButton;
    private TextView syncNowText;
    private ImageView syncStateIcon;
    /**
     * Theme stored by applyTheme3; updateSyncState reads drawables from it, so it must be set
     * before states 0, 2 or 3 are shown.
     */
    private ResourceProvider theme;
    /**
     * Device entries from controller.getItems(), refetched by each refreshSettings call and pruned
     * in place by addDeviceItems.
     */
    private List devices;
    /**
     * Device count seen at the last non-forced rebuild; -1 can never equal a list size, so after
     * construction or clearSettings the next refresh with a non-null list always rebuilds.
     */
    private int lastDeviceCount = -1;
    /**
     * Row data handed to settingItemList; populateItems clears and refills it on every rebuild.
     */
    List items = new ArrayList();
    /**
     * First constructor argument given to every device row and to the no-devices row.
     */
    private int deviceIconType = 10;
    /**
     * Spinner animation for the sync-state icon, started in state 1 and cleared in states 0, 2 and
     * 3.
     */
    Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.icon_loading_rotate);
    /**
     * Receives the user actions from this window and its helper listeners, and supplies the
     * counts, device list and sync-time text.
     */
    CloudSyncTabs controller;

    /**
     * The controller goes both to the base window and to the field the listeners read.
     */
    public CloudSyncSettingWindow(Context context, CloudSyncTabs cloudSyncWindow) {
        super(context, cloudSyncWindow);
        this.controller = cloudSyncWindow;
    }

    /**
     * Empties the container, including the sync-time header and guide text, and makes the next
     * non-forced refresh rebuild once a device list exists.
     */
    public final void clearSettings() {
        this.lastDeviceCount = -1;
        if (this.settingsView != null) {
            this.settingsView.getContainer().removeAllViews();
        }
    }

    /**
     * Rebuilds the screen: creates a fresh SettingItemList, fills items in display order (headers,
     * option rows, action rows, empty-text spacers, then devices) and installs it as the adapter,
     * then adds the sync-time header and guide text around the list. The header is inflated into
     * settingsView's container, so createDivider must already have run.
     */
    private void populateItems() {
        SettingItemData cloudTabSettingItem;
        if (this.settingsView != null) {
            Context context = this.mContext;
            this.settingItemList = new SettingItemList(context);
            this.settingItemList.setListener(this);
            // Clearing first keeps rows from an earlier rebuild out of the new list.
            this.items.clear();
            ThemeManager.getInstance().getTheme();
            String text = ResourceProvider.getString(1364);
            SettingItemData itemData = new SettingItemData(0, text);
            this.items.add(itemData);
            // Concatenation turns the controller value into the row's value text, e.g. 2 becomes
            // "2".
            String count = "" + this.controller.getSyncState();
            ThemeManager.getInstance().getTheme();
            text = ResourceProvider.getString(1365);
            cloudTabSettingItem = new SettingItemData(0, (byte) 1, "raidobtnkey_cloud_sync_setting_bookmark", count, text, null, null);
            this.items.add(cloudTabSettingItem);
            ThemeManager.getInstance().getTheme();
            String cloudTabSettingItemText = ResourceProvider.getString(1383);
            itemData = new SettingItemData(0, (byte) 7, "btnkey_cloud_sync_setting_openbookmark", "", cloudTabSettingItemText, "", null);
            this.items.add(itemData);
            // A row with empty text separates the groups.
            itemData = new SettingItemData(0, "");
            this.items.add(itemData);
            count = "" + this.controller.getItemCount();
            ThemeManager.getInstance().getTheme();
            text = ResourceProvider.getString(1366);
            cloudTabSettingItem = new SettingItemData(0, (byte) 1, "raidobtnkey_cloud_sync_setting_cloudtab", count, text, null, null);
            this.items.add(cloudTabSettingItem);
            ThemeManager.getInstance().getTheme();
            cloudTabSettingItemText = ResourceProvider.getString(1384);
            itemData = new SettingItemData(0, (byte) 7, "btnkey_cloud_sync_setting_opencloudtab", "", cloudTabSettingItemText, "", null);
            this.items.add(itemData);
            itemData = new SettingItemData(0, "");
            this.items.add(itemData);
            // These two rows are added only in the domestic flag version.
            if (Utilities.isDomesticFlagVersion()) {
                count = "" + this.controller.getErrorCode();
                ThemeManager.getInstance().getTheme();
                text = ResourceProvider.getString(1367);
                cloudTabSettingItem = new SettingItemData(0, (byte) 1, "raidobtnkey_cloud_sync_setting_mynav", count, text, null, null);
                // The row shows its new marker until that setting flag is set.
                cloudTabSettingItem.showNewFlag = !SettingFlags.getFlag("A4C4FB0216B1E07788F45EACFC6016C9");
                this.items.add(cloudTabSettingItem);
                ThemeManager.getInstance().getTheme();
                cloudTabSettingItemText = ResourceProvider.getString(1385);
                itemData = new SettingItemData(0, (byte) 7, "btnkey_cloud_sync_setting_opencloudnavi", "", cloudTabSettingItemText, "", null);
                this.items.add(itemData);
            }
            ThemeManager.getInstance().getTheme();
            text = ResourceProvider.getString(1370);
            itemData = new SettingItemData(0, text);
            this.items.add(itemData);
            count = "" + this.controller.getSummary();
            ThemeManager.getInstance().getTheme();
            text = ResourceProvider.getString(1373);
            cloudTabSettingItem = new SettingItemData(0, (byte) 1, "raidobtnkey_cloud_sync_setting_syncinwlan", count, text, null, null);
            this.items.add(cloudTabSettingItem);
            // Non-international builds get an extra header and a recover row; international builds
            // skip both.
            if (!SettingModel.isInternationalVersion()) {
                ThemeManager.getInstance().getTheme();
                text = ResourceProvider.getString(1371);
                itemData = new SettingItemData(0, text);
                this.items.add(itemData);
                ThemeManager.getInstance().getTheme();
                String recoverRecordText = ResourceProvider.getString(1372);
                itemData = new SettingItemData(0, (byte) 7, "btnkey_cloud_sync_setting_rcover_record", "", recoverRecordText, "", null);
                this.items.add(itemData);
            }
            ThemeManager.getInstance().getTheme();
            text = ResourceProvider.getString(1374);
            itemData = new SettingItemData(0, text);
            this.items.add(itemData);
            // Device rows go last, under the final header; this call also prunes devices.
            addDeviceItems(this.items);
            List list = this.items;
            this.settingItemList.setItems(list);
            this.settingsView.setAdapter(this.settingItemList);
        }
        // The guide text and sync-time header are new views on each call and are added straight to
        // the container rather than through the adapter.
        Context context2 = this.mContext;
        this.guideText = new TextView(context2);
        TextView guideView = this.guideText;
        ThemeManager.getInstance().getTheme();
        guideView.setText(ResourceProvider.getString(1375));
        // Gravity value 17 is Gravity.CENTER.
        this.guideText.setGravity(17);
        this.guideText.setOnClickListener(new GuideClickListener(this));
        guideView = this.guideText;
        // Inflated without attaching so its layout params come from the container; it is inserted
        // at index 0 further down.
        this.syncTimeLayout = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.cloudsync_setting_synctime_top, this.settingsView.getContainer(), false);
        this.syncTimeText = (TextView) this.syncTimeLayout.findViewById(R.id.cloudsync_setting_synctime);
        this.syncNowButton = (LinearLayout) this.syncTimeLayout.findViewById(R.id.cloudsync_setting_syncnow);
        this.syncNowText = (TextView) this.syncTimeLayout.findViewById(R.id.cloudsync_setting_syncnow_tv);
        this.syncStateIcon = (ImageView) this.syncTimeLayout.findViewById(R.id.cloudsync_setting_syncstate);
        this.syncNowButton.setOnClickListener(this);
        // International builds hide the sync-now label (8 is View.GONE) and change the button
        // width and margins and the icon frame margins for an icon-only button.
        if (SettingModel.isInternationalVersion()) {
            this.syncNowText.setVisibility(8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.syncNowButton.getLayoutParams();
            ThemeManager.getInstance().getTheme();
            layoutParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.cloudsync_setting_iconframemarginright_inter);
            ThemeManager.getInstance().getTheme();
            layoutParams.width = (int) ResourceProvider.getDimension(R.dimen.cloudsync_setting_iconframewidth);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((FrameLayout) this.syncTimeLayout.findViewById(R.id.cloudsync_setting_icon_contanier)).getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
        // Index 0 puts the sync-time header above the list rows, while the guide text is appended
        // after them.
        this.settingsView.getContainer().addView(this.syncTimeLayout, 0);
        this.settingsView.getContainer().addView(this.guideText);
        // Styles the views just created and sets the sync-time text.
        applyTheme3();
    }

    /**
     * Refetches the device list, then rebuilds when force is true or when the list is non-null and
     * its size differs from lastDeviceCount. E.g. with lastDeviceCount 3: a list of 3 skips, a
     * list of 2 rebuilds and stores 2, and a null list skips unless forced.
     */
    public final void refreshSettings(boolean force) {
        this.devices = this.controller.getItems();
        if (force) {
            populateItems();
        } else if (this.devices != null && this.lastDeviceCount != this.devices.size()) {
            // Recorded before addDeviceItems prunes the list, so it is the size the controller
            // returned.
            this.lastDeviceCount = this.devices.size();
            populateItems();
        }
    }

    /**
     * Appends one row per remaining device to list, or a single no-devices row when none remain.
     */
    private void addDeviceItems(List list) {
        if (this.devices != null) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator it = this.devices.iterator();
            while (it.hasNext()) {
                CloudSyncEntry entry = (CloudSyncEntry) it.next();
                // Entries with an empty title are dropped, as are those whose title starts with
                // the value from Mobileinfo.getImei().
                if (TextUtils.isEmpty(entry.getTitle())) {
                    it.remove();
                } else {
                    if (entry.getTitle().startsWith(Mobileinfo.getInstance().getImei())) {
                        it.remove();
                    }
                }
            }
        }
        // Covers a null list, an empty one and one emptied by the pruning above.
        if (this.devices == null || this.devices.size() == 0) {
            int iconType = this.deviceIconType;
            ThemeManager.getInstance().getTheme();
            String text = ResourceProvider.getString(1378);
            list.add(new SettingItemData(iconType, (byte) 6, "key", null, text, null, null, "cloudsync_setting_icon_devices.png"));
            return;
        }
        for (CloudSyncEntry entry2 : (List<CloudSyncEntry>) this.devices) {
            String str;
            // getState picks the icon: 0, 1 and 2 map to the devices, pc and pad images, e.g.
            // state 1 gives cloudsync_setting_icon_pc.png; any other value leaves the icon null.
            switch (entry2.getState()) {
                case 0:
                    str = "cloudsync_setting_icon_devices.png";
                    break;
                case 1:
                    str = "cloudsync_setting_icon_pc.png";
                    break;
                case 2:
                    str = "cloudsync_setting_icon_pad.png";
                    break;
                default:
                    str = null;
                    break;
            }
            String title = entry2.getTitle();
            int iconType = this.deviceIconType;
            String summary = entry2.getSummary();
            // The device title is used as the row key and the summary as its text.
            list.add(new SettingItemData(iconType, (byte) 6, title, null, summary, null, null, str));
        }
    }

    /**
     * Hands each changed row view to the controller.
     */
    @Override
    public final void onItemChanged(SettingItemView settingItemView) {
        this.controller.setStateListener(settingItemView);
    }

    /**
     * Inflates the title bar, adds it to the base layer itself and also returns it; the left
     * button and help text receive their listeners here.
     */
    @Override
    protected final View createTitleBar() {
        this.titleBar = LayoutInflater.from(this.mContext).inflate(R.layout.cloudsync_setting_title_bar, null, false);
        // Gets a fixed id before being added to the base layer.
        this.titleBar.setId(4368);
        getBaseLayer().addView(this.titleBar, createTitleBarLayoutParams());
        this.titleText = (TextView) this.titleBar.findViewById(R.id.titlebar_textview);
        this.helpText = (TextView) this.titleBar.findViewById(R.id.titlebar_help);
        TextView textView = this.titleText;
        ThemeManager.getInstance().getTheme();
        textView.setText(ResourceProvider.getString(1361));
        textView = this.titleText;
        ThemeManager.getInstance().getTheme();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied in pixels.
        textView.setTextSize(0, (float) ((int) ResourceProvider.getDimension(R.dimen.tabbar_textsize)));
        textView = this.helpText;
        ThemeManager.getInstance().getTheme();
        textView.setText(ResourceProvider.getString(1362));
        this.leftButtonLayout = (RelativeLayout) this.titleBar.findViewById(R.id.title_leftbtn);
        // 0 is View.VISIBLE.
        this.leftButtonLayout.setVisibility(0);
        this.leftButtonLayout.setOnClickListener(new BackClickListener(this));
        this.helpText.setOnClickListener(new HelpClickListener(this));
        // International builds hide the help text; 8 is View.GONE.
        if (SettingModel.isInternationalVersion()) {
            this.helpText.setVisibility(8);
        }
        this.leftIcon = (ImageView) this.titleBar.findViewById(R.id.title_lefticon);
        return this.titleBar;
    }

    /**
     * Styles the title bar, guide text and sync-time header and sets the sync time from
     * controller.getTitle(). It relies on both createTitleBar and populateItems having run, and it
     * resets the sync-now label and state icon to their idle look.
     */
    private void applyTheme3() {
        if (this.leftButtonLayout != null) {
            // Kept in the field for later use by updateSyncState.
            this.theme = ThemeManager.getInstance().getTheme();
            this.leftIcon.setImageDrawable(this.theme.getDrawable("cloudsync_setting_leftbtn.png"));
            this.leftButtonLayout.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_title_leftbtn_selector.xml"));
            TextView textView = this.titleText;
            ResourceProvider resourceProvider = this.theme;
            textView.setTextColor(ResourceProvider.getColor("defaultwindow_title_text_color"));
            textView = this.helpText;
            resourceProvider = this.theme;
            textView.setTextColor(ResourceProvider.getColor("defaultwindow_title_text_color"));
            this.titleBar.setBackgroundDrawable(this.theme.getDrawable("titlebar_bg.fixed.9.png"));
            textView = this.guideText;
            resourceProvider = this.theme;
            textView.setTextColor(ResourceProvider.getColor("cloudsync_setting_howtodotext_color"));
            // Size comes from Android resources in pixels and is applied with unit 0 (pixels)
            // below.
            float dimensionPixelSize = (float) getResources().getDimensionPixelSize(R.dimen.cloudsync_setting_guidetextsize);
            this.guideText.setTextSize(0, dimensionPixelSize);
            ResourceProvider resourceProvider2 = this.theme;
            int paddingTop = (int) ResourceProvider.getDimension(R.dimen.cloudsync_setting_textviewpaddingtop);
            resourceProvider2 = this.theme;
            int paddingBottom = (int) ResourceProvider.getDimension(R.dimen.cloudsync_setting_textviewpaddingbottom);
            this.guideText.setPadding(0, paddingTop, 0, paddingBottom);
            this.syncTimeLayout.setBackgroundDrawable(this.theme.getDrawable("settingitem_bg_single_selector.xml"));
            String syncTime = this.controller.getTitle();
            TextView textView2 = this.syncTimeText;
            resourceProvider2 = this.theme;
            textView2.setTextColor(ResourceProvider.getColorStateList("settingitem_title_color_selector.xml"));
            this.syncTimeText.setText(syncTime);
            TextView textView3 = this.syncNowText;
            ThemeManager.getInstance().getTheme();
            textView3.setText(ResourceProvider.getString(1380));
            this.syncNowButton.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_button_bg_selector.xml"));
            TextView textView4 = this.syncNowText;
            resourceProvider2 = this.theme;
            textView4.setTextColor(ResourceProvider.getColorStateList("cloudsync_setting_buttonrt_text_color_selector.xml"));
            this.syncStateIcon.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_progressbar.png"));
        }
    }

    /**
     * Creates the SettingsView that holds all rows, gives it the window background colour and adds
     * it to the base layer.
     */
    @Override
    protected final View createDivider() {
        this.settingsView = new SettingsView(getContext());
        SettingsView view = this.settingsView;
        ThemeManager.getInstance().getTheme();
        view.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        getBaseLayer().addView(this.settingsView, createDividerLayoutParams());
        return this.settingsView;
    }

    /**
     * Refreshes the SettingsView and its background, restyles the window, then lets the base class
     * finish.
     */
    @Override
    public final void onLayerReady() {
        if (this.settingsView != null) {
            this.settingsView.update();
            SettingsView view = this.settingsView;
            ThemeManager.getInstance().getTheme();
            view.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        }
        applyTheme3();
        super.onLayerReady();
    }

    /**
     * Updates the sync-time label and runs a non-forced refresh; syncTimeText exists only after
     * populateItems, so before that nothing happens.
     */
    public final void applyTheme() {
        if (this.syncTimeText != null) {
            this.syncTimeText.setText(this.controller.getTitle());
            refreshSettings(false);
        }
    }

    /**
     * Only the sync-now button is handled, and it calls controller.close(); clicks on other views
     * are ignored.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloudsync_setting_syncnow:
                this.controller.close();
                return;
            default:
                return;
        }
    }

    /**
     * Shows a sync state: 0 idle, 1 in progress, 2 and 3 end states with their own image and
     * label. Any other value, or a call before populateItems has made the views, does nothing.
     */
    public final void updateSyncState(int state) {
        if (this.syncStateIcon != null && this.syncNowText != null && this.syncNowButton != null) {
            switch (state) {
                case 0:
                    this.syncStateIcon.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_progressbar.png"));
                    this.syncStateIcon.clearAnimation();
                    TextView textView = this.syncNowText;
                    ThemeManager.getInstance().getTheme();
                    textView.setText(ResourceProvider.getString(1380));
                    // Only states 0 and 1 change clickability, so after state 1 then 2 or 3 the
                    // button stays unclickable until state 0.
                    this.syncNowButton.setClickable(true);
                    return;
                case 1:
                    textView = this.syncNowText;
                    ThemeManager.getInstance().getTheme();
                    textView.setText(ResourceProvider.getString(1379));
                    // The spinner runs on whatever icon image is already set; this state sets
                    // none.
                    this.syncStateIcon.startAnimation(this.rotateAnimation);
                    this.syncNowButton.setClickable(false);
                    return;
                case 2:
                    this.syncStateIcon.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_syncok.png"));
                    this.syncStateIcon.clearAnimation();
                    textView = this.syncNowText;
                    ThemeManager.getInstance().getTheme();
                    textView.setText(ResourceProvider.getString(1381));
                    return;
                case 3:
                    this.syncStateIcon.setBackgroundDrawable(this.theme.getDrawable("cloudsync_setting_syncfaile.png"));
                    this.syncStateIcon.clearAnimation();
                    textView = this.syncNowText;
                    ThemeManager.getInstance().getTheme();
                    textView.setText(ResourceProvider.getString(1382));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * SettingItemListener callbacks with nothing to do in this window.
     */
    @Override
    public final void onListCleared() {
    }

    @Override
    public final void onStateChanged(int i) {
    }
}
