/*
 * Collects strings per view without keeping the views alive: keys are weak references, and
 * takeStrings hands over a view's strings once and then forgets them.
 */
package com.uc.browser.advfilter;

import android.view.View;

import com.uc.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ViewStringMap {
    /**
     * WeakReference keys compare by identity, so lookups scan every key and compare the referents
     * with ==.
     */
    private HashMap viewStrings = new HashMap();

    public final void addString(View view, String str) {
        // Empty strings are ignored. Keys whose view was collected are gathered during the scan
        // and removed after the loop, because removing from the key set during iteration would
        // throw ConcurrentModificationException.
        if (!StringUtils.isEmpty(str)) {
            ArrayList arrayList = new ArrayList();
            Set<WeakReference> keySet = this.viewStrings.keySet();
            boolean found = false;
            for (WeakReference weakReference : keySet) {
                View view2 = (View) weakReference.get();
                if (view2 == null) {
                    arrayList.add(weakReference);
                } else if (view2 == view) {
                    found = true;
                    ((ArrayList) this.viewStrings.get(weakReference)).add(str);
                }
            }
            // A view seen for the first time gets a new list under a new weak key.
            if (!found) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(str);
                WeakReference weakReference2 = new WeakReference(view);
                this.viewStrings.put(weakReference2, arrayList2);
            }
            if (arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    this.viewStrings.remove((WeakReference) it.next());
                }
            }
        }
    }

    public final ArrayList takeStrings(View view) {
        if (view != null) {
            Set<WeakReference> keySet = this.viewStrings.keySet();
            for (WeakReference weakReference : keySet) {
                View view2 = (View) weakReference.get();
                // Returns the list and removes its entry at once, so a second call for the same
                // view returns null. Null also comes back for a null or unknown view.
                if (view2 != null && view2 == view) {
                    ArrayList arrayList = (ArrayList) this.viewStrings.get(weakReference);
                    this.viewStrings.remove(weakReference);
                    return arrayList;
                }
            }
        }
        return null;
    }
}
