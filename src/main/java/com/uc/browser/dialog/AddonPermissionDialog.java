/*
 * Builds the addon permission prompt as a vertical list inside a height-capped ScrollView. The
 * addon name heads the dialog, followed by two bold hint lines. Each required default permission
 * that has a known range adds a title and detail pair. The dialog itself holds no decision logic.
 * Once its buttons are installed, AddonPermissionClickListener and AddonPermissionShowListener act
 * on the addon and its proxy.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.addon.adapter.PermissionRange;
import com.uc.addon.adapter.PermissionChecker;
import com.uc.addon.adapter.PermissionTable;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AddonManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;

import java.util.ArrayList;

/**
 * Lists the default permissions an addon requires, with buttons to allow or forbid it. Content is
 * built only when all arguments are non-null, the addon is found and its apiLevel is not 0.
 * Otherwise the dialog stays empty.
 */
public final class AddonPermissionDialog extends BaseDialog {
    public AddonPermissionDialog(Context context, String addonId, AddonProxy listener) {
        super(context);
        if ((addonId == null) || (context == null) || (listener == null)) {
            return;
        }
        resources = ThemeManager.getInstance().getResourceProvider();
        AddonWrapper addon = AddonManager.getInstance().findAddon(addonId);
        // An unknown addon or apiLevel 0 also leaves the dialog empty, though the caller
        // still gets the object.
        if ((addon == null) || (addon.getCallback().apiLevel == 0)) {
            return;
        }
        // The name row is added before the permission list check, so it appears even when nothing
        // else is built.
        getWrapper().addCenteredRow();
        getWrapper().addMessage(addon.getAddonInfo().name);
        LinearLayout modelLayout = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the column fills the width and grows
        // with its rows; orientation 1 makes it vertical.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -
                2);
        modelLayout.setOrientation(1);
        modelLayout.setLayoutParams(layoutParams);
        ScrollView layout = new ScrollView(context);
        // These params are meant for the ScrollView, capping its height at safeinfo_dlg_max_height
        // so a long list scrolls. They are applied only when the view is added after the loop.
        layoutParams = new LinearLayout.LayoutParams(-1, (int)ResourceProvider.
                getDimension(R.dimen.safeinfo_dlg_max_height));
        layout.addView(modelLayout);

        TextView checkHint = new TextView(this.context);
        checkHint.setLineSpacing(0.0F, 1.5F);
        TextPaint paint = checkHint.getPaint();
        paint.setFakeBoldText(true);
        // Text size unit 0 is pixels, so the dimension value is used unchanged.
        checkHint.setTextSize(0, ResourceProvider.getDimension(R.dimen.
                safeinfo_dlg_hint_size));
        checkHint.setTextColor(ResourceProvider.getColor("safeinfo_dlg_title_color"));
        checkHint.setText(ResourceProvider.getString(1292));
        modelLayout.addView(checkHint);

        TextView requestHint = new TextView(this.context);
        requestHint.setLineSpacing(0.0F, 1.8F);
        paint = requestHint.getPaint();
        paint.setFakeBoldText(true);
        requestHint.setTextSize(0, ResourceProvider.getDimension(R.dimen.
                safeinfo_dlg_hint_size));
        requestHint.setTextColor(ResourceProvider.getColor("safeinfo_dlg_detail_color"));
        requestHint.setText(ResourceProvider.getString(1293));
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(-1, -2);
        rParams.topMargin = ((int)ResourceProvider.getDimension(R.dimen.safeinfo_dlg_hint_gap));
        rParams.bottomMargin = ((int)ResourceProvider.getDimension(R.dimen.safeinfo_dlg_hint_gap));
        modelLayout.addView(requestHint, rParams);

        ArrayList<String> requiredPermissions = PermissionChecker.getRequiredDefaultPermissions
                (addonId);
        // With a null or empty list, none of the list, the buttons or the click and show listeners
        // are added; only the name row remains.
        if ((requiredPermissions != null) && (!requiredPermissions.isEmpty())) {
            for (String permission : requiredPermissions) {
                // The range's min and max are used as string resource ids for the row's title and
                // detail. A permission with no range adds no row.
                PermissionRange range = PermissionTable.getRange(permission);
                LinearLayout permissionLayout;
                if (range == null) {
                    permissionLayout = null;
                } else {
                    LinearLayout.LayoutParams pParams;
                    permissionLayout = new LinearLayout(this.context);
                    permissionLayout.setOrientation(1);
                    pParams = new LinearLayout.LayoutParams(-1, -2);
                    // Gravity 3 is LEFT, aligning both texts of the row to the left edge.
                    pParams.gravity = 3;

                    TextView permissionTitle = new TextView(this.context);
                    permissionTitle.setLineSpacing(0.0F, 1.8F);
                    paint = permissionTitle.getPaint();
                    paint.setFakeBoldText(true);
                    permissionTitle.setTextSize(0, ResourceProvider.getDimension
                            (R.dimen.safeinfo_dlg_permission_size));
                    permissionTitle.setTextColor(ResourceProvider.getColor("safeinfo_dlg_title_color"));
                    permissionTitle.setText(ResourceProvider.getString(range.min));
                    TextView permissionDetail = new TextView(this.context);
                    permissionDetail.setLineSpacing(0.0F, 1.8F);
                    permissionDetail.setTextSize(0, ResourceProvider.getDimension
                            (R.dimen.safeinfo_dlg_permission_size));
                    permissionDetail.setTextColor(ResourceProvider.getColor("safeinfo_dlg_detail_color"));
                    permissionDetail.setText(ResourceProvider.getString(range.max));
                    permissionLayout.addView(permissionTitle, pParams);
                    permissionLayout.addView(permissionDetail, pParams);
                }

                if (permissionLayout != null) {
                    modelLayout.addView(permissionLayout);
                }
            }
            getWrapper().addCenteredRow();
            // The ScrollView already wraps modelLayout, so the rows added in the loop are all
            // inside it when it is placed here.
            getWrapper().addViewWithParams(layout, layoutParams);
            getWrapper().addCenteredRow();
            getWrapper().addButtons(ResourceProvider.getString(1285), ResourceProvider.getString(1262));
            // Both listeners get the same proxy; only the click listener also gets the addon,
            // which it needs to detach it.
            getWrapper().setClickInterceptor(new AddonPermissionClickListener(this, addon, listener));
            getWrapper().setShowListener(new AddonPermissionShowListener(this, listener));
        }
    }

    /**
     * Assigned only after the null check passes; it stays null when the constructor returns early.
     */
    ResourceProvider resources;
}
