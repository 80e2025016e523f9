package com.uc.browser.addon.mgr;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one inflated manager row, kept as the row's tag.
 */
final class AddonViewHolder {
    ImageView icon;
    ImageView iconMask;
    TextView nameView;
    TextView descriptionView;
    ImageButton menuButton;
    ImageView divider;
    ImageView safeLevelIcon;
    int position;
}
