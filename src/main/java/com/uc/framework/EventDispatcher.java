/*
 * Spreads app events to observers that are each held by a WeakReference in a per-type list on one
 * main-looper Handler. Event types are consecutive byte ids, and each id is the index of its
 * observer list. dispatch first lets the EventRouter add observers that are created on demand,
 * then notifies the live observers of the event's type right away. For EVENT_TYPE_3, hidden views
 * are instead queued in a message that handleMessage delivers on a later main-loop turn. Observers
 * whose reference was cleared are pruned from their list after each pass.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.uc.browser.launcher.view.LauncherWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class EventDispatcher extends Handler {
    /**
     * Next id to hand out; it ends at 44 after the static block, one past the value used for the
     * array size.
     */
    private static byte typeCounter;
    private EventRouter router;
    private static EventDispatcher instance;
    /**
     * Indexed by event type value, so a type must lie in 0..42; any other byte, including a
     * negative one, throws ArrayIndexOutOfBoundsException.
     */
    private static final ArrayList[] observerLists;
    /**
     * Scratch list of cleared references found during one pass; it is always emptied before the
     * pass returns so the next pass starts empty.
     */
    private ArrayList staleRefs = new ArrayList();
    /**
     * Hidden observers queued by the latest EVENT_TYPE_3 dispatch; the same list object travels in
     * that dispatch's message.
     */
    private ArrayList pendingRefs = new ArrayList();
    public static final byte EVENT_TYPE_1;
    public static final byte EVENT_TYPE_2;
    public static final byte EVENT_TYPE_3;
    public static final byte EVENT_TYPE_4;
    public static final byte EVENT_TYPE_5;
    public static final byte EVENT_TYPE_6;
    public static final byte EVENT_TYPE_7;
    public static final byte EVENT_TYPE_8;
    public static final byte EVENT_TYPE_9;
    public static final byte EVENT_TYPE_10;
    public static final byte EVENT_TYPE_11;
    public static final byte EVENT_TYPE_12;
    public static final byte EVENT_TYPE_13;
    public static final byte EVENT_TYPE_14;
    public static final byte EVENT_TYPE_15;
    public static final byte EVENT_TYPE_16;
    public static final byte EVENT_TYPE_17;
    public static final byte EVENT_TYPE_18;
    public static final byte EVENT_TYPE_19;
    public static final byte EVENT_TYPE_20;
    public static final byte EVENT_TYPE_21;
    public static final byte EVENT_TYPE_22;
    public static final byte EVENT_TYPE_23;
    public static final byte EVENT_TYPE_24;
    public static final byte EVENT_TYPE_25;
    public static final byte EVENT_TYPE_26;
    public static final byte EVENT_TYPE_27;
    public static final byte EVENT_TYPE_28;
    public static final byte EVENT_TYPE_29;
    public static final byte EVENT_TYPE_30;
    public static final byte EVENT_TYPE_31;
    public static final byte EVENT_TYPE_32;
    public static final byte EVENT_TYPE_33;
    public static final byte EVENT_TYPE_34;
    public static final byte EVENT_TYPE_35;
    public static final byte EVENT_TYPE_36;
    public static final byte EVENT_TYPE_37;
    public static final byte EVENT_TYPE_38;
    public static final byte EVENT_TYPE_39;
    public static final byte EVENT_TYPE_40;
    public static final byte EVENT_TYPE_41;
    public static final byte EVENT_TYPE_42;
    public static final byte EVENT_TYPE_43;
    
    /**
     * Post-increment: returns the current value and then raises the counter, so the first call
     * returns 0.
     */
    private static byte nextEventType() {
        return typeCounter++;
    }

    // Event types get consecutive ids; each id indexes its own observer list.
    static {
        typeCounter = 0;
        // Gets 0, so EVENT_TYPE_n holds n - 1 and EVENT_TYPE_43 holds 42.
        EVENT_TYPE_1 = nextEventType();
        EVENT_TYPE_2 = nextEventType();
        EVENT_TYPE_3 = nextEventType();
        EVENT_TYPE_4 = nextEventType();
        EVENT_TYPE_5 = nextEventType();
        EVENT_TYPE_6 = nextEventType();
        EVENT_TYPE_7 = nextEventType();
        EVENT_TYPE_8 = nextEventType();
        EVENT_TYPE_9 = nextEventType();
        EVENT_TYPE_10 = nextEventType();
        EVENT_TYPE_11 = nextEventType();
        EVENT_TYPE_12 = nextEventType();
        EVENT_TYPE_13 = nextEventType();
        EVENT_TYPE_14 = nextEventType();
        EVENT_TYPE_15 = nextEventType();
        EVENT_TYPE_16 = nextEventType();
        EVENT_TYPE_17 = nextEventType();
        EVENT_TYPE_18 = nextEventType();
        EVENT_TYPE_19 = nextEventType();
        EVENT_TYPE_20 = nextEventType();
        EVENT_TYPE_21 = nextEventType();
        EVENT_TYPE_22 = nextEventType();
        EVENT_TYPE_23 = nextEventType();
        EVENT_TYPE_24 = nextEventType();
        EVENT_TYPE_25 = nextEventType();
        EVENT_TYPE_26 = nextEventType();
        EVENT_TYPE_27 = nextEventType();
        EVENT_TYPE_28 = nextEventType();
        EVENT_TYPE_29 = nextEventType();
        EVENT_TYPE_30 = nextEventType();
        EVENT_TYPE_31 = nextEventType();
        EVENT_TYPE_32 = nextEventType();
        EVENT_TYPE_33 = nextEventType();
        EVENT_TYPE_34 = nextEventType();
        EVENT_TYPE_35 = nextEventType();
        EVENT_TYPE_36 = nextEventType();
        EVENT_TYPE_37 = nextEventType();
        EVENT_TYPE_38 = nextEventType();
        EVENT_TYPE_39 = nextEventType();
        EVENT_TYPE_40 = nextEventType();
        EVENT_TYPE_41 = nextEventType();
        EVENT_TYPE_42 = nextEventType();
        EVENT_TYPE_43 = nextEventType();
        instance = null;
        // This extra call returns 43 and leaves the counter at 44, so the array has exactly one
        // slot per declared type.
        observerLists = new ArrayList[nextEventType()];
        // typeCounter - 1 is 43, so every slot 0..42 gets its own empty list.
        for (int i2 = 0; i2 < typeCounter - 1; i2++) {
            observerLists[i2] =  new ArrayList();
        }
    }

    // Names that callers use for the event types above.
    // 1: orientation and layout; data: Integer orientation where given
    public static final byte EVENT_ORIENTATION_CHANGED = EVENT_TYPE_1;
    /**
     * Aliases share one id and so one list: an observer of any alias gets every event sent under
     * any other alias, and registering under two aliases gives two entries.
     */
    public static final byte ORIENTATION_CHANGED = EVENT_TYPE_1;
    public static final byte EVENT_SCREEN_CHANGED = EVENT_TYPE_1;
    public static final byte SCREEN_CHANGED = EVENT_TYPE_1;
    public static final byte HIDE_PANEL = EVENT_TYPE_1;
    public static final byte DISMISS_PANEL = EVENT_TYPE_1;
    public static final byte EVENT_ITEMS_CHANGED = EVENT_TYPE_1;
    public static final byte EVENT_DISMISS_CONTEXT_MENU = EVENT_TYPE_1;
    // 3: theme changed
    public static final byte EVENT_THEME_CHANGED = EVENT_TYPE_3;
    public static final byte THEME_CHANGED = EVENT_TYPE_3;
    public static final byte EVENT_LAYER_READY = EVENT_TYPE_3;
    public static final byte EVENT_UI_REFRESH = EVENT_TYPE_3;
    public static final byte EVENT_REFRESH = EVENT_TYPE_3;
    // 4: foreground changed; data: Boolean
    public static final byte EVENT_FOREGROUND_CHANGED = EVENT_TYPE_4;
    public static final byte EVENT_VISIBILITY_CHANGED = EVENT_TYPE_4;
    public static final byte EVENT_ACTIVE_STATE_CHANGED = EVENT_TYPE_4;
    public static final byte EVENT_AD_VISIBILITY_CHANGED = EVENT_TYPE_4;
    public static final byte EVENT_BCMSG_SETTING_CHANGED = EVENT_TYPE_4;
    // 5: app sent to the background
    public static final byte APP_PAUSED = EVENT_TYPE_5;
    // 6: app back in the foreground
    public static final byte APP_RESUMED = EVENT_TYPE_6;
    // 7: startup finished
    public static final byte EVENT_STARTUP = EVENT_TYPE_7;
    public static final byte EVENT_STARTUP_FINISHED = EVENT_TYPE_7;
    // 8: page info; data: String
    public static final byte EVENT_PAGE_INFO = EVENT_TYPE_8;
    // 9: setting changed; data: the key
    public static final byte EVENT_SETTING_CHANGED = EVENT_TYPE_9;
    public static final byte EVENT_SETTINGS_CHANGED = EVENT_TYPE_9;
    public static final byte SETTING_CHANGED = EVENT_TYPE_9;
    public static final byte EVENT_TYPE_CLEAR_CACHE = EVENT_TYPE_9;
    // 10: page info list; data: String[]
    public static final byte EVENT_PAGE_INFO_LIST = EVENT_TYPE_10;
    // 11: settings reset
    public static final byte THEME_RESET = EVENT_TYPE_11;
    public static final byte EVENT_SETTINGS_RESET = EVENT_TYPE_11;
    // 12: state changed; data: TaggedValue
    public static final byte EVENT_STATE_CHANGED = EVENT_TYPE_12;
    public static final byte EVENT_NETWORK_CHANGED = EVENT_TYPE_12;
    public static final byte EVENT_WINDOW_STATE_CHANGED = EVENT_TYPE_12;
    // 13: browsing data cleared; data: Integer[4]
    public static final byte EVENT_DATA_CLEARED = EVENT_TYPE_13;
    public static final byte EVENT_CLEAR_DATA = EVENT_TYPE_13;
    // 15: app exit
    public static final byte EVENT_TYPE_WILL_EXIT = EVENT_TYPE_15;
    // 16: screen size or full-screen changed
    public static final byte EVENT_SCREEN_SIZE_CHANGED = EVENT_TYPE_16;
    public static final byte EVENT_LAYOUT_CHANGED = EVENT_TYPE_16;
    public static final byte EVENT_WINDOW_SWITCHED = EVENT_TYPE_16;
    // 18: clipboard or short words changed; data: Integer 1 or 2
    public static final byte EVENT_CLIPBOARD_CHANGED = EVENT_TYPE_18;
    public static final byte EVENT_DIALOG_CLOSED = EVENT_TYPE_18;
    // 21: addon engine may start
    public static final byte EVENT_ADDON_INIT = EVENT_TYPE_21;
    // 22: load url; data: LoadUrlParams
    public static final byte EVENT_LOAD_URL = EVENT_TYPE_22;
    // 24: launcher reload
    public static final byte LAUNCHER_EVENT = EVENT_TYPE_24;
    // 26: location; data: int[2]
    public static final byte EVENT_LOCATION = EVENT_TYPE_26;
    // 28: clear data with the account option
    public static final byte EVENT_CLEAR_DATA_OPTION_CHECKED = EVENT_TYPE_28;
    public static final byte EVENT_CLEAR_BCMSG = EVENT_TYPE_28;
    // 30: quick mode turned on or off
    public static final byte EVENT_QUICK_MODE_CHANGED = EVENT_TYPE_30;
    // 31: quick mode toggle without toast
    public static final byte EVENT_QUICK_MODE_SILENT_TOGGLE_REQUEST = EVENT_TYPE_31;
    // 32: quick mode switch
    public static final byte EVENT_QUICK_MODE_SWITCH_REQUEST = EVENT_TYPE_32;
    // 33: quick mode toggle
    public static final byte EVENT_QUICK_MODE_TOGGLE_REQUEST = EVENT_TYPE_33;
    public static final byte EVENT_TOGGLE_QUICK_MODE = EVENT_TYPE_33;
    // 37: addon engine started
    public static final byte EVENT_ADDON_INIT_STARTED = EVENT_TYPE_37;
    public static final byte EVENT_TYPE_REFRESH_SHORTCUTS = EVENT_TYPE_37;
    // 38: home page drawn
    public static final byte EVENT_SHORTCUT_OPEN = EVENT_TYPE_38;

    /**
     * dispatch asks the router before notifying; leaving it null skips routing.
     */
    public final void setRouter(EventRouter router1) {
        router = router1;
    }

    /**
     * getInstance passes the main looper, so handleMessage always runs on the main thread.
     */
    private EventDispatcher(Looper looper) {
        super(looper);
    }

    /**
     * Lazily builds the single instance; synchronized so two first callers can't build two.
     */
    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher(Looper.getMainLooper());
        }
        return instance;
    }

    /**
     * No duplicate check: registering the same observer twice makes it notified twice per
     * dispatch. Being weak, an entry only lasts while the observer is reachable elsewhere, and a
     * cleared entry is pruned at the next dispatch of that type.
     */
    public static void registerObserver(NotificationListener observer,byte type){
        observerLists[type].add(new WeakReference(observer));
    }

    /**
     * Removes only the first matching entry from the type's list and from the pending list. The
     * pending list is that of the latest EVENT_TYPE_3 dispatch, whatever the type.
     */
    public final void unregisterObserver(NotificationListener observer,byte type) {
        // Size is read once; that is fine because the loop breaks right after its only removal.
        int observerCount = observerLists[type].size();
        for(int i = 0; i < observerCount ; i++){
            WeakReference weakref = (WeakReference) observerLists[type].get(i);
            NotificationListener listener = (NotificationListener) weakref.get();
            // Compares by identity and skips cleared references, so a collected observer can't
            // match.
            if (listener != null && listener == observer) {
                observerLists[type].remove(weakref);
                break;
            }
        }

        int pendingCount = pendingRefs.size();
        for (int i = 0; i < pendingCount; i++) {
            WeakReference weakref = (WeakReference) pendingRefs.get(i);
            NotificationListener listener = (NotificationListener) weakref.get();
            if (listener != null && listener == observer) {
                pendingRefs.remove(weakref);
                break;
            }
        }
    }

    /**
     * Synchronized on the instance, so two dispatches never run their loops together.
     */
    public final synchronized void dispatch(AppEvent event) {
        if (router != null) {
            // The router may register new handlers for this very type, and because it runs before
            // the loop below, those handlers are notified by this same dispatch.
            router.dispatchEvent(event);
        }
        
        if(event.type == EVENT_TYPE_3) {
            // Hidden views are notified later from handleMessage, from this dispatch's own list.
            pendingRefs = new ArrayList();
            // Size is re-read each pass, so an observer registered during a notify is still
            // reached in this pass.
            for (int k = 0; k < observerLists[event.type].size(); k++) {
                WeakReference visibilityAwareRef = (WeakReference) observerLists[event.type].get(k);
                NotificationListener visibilityAwareObj = (NotificationListener) visibilityAwareRef.get();
                if (visibilityAwareObj != null) {
                    if (visibilityAwareObj instanceof View) {
                        // 0 is View.VISIBLE; INVISIBLE and GONE views are deferred.
                        if (((View) visibilityAwareObj).getVisibility() == 0) {
                            // A LauncherWidget that is visible as a view but reports itself not
                            // visible as a widget is deferred too.
                            if(!(visibilityAwareObj instanceof LauncherWidget) || ((LauncherWidget)visibilityAwareObj).isWidgetVisible())
                                visibilityAwareObj.notify(event);
                            else
                                pendingRefs.add(visibilityAwareRef);
                        } else {
                            pendingRefs.add(visibilityAwareRef);
                        }
                    } else {
                        visibilityAwareObj.notify(event);
                    }
                } else {
                    // Cleared references are only collected here and removed after the loop, so
                    // indices do not shift under the loop.
                    staleRefs.add(visibilityAwareRef);
                }
                // An observer that unregistered during notify shifted the list down by one.
                if (k < observerLists[event.type].size() && observerLists[event.type].get(k) != visibilityAwareRef) k--;
            }
            for (int k = 0; k < staleRefs.size(); k++) {
                observerLists[event.type].remove(staleRefs.get(k));
            }
            staleRefs.clear();
            // Message what 0 is handled by handleMessage; it is posted even when nothing was
            // deferred.
            sendMessage(Message.obtain(this, 0, new Object[] {event, pendingRefs}));
        }else {
            // Every type other than EVENT_TYPE_3 notifies all live observers synchronously,
            // visible or not.
            for (int k = 0; k < observerLists[event.type].size(); k++) {
                WeakReference weakref = (WeakReference) observerLists[event.type].get(k);
                NotificationListener listener = (NotificationListener) weakref.get();
                if (listener != null) {
                    listener.notify(event);
                } else {
                    staleRefs.add(weakref);
                }
                // An observer that unregistered during notify shifted the list down by one.
                if (k < observerLists[event.type].size() && observerLists[event.type].get(k) != weakref) k--;
            }

            for (int k = 0; k < staleRefs.size(); k++) {
                observerLists[event.type].remove(staleRefs.get(k));
            }

            staleRefs.clear();
        }
    }

    /**
     * Wraps a type and its payload; dispatch reads only the type itself.
     */
    public static AppEvent createEvent(byte eventType, Object extra) {
        return new AppEvent(eventType, extra);
    }

    public static AppEvent createEvent(byte eventType) {
        return new AppEvent(eventType);
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Only what 0 is handled; any other message is ignored.
        switch (msg.what) {
            case 0:
            {
                final AppEvent event = (AppEvent) ((Object[]) msg.obj)[0];
                // Each message carries the list its dispatch queued, so each event reaches each
                // hidden view once.
                final ArrayList pendingRefs = (ArrayList) ((Object[]) msg.obj)[1];
                for (int k = 0; k < pendingRefs.size(); k++) {
                    WeakReference visibilityAwareRef = (WeakReference) pendingRefs.get(k);
                    NotificationListener visibilityAwareObj = (NotificationListener) visibilityAwareRef.get();
                    if (visibilityAwareObj != null) {
                        visibilityAwareObj.notify(event);
                    } else {
                        staleRefs.add(visibilityAwareRef);
                    }
                    // An observer that unregistered during notify shifted the list down by one.
                    if (k < pendingRefs.size() && pendingRefs.get(k) != visibilityAwareRef) k--;
                }
                for (int k = 0; k < staleRefs.size(); k++) {
                    // Pending entries are the same reference objects as in the type's list, so a
                    // cleared one is pruned from there as well.
                    observerLists[event.type].remove(staleRefs.get(k));
                }
                staleRefs.clear();
                // When no newer EVENT_TYPE_3 dispatch has replaced the field, this is also the
                // field's list, so a later unregisterObserver finds nothing pending.
                pendingRefs.clear();
                break;
            }
        }
    }
}
