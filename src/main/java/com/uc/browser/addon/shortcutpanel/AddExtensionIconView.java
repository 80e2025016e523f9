/*
 * An ImageView that always takes a fixed icon-container size, read from dimension resources, and
 * uses padding to place the icon inside that box. Left and top padding come from resources, and
 * right and bottom padding take whatever space the container leaves after the icon size.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 扩展按钮图标View
 *
 */
final class AddExtensionIconView extends ImageView{
    final AddExtensionView owner;
    //扩展按钮图标区域的宽度
    private int iconContainerWidth;
    //扩展按钮图标区域的高度
    private int iconContainerHeight;
    
    /**
     * Right and bottom padding are the leftover space. For example, a container 60 wide with a 40
     * icon and a left padding of 8 gives a right padding of 60 - 40 - 8 = 12. The float result is
     * truncated to int only after the subtraction.
     */
    public AddExtensionIconView(AddExtensionView parent, Context context) {
        super(context);
        owner = parent;
        ThemeManager.getInstance().getResourceProvider();
        //初始化宽度和高度
        iconContainerWidth = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
        iconContainerHeight = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);
        //获取图标的宽度
        float iconWidth = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_size);
        float leftPadding = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_left);
        float topPadding = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_top);
        //设置图标ImageView的padding属性
        setPadding((int) leftPadding, (int) topPadding, (int) (iconContainerWidth - iconWidth - leftPadding), (int) (iconContainerHeight - iconWidth - topPadding));
    }
    /**
     * Both measure specs are ignored, so the parent's constraints never change the size; the view
     * always reports the container width and height read in the constructor.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(iconContainerWidth, iconContainerHeight);
    }
}
