/*
 * Singleton Handler that broadcasts app state changes to StateListener objects on its own thread.
 * notifyStateChanged records the foreground and shell-downloading flags from Boolean extras, then
 * posts the change, and handleMessage later hands it to every listener in list order. addListener
 * posts a first-notify message so that each new listener receives a network-changed event and the
 * current foreground flag before any later change. Exceptions thrown by listeners during a
 * broadcast are caught, so one failing listener does not stop the others.
 */
package com.MelvaLor.statemonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public final class StateChangeDispatcher extends Handler {
	private static StateChangeDispatcher mInstance = null;
	/**
	 * Starts true and changes only through a STATE_FORE_BACK_GROUND notification with a Boolean
	 * extra.
	 */
	private boolean mForeground;
	private boolean mShellDownloading;

	private Context mContext;
	/**
	 * Locked on its own monitor in addListener and dispatchToListeners; a listener appears in it
	 * at most once.
	 */
	private LinkedList<StateListener> mStateListeners = new LinkedList<StateListener>();

	private StateChangeDispatcher() {
		mForeground = true;
		mShellDownloading = false;
		mContext = null;
	}

	/**
	 * Synchronized so concurrent first calls share one instance; as a Handler built with no Looper
	 * argument, it binds to the Looper of the thread making that first call.
	 */
	public static synchronized StateChangeDispatcher getInstance() {
		if (mInstance == null) {
			mInstance = new StateChangeDispatcher();
		}
		return mInstance;
	}

	public static interface State {
		public static final int STATE_NETWORK_CHANGED = 1;
		public static final int STATE_FORE_BACK_GROUND = 2;
		public static final int STATE_OPEN_BOOKMARK = 3;
		public static final int STATE_JUMP_HOME_PAGE = 4;
		public static final int STATE_ACTIVE_ADDRESS_BAR = 5;
		public static final int STATE_OPEN_NEW_WIN = 6;
		public static final int STATE_SHELL_IS_DOWNLOADING = 7;
	}

	/**
	 * Message codes start at 1000, above the State values 1 to 7, which travel in arg1 instead.
	 */
	private static final int FIRST_NOTIFY = 1000;
	private static final int NOTIFY_STATE_CHANGED = 1001;

	public final void addListener(StateListener listener) {
		String log = "Thread :" + Thread.currentThread().getName() + " add new Listener :" + listener;
		if (listener == null) {
			return;
		}

		synchronized (mStateListeners) {
			try {
				// A listener that is already present is ignored and gets no second first-notify.
				if (!mStateListeners.contains(listener)) {
					mStateListeners.add(listener);
					sendMessage(obtainMessage(FIRST_NOTIFY, 0, 0, listener));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only the first context is kept, as its application context; later calls change nothing.
	 */
	public final void init(Context context) {
		if (mContext == null) {
			mContext = context.getApplicationContext();
		}
	}

	public final void notifyStateChanged(int state, Object extra) {
		String log = "##IN ## Thread :" + Thread.currentThread().getName() + " notify State Changed:" + stateName(state) + "," + extra;
		switch (state) {
			case State.STATE_FORE_BACK_GROUND: {
				// A null or non-Boolean extra leaves the flag unchanged, but the change is still
				// posted below.
				if (extra != null && extra instanceof Boolean) {
					final boolean foreground = ((Boolean)extra).booleanValue();
					mForeground = foreground;
				}
				break;
			}
			case State.STATE_SHELL_IS_DOWNLOADING: {
				if (extra != null && extra instanceof Boolean) {
					final boolean downloading = ((Boolean)extra).booleanValue();
					mShellDownloading = downloading;
				}
				break;
			}
			default: {
				break;
			}
		}

		// Posting instead of calling listeners directly means they run on the Handler's thread in
		// posting order.
		sendMessage(obtainMessage(NOTIFY_STATE_CHANGED, state, 0, extra));
	}

	private void dispatchToListeners(int what, Object obj) {
		String log = "##OUT## Thread :" + Thread.currentThread().getName() + " notify to all Listeners :" + stateName(what) + "," + obj;
		try {
			synchronized (mStateListeners) {
				for (int i = 0; i < mStateListeners.size(); i++) {
					try {
						mStateListeners.get(i).onStateChanged(what, obj);
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the boolean flag boxed as an Object.
	 */
	public final Object isShellDownloading() {
		return mShellDownloading;
	}

	public final boolean isForeground() {
		return mForeground;
	}

	private static String stateName(int state) {
		switch (state) {
			case State.STATE_ACTIVE_ADDRESS_BAR:
				return "STATE_ACTIVE_ADDRESS_BAR";
			case State.STATE_FORE_BACK_GROUND:
				return "STATE_FORE_BACK_GROUND";
			case State.STATE_JUMP_HOME_PAGE:
				return "STATE_JUMP_HOME_PAGE";
			case State.STATE_NETWORK_CHANGED:
				return "STATE_NETWORK_CHANGED";
			case State.STATE_OPEN_BOOKMARK:
				return "STATE_OPEN_BOOKMARK";
			case State.STATE_OPEN_NEW_WIN:
				return "STATE_OPEN_NEW_WIN";
			case State.STATE_SHELL_IS_DOWNLOADING:
				return "STATE_SHELL_IS_DOWNLOADING";
			default:
				return "UNKNOWN";
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		Object obj;
		StateListener listener;

		switch (msg.what) {
			case FIRST_NOTIFY:
				obj = msg.obj;
				if (obj != null && obj instanceof StateListener) {
					listener = (StateListener)obj;
					String log = "Thread :" + Thread.currentThread().getName() + " notifyCurrentStateFirst to Listener :" + listener;
					// The foreground flag is read when this message is handled, not when the
					// listener was added: if addListener is followed by
					// notifyStateChanged(STATE_FORE_BACK_GROUND, false) before either message is
					// handled, the new listener receives false twice.
					listener.onStateChanged(State.STATE_NETWORK_CHANGED, null);
					listener.onStateChanged(State.STATE_FORE_BACK_GROUND, mForeground);
					break;
				}
				// a payload that is not a listener is dispatched like a state change

			case NOTIFY_STATE_CHANGED:
				dispatchToListeners(msg.arg1, msg.obj);
				break;
		}

	}
}
