/*
 * Singleton list of SensorEventListeners, guarded by the instance's lock, that can later be
 * detached from the system SensorManager all at once. registerListener only records a listener and
 * does not register it with the system; unregisterAll unregisters every recorded listener and then
 * empties the list.
 */
package com.MelvaLor.statemonitor;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.MelvaLor.webkit.UCMobileWebKit;

import java.util.Vector;

public final class SensorRegistry {
	private static SensorRegistry mRegistry = null;
	private Vector<SensorEventListener> mListeners;

	private SensorManager mSensorManager;

	private SensorRegistry() {
		mListeners = new Vector<SensorEventListener>();
	}

	public static SensorRegistry getInstance() {
		if (mRegistry == null) {
			try {
				mRegistry = new SensorRegistry();
			} catch (Exception e) {
			}
		}
		return mRegistry;
	}

	public final void registerListener(SensorEventListener listener) {
		synchronized (this) {
			mListeners.add(listener);
		}
	}

	public final void unregisterListener(SensorEventListener listener) {
		synchronized (this) {
			mListeners.remove(listener);
		}
	}

	public final void unregisterAll() {
		synchronized (this) {
			int size = mListeners.size();
			for (int idx = 0; idx < size; ++idx) {
				// The SensorManager is fetched on first need from UCMobileWebKit's context and
				// then reused; with an empty list it is never fetched.
				if (mSensorManager == null) {
					mSensorManager = (SensorManager)UCMobileWebKit.getInstance().getContext().getSystemService(
							Context.SENSOR_SERVICE);
				}
				mSensorManager.unregisterListener(mListeners.get(idx));
			}
			mListeners.clear();
		}
	}
}
