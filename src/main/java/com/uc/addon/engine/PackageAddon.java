/*
 * Add-on of type 3 backed by an installed package whose code is not loaded here. validate requires
 * the store to accept the package signature, then fills title and versions from PackageManager and
 * loads icons from the package's own assets. connect only reports readiness and unload does
 * nothing.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

public final class PackageAddon extends BaseAddon {

    private Context packageContext;

    public PackageAddon(String id) {
        super(id);
    }

    @Override
    public final int getType() {
        return 3;
    }

    public final String readString(String name) {
        return null;
    }

	@Override
	protected final StringResolver loadStrings() {
		return null;
	}

	/**
	 * There is no stub to load, so the callback is told it is ready at once.
	 */
	public final void connect(DownloadRequest callback) {
		if (callback != null) {
			callback.onReady();
		}	
	}

    public final void unload() {}

	@Override
	public final boolean validate(AddonMeta config) {
		if (config.packageName == null) {
			return false;
		}
		
		// The signature check comes first; a rejected package never reaches PackageManager.
		if (!EngineContext.getStore().isSignatureAllowed(config)) {
            String detail = "fail to verify package :" + config.packageName;
			return false;
		}
		
		PackageManager pm = EngineContext.getAppContext().getPackageManager();
		PackageInfo pkgInfo = null;
		try {
		    pkgInfo = pm.getPackageInfo(config.packageName, PackageManager.GET_SERVICES);
		    
			// config.versionName receives the numeric versionCode as text and config.minVersion
			// the package's versionName, matching how applyConfig copies them into AddonInfo.
			config.title =  pkgInfo.applicationInfo.loadLabel(pm).toString();
			String label = config.title;
			config.versionName = String.valueOf(pkgInfo.versionCode);
	        config.minVersion = pkgInfo.versionName;
			// A zero file size is replaced with the current time in milliseconds, which
			// applyConfig then stores as the timestamp.
			if (config.fileSize == 0) {
				config.fileSize = System.currentTimeMillis();
			}
		}
		catch (Exception e) {
			return false;
		}
		
		AssetManager am = getAssetManager();
		if (am == null) {
			return false;
		}
		
		this.loadIcons(am, config);
		return true;
	}
	
	public final void fillConfig(final AddonMeta config) {
		config.versionCode = 3;
	}

    /**
     * The package context is created on first use and cached; null when the id is missing or the
     * package context cannot be created.
     */
    protected final AssetManager getAssetManager() {
    	if (info.id == null) {
    		return null;
    	}
     	if (packageContext == null) {
     		Context context = EngineContext.getAppContext();
     		if (context == null) {
     			return null;
     		}
	    	try {
	    		packageContext = context.createPackageContext(info.id, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);	
	    	} catch (Exception e) {
	    		return null;
	    	}
	    }
	    return packageContext.getAssets();
    }

}
