/*
 * Keeps the live list of addon wrappers and drives their lifecycle, persistence and listener
 * notices. The addons list is guarded by locking on itself and is read through clones, and
 * listeners are likewise copied before each notice. State changes call scheduleSave, which
 * debounces a write on a handler bound to a background looper. SaveTask then writes the snapshot,
 * posts RefreshTask to clear saving, and feeds saveTimer, whose RefreshListener asks listeners to
 * refresh. removeAddon keeps the enabled flag and timestamp in addonMap so that restoreAddon can
 * reapply them.
 */
package com.uc.addon.engine;

import android.os.Handler;

import com.MelvaLor.model.SettingModel;
import com.uc.util.BackgroundThreads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class AddonManager {

  ArrayList addons = new ArrayList();
  AddonsManifestManager addonStore = new AddonsManifestManager();
  private ArrayList listeners = new ArrayList();
  /**
   * Maps addon id to CachedState. It is filled by removeAddon and read by restoreAddon, and
   * nothing here removes entries.
   */
  private HashMap addonMap = new HashMap();
  private Handler handler = new Handler(BackgroundThreads.getLooper());
  /**
   * True while a save is pending. scheduleSave sets it, and saveAll clears it, as does RefreshTask
   * after SaveTask has written.
   */
  boolean saving = false;
  BatchDispatcher saveTimer = null;
  private BatchDispatcher refreshTimer = null;
  private AddonEventListener addonEventListener = new AddonEventBridge(this);
  private Runnable saveTask = new SaveTask(this);
  Runnable refreshTask = new RefreshTask(this);
  private ScheduleListener scheduleCallback = new ScheduleCallback(this);

  public AddonManager() {
    Handler h = EngineContext.getHandler();
    // Both dispatchers deliver on the main handler from EngineContext, so that handler must be set
    // before a manager is built for them to receive one.
    saveTimer = new BatchDispatcher(2000L, new RefreshListener(this), h);
    refreshTimer = new BatchDispatcher(1000L, new AddonBatchListener(this), h);
  }

  public final ArrayList getAddonsSnapshot() {
    ArrayList result;
    synchronized (addons) {
        // The clone is shallow: callers get a separate list that holds the same wrappers.
        result = (ArrayList) addons.clone();
    }
    return result;
  }

  public final AddonWrapper createAddon() {
    // The wrapper is listed before it binds. onBound then skips re-adding it, and onBindFailed
    // takes it out again.
    AddonWrapper wrapper = new AddonWrapper(addonEventListener, scheduleCallback);
    synchronized (addons) {
        addons.add(wrapper);
    }
    return wrapper;
  }

  public final boolean hasAddon(String addonId) {
    return addonId != null && indexOfAddon(addonId) >= 0;
  }

  public final void removeAddon(String addonId) {
    if (addonId != null) {
      AddonWrapper wrapper = null;
      int idx = indexOfAddon(addonId);
      if (idx >= 0) {
        synchronized (addons) {
            wrapper = (AddonWrapper) addons.remove(idx);
        }
      }
      if (wrapper != null) {
        EngineContext.getHandler().post(new AddonStartNotifier(this, wrapper));
        // Keep the state so restoreAddon can reapply it later
        if (wrapper.getAddonInfo() != null) {
          CachedState cache = new CachedState(this, (byte) 0);
          cache.enabled = wrapper.isActive();
          cache.timeStamp = wrapper.getAddonInfo().timeStamp;
          addonMap.put(wrapper.getAddonInfo().id, cache);
        }
        wrapper.release();
      }
      // A save is scheduled even when no addon with the id was found.
      scheduleSave();
    }
  }

  public final void restoreAddon(String addonId) {
    if (addonId != null) {
      CachedState cache = (CachedState) addonMap.get(addonId);
      if (cache != null) {
        AddonWrapper wrapper = getAddon(addonId);
        if (wrapper != null && wrapper.getAddonInfo() != null) {
          wrapper.getAddonInfo().timeStamp = cache.timeStamp;
          if (!cache.enabled) {
            disableAddon(wrapper);
          } else {
            enableAddon(wrapper);
          }
        }
      }
    }
  }

  public final void enableAddon(AddonWrapper wrapper) {
    if (wrapper != null) {
      wrapper.start();
      EngineContext.getHandler().post(new AddonEnableNotifier(this, wrapper));
      scheduleSave();
    }
  }

  public final void disableAddon(AddonWrapper wrapper) {
    if (wrapper != null) {
      wrapper.resume();
      EngineContext.getHandler().post(new AddonDisableNotifier(this, wrapper));
      scheduleSave();
    }
  }

  public final ArrayList loadAddonsFromStore() {
    ArrayList result = null;
    try {
      AddonsManifestManager store = addonStore;
      // A failed read returns null rather than an empty list.
      result = AddonsManifestManager.loadAddons();
    } catch (IOException io) {
    }
    return result;
  }

  public final void addListener(AddonListener listener) {
    if (listener != null) {
      synchronized (listeners) {
          listeners.add(listener);
      }
    }
  }

  public final ArrayList getListeners() {
    ArrayList result;
    synchronized (listeners) {
      result = (ArrayList<?>) listeners.clone();
    }
    return result;
  }

  private int indexOfAddon(String addonId) {
    if (addonId == null) {
      return -1;
    }
    ArrayList snapshot = getAddonsSnapshot();
    // Returns the index of the first wrapper whose info id equals addonId. Wrappers without info
    // or without an id are skipped.
    for (int i = 0; i < snapshot.size(); i++) {
      AddonWrapper wrapper = (AddonWrapper) snapshot.get(i);
      if (wrapper != null && wrapper.getAddonInfo() != null
          && wrapper.getAddonInfo().id != null && wrapper.getAddonInfo().id.equals(addonId)) {
        return i;
      }
    }
    return -1;
  }

  public final void saveAll() {
    ArrayList snapshot = getAddonsSnapshot();
    // A pending debounced save is cancelled and written at once on the calling thread instead.
    if (saving) {
      handler.removeCallbacks(saveTask);
      saving = false;
      if (addonStore != null) {
        AddonsManifestManager store = addonStore;
        AddonsManifestManager.saveAddons(snapshot);
      }
    }
    for (int i = 0; i < snapshot.size(); i++) {
      AddonWrapper wrapper = (AddonWrapper) snapshot.get(i);
      if (wrapper != null) {
        AddonInfo info = wrapper.getAddonInfo();
        if (info != null) {
          // Wrappers of type 0 are not paused. Every icon that is not yet recycled gets recycled,
          // so icons cannot be used afterwards.
          if (info.type != 0) {
            wrapper.pause();
          }
          if (info.icon != null && !info.icon.isRecycled()) {
            info.icon.recycle();
          }
        }
      }
    }
  }

  public final AddonWrapper getAddon(String addonId) {
    int idx = indexOfAddon(addonId);
    return idx != -1 ? (AddonWrapper) getAddonsSnapshot().get(idx) : null;
  }

  public final void scheduleSave() {
    // Each call restarts the 2000 ms delay, so a burst of changes produces one save 2 seconds
    // after the last change.
    saving = true;
    handler.removeCallbacks(saveTask);
    handler.postDelayed(saveTask, 2000L);
  }

  public final void updateSettings(String addonId, AddonConfig config) {
    AddonWrapper wrapper = getAddon(addonId);
    if (wrapper != null) {
      wrapper.setCallback(config);
      if (wrapper != null) {
        AddonInfo info = wrapper.getAddonInfo();
        AddonConfig current = wrapper.getCallback();
        if (info != null && current != null) {
          // Each key is the id followed by a suffix, so id abc gives the key abcsafe_level.
          // Booleans are stored as 1 or 0.
          SettingModel.setValueByKey(info.id + "id", info.id);
          SettingModel.setValueByKey(info.id + "safe_level", String.valueOf(current.safeLevel));
          SettingModel.setValueByKey(info.id + "isEnable", current.enabled ? "1" : "0");
          SettingModel.setValueByKey(info.id + "isNeedShowTips", current.needShowTips ? "1" : "0");
          SettingModel.setValueByKey(info.id + "api_level", String.valueOf(current.apiLevel));
        }
      }
      // The wrapper goes to refreshTimer, whose AddonBatchListener later passes the batch to the
      // setAddons method of each listener.
      refreshTimer.enqueue(wrapper);
    }
  }
}
