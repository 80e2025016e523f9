/*
 * Exposes the UI and remote servers of a replaceable ServerHubProvider. Until setDelegate is
 * called, or after the delegate is set to null, both getters return null instead of throwing.
 */
package com.uc.addon.adapter;

import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.RemoteServer;
import com.uc.addon.sdk.ServerHubProvider;
import com.uc.addon.sdk.callback.Payload;

final class DelegateHolder
    implements Payload
{
    private ServerHubProvider delegate;
    final AddonAdapter host;

    private DelegateHolder(AddonAdapter host)
    {
        this.host = host;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    DelegateHolder(AddonAdapter host, byte unused)
    {
        this(host);
    }

    public final void setDelegate(ServerHubProvider delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final AddonSdkHandle getTabManager()
    {
        // Each call reads the current delegate, so a later setDelegate changes what the next call
        // returns.
        return this.delegate != null ? this.delegate.getUiServer() : null;
    }

    @Override
    public final RemoteServer getMessenger()
    {
        return this.delegate != null ? this.delegate.getRemoteServer() : null;
    }
}
