/*
 * Inflates and themes a title bar with a select-all box and a delete button whose label carries
 * the selection count. Clicks go through SelectBoxClickListener and DeleteClickListener, which
 * post messages to the listener field set by setListener; setSelectedCount updates the label and
 * enables the button only for a non-zero count. The bar registers for theme events and reapplies
 * colors, backgrounds and padding in applyTheme.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class TitleBarView implements NotificationListener {
    private Context context;
    private RelativeLayout root;
    private ViewGroup selectBox;
    private TextView deleteButton;
    /**
     * Package-visible so the click listeners can reach it; null until setListener is called.
     */
    FileManagerDataSource listener;

    public TitleBarView(Context context) {
        this.context = context;
        root = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.filemanager_titlebar, null);

        selectBox = (ViewGroup) root.findViewById(R.id.select_box);
        selectBox.setClickable(true);

        deleteButton = (TextView) root.findViewById(R.id.delete_button);
        deleteButton.setClickable(true);
        // Starts disabled with count 0, matching what setSelectedCount(0) would produce.
        deleteButton.setEnabled(false);
        deleteButton.setText(
                ThemeManager.getInstance().getResourceProvider()
                        .getString(358) + "(0)");

        selectBox.setOnClickListener(new SelectBoxClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        // The theme is applied after both child views are found, since applyTheme touches each of
        // them.
        this.applyTheme();

        EventDispatcher.getInstance().registerObserver(this,
                EventDispatcher.EVENT_THEME_CHANGED);
    }

    public final View getView() {
        return root;
    }

    public final void setListener(FileManagerDataSource selectionListener) {
        this.listener = selectionListener;
    }

    private void applyTheme() {
        ResourceProvider resourceProvider = ThemeManager
                .getInstance().getResourceProvider();

        deleteButton.setTextColor(
                resourceProvider.getColorFromFile(
                        "bookmark_titlebar_text_color.xml"));
        // Only the select box's first child gets the background; setSelectBoxSelected toggles that
        // same child.
        selectBox.getChildAt(0).setBackgroundDrawable(
                resourceProvider.getDrawable(
                        "filemanager_titlebar_selectbox_bg.xml"));
        deleteButton.setBackgroundDrawable(
                resourceProvider.getDrawable(
                        "bookmark_titlebar_button_bg.xml"));

        root.setBackgroundDrawable(resourceProvider.getDrawable(
                "titlebar_bg.fixed.9.png"));

        int btnpadding = (int)ResourceProvider
                .getDimension(R.dimen.boormark_management_button_xpadding);
        deleteButton.setPadding(btnpadding, 0, btnpadding, 0);
    }

    public final void setSelectedCount(int count) {
        // For count 3 the label becomes the resource string followed by (3).
        String deleteButtonText = ThemeManager.getInstance().getResourceProvider()
                .getString(358)
                + "(" + count + ")";

        deleteButton.setText(deleteButtonText);

        if (count == 0)
            this.deleteButton.setEnabled(false);
        else this.deleteButton.setEnabled(true);
    }

    @Override
    public final void notify(AppEvent appEvent) {
        if (EventDispatcher.EVENT_THEME_CHANGED == appEvent.type) {
            this.applyTheme();
        }
    }

    /**
     * Sets the first child's state directly, without sending any message to the listener.
     */
    public final void setSelectBoxSelected(boolean flag) {
        this.selectBox.getChildAt(0).setSelected(flag);
    }
}
