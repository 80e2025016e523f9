package com.uc.browser.addon.builtin;

import android.content.Context;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.browser.addon.share.EvernoteShareReceiver;

/**
 * Built-in share add-on (shr_inter): each share receiver name gets the relay that hands the share
 * to the browser under that platform's message, as ShareTargetRegistry maps them.
 */
public final class ShareInterAddon extends BuiltinAddon {
    private final Context context;
    private Payload host;

    public ShareInterAddon(Context context) {
        this.context = context;
    }

    /**
     * Null before the add-on is enabled and for an unknown receiver name.
     */
    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null || name == null) {
            return null;
        }
        if ("ShareEvernoteReceiver".equals(name)) {
            return new EvernoteShareReceiver(context, host);
        } else if ("ShareMaikuReceiver".equals(name)) {
            return new ShareIntentRelay(context, host);
        } else if ("ShareQQWeiboReceiver".equals(name)) {
            return new ShareEventRelay(context, host);
        } else if ("ShareQzoneReceiver".equals(name)) {
            return new ShareEventRelayAlt(context, host);
        } else if ("ShareRenrenReceiver".equals(name)) {
            return new ShareEventRelayExtra(context, host);
        } else if ("ShareSinaWeiboReceiver".equals(name)) {
            return new ShareEventRelayBasic(context, host);
        } else if ("ShareWechatTimelineReceiver".equals(name)) {
            return new ShareIntentRelayPlain(context, host);
        } else if ("ShareWechatFriendsReceiver".equals(name)) {
            return new ShareIntentRelayAlways(context, host);
        }
        return null;
    }

    @Override
    public final void onEnabled(Payload payload) {
        host = payload;
    }

    @Override
    public final void onDisabled() {
    }
}
