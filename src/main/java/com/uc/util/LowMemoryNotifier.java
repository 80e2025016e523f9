/*
 * Receives memory-pressure callbacks, stores the latest level in shared state and turns each
 * callback into an application event. A level of 2 or more also dispatches a second event and can
 * post a delayed task.
 */
package com.uc.util;

import android.os.Build;

import com.MelvaLor.webkit.MemoryEventListener;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;

/**
 * Lowmemory proxy class
 * 
 */
public final class LowMemoryNotifier implements MemoryEventListener {

    @Override
    public final void onLowMemory(int memstate) {
        String log = "notifyLowMemory with memory level:" + memstate;
        // This is a shared static on Utilities, and each callback overwrites it.
        Utilities.systemState = memstate;

        // 统一处理
        AppEvent event = EventDispatcher.createEvent(
                EventDispatcher.EVENT_TYPE_20, memstate);
        EventDispatcher.getInstance().dispatch(event);

        // Levels 0 and 1 only get the level-carrying event above; 2 and up add event type 19.
        if (memstate >= 2) {
            event = EventDispatcher
                    .createEvent(EventDispatcher.EVENT_TYPE_19);
            EventDispatcher.getInstance().dispatch(event);
        }

        // The delayed task is posted only on API level 14 or newer, and only for levels of 2 or
        // more.
        if (Build.VERSION.SDK_INT >= 14) { 
            if (memstate >= 2) {
                Utilities.postDelayedTask(0);
            }
        }
    }

    @Override
    public final void onMemoryReported() {
        AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_27);
        EventDispatcher.getInstance().dispatch(event);
    }

}
