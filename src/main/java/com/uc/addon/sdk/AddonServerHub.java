/*
 * Holds the browser-side servers that an addon bridge can reach. Setters fill it after
 * construction, and getters read it back. No server is created here: each getter returns whatever
 * was last set, possibly null. The download and navigation getters assert through DebugUtil that
 * their server was set first; the other getters return null without any check.
 */
package com.uc.addon.sdk;

import android.content.Context;

import com.uc.addon.sdk.remote.protocol.DebugUtil;

public final class AddonServerHub implements ServerHubProvider
{
    /**
     * Returned through the ServerHubProvider interface together with remoteServer; both stay null
     * until their setter runs.
     */
    private AddonSdkHandle uiServer = null;
    private RemoteServer remoteServer = null;
    private ExtensionServer extensionServer;
    private DownloadServer downloadServer;
    private Context context;
    private NavigationCommands navigationServer;
    private FileManagerServer fileManagerServer;
    /**
     * Set by setMiscServer and read by getMiscServer; its type is HistoryCommands.
     */
    private HistoryCommands miscServer;

    public AddonServerHub(Context context)
    {
        this.context = context;
    }

    public final void setUiServer(AddonSdkHandle uiServer)
    {
        this.uiServer = uiServer;
    }

    public final void setExtensionServer(ExtensionServer extensionServer)
    {
        this.extensionServer = extensionServer;
    }

    public final void setRemoteServer(RemoteServer remoteServer)
    {
        this.remoteServer = remoteServer;
    }

    public final void setDownloadServer(DownloadServer downloadServer)
    {
        this.downloadServer = downloadServer;
    }

    public final void setNavigationServer(NavigationCommands navigationServer)
    {
        this.navigationServer = navigationServer;
    }

    @Override
    public final AddonSdkHandle getUiServer()
    {
    	return uiServer;
    }

    @Override
    public final RemoteServer getRemoteServer()
    {
        return remoteServer;
    }

    public final DownloadServer getDownloadServer()
    {
        // The assertion flags a read that happens before setDownloadServer; the value is returned
        // either way.
        DebugUtil.uc_assert(downloadServer != null, "download server can't be null");
        return downloadServer;
    }

    public final NavigationCommands getNavigationServer()
    {
        DebugUtil.uc_assert(navigationServer != null, "navigation server can't be null");
        return navigationServer;
    }

    public final void setFileManagerServer(FileManagerServer s)
    {
        this.fileManagerServer = s;
    }

    public final FileManagerServer getFileManagerServer()
    {
        return fileManagerServer;
    }

    public final void setMiscServer(HistoryCommands historyCommands)
    {
        miscServer = historyCommands;
    }

    public final HistoryCommands getMiscServer()
    {
        return miscServer;
    }

}
