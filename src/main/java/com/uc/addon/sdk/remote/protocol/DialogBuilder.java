package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * A dialog an add-on asks the browser to show: texts, an optional custom view and the remote
 * listeners of its three buttons and of its state.
 */
public final class DialogBuilder {
    public String icon;
    public String message;
    public RemoteViews customView;
    public String yesLabel;
    public String cancelLabel;
    public String noLabel;
    public IButtonClickListener primaryListener;
    public IButtonClickListener secondaryListener;
    public IButtonClickListener tertiaryListener;
    public IDialogStateListener stateListener;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("icon", icon);
        bundle.putString("message", message);
        bundle.putParcelable("customView", customView);
        bundle.putString("yesLabel", yesLabel);
        bundle.putString("cancelLabel", cancelLabel);
        bundle.putString("noLabel", noLabel);
        bundle.putBinder("primaryListener", primaryListener != null ? primaryListener.asBinder() : null);
        bundle.putBinder("secondaryListener", secondaryListener != null ? secondaryListener.asBinder() : null);
        bundle.putBinder("tertiaryListener", tertiaryListener != null ? tertiaryListener.asBinder() : null);
        bundle.putBinder("stateListener", stateListener != null ? stateListener.asBinder() : null);
        return bundle;
    }

    public static DialogBuilder fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        DialogBuilder builder = new DialogBuilder();
        builder.icon = bundle.getString("icon");
        builder.message = bundle.getString("message");
        builder.customView = (RemoteViews) bundle.getParcelable("customView");
        builder.yesLabel = bundle.getString("yesLabel");
        builder.cancelLabel = bundle.getString("cancelLabel");
        builder.noLabel = bundle.getString("noLabel");
        builder.primaryListener = IButtonClickListener.Stub.asInterface(bundle.getBinder("primaryListener"));
        builder.secondaryListener = IButtonClickListener.Stub.asInterface(bundle.getBinder("secondaryListener"));
        builder.tertiaryListener = IButtonClickListener.Stub.asInterface(bundle.getBinder("tertiaryListener"));
        builder.stateListener = IDialogStateListener.Stub.asInterface(bundle.getBinder("stateListener"));
        return builder;
    }
}
