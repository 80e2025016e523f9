/*
 * State machine for thumbnail cells. Each view carries a SparseArray tag holding its LoadState
 * under key 0 and its folder path under key 1. updateState and updateScrollState look up the
 * current state and an event in stateTable. On a real transition the new state is stored first,
 * and then the listener is called with the old and new states. Cells must get a state through
 * setState before any update, because the lookup needs the current state's ordinal.
 */
package com.uc.browser.filemanager.app.view;

import android.util.SparseArray;
import android.view.View;

public final class ViewStateHelper {
    /**
     * Rows are states, columns are events, and each cell holds the ordinal of the next state;
     * cells left at 0 give UN_DEFIND, which the updates treat as no transition.
     */
    private static final int[][] stateTable = new int[LoadState.values().length][ViewEvent.values().length];

    /**
     * Example: UN_INIT with errorHappen reads LOADED_FAIL's ordinal, while UN_INIT with
     * loadSuccess reads 0 and yields UN_DEFIND; a null state cannot be looked up.
     */
    private static LoadState nextState(LoadState state, ViewEvent event) {
        return LoadState.values()[stateTable[state.ordinal()][event.ordinal()]];
    }

    /**
     * Creates and attaches an empty map on first use, so a view must carry no tag or a SparseArray
     * tag, since any other tag object fails the cast; a null view gives null.
     */
    private static SparseArray getTagMap(View view) {
        SparseArray tags = null;
        if (view != null) {
            tags = (SparseArray) view.getTag();
            if (tags == null) {
                tags = new SparseArray();
                view.setTag(tags);
            }
        }
        return tags;
    }

    private static void putTag(View view, int key, Object value) {
        SparseArray tags = getTagMap(view);
        if (tags != null) {
            tags.put(key, value);
        }
    }

    /**
     * Returns null for a null view or for a key that was never set.
     */
    private static Object getTag(View view, int key) {
        Object object = null;
        SparseArray tags = getTagMap(view);
        if (tags != null) {
            object = tags.get(key);
        }
        return object;
    }

    private static LoadState getState(View view) {
        return (LoadState) getTag(view, 0);
    }

    private void notifyStateChange(View nextView, LoadState currentState,
            LoadState nextState) {
        if (this.listener != null) {
            StateListener current = this.listener;
        }
        // State is saved before the callback, so a callback that starts another update reads the
        // new state.
        setState(nextView, nextState);
        if (this.listener != null) {
            this.listener.onStateChanged(nextView, currentState, nextState);
        }
    }

    private StateListener listener;

    public final void setListener(StateListener l) {
        this.listener = l;
    }

    /**
     * A null view or null state is ignored, leaving any stored state unchanged.
     */
    public static void setState(View nextView, LoadState nextState) {
        if (nextState != null && null != nextView) {
            putTag(nextView, 0, nextState);
        }
    }

    /**
     * Null if the view was never tagged with a path.
     */
    public static String getPath(View view) {
        return (String) getTag(view, 1);
    }

    public static void setPath(View nextView, String path) {
        if (path != null && null != nextView) {
            putTag(nextView, 1, path);
        }
    }

    /**
     * Events with no table entry for the current state are ignored, for example loadSuccess on a
     * UN_INIT cell.
     */
    public final void updateState(View nextView, ViewEvent event) {
        LoadState currentState = getState(nextView);
        LoadState nextState = nextState(currentState, event);
        if (nextState != null && LoadState.UN_DEFIND != nextState) {
            notifyStateChange(nextView, currentState, nextState);
        }
    }

    /**
     * Maps the three bind flags onto one of the eight getView events, then applies it as
     * updateState does; in the table as filled, each scrolling event leads to the same state as
     * its idle counterpart.
     */
    public final void updateScrollState(View currentView, boolean isScroll,
            boolean isSameName, boolean isWithCache) {
        ViewEvent event = null;
        if (isScroll) {
            if (isSameName) {
                if (isWithCache) {
                    event = ViewEvent.getView_scrolling_fileNameSame_withBitmapCache;
                } else {
                    event = ViewEvent.getView_scrolling_fileNameSame_withoutbitmapCache;
                }
            } else if (isWithCache) {
                event = ViewEvent.getView_scrolling_fileNameDiff_withBitmapCache;
            } else {
                event = ViewEvent.getView_scrolling_fileNameDiff_withoutbitmapCache;
            }
        } else if (isSameName) {
            if (isWithCache) {
                event = ViewEvent.getView_scrollIdel_fileNameSame_withBitmapCache;
            } else {
                event = ViewEvent.getView_scrollIdel_fileNameSame_withoutbitmapCache;
            }
        } else if (isWithCache) {
            event = ViewEvent.getView_scrollIdel_fileNameDiff_withBitmapCache;
        } else {
            event = ViewEvent.getView_scrollIdel_fileNameDiff_withoutBitmapCache;
        }

        if (event != null) {
            LoadState currentState = getState(currentView);
            LoadState nextState = nextState(currentState, event);
            if (nextState != null && LoadState.UN_DEFIND != nextState) {
                notifyStateChange(currentView, currentState, nextState);
            }
        }
    }

    static {
        // UN_INIT: every bind event starts a load, even on a cache hit, so a fresh cell passes
        // through LOADING, where onStateChanged uses the cached URI; an error leads to
        // LOADED_FAIL.
        int[] iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameSame_withBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameSame_withBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();

        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameSame_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameSame_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withoutBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.UN_INIT.ordinal()];
        iArr[ViewEvent.errorHappen.ordinal()] = LoadState.LOADED_FAIL
                .ordinal();

        // LOADING: success, or a rebind to another folder with a cache hit, shows the image and an
        // error fails; a rebind to another folder without a cache hit re-enters LOADING, which the
        // adapter treats as cancel and restart, while same-folder binds leave the load running.
        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.loadSuccess.ordinal()] = LoadState.IMAGE_DISPLAYING
                .ordinal();
        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.errorHappen.ordinal()] = LoadState.LOADED_FAIL.ordinal();

        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.LOADING.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withoutBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();

        // LOADED_FAIL: a rebind to another folder shows or loads that folder; same-folder binds,
        // errors and successes keep the failure.
        iArr = stateTable[LoadState.LOADED_FAIL.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.LOADED_FAIL.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.LOADED_FAIL.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.LOADED_FAIL.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withoutBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();

        // IMAGE_DISPLAYING: a rebind with a cache hit re-enters the same state so the listener
        // redraws, one without a cache hit reloads, and an error fails; same-folder binds change
        // nothing.
        iArr = stateTable[LoadState.IMAGE_DISPLAYING.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.IMAGE_DISPLAYING.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withBitmapCache
                .ordinal()] = LoadState.IMAGE_DISPLAYING.ordinal();
        iArr = stateTable[LoadState.IMAGE_DISPLAYING.ordinal()];
        iArr[ViewEvent.getView_scrolling_fileNameDiff_withoutbitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.IMAGE_DISPLAYING.ordinal()];
        iArr[ViewEvent.getView_scrollIdel_fileNameDiff_withoutBitmapCache
                .ordinal()] = LoadState.LOADING.ordinal();
        iArr = stateTable[LoadState.IMAGE_DISPLAYING.ordinal()];
        iArr[ViewEvent.errorHappen.ordinal()] = LoadState.LOADED_FAIL.ordinal();
    }
}
