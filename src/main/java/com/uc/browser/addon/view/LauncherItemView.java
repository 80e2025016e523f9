package com.uc.browser.addon.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One add-on's launcher icon floated over the page (WebWindowToolbar.addAddonItem).
 */
public class LauncherItemView extends ImageView {

    public LauncherItemView(Context context) {
        super(context);
    }
}
