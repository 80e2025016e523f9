/*
 * Base for per-state helpers of an unfinished download row. Subclasses fill the two drawables and
 * supply a label and a menu. UnfinishedTaskView reads these while redrawing and passes in each new
 * record through setTask.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 未完成下载任务在某一状态下的图标、文字和菜单数据
 */
public abstract class UnfinishedTaskState {
    protected Drawable mainDrawable;
    protected Drawable altDrawable;
    protected Context context;
    protected DownloadRecord task;
    
    public UnfinishedTaskState(Context context, DownloadRecord task) {
        this.context = context;
        this.task = task;
    }
    
    public final void setTask(DownloadRecord task) {
        this.task = task;
    }
    
    public final Drawable getMainDrawable() {
        return this.mainDrawable;
    }
    
    public final Drawable getAltDrawable() {
        return this.altDrawable;
    }
    
    /**
     * The default gives empty status text for states that do not override it.
     */
    protected String getLabel() {
        return "";
    }
    
    public void showLoading() {
        
    }
    
    public abstract MenuData buildMenuData();
    
}
