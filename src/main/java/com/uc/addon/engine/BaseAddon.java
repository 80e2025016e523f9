/*
 * Base of every add-on kind, whose subclasses supply a type code, string and asset access, loading
 * (connect) and unloading. applyConfig is the entry point: it asks the subclass to validate an
 * AddonMeta, derives names and the SDK version range, and rejects add-ons outside that range. It
 * then turns each component entry into an AddonContainer holding one AddonProxy per accepted
 * intent-filter action. The registered flag drives pause and resume, which report every proxy in
 * bindings and extraBindings to the loader as removed or added, and toConfig writes the same
 * fields back into a new AddonMeta.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.addon.adapter.DotNameBuilder;
import com.uc.addon.adapter.IconDecoder;
import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconListener;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.AddonRequester;
import com.uc.addon.sdk.ValueListener;
import com.uc.util.VersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * BaseAddon  Addon基类
 */
public abstract class BaseAddon {

    /**
     * Shared description of this add-on; id and type are fixed in the constructor, and applyConfig
     * fills the name, version, status and timestamp fields.
     */
    protected AddonInfo info = new AddonInfo();
	/**
	 * Entries map taken from the config; for type 2 and 3 add-ons an action is accepted only if
	 * its category is a key here.
	 */
	private HashMap permissions = new HashMap();
	/**
	 * One AddonContainer per non-null component entry of the config, in config order, kept even
	 * when none of its actions produced a proxy.
	 */
	protected ArrayList bindings = new ArrayList();
    protected String version;
	private String label;
	private String description;
	private String iconPath;
	/**
	 * Changed by pause and resume, and by applyConfig from config.builtin; toConfig writes it back
	 * as builtin, so the state survives a round trip through AddonMeta.
	 */
	private boolean registered = true; //扩展是否已经注册
	protected boolean loaded = false;
    protected ValueListener stub;
	/**
	 * Containers added after applyConfig through addBinding, keyed by the component label; pause,
	 * resume and release treat them like bindings.
	 */
	private HashMap extraBindings = new HashMap();
	/**
	 * Zero while unbound; the service subclass stores the bound service's process id here.
	 */
	protected int bindState = 0;
	/**
	 * Holds "boot_completed" when the config asked for start at boot and the add-on may run;
	 * resume checks it to restart the add-on.
	 */
	protected String startAction;
	protected AddonConfig loadInfo = new AddonConfig();
	private ScheduleListener listener;
	/**
	 * Tasks waiting for the add-on to load; every access synchronizes on the list itself.
	 */
	private ArrayList pendingTasks = new ArrayList();

	public BaseAddon(String id) {
		info.id = id;
		info.type = getType();
	}
	
	public abstract int getType();
    public abstract String readString(String name);
	public abstract void connect(DownloadRequest callback);
	public abstract boolean validate(AddonMeta config);
	protected abstract AssetManager getAssetManager();
	protected abstract StringResolver loadStrings();
    public abstract void fillConfig(AddonMeta config);
    public abstract void unload();

	/**
	 * The order matters: validate may fill or correct the config (icons, versions, labels) before
	 * any field is read, and containers are built before pause or boot start act on them. Returns
	 * false for a null config, a failed validation, or a rejected status.
	 */
	public final synchronized boolean applyConfig(final AddonMeta config) {
		// final 属性修饰函数，表示该函数子类不能重写
		
		if (config == null)	return false;
		if (!validate(config)) return false;

		// When the subclass has a string table, title and description are keys into it; otherwise
		// they are used as literal text.
		StringResolver resolver = loadStrings();
		if (resolver != null) {
			info.name = resolver.getString(config.title);	
			info.description = resolver.getString(config.iconPath);	
		} 
		else {
			info.name = config.title;
			info.description = config.iconPath;
		}
		
		if (info.description == null) {
			info.description = info.name;
		}
		
		// config.homepage carries the minimum SDK version and config.url the maximum. Example:
		// homepage "1.0", url null gives max "1.0"; homepage "3.0", url "2.0" gives min "2.0"
		// because min may not exceed max.
		String minVersion = config.homepage;
        String maxVersion = config.url;
        
        if (maxVersion == null) {
        	maxVersion = minVersion;
        }
		
		if (TextUtils.isEmpty(minVersion) || VersionUtils.compareVersions(minVersion, maxVersion) > 0) {
			minVersion = maxVersion;
		}
		info.sdkVersion = maxVersion;
		
		// Against the engine level "2.3": a minimum above it marks status -2, a maximum below it
		// marks status 1. Example: min "2.5" gives -2 and applyConfig returns false; min "1.0",
		// max "2.0" gives 1 and loading continues.
		if (VersionUtils.compareVersions(minVersion, "2.3") > 0) {
			info.status = -2;
		}
		if (VersionUtils.compareVersions("2.3", maxVersion) > 0) {
			info.status = 1;
		}
        
        if (info.status == -1 
        		|| info.status == -2) {
			return false;
		}

        // A safety check is requested only while no safe level is known for this add-on.
        if ((loadInfo == null || loadInfo.safeLevel == 0) 
        		&& info.status != -2) {
			EngineContext.getStore().requestSafeCheck(info);
		}

        // The config's fields map crosswise onto AddonInfo (minVersion to versionName, versionName
        // to versionCode); toConfig uses the same mapping in reverse.
        info.timeStamp = config.fileSize;
        info.versionName = config.minVersion;
        info.versionCode = config.versionName;

		version = minVersion;
		iconPath = config.author;
		label = config.title;
		description = config.iconPath;
		permissions = config.getEntries();

        // The event bus, when present, sets default permissions into the map just taken from the
        // config, before the per-action checks below read it.
        ConfigStore store = EngineContext.getAdapter().getEventBus();
        if (store != null) {
        	store.initDefaultPermissions(permissions);
        }

        // Components are skipped entirely for status -2; each non-null one gets its display text
        // resolved like the title above.
        ArrayList _perms = config.getPermissions();
        if (_perms != null && info.status != -2) {
			for (int i = 0; i < _perms.size(); i++) {
				AddonComponentInfo permission = (AddonComponentInfo) _perms.get(i);
				if (permission == null) {
					continue;
				}	
				if (resolver != null) {
					permission.iconUrl = resolver.getString(permission.path);
				}
				else {
					permission.iconUrl = permission.path;
				}
				AddonContainer ac = new AddonContainer(permission);
				ac.setSource(this);
				// Filters without any action are skipped; only the first action of each filter
				// decides whether a proxy is made and names it.
				for (int j = 0; j < permission.actions.size(); j++) {
					IntentFilter filter = (IntentFilter)permission.actions.get(j);
					if (filter == null || filter.countActions() <= 0) 
						continue;
					boolean addAddon = true;
					if (filter != null) {
						String action = filter.getAction(0);
						if (action == null) {
							addAddon = false; //不装载这个扩展
						}
						else {
							//服务扩展和安装包扩展需要通过权限检查才能装载
							ConfigStore s = EngineContext.getAdapter().getEventBus();
							// Only service (2) and package (3) add-ons with DEFAULT components are
							// checked: a BOOT_COMPLETED action needs a trusted add-on id, and any
							// other action, when the SDK version is above "1.0", needs its
							// category in the permissions map.
							if ((getType() == 2 || getType() == 3) 
									&& permission.type == AddonType.DEFAULT && permissions != null && s != null) {
								if ("addon.action.BOOT_COMPLETED".equalsIgnoreCase(action) 
										&& !EngineContext.getAdapter().getCallbackHub().isTrustedAddon(info.id)) {
									addAddon = false; 
                                    String detail = "load extension failed action  = " + action + " must verifyAPIPermission !!";
								}
								else if (VersionUtils.compareVersions(info.sdkVersion, "1.0") > 0) {
									String perm = s.getActionCategory(action);
									if (permissions.get(perm) == null) { //没有申请这个权限
										addAddon = false;
										String detail = "load extension failed permission denied" + " = " + perm;
									}
								}
							}
						}
					}
					if (addAddon) {
						// The proxy name joins component name, label and action with dots; the
						// proxy joins the container only if the loader accepts it.
						String name = DotNameBuilder.joinDotted(permission.name, permission.label, filter.getAction(0));
						AddonProxy addon = EngineContext.getSink().createProxy(name, filter, permission.type);
						if (addon != null) {
							addon.setContainer(ac);
							if (EngineContext.getLoader().canLoad(addon)) {
								ac.addAddon(addon);
							}
						}
					}
				}	
				bindings.add(ac);
			}	
		}

        // A non-builtin config starts unregistered: pause runs while registered is still true, so
        // the loader hears every new proxy removed and the add-on is unloaded.
        if (!config.builtin) {
       		pause();
        } 
		
		registered = config.builtin;

		// Non-builtin types (any type other than 0) may start at boot only when their id is
		// trusted; the boot start runs now only if the add-on is registered, otherwise resume runs
		// it later.
		if (config.downloadUrl != null) {
            boolean canRun = true;
			if (getType() != 0) { //内置扩展有权限回调start
				canRun = EngineContext.getAdapter().getCallbackHub().isTrustedAddon(info.id);
			}
			if (config.downloadUrl.equalsIgnoreCase("boot_completed") && canRun) {
				startAction = "boot_completed";
				if (registered) {
					startBootActions();
				}
			}
		}
		return true;
	}
	
	/**
	 * Does nothing when already registered; otherwise reports each proxy in both container
	 * collections to the loader as added and repeats the boot start if one was configured.
	 */
	public final void resume() {
		if (registered) {
			return;
		}
		registered = true;
		
		for (int i = 0; i < bindings.size(); i++) {
			AddonContainer ac = (AddonContainer)bindings.get(i);
			ArrayList addons = ac.getAddons();
			if (addons == null) {
				continue;
			}
			for (int j = 0; j < addons.size(); j++) {
				AddonProxy addon = (AddonProxy)addons.get(j);
				EngineContext.getLoader().onAddonAdded(addon);
			}
		} 
		
		Iterator itor = extraBindings.values().iterator();
		while (itor.hasNext()) {
			AddonContainer ac = (AddonContainer)itor.next();
			ArrayList addons = ac.getAddons();
			if (addons == null) {
				continue;
			}
			for (int j = 0; j < addons.size(); j++) {
				AddonProxy addon = (AddonProxy)addons.get(j);
				EngineContext.getLoader().onAddonAdded(addon);
			}
		}
		
		if ("boot_completed".equalsIgnoreCase(startAction)) {
			startBootActions();
		}
		
	}
	
	/**
	 * Loads the add-on with no callback, then asks each container from the config to make sure its
	 * proxies are loaded; extra bindings are not included.
	 */
	private void startBootActions() {
        	connect(null);
		for (int i = 0; i < bindings.size(); i++) {
			AddonContainer ac = (AddonContainer)bindings.get(i);
			ac.ensureLoaded();
		}
	}
	
	/**
	 * Mirror of resume: does nothing when already unregistered, reports each proxy as removed,
	 * then unloads the add-on.
	 */
	public final void pause() {
		if (!registered) {
			return;
		}
		registered = false;
		
		for (int i = 0; i < bindings.size(); i++) {
			AddonContainer ac = (AddonContainer)bindings.get(i);
			ArrayList addons = ac.getAddons();
			if (addons == null) {
				continue;
			}
			for (int j = 0; j < addons.size(); j++) {
				AddonProxy addon = (AddonProxy)addons.get(j);
				EngineContext.getLoader().onAddonRemoved(addon);
			}
		} 
		
		Iterator itor = extraBindings.values().iterator();
		while (itor.hasNext()) {
			AddonContainer ac = (AddonContainer)itor.next();
			ArrayList addons = ac.getAddons();
			if (addons == null) {
				continue;
			}
			for (int j = 0; j < addons.size(); j++) {
				AddonProxy addon = (AddonProxy)addons.get(j);
				EngineContext.getLoader().onAddonRemoved(addon);
			}
		}

		unload();
	}

    public final boolean isRegistered() {
        return registered;
    }

	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * Unlike pause, this leaves registered unchanged; it unloads, hands each proxy to the loader's
	 * canUnload and recycles the icon bitmap so its memory is freed.
	 */
	final void release() {
		unload();
		
		for (int i = 0; i < bindings.size(); i++) {
			AddonContainer ac = (AddonContainer)bindings.get(i);
			ArrayList addons = ac.getAddons();
			if (addons != null) {
				for (int j = 0; j < addons.size(); j++) {
					AddonProxy addon = (AddonProxy)addons.get(j);
					EngineContext.getLoader().canUnload(addon);
				}
			}
		} 
		
		Iterator itor = extraBindings.values().iterator();
		while (itor.hasNext()) {
			AddonContainer ac = (AddonContainer)itor.next();
			ArrayList addons = ac.getAddons();
			if (addons != null) {
				for (int j = 0; j < addons.size(); j++) {
					AddonProxy addon = (AddonProxy)addons.get(j);
					EngineContext.getLoader().canUnload(addon);
				}	
			}
		}
		
		if (info.icon != null) {
			info.icon.recycle();
			info.icon = null;
		}
		return;
	}
	
	/**
	 * HashMap.clone copies only the map, so callers can add or remove keys without affecting this
	 * add-on, but the values are shared.
	 */
	public final HashMap getPermissions() {
    	return permissions != null? (HashMap)permissions.clone(): null;
    }
	
	/**
	 * Returns null until a stub exists, which only connect sets.
	 */
	public final AddonHandler openProvider(String uri, AddonIconView arg) {
    	if (uri == null || stub == null) {
    		return null;
    	}
		return stub.open(uri, arg);
    }
	
	/**
	 * The requester of one extension: add-ons whose code runs here answer through the handler
	 * that their stub opens for the extension name.
	 */
	public AddonRequester connect(String extension, AddonIconListener listener) {
		HandlerRequester requester = new HandlerRequester(listener);
		// The requester itself is handed to the stub as the view argument, so the handler can
		// reach the listener; without a handler no requester is returned.
		requester.handler = openProvider(extension, requester);
		return requester.handler != null ? requester : null;
	}

	/**
	 * Runs the task once the add-on is loaded, loading it first.
	 */
	final void schedule(Runnable task) {
		// Tasks queue first and connect then receives a PendingTaskRunner for this add-on.
		synchronized (pendingTasks) {
			pendingTasks.add(task);
		}
		connect(new PendingTaskRunner(this));
	}

	final void runPendingTasks() {
		ArrayList tasks;
		synchronized (pendingTasks) {
			// The list is copied and cleared under the lock and the tasks run outside it, so a
			// task may call schedule again; tasks queued meanwhile wait for the next run.
			tasks = new ArrayList(pendingTasks);
			pendingTasks.clear();
		}
		for (int i = 0; i < tasks.size(); i++) {
			((Runnable) tasks.get(i)).run();
		}
	}

	public final AddonInfo getInfo() {
       	return info;
    }
	
	/**
	 * Inverse of applyConfig's field mapping, so feeding the result back in restores the same
	 * state.
	 */
	public final AddonMeta toConfig() {
    	AddonMeta result = new AddonMeta();
    	
    	result.packageName = info.id;
    	result.title = label;
    	result.iconPath = description;
    	result.versionName = info.versionCode;
    	result.minVersion = info.versionName;
    	result.url = info.sdkVersion;
    	result.homepage = version;
    	result.author = iconPath;
    	result.downloadUrl = startAction;
    	result.builtin = registered;
    	result.fileSize = info.timeStamp;
    	
    	if (permissions != null) {
        	HashMap clone = (HashMap)permissions.clone();
    		result.setEntries(clone);
    	}
    	// The subclass sets its own fields, such as versionCode, before the component list is
    	// rebuilt from the containers.
    	fillConfig(result);
    	
    	ArrayList list = new ArrayList();
    	for (int i = 0; i < bindings.size(); i++) {
    		AddonContainer ac = (AddonContainer)bindings.get(i);
    		AddonComponentInfo addon = ac.toAddonInfo();
    		if (addon != null) {
    			list.add(addon);
    		}
    	}
    	result.setPermissions(list);
    	
    	return result;
    }
	
	/**
	 * Containers are reused by component label, so several proxies with the same label share one;
	 * returns true only if the loader accepted the proxy.
	 */
	final boolean addBinding(AddonProxy child, AddonComponentInfo permission) {
		if (child == null || permission == null) {
			return false;
		}
		AddonContainer ac = (AddonContainer)extraBindings.get(permission.label);
		if (ac == null) {
			ac = new AddonContainer(permission);
			ac.setSource(this);
			extraBindings.put(permission.label, ac);
		}
		child.setContainer(ac);
		if (EngineContext.getLoader().canLoad(child)) {
			ac.addAddon(child);
			return true;
		}
		return false;
	}

	/**
	 * Returns true for any non-null uri, even when no container matched it.
	 */
	final boolean removeBinding(String uri) {
		if (uri != null) {
			AddonContainer ac = (AddonContainer)extraBindings.get(uri);
			if (ac != null) {
				ArrayList addons = ac.getAddons();
				for (int j = 0; j < addons.size(); j++) {
					AddonProxy addon = (AddonProxy)addons.get(j);
					EngineContext.getLoader().canUnload(addon);
				}
				extraBindings.remove(uri);
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * The add-on icon comes from the asset named by config.author, decoded at 54 by 54, and falls
	 * back to IconDecoder.loadIcon for the package id when that path is absent, unreadable or does
	 * not decode.
	 */
	protected final void loadIcons(final AssetManager am, final AddonMeta config) {
		if (am == null || config == null) {
			return ;
		}
		ArrayList permissions = config.getPermissions();
		Context context = EngineContext.getAppContext();
		String id = config.packageName;
		if (config.author == null) {
			info.icon = IconDecoder.loadIcon(context, id);	
		}
		else {
			try {
				InputStream is = am.open(config.author);
				info.icon = IconDecoder.decode(is, 54, 54);
				if (info.icon == null) {
					info.icon = IconDecoder.loadIcon(context, id);
				}
				is.close();
				is = null;
			}
			catch (IOException e) {
				info.icon = IconDecoder.loadIcon(context, id);
			}
		}
		
		// Each component icon is its own 54 by 54 asset or, failing that, the add-on icon; the 24
		// by 24 large icon stays unset when its asset cannot be opened.
		for (int i = 0; permissions != null && i < permissions.size(); i++) {
			AddonComponentInfo permission = (AddonComponentInfo)permissions.get(i);
			if (permission.description != null) {
				try {
					InputStream is = am.open(permission.description);
					permission.icon = IconDecoder.decode(is, 54, 54);
					if (permission.icon == null) {
						permission.icon = info.icon;
					}
					is.close();
					is = null;
				}
				catch (IOException e) {
					permission.icon = info.icon;
				}
			} else {
				permission.icon = info.icon;
			}
		
			if (permission.url != null) {
				try {
					InputStream is = am.open(permission.url);
					permission.largeIcon = IconDecoder.decode(is, 24, 24);
					is.close();
					is = null;
				}
				catch (IOException e) {}
			}
		} //for
	}

	/**
	 * The "detail" attribute is resolved through the string table when there is one; otherwise the
	 * raw text is unescaped.
	 */
	public final String getDetail() {
		String result = readString("detail");
		StringResolver resolver = loadStrings();
		if (resolver != null) {
			result = resolver.getString(result);
		}
		else {
			if (result != null) {
				result = StringResolver.unescape(result);
			}
		}
		return result;
	}
	
	/**
	 * Returns null for a null path, a missing asset manager or an asset that cannot be opened;
	 * otherwise decodes at 24 by 24.
	 */
	public final Bitmap loadBitmap(final String path) {
		if (path == null) return null;
		AssetManager am = getAssetManager();
		if (am == null) {
			return null;
		}
		InputStream is = null;
		try {
			is =  am.open(path);
		}
		catch (IOException e) {
			return null;
		}
		if (is != null) {
		    return IconDecoder.decode(is, 24, 24);
		}
		return null;
	}
	
	public final void setListener(ScheduleListener listener) {
		this.listener = listener;
	}
	
	public final void fireListener() {
		if (this.listener != null) {
			listener.onSchedule();
		}
	}

    public final int getBindState() {
        return bindState;
    }

	/**
	 * Assignment happens only while the current value is non-null, so once null is stored later
	 * calls leave it null.
	 */
	public final void setLoadInfo(AddonConfig loadInfo) {
		if (this.loadInfo != null) {
			this.loadInfo = loadInfo;
		}
	}

	public final AddonConfig getLoadInfo() {
		return loadInfo;
	}
}
