package com.uc.widget.contextmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.ListViewEx;
import com.uc.widget.dialog.DialogWindow;

/**
 * The one context menu that windows share. It opens at the last touch position, kept inside the
 * screen, lists the entries of its builder and reports to the listener given to show.
 */
public final class ContextMenuWindow extends DialogWindow implements AdapterView.OnItemClickListener {
    private final ContextMenuBuilder builder;
    private final LinearLayout content;
    private final TextView titleView;
    private final ListViewEx listView;
    private ContextMenuListener listener;
    private int touchX;
    private int touchY;

    public ContextMenuWindow(Context context) {
        super(context, R.style.contextmenu);
        Resources resources = context.getResources();
        builder = new ContextMenuBuilder(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.contextmenu_item_text_size));
        int padding = (int) resources.getDimension(R.dimen.contextmenu_item_text_padding_left);
        titleView.setPadding(padding, 0, padding, 0);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.contextmenu_item_height)));
        listView = new ListViewEx(context);
        listView.setAdapter(builder);
        listView.setOnItemClickListener(this);
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content, new ViewGroup.LayoutParams((int) resources.getDimension(R.dimen.contextmenu_width),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.contextmenu_anim);
    }

    public final ContextMenuBuilder getBuilder() {
        return builder;
    }

    /**
     * Where the next menu opens, in window coordinates.
     */
    public final void setTouchPosition(int x, int y) {
        touchX = x;
        touchY = y;
    }

    /**
     * Opens the menu with the builder's entries; a menu without entries is not shown.
     */
    public final void show(ContextMenuListener listener) {
        if (builder.getCount() == 0) {
            return;
        }
        this.listener = listener;
        applyTheme();
        titleView.setVisibility(builder.getTitle() != null ? View.VISIBLE : View.GONE);
        titleView.setText(builder.getTitle());
        builder.notifyDataSetChanged();

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = (int) getContext().getResources().getDimension(R.dimen.contextmenu_width);
        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = Math.max(0, Math.min(touchX, metrics.widthPixels - width));
        params.y = Math.max(0, Math.min(touchY, metrics.heightPixels - content.getMeasuredHeight()));
        getWindow().setAttributes(params);
        show();
        if (this.listener != null) {
            this.listener.onContextMenuShow();
        }
    }

    private void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        content.setBackgroundDrawable(provider.getDrawable("contextmenu_bg.9.png"));
        titleView.setTextColor(provider.getColor("contextmenu_title_text_color"));
        listView.setDivider(provider.getDrawable("contextmenu_divider.9.png"));
        listView.setDividerHeight(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onContextMenuHide();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContextMenuItem item = (ContextMenuItem) builder.getItem(position);
        Object userData = builder.getUserData();
        ContextMenuListener current = listener;
        dismiss();
        if (current != null) {
            current.onContextMenuItemClick(item, userData);
        }
    }
}
