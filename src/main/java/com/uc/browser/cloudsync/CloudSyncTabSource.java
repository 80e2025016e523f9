/*
 * Contract for a source of synced device tab groups, implemented by CloudSyncManager: load or
 * reload groups, read them, remove tabs or devices, and register change listeners.
 */
package com.uc.browser.cloudsync;

import java.util.ArrayList;

public abstract interface CloudSyncTabSource
{
  public abstract void addListener(CloudTabDataListener listener);

  public abstract void clearAll();

  public abstract ArrayList getGroups();

  public abstract void loadIfEmpty();

  public abstract void reload();

  public abstract boolean removeGroup(DeviceInfo group);

  public abstract boolean removeTab(SyncedTab tab);
}
