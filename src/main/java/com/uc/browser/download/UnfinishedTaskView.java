/*
 * Shows one download that is not finished: icon, name, progress bar, received and total sizes, a
 * status label and an action button. refresh maps the record's state code to a state object,
 * reuses it when the class matches, then redraws the whole row in refreshViews from that state and
 * the record. Clicks on the action button go through ActionClickListener to the callback. bindItem
 * asks the state for its menu ids and labels.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileIconUtils;

public final class UnfinishedTaskView extends DownloadItemView {
    // 组成部分
    private View.OnClickListener buttonClickListener;
    private ImageView iconView;
    /**
     * Package-private so ActionClickListener can compare the clicked view against it.
     */
    ImageView actionButton;
    private TextView nameView;
    private TextView receivedView;
    private TextView statusView;
    private DownloadProgressBar progressBar;
    private TextView previewIndicator;
    
    /**
     * Replaced only when the state code maps to a different class; otherwise it is kept and given
     * the new record.
     */
    private UnfinishedTaskState actionState; // 区别状态

    public UnfinishedTaskView(Context context, DownloadRecord task) {
        super(context, task);
        this.buttonClickListener = new ActionClickListener(this);
        this.iconView = (ImageView) this.itemView.findViewById(R.id.download_task_icon);
        this.actionButton = (ImageView) this.itemView.findViewById(R.id.download_task_btn);
        this.nameView = (TextView) this.itemView.findViewById(R.id.download_task_name);
        this.receivedView = (TextView) this.itemView.findViewById(R.id.download_task_received);
        this.statusView = (TextView) this.itemView.findViewById(R.id.download_task_status);
        this.progressBar = (DownloadProgressBar) this.itemView.findViewById(R.id.download_task_progress);
        this.previewIndicator = (TextView) this.itemView.findViewById(R.id.download_task_preview_indicator);
        this.progressBar.markComplete();
        // 注册监听
        this.actionButton.setOnClickListener(this.buttonClickListener);
        // 调整文件名称样式
        this.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.nameView.setSingleLine(true);
        this.refresh();
    }
    
    private void refreshViews() {
        if (this.item != null) {
            Drawable drawable = FileIconUtils.getFileIcon(this.item.getTaskName());
            this.iconView.setImageDrawable(drawable);
        }
        
        // The button shows the state's alternate drawable, while the progress bar later uses its
        // main drawable.
        if (this.actionState != null) {
            ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
            Drawable drawable = this.actionState.getAltDrawable();
            this.actionButton.setImageDrawable(drawable);
            drawable = rp.getDrawable("download_oprator_btn_bg.xml");
            this.actionButton.setBackgroundDrawable(drawable);
        }
        
        if (this.item != null) {
            String filename = "";
            if (this.item.getType() == 102) {
                filename = this.item.getTitle();
            } else if (this.item.getTaskName() != null) {
                filename = this.item.getTaskName();
            }
            if (TextUtils.isEmpty(filename)) {
                filename = "";
            }
            this.nameView.setText(filename);
            ThemeManager.getInstance().getResourceProvider();
            int color = ResourceProvider.getColor("download_task_name_text_normal");
            this.nameView.setTextColor(color);
        }
        
        if (this.actionState != null && this.item != null) {
            ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
            long cSize = this.item.getCurrentSize();
            long rSize = this.item.getSize();
            // Current is clamped to total, so the value tops out at 100, and an unknown total of 0
            // shows 0. For example, 512 of 2048 bytes gives 25.
            int percent = ((rSize != 0 ? (int) ((cSize > rSize ? rSize : cSize) * 100 / rSize) : 0));
            this.progressBar.setProgress(percent);
            Drawable drawable = rp.getDrawable("dl_progressbar_background.png");
            this.progressBar.setTrackDrawable(drawable);
            drawable = this.actionState.getMainDrawable();
            this.progressBar.setProgressDrawable(drawable);
        }
        
        if (this.item != null) {
            // Videos over the limit show a fixed string in place of sizes.
            if (VideoDurationHelper.isVideoFormat(this.item) 
                    && VideoDurationHelper.isOverLimit(this.item)) {
                ThemeManager.getInstance().getResourceProvider();
                String content = ResourceProvider.getString(499);
                this.receivedView.setText(content);
            } else {
                ThemeManager.getInstance().getResourceProvider();
                long cSize = this.item.getCurrentSize();
                long rSize = this.item.getSize();
                cSize = cSize < 0 ? 0 : cSize; // 进行负数矫正
                rSize = rSize < 0 ? 0 : rSize; // 进行负数矫正
                // 防止含有未实时更新数据，而导致已下载大小超过总大小
                cSize = (rSize != 0) && (cSize >= rSize) ? rSize : cSize;
                String text1 = Formatter.formatFileSize(this.context, cSize);
                String text2 = (0L == rSize) ? ResourceProvider.getString(1180) : Formatter.formatFileSize(context, rSize);
                String text = text1 + "/" + text2;
                int color = ResourceProvider.getColor("download_task_recivespeed_text_normal");
                this.receivedView.setTextColor(color);
                this.receivedView.setText(text);
            }
        }
        
        if (this.actionState != null) {
            ThemeManager.getInstance().getResourceProvider();
            int color = ResourceProvider.getColor("download_task_recivespeed_text_normal");
            this.statusView.setTextColor(color);
            String label = this.actionState.getLabel();
            this.statusView.setText(label);
        }
        // 设置预览指示器不同状态下的显示
        if (VideoDurationHelper.isVideoFormat(this.item) 
                && VideoDurationHelper.isOverLimit(this.item)) {
            ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
            Drawable drawable = rp.getDrawable("preview_indicate.9.png");
            this.previewIndicator.setBackgroundDrawable(drawable);
            int color = ResourceProvider.getColor("download_preview_text_color");
            this.previewIndicator.setTextColor(color);
            ThemeManager.getInstance().getResourceProvider();
            String text = ResourceProvider.getString(498);
            this.previewIndicator.setText(text);
            this.previewIndicator.setVisibility(View.VISIBLE);
        } else {
            this.previewIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refresh() {
        if (this.item != null) {
            // Codes 1002, 1003, 1004, 1006 and 1007 each select a state class; any other code,
            // such as 1005, falls back to the class used for 1002.
            switch (this.item.getState()) {
            case 1002:
                if (this.actionState == null 
                || !(this.actionState instanceof PausedTaskItemView)) {
                    this.actionState = new PausedTaskItemView(this.context, this.item);
                }
                break;
            case 1003:
                if (this.actionState == null 
                || !(this.actionState instanceof DownloadingItemView)) {
                    this.actionState = new DownloadingItemView(this.context, this.item);
                }
                break;
            case 1004:
                if (this.actionState == null 
                || !(this.actionState instanceof WaitingItemView)) {
                    this.actionState = new WaitingItemView(this.context, this.item);
                }
                break;
            case 1006:
                if (this.actionState == null 
                || !(this.actionState instanceof ErrorItemView)) {
                    this.actionState = new ErrorItemView(this.context, this.item);
                }
                break;
            case 1007:
                if (this.actionState == null 
                || !(this.actionState instanceof StoppedItemView)) {
                    this.actionState = new StoppedItemView(this.context, this.item);
                }
                break;
            default:
                if (this.actionState == null 
                || !(this.actionState instanceof PausedTaskItemView)) {
                    this.actionState = new PausedTaskItemView(this.context, this.item);
                }
                break;
            }
            if (this.actionState != null) {
                // Rebinding on every refresh lets a reused state object read the current record.
                this.actionState.setTask(this.item);
            }
        }
        // 每次刷新整个UI
        this.refreshViews();
    }
    
    @Override
    protected View createItemView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return inflater.inflate(R.layout.download_task_notfinish, null);
    }

    @Override
    protected void bindItem(DownloadRecord item) {
        // Nothing is configured when no state has been chosen yet or when the state returns no
        // menu.
        if (this.actionState != null && this.callback != null) {
            MenuData md = this.actionState.buildMenuData();
            if (md != null) {
                this.callback.configureActions(item, md.ids, md.labels);
            }
        }
    }

    @Override
    protected void updateItem(DownloadRecord item) {
        if (this.callback != null) {
            this.callback.canHandle(item);
        }
    }

    @Override
    protected void onAttach() {
        // showLoading does nothing unless a state overrides it. Only refreshViews runs here, so
        // the state object is not re-chosen on attach.
        if (this.actionState != null) {
            this.actionState.showLoading();
        }
        this.refreshViews();
    }

}
