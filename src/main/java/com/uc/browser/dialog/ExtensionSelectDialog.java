/*
 * A dialog that shows a message, a scrolling list of ExtensionItem entries and a footer button,
 * all in one vertical container. The constructor builds this view tree and wires four helpers: the
 * adapter, the footer click listener, the show listener and the touch listener. Each helper reads
 * the package-private fields directly. Callers pass the entries with setItems. prepare reapplies
 * the theme and refreshes the adapter, so the list reflects the current items each time the dialog
 * is prepared.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;
import com.uc.widget.DialogButton;
import com.uc.widget.ListViewEx;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;

public final class ExtensionSelectDialog extends BaseDialog {
    private BaseAdapter adapter;
    /**
     * Raw list of ExtensionItem; null is shown as an empty list.
     */
    ArrayList items;
    ExtensionDialogCallback callback;
    /**
     * Natural height of the first row, written by the sizing listeners.
     */
    int itemHeight;
    LinearLayout container;
    /**
     * Template layout params with a 12 px bottom margin; the sizing listeners copy it before
     * changing the height.
     */
    LinearLayout.LayoutParams containerParams;
    DialogButton footerButton;
    LayoutInflater inflater;
    ListViewEx listView;

    public ExtensionSelectDialog(Context context) {
        super(context);
        this.itemHeight = 0;
        this.adapter = new ExtensionItemAdapter(this);
        CustomDialog wrapper = getWrapper();
        ThemeManager.getInstance().getResourceProvider();
        wrapper.addMessage(ResourceProvider.getString(685));
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.container = new LinearLayout(context);
        // -1 is match_parent width and -2 is wrap_content height.
        this.containerParams = new LinearLayout.LayoutParams(-1, -2);
        // 1 is vertical orientation, so the list sits above the footer button.
        this.container.setOrientation(1);
        this.containerParams.setMargins(0, 0, 0, 12);
        this.container.setLayoutParams(this.containerParams);
        this.listView = new ListViewEx(context);
        // Zero height with weight 1 lets the list fill whatever height the container has left
        // after the footer button.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0);
        layoutParams.weight = 1.0f;
        this.listView.setLayoutParams(layoutParams);
        this.container.addView(this.listView);
        this.listView.setAdapter(this.adapter);
        this.listView.setScrollingCacheEnabled(false);
        ItemStyle itemStyle = new ItemStyle();
        this.listView.setDivider(new ColorDrawable(itemStyle.getDividerColor()));
        // A transparent selector leaves press feedback to the row background set by the adapter.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setDividerHeight(1);
        this.listView.setFadingEdgeLength(0);
        this.listView.setFocusable(true);
        this.listView.setAdapter(this.adapter);
        this.footerButton = new DialogButton(context);
        DialogButton dialogButton = this.footerButton;
        ThemeManager.getInstance().getResourceProvider();
        dialogButton.setText(ResourceProvider.getString(261));
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 12, 0, 12);
        this.footerButton.setLayoutParams(layoutParams);
        this.container.addView(this.footerButton);
        applyTheme();
        this.footerButton.setOnClickListener(new ExtensionDialogClickListener(this));
        getWrapper().addCenteredRow();
        getWrapper().addView(this.container);
        // Sizing runs once on show and again on each screen change reported to the touch listener.
        getWrapper().setOnShowListener(new ExtensionDialogShowListener(this));
        setTouchListener(new ExtensionDialogSizeListener(this));
    }

    /**
     * The reference is replaced without notifying the adapter; the new list shows after prepare.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    private void applyTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        // A transparent cache color hint lets the list draw over any background while scrolling.
        this.listView.setCacheColorHint(0);
        Utilities.setVerticalScrollbarThumb(this.listView, provider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setAbsListViewEdgeGlow(this.listView, provider.getDrawable("overscroll_edge.png"), provider.getDrawable("overscroll_glow.png"));
    }

    @Override
    public final void prepare() {
        super.prepare();
        applyTheme();
        // The theme is reapplied before the refresh, so rows and scrollbar use the current
        // resources.
        this.adapter.notifyDataSetChanged();
    }
}
