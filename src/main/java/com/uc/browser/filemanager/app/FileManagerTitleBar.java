/*
 * Inflates the file manager title bar, styles its title and new-folder button from the theme, and
 * forwards button clicks through TitleBarClickListener, which sends message 5 to a
 * FileManagerDataSource. The listener is supplied later by setListener and read at click time.
 * applyTheme runs at the end of the constructor, and each call resets the title text to string
 * 580, so setTitle must come after it for a custom title to show.
 */
package com.uc.browser.filemanager.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class FileManagerTitleBar
{
    private RelativeLayout     container;
    private TextView    titleView;
    private TextView    newFolderButton;
    private Context     context;
    private String      title;
    /**
     * Null until setListener; TitleBarClickListener dereferences it without a check, so it must be
     * set before the button can be clicked.
     */
    FileManagerDataSource      listener;

    public FileManagerTitleBar(Context context)
    {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        container = (RelativeLayout) inflater.inflate(R.layout.filemanager_titlebar, null);
        newFolderButton = (TextView) container.findViewById(R.id.new_folder_button);
        newFolderButton.setClickable(true);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        newFolderButton.setText(provider.getString(425));
        titleView = (TextView) container.findViewById(R.id.title);
        provider = ThemeManager.getInstance().getResourceProvider();
        // This colour is replaced by the bookmark title colour when applyTheme runs at the end of
        // the constructor.
        titleView.setTextColor(provider.getColor("defaultwindow_title_text_color"));
        provider = ThemeManager.getInstance().getResourceProvider();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
        titleView.setTextSize(0, provider.getDimension(R.dimen.property_title_text_size));
        TitleBarClickListener l = new TitleBarClickListener(this);
        newFolderButton.setOnClickListener(l);
        this.applyTheme();
    }

    public final void setTitle(String aTitle)
    {
        title = aTitle;
        titleView.setText(title);
    }

    public final View getView()
    {
        return container;
    }

    public final void setListener(FileManagerDataSource listener)
    {
        this.listener = listener;
    }

    public final void applyTheme()
    {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        titleView.setText(ThemeManager.getInstance().getResourceProvider().getString(580));
        titleView.setTextColor(ResourceProvider.getColor("bookmark_management_title_color"));
        newFolderButton.setTextColor(ResourceProvider.getColorStateList("bookmark_titlebar_text_color.xml"));
        newFolderButton.setBackgroundDrawable(rp.getDrawable("bookmark_titlebar_button_bg.xml"));
        container.setBackgroundDrawable(rp.getDrawable("titlebar_bg.fixed.9.png"));
        int padding =
                (int) ResourceProvider.getDimension(R.dimen.boormark_management_button_xpadding);
        // Horizontal padding only; top and bottom are set to 0.
        newFolderButton.setPadding(padding, 0, padding, 0);
    }

    public final void setButtonEnabled(boolean enabled)
    {
        // A disabled button delivers no clicks, so no message 5 is sent.
        newFolderButton.setEnabled(enabled);
    }
}
