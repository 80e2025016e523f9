/*
 * Builds one classification tile with three parts: an icon chosen by the entry's type, a
 * single-line type name, and a detail line showing the entry's child count and formatted size. The
 * constructor lays out a vertical column inside a centred frame and fills in the detail through
 * setFileEntity. It then attaches a ClassificationClickListener and applies colours through
 * updateTheme. updateTheme runs again on each EVENT_TYPE_3 notification, resetting the icon, the
 * text colours and the pressed-state background. The static ICON_MAP links type codes 1 to 8 to
 * drawable names.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.core.FileTypeNames;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.HashMap;
import java.util.Map;

public final class ClassificationItemView extends FrameLayout implements NotificationListener {
    /**
     * ClassificationClickListener reads this on each click.
     */
    ClassificationListener listener;
    /**
     * setFileEntity replaces this when given a non-null entry. The click listener and updateTheme
     * read it at the moment they run.
     */
    FileEntry fileEntry;
    /**
     * Filled once in the static initializer, with type bytes 1 to 8 boxed as Byte for keys.
     */
    private static Map ICON_MAP;
    private View contentView;
    private ImageView iconView;
    private TextView titleView;
    private TextView detailView;

    public ClassificationItemView(Context context, FileEntry entry,
            ClassificationListener listener) {
        super(context);
        this.fileEntry = entry;
        this.listener = listener;
        // contentView starts out null in every new instance, so this block runs on each
        // construction.
        if (this.contentView == null) {
            ResourceProvider resourceProvider = ThemeManager.getInstance()
                    .getResourceProvider();
            FrameLayout contentFrame = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            // Gravity 1 is CENTER_HORIZONTAL and orientation 1 is VERTICAL, so the icon, title and
            // detail stack down the centre.
            column.setGravity(1);
            column.setOrientation(1);
            this.iconView = new ImageView(getContext());
            // Ids 1, 2 and 3 tag the icon, title and detail views.
            this.iconView.setId(1);
            ImageView icon = this.iconView;
            resourceProvider = ThemeManager.getInstance().getResourceProvider();
            // The icon side scales the dimension by the screen's shorter side over 480 and
            // truncates. For example, 96 px with a 720 px shorter side gives 96 * 720 / 480 = 144.
            int iconSize = (int) ((double) ResourceProvider
                    .getDimension(
                            R.dimen.filemanager_classification_item_view_icon_width)
                    * Utilities.getShorterSide() / 480.0D);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            int iconBottomMargin;
            // Orientation value 1 takes the plain bottom margin, and any other value takes the
            // on_screen_landscape dimension.
            if (1 == Utilities.getOrientation()) {
                resourceProvider = ThemeManager.getInstance().getResourceProvider();
                iconBottomMargin = (int) ResourceProvider
                        .getDimension(
                                R.dimen.filemanager_classification_item_view_icon_bottom_margin);
                iconParams.bottomMargin = iconBottomMargin;
            } else {
                resourceProvider = ThemeManager.getInstance().getResourceProvider();
                iconBottomMargin = (int) ResourceProvider
                        .getDimension(
                                R.dimen.filemanager_classification_item_view_icon_bottom_margin_on_screen_landscape);
                iconParams.bottomMargin = iconBottomMargin;
            }
            column.addView(icon, iconParams);
            this.titleView = new TextView(getContext());
            this.titleView.setId(2);
            this.titleView.setSingleLine();
            // The title comes only from the entry given to the constructor, and setFileEntity does
            // not change it.
            this.titleView.setText(FileTypeNames.nameOf(this.fileEntry.getType()));
            // Unit 0 is COMPLEX_UNIT_PX, so the dimension is used as raw pixels.
            this.titleView
                    .setTextSize(0,
                            ResourceProvider
                                    .getDimension(
                                            R.dimen.filemanager_classification_item_view_title_text_size));
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            resourceProvider = ThemeManager.getInstance().getResourceProvider();
            int titleBottomMargin = (int) ResourceProvider
                    .getDimension(
                            R.dimen.filemanager_classification_item_view_title_view_bottom_margin);
            titleParams.bottomMargin = titleBottomMargin;
            column.addView(this.titleView, titleParams);
            this.detailView = new TextView(getContext());
            this.detailView.setId(3);
            // Gravity 17 is CENTER.
            this.detailView.setGravity(17);
            this.detailView
                    .setTextSize(
                            0,
                            ResourceProvider
                                    .getDimension(R.dimen.filemanager_classification_item_view_detail_view_text_size));
            column.addView(this.detailView, new LinearLayout.LayoutParams(-2, -2));
            // -1 is MATCH_PARENT, so the column fills the inner frame.
            contentFrame.addView(column, new FrameLayout.LayoutParams(-1, -1));

            this.contentView = contentFrame;
        }
        View view = this.contentView;
        // The content wraps its own size, and gravity 17 centres it inside this tile.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-2, -2);
        contentParams.gravity = 17;
        addView(view, contentParams);
        // This writes into detailView, so it must come after the layout above is built.
        setFileEntity(entry);
        setOnClickListener(new ClassificationClickListener(this));
        // This needs iconView, titleView and detailView to exist, so it runs after the build
        // block.
        updateTheme();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_3);
    }

    /**
     * A null entry is ignored. Otherwise the entry is stored and only the detail text is
     * rewritten, using string 593 for orientation 1 and 594 otherwise. Each is formatted with the
     * child count and the size from FilePathUtil.formatSize.
     */
    public final void setFileEntity(FileEntry fileEntry) {
        if (fileEntry != null) {
            this.fileEntry = fileEntry;
            TextView textview = this.detailView;
            int count = fileEntry.getChildCount();
            long size = fileEntry.getSize();
            Object detail;
            if (1 == Utilities.getOrientation()) {
                detail = ThemeManager.getInstance().getResourceProvider();
                detail = Utilities
                        .formatString(
                                ResourceProvider.getString(593),
                                new String[]{ "" + count, "" + FilePathUtil.formatSize(size) });
            } else {
                detail = ThemeManager.getInstance().getResourceProvider();
                detail = Utilities
                        .formatString(
                                ResourceProvider.getString(594),
                                new String[]{ "" + count, "" + FilePathUtil.formatSize(size) });
            }
            textview.setText(((CharSequence) (detail)));
        }
    }

    /**
     * The current theme provider is read on every call, so calling this after a theme change picks
     * up the new resources.
     */
    private void updateTheme() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        // The icon name is looked up by the entry's type byte, and types outside 1 to 8 find no
        // name in ICON_MAP.
        this.iconView.setImageDrawable(resourceProvider.getDrawable((String) ICON_MAP
                .get(Byte.valueOf(this.fileEntry.getType()))));
        this.titleView.setTextColor(ResourceProvider
                .getColor("filemanager_classification_item_view_title_text_color"));
        this.detailView.setTextColor(ResourceProvider
                .getColor("filemanager_classification_item_view_detail_text_color"));
        resourceProvider = ThemeManager.getInstance().getResourceProvider();
        int pressedColor = ResourceProvider
                .getColor("filemanager_classification_item_view_click_background_color");
        ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);
        // Only the pressed state gets a drawable, so the tile shows the click colour while pressed
        // and no background otherwise.
        int[] pressedState = { android.R.attr.state_pressed };
        StateListDrawable dr = new StateListDrawable();
        dr.addState(pressedState, pressedDrawable);
        setBackgroundDrawable(dr);
    }

    public final void notify(AppEvent event) {
        if (EventDispatcher.EVENT_TYPE_3 == event.type) {
            updateTheme();
        }
    }

    static {
        // ICON_MAP is still null when the class initialises, so this block always fills it.
        if (ICON_MAP == null) {
            ICON_MAP = new HashMap();
            ICON_MAP.put(Byte.valueOf((byte) 1),
                    "filemanager_classification_apk_icon.png");
            ICON_MAP.put(Byte.valueOf((byte) 2),
                    "filemanager_classification_video_icon.png");
            ICON_MAP.put(Byte.valueOf((byte) 3),
                    "filemanager_classification_music_icon.png");
            ICON_MAP.put(Byte.valueOf((byte) 4),
                    "filemanager_classification_picture_icon.png");
            ICON_MAP.put(Byte.valueOf((byte) 5),
                    "filemanager_classification_document_icon.png");
            ICON_MAP.put(Byte.valueOf((byte) 6),
                    "filemanager_classification_theme_and_wallpaper_icon.png");
            String value = "filemanager_classification_compressed_package.png";
            ICON_MAP.put(Byte.valueOf((byte) 7), value);
            ICON_MAP.put(Byte.valueOf((byte) 8),
                    "filemanager_classification_other_icon.png");
        }
    }
}
