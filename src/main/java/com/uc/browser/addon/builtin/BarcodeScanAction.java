/*
 * Add-on button action: each click asks SystemHelper to start a barcode scan with the app context,
 * then records a custom stats event.
 */
package com.uc.browser.addon.builtin;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.util.SystemHelper;

public final class BarcodeScanAction extends AddonAction {

    @Override
    public final void onClick() {
        SystemHelper.getInstance().startBarcodeScan(AppContext.getContext(), true, false);
        StatsModel.addCustomStats("plugin_qrcode");
    }
}
