/*
 * Keeps the registry of add-on wrappers held by an AddonManager. The constructor copies services
 * from the environment into EngineContext's static slots and registers a package change receiver;
 * release later unregisters that receiver. Most public operations wrap their work in a task and
 * post it to the AddonWorker singleton. The two loading passes, drainQueue and sweepAddons, post a
 * start notice and an end notice to the main-thread handler around their loop. Observers are
 * stored per integer key as lists in a SparseArray.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.uc.addon.adapter.AddonEnvironment;

import java.util.ArrayList;
import java.util.List;

public final class AddonEngine
{

    AddonManager addonList;
    Context context;
    /**
     * Maps an observer key to a List of AddonEngineObserver; addObserver creates each list when
     * the key is first used.
     */
    SparseArray observers;
    private ConfigStore config;
    private AddonDiscovery queue;
    private PackageChangeReceiver scheduler;
    private AddonEngineAccess listener;
    private AddonPackageListener eventSink;

    public AddonEngine(AddonEnvironment addonenvironment)
    {
        observers = new SparseArray();
        listener = new EngineListener(this);
        context = addonenvironment.getContext();
        EngineContext.setAppContext(context);
        EngineContext.setAdapter(addonenvironment);
        EngineContext.setSink(addonenvironment.getAddonManager());
        EngineContext.setLoader(addonenvironment.getResourceManager());
        EngineContext.setStore(addonenvironment.getCallbackHub());
        // postStateChange posts through this handler, so listener notifications run on the main
        // thread rather than the worker.
        EngineContext.setHandler(new Handler(Looper.getMainLooper()));
        config = addonenvironment.getEventBus();
        eventSink = new EngineCallback(this, (byte)0);
        scheduler = new PackageChangeReceiver(eventSink);
        addonList = new AddonManager();
        queue = new AddonDiscovery();
        // Registered only after every field is assigned; release undoes it.
        scheduler.register();
    }

    public final void start()
    {
        AddonWorker.getInstance();
        AddonWorker.post(new StartEngineTask(this));
    }

    /**
     * Registers installed add-ons reported by AddonDiscovery, skipping any packageName already in
     * the registry. For example, if actions arrive for A and B and A is already registered, only B
     * gets a new wrapper. A null list goes straight to the end notice.
     */
    final void drainQueue()
    {
        postStateChange(true, 1);
        ArrayList arraylist = AddonDiscovery.getInstalledAddons();
        if (arraylist != null)
        {
            int i = 0;
            do
            {
                if (i >= arraylist.size())
                    break;
                AddonAction addonaction = (AddonAction)arraylist.get(i);
                if (!addonList.hasAddon(((AddonAction)arraylist.get(i)).packageName))
                {
                    AddonWrapper addonwrapper = addonList.createAddon();
                    // Wrappers from this pass start not ready; sweepAddons marks its wrappers
                    // ready.
                    addonwrapper.ready = false;
                    applyAction(addonwrapper, addonaction);
                }
                i++;
            } while (true);
        }
        postStateChange(false, 1);
    }

    public final void scanAddons()
    {
        AddonWorker.getInstance();
        AddonWorker.post(new ScanAddonsTask(this));
    }

    /**
     * Registers add-ons saved in the store, using key 0 where drainQueue uses key 1. Each new
     * wrapper is resolved directly and does not schedule a save.
     */
    final void sweepAddons()
    {
        postStateChange(true, 0);
        ArrayList arraylist = addonList.loadAddonsFromStore();
        if (arraylist != null)
        {
            int i = 0;
            do
            {
                if (i >= arraylist.size())
                    break;
                if (!addonList.hasAddon(((AddonMeta)arraylist.get(i)).packageName))
                {
                    try
                    {
                        // Pauses 50 ms before each new wrapper, so three unregistered entries add
                        // about 150 ms. An interrupt ends the pause early and the loop continues.
                        Thread.sleep(50L);
                    }
                    catch (InterruptedException interruptedexception) { }
                    AddonWrapper addonwrapper = addonList.createAddon();
                    addonwrapper.ready = true;
                    queue.resolveAddon(addonwrapper, (AddonMeta)arraylist.get(i));
                }
                i++;
            } while (true);
        }
        postStateChange(false, 0);
    }

    public final ArrayList getAddons()
    {
        return addonList.getAddonsSnapshot();
    }

    public final void addAddon(AddonWrapper addonwrapper)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new EnableAddonTask(this, addonwrapper));
    }

    public final void removeAddon(AddonWrapper addonwrapper)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new RemoveAddonTask(this, addonwrapper));
    }

    public final void setFilter(AddonListener addonlistlistener)
    {
        if (addonList != null)
            addonList.addListener(addonlistlistener);
    }

    /**
     * Runs on the caller's thread: the receiver is unregistered and all add-ons are saved before
     * this returns.
     */
    public final void release()
    {
        scheduler.unregister();
        addonList.saveAll();
    }

    public final void handleAction(AddonAction addonaction)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new HandleActionTask(this, addonaction));
    }

    /**
     * A null id or an id with no wrapper does nothing; otherwise status-based handling is posted.
     */
    public final void uninstallById(String addonId)
    {
        if (addonId != null)
        {
            AddonWrapper addonwrapper = addonList.getAddon(addonId);
            if (addonwrapper != null)
                processAddon(addonwrapper);
        }
    }

    public final void processAddon(AddonWrapper addonwrapper)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new ProcessAddonTask(this, addonwrapper));
    }

    public final void flush()
    {
        AddonWorker.getInstance();
        AddonWorker.post(new SyncAddonsTask(this));
    }

    /**
     * Runs on the calling thread, and flush posts it to the worker. It does nothing when the
     * registry is empty or the store's checkSafeUpdate is false. Stored add-ons are swept before
     * installed actions are drained.
     */
    public final void syncAddons()
    {
        ArrayList arraylist = addonList.getAddonsSnapshot();
        if (arraylist != null && arraylist.size() != 0)
        {
            if (EngineContext.getStore().checkSafeUpdate())
            {
                sweepAddons();
                drainQueue();
            }
        }
    }

    /**
     * Turns an action into metadata: the action's type becomes versionCode (type 0 gives
     * versionCode 0), builtin is set, and a save is scheduled.
     */
    final void applyAction(AddonWrapper addonwrapper, AddonAction addonaction)
    {
        AddonMeta addonmeta = new AddonMeta();
        addonmeta.packageName = addonaction.packageName;
        addonmeta.versionCode = addonaction.type;
        addonmeta.builtin = true;
        queue.resolveAddon(addonwrapper, addonmeta);
        addonList.scheduleSave();
    }

    public final AddonEngineAccess getListener()
    {
        return listener;
    }

    public final AddonWrapper getAddon(String addonId)
    {
        return addonList.getAddon(addonId);
    }

    /**
     * Returns true only when the observer was newly added; a null observer or a duplicate under
     * the same key returns false.
     */
    public final boolean addObserver(AddonEngineObserver observer, int key)
    {
        if (observer == null)
            return false;
        List list = (List)observers.get(key);
        if (list != null)
        {
            if (!list.contains(observer))
            {
                list.add(observer);
                return true;
            } else
            {
                return false;
            }
        } else
        {
            list = new ArrayList();
            observers.put(key, list);
            list.add(observer);
            return true;
        }
    }

    /**
     * Returns false for a null observer, a key with no list, or an observer absent from that list.
     */
    public final boolean removeObserver(AddonEngineObserver observer, int key)
    {
        if (observer == null)
            return false;
        List list = (List)observers.get(key);
        if (list != null)
            return list.remove(observer);
        else
            return false;
    }

    /**
     * flag is true for the notice posted before a loading pass and false for the one after it; i
     * identifies the pass.
     */
    private void postStateChange(boolean flag, int i)
    {
        EngineContext.getHandler().post(new ListenerNotifier(this, i, flag));
    }

    public final void sendRequest(String s, AddonConfig addonconfig)
    {
        if (addonList != null)
            addonList.updateSettings(s, addonconfig);
    }

    /**
     * Removal happens at once on the caller's thread, and only the log task is posted; a null
     * wrapper or null info does nothing.
     */
    public final void discardAddon(AddonWrapper addonwrapper)
    {
        if (addonwrapper == null || addonwrapper.getAddonInfo() == null)
        {
            return;
        } else
        {
            addonList.removeAddon(addonwrapper.getAddonInfo().id);
            AddonWorker.getInstance();
            AddonWorker.post(new HighDangerLogTask(this, addonwrapper));
            return;
        }
    }


}
