package com.uc.browser.addon.builtin;

import android.content.Context;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.internal.BuiltinAddon;
import com.uc.addon.sdk.callback.Payload;

/**
 * 飞信分享插件
 * 
 */
public final class FetionShareAddon extends BuiltinAddon {

    private Context context;
    private Payload host = null;

    public FetionShareAddon(Context context)
    {
        this.context = context;
    }

    @Override
    public final AddonHandler createHandler(String name, AddonIconView iconView) {
        if (host == null) {
            return null;
        }

        // The name "ShareFetionReceiver" gets a ByteGroup built from the context and host; every
        // other name gets a TabShareAction.
        if (name.equals("ShareFetionReceiver")) {
                return new ByteGroup(context, host);
        } else {
                return new TabShareAction(host);
        }
    }

	@Override
	public final void onDisabled() {}

	@Override
	public final void onEnabled(Payload payload) {
		host = payload;
	}
}
