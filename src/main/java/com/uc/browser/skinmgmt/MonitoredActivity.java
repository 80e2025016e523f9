package com.uc.browser.skinmgmt;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity that tells its lifecycle listeners when it is started, stopped and destroyed, so a
 * background task can hide, show or drop its progress dialog.
 */
public class MonitoredActivity extends Activity {
    private final ArrayList listeners = new ArrayList();

    public final void addLifecycleListener(ActivityLifecycleAdapter listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeLifecycleListener(ActivityLifecycleAdapter listener) {
        listeners.remove(listener);
    }

    private ActivityLifecycleAdapter[] snapshot() {
        return (ActivityLifecycleAdapter[]) listeners.toArray(new ActivityLifecycleAdapter[listeners.size()]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.showProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.hideProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleAdapter listener : snapshot()) {
            listener.cancel();
        }
    }
}
