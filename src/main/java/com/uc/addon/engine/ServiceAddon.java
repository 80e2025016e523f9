/*
 * Add-on of type 2 that runs as a service in its own package. validate checks that the package is
 * installed, applies stored settings and reads "addon/addon_config.xml" from the package assets
 * when the config has no components yet or the installed version code differs from the stored one.
 * connect binds to the package's AddonService through a connection object tied to this add-on.
 * notifyConnected marks the add-on loaded with the service's process id as bind state. isLoaded
 * additionally needs the service binder to answer a ping, so a dead service is bound again on the
 * next connect.
 */
package com.uc.addon.engine;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.uc.addon.adapter.AddonSettingsStore;
import com.uc.addon.sdk.AddonConnection;
import com.uc.addon.sdk.AddonIconListener;
import com.uc.addon.sdk.AddonRequester;
import com.uc.addon.sdk.remote.protocol.IAddon;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ServiceAddon  需要扩展模块独立执行的应用的实例
 * 包含ServiceConnection的管理
 *
 */
public final class ServiceAddon extends BaseAddon {

    private Context packageContext;
    private ServiceConnection connection = new AddonServiceConnection(this);
	/**
	 * Callback saved by connect for use once the service connection completes.
	 */
	DownloadRequest pendingCallback;
    IAddon service;
    AddonConnection engineCallback;
    int servicePid;
    boolean connected;
    
    public ServiceAddon(String id) {
        super(id);
    }

    /** The bound add-on is known by its service's process id: its binder calls carry that id. */
    static void notifyConnected(ServiceAddon addon) {
        addon.loaded = true;
        addon.bindState = addon.servicePid;
    }

    /**
     * Requests of a service add-on go over its binder, once the service is connected.
     */
    public final AddonRequester connect(String extension, AddonIconListener listener) {
        // The listener is not passed on; requests are created from the engine callback and are
        // null until it is set.
        AddonConnection callback = engineCallback;
        return callback != null ? callback.createRequest(extension, null) : null;
    }
    
    /**
     * Scans at most 1000 running services for the AddonService class in the given package and
     * returns its process id, or 0 when none matches or the lookup throws.
     */
    final int findServicePid(String providerId) {
    	try {
			ActivityManager mgr = (ActivityManager)packageContext.getSystemService(Context.ACTIVITY_SERVICE);
			final int max = 1000; // 先设置需要查找的最大服务数量为1000
			List<ActivityManager.RunningServiceInfo> services = mgr.getRunningServices(max);
			Iterator itor = services.iterator();
			while (itor.hasNext()) {
				ActivityManager.RunningServiceInfo service = (ActivityManager.RunningServiceInfo)itor.next();
				if (service == null  || service != null && service.service == null) {
					continue;
				}
				if (!providerId.equals(service.service.getPackageName())) {
					continue;
				}
				if (!"com.uc.addon.sdk.remote.AddonService".equals(service.service.getClassName())) {
					continue;
				}
				return service.pid;
			}
		} catch (Exception e) {}
    	return 0;
    }
    
    public final void connect(DownloadRequest callback) {
    	if (info.id == null) {
    		return;
    	}
    	// Status -2 and -1 are the values applyConfig rejects, so such add-ons are never bound.
    	if (info.status == -2 || 
    			info.status == -1) {
            String detail = "forbid to bind an addon with uncorrect status, the status is: " + info.status;
    		return;
    	}
    	// isLoaded also pings the binder, so an add-on whose service died passes this check and is
    	// bound again.
    	if (isLoaded()) {
    		return;
    	}
    	pendingCallback = callback;
    	Intent intent = new Intent("com.uc.browser.action.Addon");
    	intent.setComponent(new ComponentName(info.id, "com.uc.addon.sdk.remote.AddonService"));
    	// BIND_AUTO_CREATE starts the service if it is not running.
    	EngineContext.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs only when the loaded flag is set; bindState returns to 0 after unbinding.
     */
    public final void unload() {
		if (loaded) {
            if (stub !=  null) {
                stub.destroy();
            }
			EngineContext.getAppContext().unbindService(connection);
			loaded = false;
			bindState = 0;
		}
	}
    
    /**
     * 验证应用权限配置文件的有效性，读取并保存图标信息，读取应用主配置文件
     */
	public final boolean validate(AddonMeta config) {
		if (config.packageName == null) {
			return false;
		}
		ArrayList permissions = config.getPermissions();
		AssetManager am = getAssetManager();
		if (am == null) {
			return false;
		}
		
		PackageInfo pkgInfo = null;
		try {
		    PackageManager pm = EngineContext.getAppContext().getPackageManager();
		    pkgInfo = pm.getPackageInfo(config.packageName, PackageManager.GET_SERVICES);
		}
		catch (PackageManager.NameNotFoundException e) {}
		if (pkgInfo == null) {
			return false;
		}
		
		// Stored settings with a non-zero safe level replace loadInfo; otherwise the current safe
		// level is reset to 0, which makes applyConfig request a safety check.
		final AddonConfig loadConfig = AddonSettingsStore.loadSettings(config.packageName);
		if (loadConfig != null && loadConfig.safeLevel != 0) {
			loadInfo = loadConfig;
		}
		else {
			loadInfo.safeLevel = 0;
		}
		// Validation fails when the settings report isCompatible as true.
		if (loadInfo.isCompatible()) {
			return false;
		}
		// config.versionName holds the stored version code as text. Example: stored "12" with
		// version code 13 installed gives false and the config XML is parsed again.
		boolean isUpdateVersion = String.valueOf(pkgInfo.versionCode).equals(config.versionName);
		
		
		if (permissions == null) {
			if (!loadConfig(config, am)) {
				return false;
			}
		}
		else if (!isUpdateVersion) { //权限文件已经存在,版本号发生改变需要更新应用的配置
			// builtin and fileSize are saved and restored around the parse so the stored enabled
			// state and timestamp survive whatever the XML sets; a failed parse here does not
			// reject the add-on.
			final boolean builtin = config.builtin;
			final long file = config.fileSize;
			loadInfo.safeLevel = 0;
			loadConfig(config, am);
			config.builtin = builtin;
			config.fileSize = file;
		}
		
		loadIcons(am, config);
		return true;
	}
	
	private static boolean loadConfig(final AddonMeta config, final AssetManager am) {
		InputStream is = null;
		try {
			is = am.open("addon/addon_config.xml");
		}
		catch (IOException e) {
			return false;
		}
		boolean result = AddonXmlParser.parseAddon(is, config);
		try {
			is.close();
		}
		catch (IOException e) {}
		return result;
	}

    public final int getType() {
        return 2;
    }
    
    public final boolean isLoaded() {
		return super.isLoaded() && isServiceAlive();
	}

    public final void fillConfig(final AddonMeta config) {
        config.versionCode = 2;
    }

    /**
     * Reads one attribute from the package's config XML; null when the assets or the file cannot
     * be opened.
     */
    public final String readString(String name) {
        AssetManager am = getAssetManager();
        if (am == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = am.open("addon/addon_config.xml");
        }
        catch (IOException e) { return null; }

        String result = AddonXmlParser.readAttribute(is, name);
        try {
            is.close();
        }
        catch (IOException e) {}
        return result;
    }

    /**
     * True only while a service binder exists and pingBinder reports its process alive.
     */
    final boolean isServiceAlive() {
		if (service  == null) return false;
		return service.asBinder().pingBinder();
	}
    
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
	    	} 
            catch (PackageManager.NameNotFoundException e) { return null; }
	    }
	    return packageContext.getAssets();
    }
    
    /**
     * Same language lookup as the built-in kind but with resource type 2, falling back to "en-us".
     */
    protected final StringResolver loadStrings() {
    	AssetManager am = getAssetManager();
    	if (am == null) return null;
    	InputStream is = null;
        try {
            String lang = EngineContext.getAdapter().getConfig().getLanguage();
            String path = StringResolver.buildResourcePath(lang, 2, info.id);
        	if (path != null) {
            	is = am.open(path);
        	}
		}
        catch (IOException e) {}
    	
        if (is == null) {
        	String path = StringResolver.buildResourcePath("en-us", 2, info.id);
        	try {
            	is = am.open(path);
			}
            catch (IOException e) {}
        }
        
        if (is != null) {
	        StringResolver resolver = AddonXmlParser.parseStrings(is);
	        try {
	        	is.close();
	        } catch (IOException e) {}
	        return resolver;
        }
        return null;
    }
}
