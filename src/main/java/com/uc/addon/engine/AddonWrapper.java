/*
 * Wraps a BaseAddon delegate that is attached later through bindDelegate; until then the queries
 * return fallbacks (null, -1, 0 or false) and the lifecycle and dispatch calls do nothing. A
 * successful bind gives the delegate the context listener before the host hears onBound, so the
 * delegate is already wired when the host reacts.
 */
package com.uc.addon.engine;

import java.util.HashMap;

public final class AddonWrapper {
  private AddonEventListener host;

  private ScheduleListener context;

  /**
   * Set only by a successful bindDelegate; every forwarding method except setCallback checks it
   * for null.
   */
  private BaseAddon delegate = null;

  boolean ready = false;

  public AddonWrapper(AddonEventListener host, ScheduleListener context) {
    this.host = host;
    this.context = context;
  }

  public final AddonInfo getAddonInfo() {
    return delegate != null ? delegate.getInfo() : null;
  }

  public final int getStatus() {
    return delegate != null ? delegate.getType() : -1;
  }

  public final HashMap getPermissions() {
    return delegate != null ? delegate.getPermissions() : null;
  }

  public final int getPriority() {
    return delegate != null ? delegate.getBindState() : 0;
  }

  public final boolean isActive() {
    return delegate != null ? delegate.isRegistered() : false;
  }

  public final AddonMeta getAddonConfig() {
    return delegate != null ? delegate.toConfig() : null;
  }

  /**
   * A null addon only reports onBindFailed and leaves any earlier delegate in place.
   */
  final void bindDelegate(BaseAddon addon) {
    if (addon == null) {
      host.onBindFailed(this);
    } else {
      delegate = addon;
      delegate.setListener(context);
      host.onBound(this);
    }
  }

  final void start() {
    if (delegate != null) delegate.resume();
  }

  final void resume() {
    if (delegate != null) delegate.pause();
  }

  final void pause() {
    if (delegate != null) delegate.unload();
  }

  final void release() {
    if (delegate != null) delegate.release();
  }

  final boolean dispatch(AddonProxy proxy, AddonComponentInfo info) {
    return delegate != null ? delegate.addBinding(proxy, info) : false;
  }

  final boolean handleAction(String action) {
    return delegate != null ? delegate.removeBinding(action) : false;
  }
  public final String getName() {
      return delegate != null ? delegate.getDetail() : null;
  }
  /**
   * Needs a bound delegate: unlike getCallback, it calls through without a null check.
   */
  public final void setCallback( AddonConfig config ) {
	  delegate.setLoadInfo(config);
  }
  public final AddonConfig getCallback() {
	  return delegate != null ? delegate.getLoadInfo() : null;
  }
}
