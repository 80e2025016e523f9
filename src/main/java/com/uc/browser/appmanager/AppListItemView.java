/*
 * Renders one row of the app-manager list and keeps its download display in step with
 * AppDownloadController. The constructor asks the list manager whether the row has a task. If it
 * does, the row is marked updateable and set either to the finished button state or to the
 * downloading layout. applyLayoutState swaps between the normal and downloading layouts by
 * re-inflating them and then re-running bindViews. bindViews pulls the icon, labels, sizes and
 * progress from AppDataInfo, the AppListListener callback and the list manager. Button clicks
 * reach the callback through ItemClickListener. The row keeps its layout state, progress drawable
 * name and forced height between calls.
 */
package com.uc.browser.appmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.customview.container.ViewContainer;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.DownloadProgressBar;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;

public final class AppListItemView extends ViewContainer {

    private Context context;

    private AppDataInfo appInfo;

    /**
     * Package-visible so that ItemClickListener can forward clicks. bindViews also uses it to load
     * icons and labels.
     */
    AppListListener itemCallback;

    /**
     * This package sets it to "updateable" or "Installed"; otherwise it stays null. bindViews
     * calls equals on it directly, so it must be non-null before binding.
     */
    private String itemStatus;

    private AppDownloadController listManager;

    /**
     * Height used by onMeasure. It stays 0 until setForcedHeight is called.
     */
    private int forcedHeight;

    /**
     * Read by AppManagerController.onItemAction: 0 starts an upgrade, 1 and 4 pause, 2 and 3
     * resume, and 5 installs the downloaded file.
     */
    private int state = 0;

    /**
     * Starts at 0. applyLayoutState uses 1 for the normal layout and 2 for the downloading layout,
     * and ignores a request for the value already held.
     */
    private int layoutState = 0;

    /**
     * Theme drawable name for the progress bar. It is kept so that bindViews can apply it again
     * after a layout swap.
     */
    private String progressIcon;

    public AppListItemView(ViewGroupHolder girdLayout, Context context, AppListListener callback,
            AppDataInfo appInfo, AppDownloadController listManager) {
        super(girdLayout);
        this.context = context;
        this.itemCallback = callback;
        this.appInfo = appInfo;
        this.listManager = listManager;
        // Set before the task check because applyLayoutState(2) below can reach bindViews, which
        // reads it.
        progressIcon = "dl_progressbar_downloading.png";
        // Any row that has a task becomes updateable. A finished download only sets button state
        // 5. An unfinished one also switches to the downloading layout and takes its button text
        // from string 476.
        if (this.listManager.hasTask(this)) {
            itemStatus = "updateable";
            if (this.listManager.isDownloadDone(this)) { // 安装
                listManager.updateButtonState(this, 5);
            } else {
                listManager.updateButtonState(this, 2);
                applyLayoutState(2);
                setButtonState(2, ThemeManager.getInstance().getCurrentResources().getString(476));
            }
        }

    }

    /**
     * 获取应用的信息
     * 
     * @return APP实体
     */
    public final AppDataInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 获取应用程序状态 Installed、 updateable
     * 
     * @return 状态
     */
    public final String getItemStatus() {
        return itemStatus;
    }

    /**
     * 设置应用程序的状态
     * 
     * @param itemStatus 状态
     */
    public final void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * set progress drawable
     */
    public final void setProgressDrawable(String s) {
        // The name is stored even when the current layout has no progress bar, so a later
        // bindViews still uses it.
        this.progressIcon = s;
        DownloadProgressBar progressBar = (DownloadProgressBar) findViewById(R.id.progressbar);
        ResourceProvider res = ThemeManager.getInstance().getCurrentResources();
        if (progressBar != null) {
            progressBar.setProgressDrawable(res.getDrawable(progressIcon));
        }
    }

    /**
     * @return the state
     */
    public final int getDownloadState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public final void setDownloadState(int state) {
        this.state = state;
    }

    /**
     * 绑定相应的View
     */
    public final void bindViews() {

        // get current theme
        ResourceProvider res = ThemeManager.getInstance().getCurrentResources();

        // set up item style
        ItemStyle itemStyle = new ItemStyle();
        // A new ItemStyle supplies the background each time the row is bound.
        setBackgroundDrawable(itemStyle.getItemBackground());
        enableFadeBackground();

        /**
         * appIcon应用图标
         */
        SimpleTextView appIcon = (SimpleTextView) findViewById(R.id.appIcon);

        Bitmap icon = appInfo.getAppIcon();
        if (appIcon != null) {
            // Without a cached icon, the callback's loader is tried with the package name. If that
            // also returns null, the theme's default icon is used.
            if (icon == null) {
                icon = itemCallback.loadIcon(appInfo.getPackageName());
            }
            // get icon success
            Drawable d = null;
            if (icon != null) {
                d = new BitmapDrawable(null, icon);
            } else {
                d = res.getDrawable("default_app_icon.png");
            }
            // The drawable goes through the theme's transform before it is set, whether it came
            // from a bitmap or from the default.
            res.transformDrawable(d);
            appIcon.setBackgroundDrawable(d);
        }

        SimpleTextView appMgrBtn = (SimpleTextView) findViewById(R.id.appMgrBtn);
        if (appMgrBtn != null) {
            appMgrBtn.enableFadeBackground();
            // Installed rows take their button text from string 428. Updateable rows keep their
            // current text and only get a style below.
            if (itemStatus.equals("Installed")) {
                appMgrBtn.setText(ThemeManager.getInstance().getCurrentResources().getString(428));
            }
            if (listManager != null) {
                // The plain style (1) goes only to an updateable row that has no task yet. Every
                // other row gets the update style (2), including Installed rows.
                if (itemStatus.equals("updateable") && !listManager.hasTask(this)) {
                    setButtonState(1, null);
                } else {
                    setButtonState(2, null);
                }
            }

            // A new listener is attached on every bind. It forwards the click to
            // itemCallback.onItemClick.
            appMgrBtn.setClickListener(new ItemClickListener(this));
        }

        SimpleTextView appName = (SimpleTextView) findViewById(R.id.appName);
        if (appName != null) {
            appName.setText(appInfo.getAppName());

            appName.setTextColor(ResourceProvider.getColor("app_list_item_title_color"));
        }

        SimpleTextView appSize = (SimpleTextView) findViewById(R.id.appSize);
        if (appSize != null) {
            if (itemStatus.equals("updateable")) {
                int width = (int) ResourceProvider.getDimension(R.dimen.app_manager_app_name_text_size);
                // The size label is indented by 10 plus the measured width of the app name, so it
                // sits after the name. For example, a name measuring 80 gives a padding of 90.
                appSize.setPaddingLeft(10 + Utilities.measureTextWidth(width, appName.getText()));
                appSize.setText(appInfo.getSize());

                appSize.setTextColor(ResourceProvider.getColor("app_list_item_info_color"));
            } else {
                appSize.setVisibility((byte) View.GONE);
            }
        }

        // This local view shadows the appInfo field, so in this block and the next the field is
        // reached as this.appInfo.
        SimpleTextView appInfo = (SimpleTextView) findViewById(R.id.appInfo);
        if (appInfo != null) {
            appInfo.setTextColor(ResourceProvider.getColor("app_list_item_info_color"));
            appInfo.setText(ThemeManager.getInstance().getCurrentResources().getString(303)
                    + itemCallback.getAppLabel(this.appInfo.getPackageName()));
        }

        SimpleTextView upgradeTo = (SimpleTextView) findViewById(R.id.upgradeTo);
        if (upgradeTo != null) {
            if (itemStatus.equals("updateable")) {
                int width = (int) ResourceProvider.getDimension(R.dimen.app_manager_app_info_text_size);

                // Here appInfo is the text view, so the indent follows the width of the label
                // text, not the app data.
                upgradeTo.setPaddingLeft(10 + Utilities.measureTextWidth(width, appInfo.getText()));
                upgradeTo.setTextColor(ResourceProvider.getColor("appmgr_updateto_textcolor"));
                upgradeTo.setText(ThemeManager.getInstance().getCurrentResources().getString(304)
                        + this.appInfo.getVersion());
            } else {
                upgradeTo.setVisibility((byte) View.GONE);
            }
        }

        DownloadProgressBar progressbar = (DownloadProgressBar) findViewById(R.id.progressbar);
        if (progressbar != null) {
            progressbar.setProgressDrawable(res.getDrawable(progressIcon));
            progressbar.setBackgroundDrawable(res.getDrawable("dl_progressbar_background.png"));
            // Progress and byte counts come from the list manager, not from AppDataInfo.
            progressbar.setProgress(listManager.getProgressRatio(this));
        }

        SimpleTextView receivedSize = (SimpleTextView) findViewById(R.id.receivedSize);
        if (receivedSize != null) {
            receivedSize.setTextColor(ResourceProvider.getColor("group_progress_text_color"));
            // Sizes are shown in whole kilobytes by integer division. For example, 1536000 bytes
            // received of 3072000 gives "1500k/3000k".
            String info = (listManager.getReceivedSize(this) / 1024L) + "k/" + (listManager.getTotalSize(this) / 1024L)
                    + "k";
            receivedSize.setText(info);
        }

        SimpleTextView downSpeed = (SimpleTextView) findViewById(R.id.downloadSpeed);
        if (downSpeed != null) {
            downSpeed.setTextColor(ResourceProvider.getColor("group_progress_text_color"));
        }

    }

    /**
     * 应用状态的布局转换
     * 
     * @param layoutState 2 为下载中布局，1 为普通布局
     */
    public final void applyLayoutState(int layoutState) {
        // A call with the current state returns at once, so the constructor and
        // showDownloadStopped do not re-inflate a row that is already in the downloading layout.
        if (this.layoutState != layoutState) {
            this.layoutState = layoutState; // 更新状态

            // Only updateable rows are re-inflated and rebound. For other rows the new state is
            // recorded but the views are left as they are.
            if ((itemStatus != null) && itemStatus.equals("updateable")) { // 需要面板更新时
                ViewGroup resourceView = null;

                // A value other than 1 or 2 inflates nothing, but the row is still laid out and
                // rebound.
                if (layoutState == 2) {
                    resourceView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.applistitem_downloading,
                            null);
                } else if (layoutState == 1) {
                    resourceView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.applistitem, null);
                }
                if (resourceView != null) {
                    // Replacing the holder makes later findViewById calls resolve into the new
                    // layout, which is why bindViews must run after it.
                    setViewHolder(new ViewGroupHolder(resourceView));
                }

                this.requestLayout();
                bindViews();
                callInvalidate();
            }
        }
    }

    /**
     * 设置下载按钮的样式和文字
     * 
     * @param buttonState 2 为更新按钮样式，1 为普通按钮样式
     * @param text 按钮文字，为null时不修改
     */
    public final void setButtonState(int buttonState, String text) {
        ResourceProvider res = ThemeManager.getInstance().getCurrentResources();
        SimpleTextView appMgrBtn = (SimpleTextView) findViewById(R.id.appMgrBtn);
        if (appMgrBtn != null) {

            // Both styles fill a three-slot background array with the third slot empty, and set
            // the normal and pressed text colours to the same value. Any other value changes
            // neither the style nor the colours, only the text.
            if (buttonState == 2) {
                Drawable[] btnDrawable = new Drawable[3];
                btnDrawable[0] = res.getDrawable("update_btn_nor.9.png");
                btnDrawable[1] = res.getDrawable("update_btn_down.9.png");
                btnDrawable[2] = null;
                appMgrBtn.setBackgroundDrawable(btnDrawable);
                appMgrBtn.setTextColor(ResourceProvider.getColor("app_list_item_update_btn_text_color"));
                appMgrBtn.setPressedTextColor(ResourceProvider.getColor("app_list_item_update_btn_text_color"));
            } else if (buttonState == 1) {
                Drawable[] btnDrawable = new Drawable[3];
                btnDrawable[0] = res.getDrawable("btn_nor.9.png");
                btnDrawable[1] = res.getDrawable("btn_down.9.png");
                btnDrawable[2] = null;
                appMgrBtn.setBackgroundDrawable(btnDrawable);
                appMgrBtn.setTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
                appMgrBtn.setPressedTextColor(ResourceProvider.getColor("app_list_item_btn_text_color"));
            }

            if (text != null) {
                appMgrBtn.setText(text);
            }
        }

    }

    /**
     * item开始下载
     */
    public final void startDownload() {
        // A download the list manager reports as done is not resumed.
        if ((listManager != null) && (listManager.isDownloadDone(this) == false)) {
            listManager.resumeDownload(this);
        }
    }

    /**
     * 下载停止
     */
    public final void showDownloadStopped() {
        AppListItemView itemView = this;

        if (itemView != null) {
            // The downloading layout is applied first so that, for an updateable row, the progress
            // bar and size views below exist.
            itemView.applyLayoutState(2);
            itemView.setButtonState(2, ThemeManager.getInstance().getCurrentResources().getString(475));

            DownloadProgressBar bar = (DownloadProgressBar) itemView.findViewById(R.id.progressbar);
            if (bar != null) {
                bar.setProgress(0.0f);
            }

            SimpleTextView receivedSize = (SimpleTextView) itemView.findViewById(R.id.receivedSize);
            if (receivedSize != null) {
                // Shows zero received against the total in kilobytes, for example "0k/3000k" for a
                // 3072000-byte task.
                receivedSize.setText("0k/" + (listManager.getTotalSize(this) / 1024L) + "k");
            }
            itemView.setSpeedText("0k/s");
            itemView.callInvalidate();

            if (listManager != null) {
                // The task is deleted last, after its total size has been read for the label
                // above.
                listManager.deleteTask(itemView);
            }
        }

    }

    /**
     * DeleteFileCheckListener passes the dialog's check box value here. onItemAction passes false
     * when the downloaded file is missing.
     */
    public final void setSelectedFlag(boolean isSelected) {
        if (listManager != null) {
            listManager.setTaskEnabled(this, isSelected);
        }
    }

    public final void setForcedHeight(int forcedHeight) {
        this.forcedHeight = forcedHeight;

    }

    @Override
    public final boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is forcedHeight plus the EXACTLY mode bits, so the row is measured at
        // exactly that height. It is measured at 0 until setForcedHeight is called.
        return super.onMeasure(widthMeasureSpec, forcedHeight + View.MeasureSpec.EXACTLY);
    }

    /**
     * 设置下载速度文字，不足10个字符时左侧补空格
     */
    public final void setSpeedText(String text) {
        // Text shorter than ten characters is padded on the left, so "0k/s" becomes six spaces
        // followed by "0k/s". Longer text is set unchanged.
        SimpleTextView downSpeed = (SimpleTextView) findViewById(R.id.downloadSpeed);
        if (downSpeed != null) {
            int len = text.length();
            if (text.length() < 10) {
                // len is read before the loop because text grows as each space is prepended.
                for (int i = 0; i < (10 - len); i++) {
                    text = " " + text;
                }
            }
            downSpeed.setText(text);
        }
    }
}
