package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * One cell of the shortcut panel: an icon area above a one-line title. The item it shows is kept
 * as its tag.
 */
public abstract class AbstractShortcutView extends LinearLayout {
    /** The new flag, loaded once and shared by every cell. */
    static Bitmap newFlagBitmap;
    static final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    static final Paint flagPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    protected final TextView titleView;

    public AbstractShortcutView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(createIconView(context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        ThemeManager.getInstance().getResourceProvider();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_item_title_size));
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onThemeChanged();
    }

    protected abstract View createIconView(Context context);

    /**
     * Shows the title and icon; badge is drawn over the icon by the views that have one.
     */
    public abstract void setContent(String title, Bitmap icon, Bitmap badge);

    public void onThemeChanged() {
        titleView.setTextColor(ResourceProvider.getColor("addon_shortcut_panel_add_more_text_color"));
        setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("addon_shortcut_panel_bottombutton_bg.xml"));
    }
}
