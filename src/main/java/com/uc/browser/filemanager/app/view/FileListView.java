/*
 * A ListView styled from the current theme: background, cache colour hint, divider, transparent
 * selector, scrollbar thumb and overscroll edge glow.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public class FileListView extends ListView implements NotificationListener {
    /**
     * Only this constructor applies the theme and registers for EVENT_TYPE_3. The AttributeSet
     * constructors do neither.
     */
    public FileListView(Context context) {
        super(context);
        setVerticalFadingEdgeEnabled(false);

        applyTheme();

        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_3);
    }

    public FileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();

        setBackgroundColor(ResourceProvider.getColor("filemanager_filelist_background_color"));
        setCacheColorHint(ResourceProvider.getColor("filemanager_listview_slid_background_color"));
        setDivider(
                new ColorDrawable(ResourceProvider.getColor("filemanager_listview_divider_color")));
        // The height is set after setDivider because ListView.setDivider resets the divider height
        // to the drawable's intrinsic height.
        setDividerHeight((int) ResourceProvider
                .getDimension(R.dimen.filemanager_listview_item_divider_height));
        // A transparent selector hides the default pressed and focused highlight.
        setSelector(android.R.color.transparent);
        Utilities.setVerticalScrollbarThumb(this, provider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setAbsListViewEdgeGlow(this, provider.getDrawable("overscroll_edge.png"),
                provider.getDrawable("overscroll_glow.png"));
    }

    /**
     * Reapplies every theme setting on EVENT_TYPE_3 and ignores other events.
     */
    public void notify(AppEvent event) {
        if (EventDispatcher.EVENT_TYPE_3 == event.type) {
            applyTheme();
        }
    }
}
