/*
 * One row in an addon chooser dialog. createView inflates the row and shows the icon, title and
 * optional subtitle, a badge when recommended is set, and at most one right-hand button. Row taps
 * go through ItemClickListener to onSelect(position). The button goes through
 * PrimaryClickListener, which sends action 2, or SecondaryClickListener, which sends action 1, to
 * onSelectAction. Each of these dismisses the dialog afterwards.
 */
package com.uc.addon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.dialog.ListItem;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.BaseDialog;

public class AddonListItem extends ListItem {
    /**
     * Index into the list held by this row's SelectionCallback; set by the code that builds the
     * rows and 0 if never set.
     */
    int position;
    private SelectionCallback listener;
    public boolean recommended = false;
    /**
     * Shows the button with action 1; ignored when primaryAction is also set.
     */
    public boolean secondaryAction = false;
    /**
     * Shows the button with action 2; takes priority over secondaryAction.
     */
    public boolean primaryAction = false;

    public final void setPosition(int index) {
        this.position = index;
    }

    public final void setListener(SelectionCallback newListener) {
        this.listener = newListener;
    }

    /**
     * Without a listener, taps do nothing. showAddonChooser also calls this directly when only one
     * row exists.
     */
    public void notifySelected() {
        if (this.listener != null) {
            this.listener.onSelect(this.position);
        }
    }

    public final void notifySelectedAction(int type, int position) {
        if (this.listener != null) {
            this.listener.onSelectAction(type, position);
        }
    }

    @Override
    public final View createView(BaseDialog dialog) {
        ThemeManager themeManager = ThemeManager.getInstance();
        ResourceProvider provider = themeManager.getTheme();
        ViewGroup viewGroup = (ViewGroup) dialog.getLayoutInflater().inflate(R.layout.extension_dialog_list_item, null);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.selectItemImage);
        provider.transformDrawable(this.icon);
        imageView.setImageDrawable(this.icon);
        TextView textView = (TextView) viewGroup.findViewById(R.id.selectItemName);
        textView.setText(this.title);
        textView.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.selectItemDescription);
        // An empty subtitle hides the description (8 is View.GONE); otherwise it is shown (0 is
        // View.VISIBLE) with leading and trailing spaces trimmed.
        if (StringUtils.isEmpty(this.subtitle)) {
            textView2.setVisibility(8);
        } else {
            textView2.setVisibility(0);
            textView2.setText(this.subtitle.trim());
        }
        Button button = (Button) viewGroup.findViewById(R.id.selectItemRecommand);
        // The badge only appears for rows built by showAddonChooser from enabled addons.
        if (this.recommended) {
            button.setText(ResourceProvider.getString(1250));
            button.setTextColor(ResourceProvider.getColor("download_security_safe_text_color"));
            button.setBackgroundDrawable(provider.getDrawable("extension_dialog_recommend_bg.png"));
            button.setVisibility(0);
        } else {
            button.setVisibility(8);
        }
        Button button2 = (Button) viewGroup.findViewById(R.id.selectItemBtnRight);
        button2.setBackgroundDrawable(provider.getDrawable("dialog_highlight_button_bg_selector.xml"));
        button2.setTextColor(ResourceProvider.getColor("defaultwindow_title_text_color"));
        // Checked before secondaryAction, so a row with both flags gets the primary button and
        // action 2.
        if (this.primaryAction) {
            button2.setVisibility(0);
            button2.setText(ResourceProvider.getString(418));
            button2.setOnClickListener(new PrimaryClickListener(this, dialog));
        } else if (this.secondaryAction) {
            button2.setVisibility(0);
            button2.setText(ResourceProvider.getString(1261));
            button2.setOnClickListener(new SecondaryClickListener(this, dialog));
        } else {
            button2.setVisibility(8);
        }
        // The whole row is clickable, so a tap outside the button reports onSelect instead of an
        // action.
        viewGroup.setClickable(true);
        viewGroup.setOnClickListener(new ItemClickListener(this, dialog));
        viewGroup.setBackgroundDrawable(provider.getDrawable("extension_dialog_list_item_selector.xml"));
        return viewGroup;
    }
}
