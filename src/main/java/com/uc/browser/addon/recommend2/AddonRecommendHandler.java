package com.uc.browser.addon.recommend2;

import android.content.Intent;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.addon.adapter.AddonListItem;
import com.uc.addon.adapter.CameraEventBase;
import com.uc.browser.addon.mgr.AddonDataProvider;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.widget.dialog.DialogCallbacks;
import com.uc.widget.dialog.DialogKind;
import com.uc.widget.dialog.DownloadUpdateDialog;

import java.util.ArrayList;

/**
 * Camera-event hook that offers a recommended add-on at most once, then falls back to the
 * browser's own camera.
 */
final class AddonRecommendHandler extends CameraEventBase {
    final UploadPicHandler owner;
    
    AddonRecommendHandler(UploadPicHandler uploadpichandler) {
        owner = uploadpichandler;
    }
    
    @Override
    public final void onIntentHandled(Intent intent) {
        AddonRecommendInfo addonrecommendinfo = null;
        // The dialog shows only when the flag is unset and a camera-location recommendation has
        // non-empty description, url, page and addon_id. Both eventTarget and the shared context
        // must also be set. Otherwise the browser's own camera opens.
        if ( !SettingFlags.getFlag("ECF7F8A55523D44BC25AF91884EEDA03") && (addonrecommendinfo = AddonDataProvider.findRecommendByLocation("addon.action.CAMERA_EVENT")) != null && !CommonUtils.isEmpty(addonrecommendinfo.description) && !CommonUtils.isEmpty(addonrecommendinfo.url) && !CommonUtils.isEmpty(addonrecommendinfo.page) && !CommonUtils.isEmpty(addonrecommendinfo.addon_id)
            && this.pageWindow != null && UploadPicHandler.mContext != null ) {
            // The flag is set before the dialog shows, so the offer is not repeated even if the
            // dialog is cancelled or dismissed.
            SettingFlags.setFlag("ECF7F8A55523D44BC25AF91884EEDA03", true);
            DialogCallbacks downloaddialoglistener = new DownloadDialogListener(this);
            DownloadUpdateDialog.create(UploadPicHandler.mDispatcher, UploadPicHandler.mContext, downloaddialoglistener, addonrecommendinfo.description, addonrecommendinfo.url, addonrecommendinfo.page, addonrecommendinfo.addon_id, DialogKind.DOWNLOAD).show();
        } else {
            UploadPicHandler.openCamera(owner);
        }
    }
    
    @Override
    public final ArrayList getExtraItems() {
        ArrayList items = new ArrayList();
        AddonListItem item = new AddonListItem();
        item.setListener(new AddonActionListener(this));
        ThemeManager.getInstance().getResourceProvider();
        item.icon = ResourceProvider.getDrawable(R.drawable.icon);
        ThemeManager.getInstance().getResourceProvider();
        item.title = ResourceProvider.getString(1249);
        items.add(item);
        return items;
    }
}
