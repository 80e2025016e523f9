/*
 * Shows a result dialog with an icon, an info line and the caller's build date. The content is
 * inflated from a layout, placed in one centered row of the wrapper, then titled and themed. All
 * of this happens in the constructor, and nothing changes afterwards.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class UpdateResultDialog extends BaseDialog {
    private LinearLayout container = null;
    private ImageView icon = null;
    private TextView infoText = null;
    private TextView buildDateText = null;

    public UpdateResultDialog(Context context, String buildDate) {
        super(context);
        // Inflated without a parent, so the layout root's own layout params are dropped and the
        // wrapper row decides its size.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.none_update_result_dialog, null);
        icon = (ImageView) container.findViewById(R.id.none_update_result_icon);
        infoText = (TextView) container.findViewById(R.id.none_update_result_info);
        ThemeManager.getInstance().getResourceProvider();
        infoText.setText(ResourceProvider.getString(1007));
        buildDateText = (TextView) container.findViewById(R.id.none_update_result_build_date);
        // The build date is shown exactly as given, with no formatting.
        buildDateText.setText(buildDate);
        getWrapper().addCenteredRow().addView(container);
        ThemeManager.getInstance().getResourceProvider();
        setTitleText(ResourceProvider.getString(538));
        icon.setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("check_upgrade_success.png"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Only the left and right margins are set, and the icon keeps its content size.
        layoutParams.setMargins((int) ResourceProvider.getDimension(R.dimen.dialog_big_icon_margin_left), 0,
                (int) ResourceProvider.getDimension(R.dimen.dialog_big_icon_margin_right), 0);
        icon.setLayoutParams(layoutParams);
        infoText.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        buildDateText.setTextColor(ResourceProvider.getColor("none_update_result_dialog_date_color"));
    }
}
