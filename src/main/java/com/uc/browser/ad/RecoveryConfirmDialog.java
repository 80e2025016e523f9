/*
 * Confirmation dialog for the recovery import: a confirm-style title (string 1735) and two text
 * lines from a custom layout (strings 1736 and 1737), both colored with the theme's
 * dialog_text_color. RecoveryHandler adds the button labels and listener after construction.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * 快速恢复确认框
 *
 */
public final class RecoveryConfirmDialog extends BaseDialog {

	public RecoveryConfirmDialog(Context context) {
		super(context);
        ThemeManager.getInstance().getResourceProvider();
        getWrapper().addItemWithTitle(TitleStyle.Confirm, ResourceProvider.getString(1735));
        
        ThemeManager.getInstance().getResourceProvider();
        final int textColor = ResourceProvider.getColor("dialog_text_color");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; getWrapper().addView attaches it at the end of the
        // constructor.
        View layout = inflater.inflate(R.layout.recovery_userdata_dialog_content, null);
        
        TextView deleteDlgLine1 = (TextView)layout.findViewById(R.id.recovery_userdata_delete_dlg_line1);
        deleteDlgLine1.setText(ResourceProvider.getString(1736));
        deleteDlgLine1.setTextColor(textColor);
        
        // Each TextView gets the same color as the first line, resolved once before inflation.
        TextView deleteDlgLine2 = (TextView)layout.findViewById(R.id.recovery_userdata_delete_dlg_line2);
        deleteDlgLine2.setText(ResourceProvider.getString(1737));
        deleteDlgLine2.setTextColor(textColor);
        
        getWrapper().addDefaultRow();
        getWrapper().addView(layout);
	}

}
