/*
 * Draws a small selectable thumbnail tile: a fixed-size frame with a centered square image, a
 * file-size label across the image's bottom edge, and a check icon at the tile's bottom-right
 * corner. The selected flag and the check icon are kept in step by setThumbnailSelected, and
 * ThumbnailClickListener on the icon toggles it. setThumbnail loads a scaled image from a path and
 * hides the whole tile when the path is empty or the load fails. It can also auto-select the tile
 * when a load succeeds. reload applies the theme again and loads the last good path without
 * changing the selection.
 */
package com.uc.browser.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.io.File;

public final class ShareThumbnailView extends FrameLayout {
    private ImageView thumbnail, checkIcon;
    private TextView sizeText;
    private FrameLayout container;
    /**
     * Package-visible so ThumbnailClickListener can read it, and it starts as true. setThumbnail
     * also writes it directly, so the icon only follows once setThumbnailSelected runs.
     */
    boolean selected = true;
    /**
     * Holds the last path that loaded successfully, with the prefix stripped; a later failed load
     * leaves it unchanged.
     */
    private String thumbnailPath;

    public ShareThumbnailView(Context context) {
        super(context);
        ThemeManager.getInstance().getResourceProvider();
        int thumbnailWidth = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_width);
        int thumbnailHeight = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_height);

        // These tile-sized params are applied to the outer container when it is added below.
        LayoutParams p = new LayoutParams(thumbnailWidth, thumbnailHeight);
        p.gravity = Gravity.LEFT | Gravity.TOP;

        ThemeManager.getInstance().getResourceProvider();

        container = new FrameLayout(getContext());
        FrameLayout inner = new FrameLayout(getContext());
        int thumbSize = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
        int thumbSizeHeight = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
        // The inner frame is a square, because both sides come from the same size dimension.
        LayoutParams _p_inner = new LayoutParams(thumbSize, thumbSizeHeight);
        _p_inner.gravity = Gravity.CENTER;
        container.addView(inner, _p_inner);
        LayoutParams _p1_inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _p1_inner.gravity = Gravity.CENTER;
        thumbnail = new ImageView(getContext());
        // FIT_XY stretches the image to fill the square, so its aspect ratio is not kept.
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setId(100003);
        inner.addView(thumbnail, _p1_inner);
        
        int fileSizeHeight = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_file_size_height);
        sizeText = new TextView(getContext());
        sizeText.setGravity(Gravity.CENTER);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_file_size_text_size));
        // The size label is as wide as the image and sits on its bottom edge, overlapping it.
        LayoutParams sp = new LayoutParams(thumbSize, fileSizeHeight);
        sp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        inner.addView(sizeText, sp);
        addView(container, p);

        checkIcon = new ImageView(getContext());
        // The check icon belongs to the tile itself rather than the container, so it sits at the
        // tile's corner and takes its own clicks, separate from the image.
        checkIcon.setOnClickListener(new ThumbnailClickListener(this));
        LayoutParams _p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _p2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(checkIcon, _p2);
        
        refreshTheme();
    }

    private void refreshTheme() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        container.setBackgroundDrawable(rp.getDrawable("share_edit_bottom_thumbnail_bg.9.png"));
        sizeText.setTextColor(ResourceProvider.getColor("share_edit_thumbnail_size_text_color"));
        sizeText.setBackgroundDrawable(rp.getDrawable("share_edit_bottom_thumbnail_size_bg.9.png"));
        // Sets the icon again from the current flag so it picks up the new theme's drawable.
        setThumbnailSelected(selected);
    }

    public void setThumbnailSelected(boolean selected) {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        if (selected) {
            checkIcon.setImageDrawable(rp.getDrawable("share_edit_bottom_thumbnail_seleted.png"));
        } else {
            checkIcon.setImageDrawable(rp.getDrawable("share_edit_bottom_thumbnail_unseleted.png"));
        }
        // The icon is chosen from the parameter, and the field is updated afterwards to match.
        this.selected = selected;
    }

    public boolean isThumbnailSelected() {
        return selected;
    }

    public boolean fileExists() {
        // Returns false when no image has ever loaded successfully.
        if (thumbnailPath == null) {
            return false;
        }
        File file = new File(thumbnailPath);
        return file.exists();
    }

    public void setThumbnailClickListener(OnClickListener clickListener) {
        // Clicks on the image go to this listener, while clicks on the check icon only toggle
        // selection.
        thumbnail.setOnClickListener(clickListener);
    }

    public void setCheckVisible(boolean visible) {
        if (visible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
    }

    public void setThumbnail(String path, boolean autoSelected) {
        // With autoSelected true the flag is cleared first and set again only after a successful
        // load, e.g. a failed load leaves the tile hidden and unselected. With false, only an
        // empty path changes the flag.
        if (autoSelected) {
            selected = false;
        }
        if (StringUtils.isEmpty(path)) {
            selected = false;
            setVisibility(View.GONE);
            return;
        }
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        // Strips the 7-character scheme the same way SharePreviewView does.
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        int thumbSize = (int) ResourceProvider.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
        // The image is decoded to fit a thumbSize by thumbSize square.
        Drawable drawable = rp.getScaledDrawable(path, false, false, thumbSize, thumbSize);
        if  (drawable == null) {
            // A failed load hides the tile but leaves thumbnailPath, the old image and the old
            // size label in place.
            setVisibility(View.GONE);
        } else {
            if (autoSelected) {
                this.selected  = true;
            }
            thumbnailPath = path;
            // images stored under the app's own data path are not re-themed
            if (thumbnailPath == null || !thumbnailPath.startsWith(Utilities.getAppDataPath())) {
                rp.transformDrawable(drawable);
            }
            // Stores the path as the image view's tag, so a click listener can read it from the
            // clicked view.
            thumbnail.setTag(thumbnailPath);
            setVisibility(View.VISIBLE);
            thumbnail.setImageDrawable(drawable);
            File file = new File(path);
            // The label shows the file's byte length on disk, formatted for the locale.
            String size = Formatter.formatFileSize(getContext(), file.length());
            sizeText.setText(size);
            // Brings the check icon in line with the flag, which may have just been changed
            // directly above.
            setThumbnailSelected(selected);
        }
    }

    public void reload() {
        this.refreshTheme();
        // Passing false reloads the last good path without clearing or setting the selection.
        setThumbnail(thumbnailPath, false);
    }
}
