/*
 * Shows one device header row in the synced-tab list, with a fold icon, a device icon, a name and
 * a time. Callers supply the text colors, backgrounds, fixed height and DeviceInfo. onDraw picks
 * active or normal text colors from the container state on every pass, expand and collapse swap
 * the fold icon background, and onMeasure forces the height given by setMeasureHeight.
 * CloudSyncTab reads the stored DeviceInfo when it removes a whole group.
 */
package com.uc.browser.cloudsync;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View.MeasureSpec;

import com.MelvaLor.bp.R;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.SimpleTextView;
import com.uc.customview.iconbar.ViewContainer;

/** Device header view */
public final class CloudSyncTabView extends ViewContainer {
    private SimpleTextView foldIcon = null; 		//fold and unfold icon
    private SimpleTextView deviceNameView = null;
    private SimpleTextView deviceTimeView = null;
    private SimpleTextView deviceIconView = null;
    private DeviceInfo device = null;
    private Drawable normalBackground;
    private Drawable activeBackground;
    private Drawable iconBackground;
    /**
     * Zero until setMeasureHeight is called, and onMeasure uses it as an exact height.
     */
    private int measureHeight;
    private int nameColorNormal;
    private int nameColorActive;
    private int timeColorNormal;
    private int timeColorActive;

    /**
     * Looks up the four child views by id in the host. The setters and onDraw use them without
     * null checks.
     */
    public CloudSyncTabView(ViewGroupHolder viewHost) {
        super(viewHost);
        enableFadeBackground();
        foldIcon = (SimpleTextView) findViewById(R.id.cloudsync_tab_fold_icon);
        deviceNameView = (SimpleTextView) findViewById(R.id.cloudsync_tab_device_name);
        deviceIconView = (SimpleTextView) findViewById(R.id.cloudsync_tab_device_icon);
        deviceTimeView = (SimpleTextView) findViewById(R.id.cloudsync_tab_device_time);
    }

    /** Set device name*/
    public final void setDeviceName(String text) {
        deviceNameView.setText(text);
    }

    /** Set device time*/
    public final void setDeviceTime(String text) {
        deviceTimeView.setText(text);
    }

    /** Set device name normal text color*/
    public final void setNameColorNormal(int color) {
        nameColorNormal = color;
    }

    /** Set device name active text color*/
    public final void setNameColorActive(int color) {
        nameColorActive = color;
    }

    /** Set device time normal text color*/
    public final void setTimeColorNormal(int color) {
        timeColorNormal = color;
    }

    /** Set device time active text color*/
    public final void setTimeColorActive(int color) {
        timeColorActive = color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // State 1 selects the active colors, and any other state the normal ones. The colors are 0
        // until their setters run.
        if (getState() == 1) {
            deviceNameView.setTextColor(nameColorActive);
            deviceTimeView.setTextColor(timeColorActive);
        } else {
            deviceNameView.setTextColor(nameColorNormal);
            deviceTimeView.setTextColor(timeColorNormal);
        }
        super.onDraw(canvas);
    }

    /** 设置两个状态图标区域的背景*/
    public final void setIconBackgrounds(Drawable normalBg, Drawable activeBg, Drawable iconBg) {
        normalBackground = normalBg;
        activeBackground = activeBg;
        iconBackground = iconBg;
        // The fold icon gets the background for the current expanded state right away. expand and
        // collapse then switch it using the stored drawables.
        Drawable drawable = isExpanded() ? activeBackground : normalBackground;
        foldIcon.setBackgroundDrawable(drawable);
        deviceIconView.setBackgroundDrawable(iconBackground);
    }

    /** 手动指定当前View的高度*/
    public final void setMeasureHeight(int height) {
        this.measureHeight = height;
    }

    @Override
    public final void expand() {
        super.expand();
        foldIcon.setBackgroundDrawable(activeBackground);
    }

    @Override
    public final void collapse() {
        super.collapse();
        foldIcon.setBackgroundDrawable(normalBackground);
    }

    @Override
    public final boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and ORs the mode into the stored height. For example,
        // height 120 gives EXACTLY with size 120, while the width spec passes through unchanged.
        return super.onMeasure(widthMeasureSpec, measureHeight + MeasureSpec.EXACTLY);
    }

    /** Set current device*/
    public final void setDevice(DeviceInfo device) {
        // Holds the device this header stands for; onContextMenuItemClick passes it to
        // removeGroup.
        this.device = device;
    }

    /** Get current device*/
    public final DeviceInfo getDevice() {
        return device;
    }
}
