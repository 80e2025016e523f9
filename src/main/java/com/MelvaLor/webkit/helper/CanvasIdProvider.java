package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;

import java.util.WeakHashMap;

/**
 * Gives each canvas a stable id for the native renderer, so that it can keep per-canvas state.
 * Ids start at 1 and are not reused.
 */
public final class CanvasIdProvider {
    private static WeakHashMap<Canvas, Integer> sIds;
    private static int sNextId;

    private CanvasIdProvider() {
    }

    public static synchronized void init() {
        if (sIds == null) {
            sIds = new WeakHashMap<Canvas, Integer>();
            sNextId = 1;
        }
    }

    public static synchronized int getCanvasId(Canvas canvas) {
        init();
        Integer id = sIds.get(canvas);
        if (id == null) {
            id = sNextId++;
            sIds.put(canvas, id);
        }
        return id;
    }
}
