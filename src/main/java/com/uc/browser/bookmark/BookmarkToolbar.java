/*
 * Builds the bookmark-management title bar from a layout and wires its select box and four buttons
 * to click listeners, each given this toolbar. The toolbar shows the number of selected items on
 * both delete controls and disables them at zero. The international-version setting decides
 * whether a text delete button or an icon delete container with an import/export button is shown.
 * Callers attach getView(), set a callback through setListener, and call refreshTheme again after
 * a theme change. notify does nothing.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class BookmarkToolbar implements NotificationListener {
    private Context context;
    private TextView deleteButton;
    private LinearLayout deleteButtonContainer;
    private ImageView deleteImage;
    private TextView deleteTextView;
    /**
     * Package-visible and null until setListener is called.
     */
    BookmarkEditCallback listener;
    private ImageButton importExportButton;
    private RelativeLayout root;
    private ViewGroup selectBox;
    private TextView sortButton;
    private TextView titleView;

    public BookmarkToolbar(Context context) {
        this.context = context;
        // Inflated with no parent. getView returns this root for the caller to attach.
        this.root = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.bookmark_management_titlebar, null);
        this.selectBox = (ViewGroup) this.root.findViewById(R.id.select_box);
        this.selectBox.setClickable(true);
        this.deleteButton = (TextView) this.root.findViewById(R.id.delete_button);
        this.deleteButton.setClickable(true);
        this.deleteButton.setEnabled(false);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        // Starts at a count of zero, the same text setSelectedCount(0) produces.
        this.deleteButton.setText(provider.getString(358) + "(0)");
        this.deleteButtonContainer = (LinearLayout) this.root.findViewById(R.id.delete_button_int);
        this.deleteTextView = (TextView) this.root.findViewById(R.id.delete_textview_int);
        this.deleteImage = (ImageView) this.root.findViewById(R.id.delete_image);
        this.deleteButtonContainer.setClickable(true);
        this.deleteButtonContainer.setEnabled(false);
        this.deleteTextView.setText("(0)");
        this.sortButton = (TextView) this.root.findViewById(R.id.sort_button);
        this.sortButton.setClickable(true);
        provider = ThemeManager.getInstance().getResourceProvider();
        this.sortButton.setText(provider.getString(359));
        // 8 is View.GONE. Nothing in this class makes the sort button visible again; enableSort
        // and disableSort only toggle whether it is enabled.
        this.sortButton.setVisibility(8);
        this.importExportButton = (ImageButton) this.root.findViewById(R.id.import_export_button);
        this.importExportButton.setClickable(true);
        // When true, the import/export button and the icon delete container are shown and the text
        // delete button is hidden; when false, the reverse. 0 is View.VISIBLE and 8 is View.GONE.
        boolean easyStyle = SettingModel.isInternationalVersion();
        this.importExportButton.setVisibility(easyStyle ? 0 : 8);
        this.deleteButton.setVisibility(easyStyle ? 8 : 0);
        this.deleteButtonContainer.setVisibility(easyStyle ? 0 : 8);
        this.titleView = (TextView) this.root.findViewById(R.id.title);
        this.selectBox.setOnClickListener(new SelectBoxClickListener(this));
        this.deleteButton.setOnClickListener(new CommandOneClickListener(this));
        this.deleteButtonContainer.setOnClickListener(new CommandTwoClickListener(this));
        this.sortButton.setOnClickListener(new CommandThreeClickListener(this));
        this.importExportButton.setOnClickListener(new CommandFourClickListener(this));
        refreshTheme();
    }

    public final View getView() {
        return this.root;
    }

    public final void setListener(BookmarkEditCallback listener) {
        this.listener = listener;
    }

    /**
     * Reapplies text, colours, backgrounds and icons from the current theme. Paddings are set
     * after the backgrounds because setting a background drawable can replace a view's padding
     * with the drawable's own padding.
     */
    public final void refreshTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        TextView textView = this.titleView;
        ThemeManager.getInstance().getResourceProvider();
        textView.setText(provider.getString(349));
        this.titleView.setTextColor(ResourceProvider.getColor("bookmark_management_title_color"));
        this.deleteButton.setTextColor(ResourceProvider.getColorStateList("bookmark_titlebar_text_color.xml"));
        this.deleteTextView.setTextColor(ResourceProvider.getColorStateList("bookmark_titlebar_text_color.xml"));
        this.sortButton.setTextColor(ResourceProvider.getColorStateList("bookmark_titlebar_text_color.xml"));
        // Child 0 of the select box carries the check state; setSelectAll and resetSelection
        // update it as well.
        this.selectBox.getChildAt(0).setBackgroundDrawable(provider.getDrawable("filemanager_titlebar_selectbox_bg.xml"));
        this.deleteButton.setBackgroundDrawable(provider.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.sortButton.setBackgroundDrawable(provider.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.root.setBackgroundDrawable(provider.getDrawable("tab_bg.fixed.9.png"));
        this.root.setPadding(0, 0, 0, 0);
        this.deleteImage.setImageDrawable(provider.getDrawable("btn_delete.png"));
        this.deleteButtonContainer.setBackgroundDrawable(provider.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.importExportButton.setBackgroundDrawable(provider.getDrawable("bookmark_titlebar_button_bg.xml"));
        this.importExportButton.setImageDrawable(provider.getDrawable("btn_import_export.png"));
        int bmpdX = (int) ResourceProvider.getDimension(R.dimen.boormark_management_button_xpadding);
        this.deleteButton.setPadding(bmpdX, 0, bmpdX, 0);
        this.deleteButtonContainer.setPadding(bmpdX, 0, bmpdX, 0);
        this.sortButton.setPadding(bmpdX, 0, bmpdX, 0);
        this.importExportButton.setPadding(bmpdX, 0, bmpdX, 0);
    }

    /**
     * For a count of 3, the delete button reads the label plus "(3)" and the container text reads
     * "(3)". Any nonzero count, negative ones included, enables both controls, and only 0 disables
     * them.
     */
    public final void setSelectedCount(int count) {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        String title = provider.getString(358);
        String countLabel = "(" + count + ")";
        this.deleteButton.setText(title + countLabel);
        this.deleteTextView.setText(countLabel);
        if (count == 0) {
            this.deleteButton.setEnabled(false);
            this.deleteButtonContainer.setEnabled(false);
            return;
        }
        this.deleteButton.setEnabled(true);
        this.deleteButtonContainer.setEnabled(true);
    }

    @Override
    public final void notify(AppEvent event) {
    }

    /**
     * Unchecks the box's first child and disables sort. setSelectedCount(0) then resets both
     * labels to "(0)".
     */
    public final void resetSelection() {
        this.selectBox.getChildAt(0).setSelected(false);
        this.sortButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
        this.deleteButtonContainer.setEnabled(false);
        setSelectedCount(0);
    }

    public final void enableSort() {
        this.sortButton.setEnabled(true);
    }

    public final void disableSort() {
        this.sortButton.setEnabled(false);
    }

    /**
     * Sets both the box and its first child, whereas resetSelection clears only the child.
     */
    public final void setSelectAll(boolean selected) {
        this.selectBox.setSelected(selected);
        this.selectBox.getChildAt(0).setSelected(selected);
    }

    public final void clearAnimations() {
        if (this.root != null) {
            this.root.clearDisappearingChildren();
        }
    }
}
