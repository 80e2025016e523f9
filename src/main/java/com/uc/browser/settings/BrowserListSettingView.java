/*
 * Shows a settings page listing each browser activity whose package holds a preferred http
 * handler, with two message lines above the list and a tip below it. Tapping a row's action button
 * passes that row's package to DefaultBrowserManager.requestClear, which drives the rest of the
 * clear flow. The list lives in its own LinearLayout inside contentLayout. That layout is created
 * once and repopulated on later styling passes, and theming styles both the container and each
 * row's title.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

final class BrowserListSettingView extends BaseSettingView implements View.OnClickListener {
    /**
     * Created on the first applyContentStyle call and kept afterwards. It is null until then,
     * which applyTheme checks.
     */
    private LinearLayout listLayout;

    public BrowserListSettingView(Context context) {
        super(context);
    }

    @Override
    final String getTitle() {
        return ResourceProvider.getString(875);
    }

    @Override
    final void applyStyle(ResourceProvider resourceProvider) {
        // Restyling repopulates the browser list from a fresh query rather than adjusting the
        // existing rows.
        applyContentStyle(resourceProvider);
    }

    /**
     * Adds the two message lines above the list. Both share the same side and bottom margins and
     * the same text size, and differ only in string and colour.
     */
    @Override
    final void buildContent() {
        Resources resources = getContext().getResources();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_margin);
        layoutParams.bottomMargin = dimensionPixelSize;
        layoutParams.rightMargin = dimensionPixelSize;
        layoutParams.leftMargin = dimensionPixelSize;
        String string = ResourceProvider.getString(1599);
        float dimensionPixelSize2 = (float) resources.getDimensionPixelSize(R.dimen.default_browser_setting_message_text_size);
        int color = ResourceProvider.getColor("default_browser_setting_clear_message_1_text_color");
        addTextView(string, dimensionPixelSize2, color, layoutParams);
        String string2 = ResourceProvider.getString(1600);
        float dimensionPixelSize3 = (float) resources.getDimensionPixelSize(R.dimen.default_browser_setting_message_text_size);
        int color2 = ResourceProvider.getColor("default_browser_setting_clear_message_2_text_color");
        // The second message gets its own LayoutParams instance, copied from the first with the
        // same size and margins.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        addTextView(string2, dimensionPixelSize3, color2, layoutParams2);
    }

    @Override
    final void applyContentStyle(ResourceProvider resourceProvider) {
        Context context = getContext();
        Resources resources = context.getResources();
        // The first pass creates the list container and appends it to contentLayout, which under
        // rebuild places it after the messages. Later passes only empty it, so rows are not
        // duplicated.
        if (listLayout == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_margin);
            layoutParams.bottomMargin = dimensionPixelSize;
            layoutParams.rightMargin = dimensionPixelSize;
            layoutParams.leftMargin = dimensionPixelSize;
            listLayout = new LinearLayout(context);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(listLayout, layoutParams);
        } else {
            listLayout.removeAllViews();
        }
        // Horizontal inset applied to each divider; DottedLineView starts and ends its line at
        // that padding.
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_padding);
        List<ResolveInfo> queryBrowsers = DefaultBrowserManager.queryBrowsers(context);
        // With a null or empty query result, the list stays empty.
        if (queryBrowsers != null && queryBrowsers.size() > 0) {
            PackageManager packageManager = context.getPackageManager();
            int size = queryBrowsers.size();
            // A single browser gets one row and no divider.
            if (size == 1) {
                createBrowserRow(packageManager, queryBrowsers.get(0), resourceProvider);
                return;
            }
            // Rows are separated by dotted lines; none after the last row.
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = queryBrowsers.get(i);
                // A divider follows every row except the last. For three browsers this gives row,
                // divider, row, divider, row.
                if (i == 0) {
                    createBrowserRow(packageManager, resolveInfo, resourceProvider);
                    addDivider(listLayout).setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                } else if (i == size - 1) {
                    createBrowserRow(packageManager, resolveInfo, resourceProvider);
                } else {
                    createBrowserRow(packageManager, resolveInfo, resourceProvider);
                    addDivider(listLayout).setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                }
            }
        }
    }

    /**
     * Adds the tip line after the list, with side margins only.
     */
    @Override
    final void applyFooterStyle(ResourceProvider resourceProvider) {
        Resources resources = getContext().getResources();
        String string = ResourceProvider.getString(1601);
        float dimensionPixelSize = (float) resources.getDimensionPixelSize(R.dimen.default_browser_setting_message_text_size);
        int color = ResourceProvider.getColor("default_browser_setting_tip_text_color");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_margin);
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_margin);
        addTextView(string, dimensionPixelSize, color, layoutParams);
    }

    /**
     * Each row's action button reports to onClick on this view, and the row is appended to
     * listLayout.
     */
    private ClearItemView createBrowserRow(PackageManager packageManager, ResolveInfo resolveInfo, ResourceProvider resourceProvider) {
        ClearItemView create = ClearItemView.create(getContext(), packageManager, resolveInfo, resourceProvider);
        create.getActionButton().setOnClickListener(this);
        listLayout.addView(create);
        return create;
    }

    /**
     * Only views tagged with a ResolveInfo trigger a clear request, using that activity's package.
     * Clicks on any other view are ignored.
     */
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof ResolveInfo) {
            DefaultBrowserManager.getInstance().requestClear(((ResolveInfo) tag).activityInfo.packageName);
        }
    }

    /**
     * After the base background and scrollbar drawables are set, the list gets its own background
     * and every ClearItemView row reapplies its title colour. The type check skips dividers.
     */
    @Override
    final void applyTheme() {
        super.applyTheme();
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        if (listLayout != null) {
            listLayout.setBackgroundDrawable(resourceProvider.getDrawable("default_browser_setting_content_background.9.png"));
            int childCount = listLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = listLayout.getChildAt(i);
                if (childAt instanceof ClearItemView) {
                    ((ClearItemView) childAt).applyTitleColor();
                }
            }
        }
    }
}
