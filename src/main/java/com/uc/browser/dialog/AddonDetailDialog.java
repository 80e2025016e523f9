package com.uc.browser.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * Shows an installed add-on's name, version and description. Confirm opens the add-on's detail
 * page in the store (AddonDetailClickListener); the text scrolls and is kept below half of the
 * screen height whenever the dialog shows or the screen changes.
 */
public final class AddonDetailDialog extends BaseDialog {
    public AddonDetailDialog(Context context, AddonWrapper addonwrapper) {
        super(context);
        ThemeManager.getInstance().getResourceProvider();
        AddonInfo addoninfo = addonwrapper.getAddonInfo();
        getWrapper().addItemWithTitle(TitleStyle.NoIcon, addoninfo.name);
        detailText = new TextView(context);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.safeinfo_dlg_permission_size));
        detailText.setTextColor(ResourceProvider.getColor("safeinfo_dlg_detail_color"));
        detailText.setLineSpacing(0.0F, 1.5F);
        StringBuilder text = new StringBuilder();
        if (addoninfo.versionName != null) {
            text.append(addoninfo.versionName).append('\n');
        }
        if (addoninfo.description != null) {
            text.append(addoninfo.description);
        }
        detailText.setText(text.toString());
        scrollView = new ScrollView(context);
        scrollView.addView(detailText);
        getWrapper().addCenteredRow();
        getWrapper().addViewWithParams(scrollView, new LinearLayout.LayoutParams(-1, -2));
        getWrapper().addCenteredRow();
        getWrapper().addButtons(ResourceProvider.getString(1264), ResourceProvider.getString(261));
        getWrapper().setClickInterceptor(new AddonDetailClickListener(this, addonwrapper));
        getWrapper().setOnShowListener(new DialogShowListener(this));
        setTouchListener(new DialogActionListener(this));
    }

    /**
     * Caps the text area at half the screen height, so the buttons stay on screen in landscape.
     */
    static void limitDetailHeight(AddonDetailDialog dialog) {
        DisplayMetrics metrics = dialog.context.getResources().getDisplayMetrics();
        int maxHeight = metrics.heightPixels / 2;
        dialog.detailText.measure(android.view.View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, android.view.View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dialog.scrollView.getLayoutParams();
        if (params != null) {
            params.height = dialog.detailText.getMeasuredHeight() > maxHeight ? maxHeight : -2;
            dialog.scrollView.setLayoutParams(params);
        }
    }

    private final ScrollView scrollView;
    private final TextView detailText;
}
