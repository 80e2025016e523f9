package com.uc.browser.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The share platform panel: a grid of targets at the bottom of the screen over a dim layer. A
 * touch outside the grid or the back key closes it, a tap on a target hands it to the listener.
 */
public final class SharePlatformWindow implements AdapterView.OnItemClickListener {
    private static final int DIM_ALPHA = 128;
    private static final int COLUMNS = 4;

    BarItemData listener;
    /** Full-screen dim layer holding the panel. */
    final DismissOnTouchLayout dimView;
    /** The panel itself; touches outside it dismiss the window. */
    final LinearLayout rootView;
    private final SharePlatformGridView gridView;
    private final PlatformAdapter adapter;
    private final SharePanel panel = new SharePanel(this);
    private final ArrayList items = new ArrayList();
    private final Context context;
    private boolean showing = false;

    public SharePlatformWindow(Context context) {
        this.context = context;
        dimView = new DismissOnTouchLayout(this, context);
        dimView.setFocusableInTouchMode(true);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(ResourceProvider.getColor("share_platform_bg_color"));
        gridView = new SharePlatformGridView(this, context);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        adapter = new PlatformAdapter(this, context, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        rootView.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        dimView.addView(rootView, params);
    }

    public final void setListener(BarItemData listener) {
        this.listener = listener;
    }

    final void setItems(ArrayList targets) {
        items.clear();
        if (targets != null) {
            items.addAll(targets);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every target gets its own copy of the intent to share.
     */
    public final void updateItems(Intent intent) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            ((ShareItem) it.next()).intent = ShareContentUtil.copyIntent(intent);
        }
        adapter.notifyDataSetChanged();
    }

    public final void show() {
        if (!showing && context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decor.addView(dimView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dimView.requestFocus();
            showing = true;
            panel.fadeDim(0, DIM_ALPHA);
        }
    }

    public final void dismiss() {
        if (showing) {
            showing = false;
            ViewGroup parent = (ViewGroup) dimView.getParent();
            if (parent != null) {
                parent.removeView(dimView);
            }
            if (listener != null) {
                listener.onPlatformWindowClosed();
            }
        }
    }

    /**
     * The grid's height limit depends on the orientation.
     */
    public final void onOrientationChanged() {
        gridView.requestLayout();
    }

    public final void onWindowSwitched() {
        dismiss();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (listener != null && position < items.size()) {
            listener.onShareItemSelected((ShareItem) items.get(position));
        }
    }

    /**
     * One grid cell: the platform icon over its name.
     */
    static final class PlatformItemView extends LinearLayout {
        private final ImageView icon;
        private final TextView title;

        PlatformItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new ImageView(context);
            addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceProvider.getDimension(R.dimen.share_edit_bottom_platform_text_size));
            title.setTextColor(ResourceProvider.getColor("share_platform_item_text_color"));
            addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final void setItem(String text, Bitmap thumbnail) {
            title.setText(text);
            icon.setImageBitmap(thumbnail);
        }
    }
}
