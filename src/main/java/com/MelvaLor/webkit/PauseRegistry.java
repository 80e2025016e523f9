package com.MelvaLor.webkit;

import android.view.View;

import java.util.ArrayList;

/**
 * 管理ViewPauseListener的静态类
 */
public final class PauseRegistry {
    /**
     * 所有注册的ViewPauseListener
     */
    private static ArrayList listeners = new ArrayList();
    /**
     * 所有注册的ViewPauseListener是否在暂停状态
     */
    private static boolean paused = false;

    /**
     * Queries whether the registered listeners are paused.
     *
     * @return {@code true} if paused.
     */
    public static boolean isPaused() {
        // Reports the flag set by the most recent pauseAll or resumeAll.
        return paused;
    }

    /**
     * Adds a view pause listener.
     *
     * @return {@code true} if the listener is added.
     */
    public static boolean addListener(ViewPauseListener viewpauselistener) {
        boolean flag;
        synchronized (listeners) {
            // Duplicates are allowed. A listener added twice is called twice, and each remove
            // takes away one entry.
            flag = listeners.add(viewpauselistener);
        }
        return flag;
    }

    /**
     * Removes a view pause listener.
     *
     * @return {@code true} if the listener is removed.
     */
    public static boolean removeListener(ViewPauseListener viewpauselistener) {
        boolean flag;
        synchronized (listeners) {
            flag = listeners.remove(viewpauselistener);
        }
        return flag;
    }

    /**
     * Notifies the listeners of the given view about a visibility change.
     */
    public static void notifyVisibilityChanged(View v, boolean isVisible) {
        synchronized (listeners) {
            for (ViewPauseListener viewpauselistener : (ArrayList<ViewPauseListener>) listeners) {
                // Views are matched by identity, not equals.
                if (viewpauselistener.getView() == v)
                    viewpauselistener.onVisibilityChanged(isVisible);
            }
        }
    }

    /**
     * Pauses all registered listeners.
     */
    public static void pauseAll() {
        // Callbacks run while holding the list lock. Adding or removing a listener from inside a
        // callback changes the list mid-iteration, and ArrayList's iterator throws
        // ConcurrentModificationException.
        paused = true;
        synchronized (listeners) {
            for (ViewPauseListener viewpauselistener : (ArrayList<ViewPauseListener>) listeners)
                viewpauselistener.onPause();
        }
    }

    /**
     * Resumes all registered listeners.
     */
    public static void resumeAll() {
        // The flag is cleared before callbacks run, so isPaused already returns false during
        // onResume.
        paused = false;
        synchronized (listeners) {
            for (ViewPauseListener viewpauselistener : (ArrayList<ViewPauseListener>) listeners)
                viewpauselistener.onResume();
        }
    }

}
