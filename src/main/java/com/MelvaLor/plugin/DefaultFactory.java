package com.MelvaLor.plugin;

/**
 * The lock every RenderThread of GLSurfaceViewSwac waits on; state changes notify all waiters.
 */
final class DefaultFactory {

    // The byte argument carries nothing; GLSurfaceViewSwac passes 0.
    DefaultFactory(byte unused) {
    }

    synchronized void threadExiting(RenderThread thread) {
        thread.exited = true;
        notifyAll();
    }
}
