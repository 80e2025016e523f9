/*
 * Rebuilds the owner's map of location to state from preferences, keeping any state the owner
 * already had for a location. It then posts the values, in preference order, to the owner's UI
 * handler as message 4.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

final class RecentUpdateTask implements Runnable {
    final PageStateManager owner;
    RecentUpdateTask(PageStateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // LinkedHashMap keeps the preference order, so the posted list follows it.
        HashMap currentStates = new LinkedHashMap();
        WebWindowController.applyPrefsMap(currentStates);
        // 已有的旧状态覆盖新值，并按顺序收集，最后去掉位置999
        ArrayList pageStates = new ArrayList();
        Set set = currentStates.keySet();
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            Integer location = ((Integer) iter.next());
            String oldState = (String) owner.pageStates.get(location);
            if (oldState != null) {
                // Replacing the value of an existing key is not a structural change, so it does
                // not break the keySet iteration.
                currentStates.put(location, oldState);
            }
            pageStates.add(currentStates.get(location));
        }
        // This removal happens after the loop, so the value for 999 is still in the posted list
        // but not in the stored map.
        currentStates.remove(Integer.valueOf(999));
        owner.pageStates = currentStates;
        int what = 4;
        Message m = Message.obtain(owner.uiHandler, what, pageStates);
        m.sendToTarget();
    }
}
