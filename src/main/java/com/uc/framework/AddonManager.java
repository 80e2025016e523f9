/*
 * Keeps a single static addon manager. getInstance builds it lazily from the application context,
 * and the constructor wires an SDK hub, a host adapter, the registries, the engine and an update
 * checker, then subscribes to the addon-init event. When that event comes, notify subscribes an
 * AddonEngineListener to engine events 0 and 1, then scans and starts the engine. The listener
 * later sets addonsLoaded and addonsStarted, which isAddonReady, isStarted and flushPending read.
 * Most other methods delegate straight to the engine or the event registry, and destroy clears the
 * static state so the next getInstance builds afresh.
 */
package com.uc.framework;

import android.content.Context;
import android.content.Intent;

import com.MelvaLor.context.AppContext;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.adapter.AddonJSObject;
import com.uc.addon.adapter.AddonJsObjectDelegate;
import com.uc.addon.adapter.AddonStateListener;
import com.uc.addon.adapter.AddonUpdateChecker;
import com.uc.addon.adapter.BootCompletedReceiver;
import com.uc.addon.adapter.TokenCache;
import com.uc.addon.adapter.VoidCallback;
import com.uc.addon.engine.AddonAction;
import com.uc.addon.engine.AddonConfig;
import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonEngineObserver;
import com.uc.addon.engine.AddonEngineAccess;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonRegistry;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.engine.EngineContext;
import com.uc.addon.sdk.AddonServerHub;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddonManager implements NotificationListener {
	/**
	 * Written by AddonEngineListener on event 0; volatile so readers see that write whichever
	 * thread delivers engine events.
	 */
	volatile boolean addonsLoaded = false;
	/**
	 * Set only after addonsLoaded, by the listener's handling of event 1, and never cleared in
	 * this class.
	 */
	volatile boolean addonsStarted = false;
	/**
	 * Run by the listener at the moment it marks addons started.
	 */
	VoidCallback defaultDelegate = new BootCompletedReceiver();
	private Context context;
	private static AddonManager instance = null;
	AddonEngine addonEngine;
	private AddonRegistry eventEngine;
	AddonEngineObserver engineListener = new AddonEngineListener(this);
	private AddonAdapter hostAdapter;
	private AddonUpdateChecker actionRunner = null;
	private com.uc.addon.adapter.AddonRegistry resourceAdapter;
	private AddonServerHub sdkBridge;
	private TokenCache bridge = null;
	/**
	 * Static: a manager constructed while this is true wires nothing and leaves its component
	 * fields null; destroy resets it together with instance.
	 */
	private static boolean initialized = false;
	private static final AddonJsObjectDelegate jsObjectDelegate = new AddonJsObjectDelegate();

	private AddonManager(Context context) {
		this.context = context;
		if (!initialized) {
			EventDispatcher.getInstance();
			EventDispatcher.registerObserver(this, EventDispatcher.EVENT_ADDON_INIT);
			this.sdkBridge = new AddonServerHub(this.context);
			this.hostAdapter = new AddonAdapter(this.context, this.sdkBridge);
			this.eventEngine = this.hostAdapter.getResourceManager();
			this.addonEngine = new AddonEngine(this.hostAdapter);
			this.resourceAdapter = new com.uc.addon.adapter.AddonRegistry(this.context);
			this.actionRunner = new AddonUpdateChecker(this.context, this);

			AddonEngine engine = this.addonEngine;
			EngineContext.setHost(this.resourceAdapter.getProvider());
		    AddonEngineAccess listener = this.addonEngine.getListener();
			if (listener != null) {
				this.hostAdapter.setEngine(listener);
			}
			initialized = true;
		}
	}

	/**
	 * Creates the manager on the first call and again after destroy; later calls return the same
	 * object.
	 */
	public static AddonManager getInstance() {
		if (instance == null) {
			Context appContext = AppContext.getContext();
			instance = new AddonManager(appContext);
		}
		return instance;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public final AddonServerHub getSdk() {
		return this.sdkBridge;
	}

	/**
	 * Releases the engine first; after this the old object ignores notify because it is no longer
	 * instance.
	 */
	public final void destroy() {
		this.addonEngine.release();
		initialized = false;
		instance = null;
	}

	public final ArrayList getAddonBarEvents() {
		Intent intent = new Intent("addon.action.ADDON_BAR_EVENT");
		return this.eventEngine.findAddons(intent);
	}

	public final ArrayList getAllAddons() {
		return this.addonEngine.getAddons();
	}

	public final void addAddon(AddonWrapper addon) {
		this.addonEngine.processAddon(addon);
	}

	public final void loadAddon(String addonId) {
		this.addonEngine.uninstallById(addonId);
	}

	public final void sendEvent(AddonStateListener info, String event) {
		this.eventEngine.isAllowed(info, event);
	}

	public final boolean isAddonReady() {
		return this.addonsLoaded;
	}

	public final TokenCache getBridge() {
		// Created lazily on first request and kept for the manager's life.
		if (this.bridge == null) {
			this.bridge = new TokenCache();
		}
		return this.bridge;
	}

	public final ArrayList queryEnabledAddons(Intent intent) {
		ArrayList addons = new ArrayList();
		ArrayList as = this.eventEngine.findAddons(intent);
		// A null or empty result yields an empty list, never null, and null proxies are skipped.
		if ((as != null) && (as.size() > 0)) {
			Iterator i = as.iterator();

			while (i.hasNext()) {
				AddonProxy a = (AddonProxy) i.next();
				if ((a != null) && (a.isEnabled())) {
					addons.add(a);
				}
			}
		}

		return addons;
	}

	public final ArrayList queryDisabledAddons(Intent intent) {
		ArrayList addons = new ArrayList();
		ArrayList as = this.eventEngine.findAddons(intent);
		Iterator i = as.iterator();

		// Keeps non-null proxies whose isEnabled is false, the mirror of queryEnabledAddons.
		while (i.hasNext()) {
			AddonProxy a = (AddonProxy) i.next();
			if ((a != null) && (!a.isEnabled())) {
				addons.add(a);
			}
		}

		return addons;
	}

	public final void registerHandler(AddonListener listener) {
		this.addonEngine.setFilter(listener);
	}

	public final boolean registerCallback(AddonEngineObserver callback) {
		// Subscribes the caller to event 0 only, the event that marks addons loaded.
		return this.addonEngine.addObserver(callback, 0);
	}

	public final void attachAddon(AddonWrapper wrapper) {
		this.addonEngine.addAddon(wrapper);
	}

	public final void detachAddon(AddonWrapper wrapper) {
		this.addonEngine.removeAddon(wrapper);
	}

	public final void registerAction(AddonAction listener) {
		this.addonEngine.handleAction(listener);
	}

	public final boolean isStarted() {
		return this.addonsStarted;
	}

	public final void flushPending() {
		// Does nothing until the listener has marked addons started.
		if (this.addonsStarted) {
			this.addonEngine.flush();
		}
	}

	public final void notify(AppEvent event) {
		// A manager replaced after destroy stays registered with the dispatcher; only the current
		// instance acts on events.
		if (this != instance) {
			return;
		}
		if (EventDispatcher.EVENT_ADDON_INIT == event.type) {
			EventDispatcher.getInstance()
					.dispatch(EventDispatcher.createEvent(EventDispatcher.EVENT_ADDON_INIT_STARTED));
			// Both subscriptions are made before scanAddons and start run, so the listener is
			// registered before either call begins.
			this.addonEngine.addObserver(this.engineListener, 0);
			this.addonEngine.addObserver(this.engineListener, 1);
			this.addonEngine.scanAddons();
			this.addonEngine.start();
		}
	}

	public static AddonJSObject createJsObject(int type) {
	    // Every object made here shares the single static delegate.
	    AddonJSObject jsObject = new AddonJSObject();
	    jsObject.type = type;
	    jsObject.setAddonJSObjectDelegate(jsObjectDelegate);
	    return jsObject;
	}

	public final AddonWrapper findAddon(String name) {
		return this.addonEngine.getAddon(name);
	}

	public final void runAddonTask(AddonProxy proxy, Runnable runnable) {
		this.actionRunner.checkUpdateThenRun(proxy, runnable);
	}

	public final void bindAddonService(String name, AddonConfig config) {
		this.addonEngine.sendRequest(name, config);
	}

	public final void unregisterAddon(AddonWrapper wrapper) {
		this.addonEngine.discardAddon(wrapper);
	}
}
