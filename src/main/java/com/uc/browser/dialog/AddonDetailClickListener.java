/*
 * Handles the two buttons of the addon detail dialog. The yes button opens the addon's store
 * detail page in a new foreground window by posting message 1141 to the addon SDK's remote server.
 * Both yes and no dismiss the owning dialog.
 */
package com.uc.browser.dialog;

import android.os.Message;

import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.sdk.AddonServerHub;
import com.uc.framework.AddonManager;
import com.uc.framework.LoadUrlParams;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class AddonDetailClickListener
        implements ClickInterceptor
{
    final AddonDetailDialog owner;
    final AddonWrapper addon;

    AddonDetailClickListener(AddonDetailDialog addondetaildialog, AddonWrapper addonwrapper1)
    {
        owner = addondetaildialog;
        addon = addonwrapper1;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which)
    {
        if (CustomDialog.yesButtonId == which)
        {
            AddonServerHub addonserverhub = AddonManager.getInstance().getSdk();
            LoadUrlParams loadurlparams = new LoadUrlParams();
            // The page id is the addon id with every dot turned into an underscore, plus a _detail
            // suffix, so an id a.b.c yields a_b_c_detail.
            loadurlparams.url = String.format("http://addon-store.example/r?id=%s_detail", new Object[] {
                    addon.getAddonInfo().id.replace(".", "_")
            });
            loadurlparams.newWindow = true;
            loadurlparams.background = false;
            loadurlparams.switchToWindow = true;
            Message message = Message.obtain();
            message.what = 1141;
            message.obj = loadurlparams;
            addonserverhub.getRemoteServer().sendMessage(message);
            owner.dismiss();
        }
        if (CustomDialog.noButtonId == which)
        {
            owner.dismiss();
        }
        // Returns false whichever button was pressed, including ids that match neither branch.
        return false;
    }
}
