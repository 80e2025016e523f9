/*
 * Background thread that prepares a Looper, builds a CheckerHandler on it and hands that handler
 * to ExtraLogWriter and the manager's usage tracker. It then obtains a proxy from
 * MemoryManager.acquireProxy and registers the forwarder and reporter listeners on it. Finally it
 * lowers its own priority, signals onCheckerReady and runs the message loop. handler and mLooper
 * stay null until run reaches those steps, and any exception ends the thread silently.
 */
package com.MelvaLor.webkit.utils;

import android.os.Looper;

import com.MelvaLor.memory.HwAccelReporter;
import com.MelvaLor.memory.MaxMemReporter;
import com.MelvaLor.memory.MemLevelReporter;
import com.MelvaLor.memory.StartupMemReporter;
import com.MelvaLor.memory.TimeReporter;
import com.MelvaLor.webkit.utils.MemoryManager.ThreadProxy;

final class MemoryCheckThread extends Thread {
	public CheckerHandler handler;
	private ThreadProxy mProxy;
	public Looper mLooper;
	final MemoryManager mMgr;

	public MemoryCheckThread(MemoryManager memoryManager) {
		super((Runnable) null, "MemoryManager.Checker");
		mMgr = memoryManager;
	}

	@Override
	public final void run() {
		try {
			Looper.prepare();
			mLooper = Looper.myLooper();
			MemoryCheckThread.this.handler = new CheckerHandler(MemoryCheckThread.this, this.mLooper);
			ExtraLogWriter.setHandler(MemoryCheckThread.this.handler);
			MemoryCheckThread.this.mMgr.usageTracker.setHandler(MemoryCheckThread.this.handler);
			MemoryCheckThread.this.mProxy = MemoryManager.acquireProxy(MemoryCheckThread.this.mMgr.context);
			MemoryCheckThread.this.mProxy.addListener(new MemoryEventForwarder(this));
			MemoryCheckThread.this.mProxy.addListener(new StartupMemReporter());
			MemoryCheckThread.this.mProxy.addListener(new HwAccelReporter());
			MemoryCheckThread.this.mProxy.addListener(new MaxMemReporter(MemoryCheckThread.this.mMgr.usageTracker));
			MemoryCheckThread.this.mProxy.addListener(new MemLevelReporter());
			MemoryCheckThread.this.mProxy.addListener(new TimeReporter());
			// Priority 10 is the Android background thread priority.
			android.os.Process.setThreadPriority(10);
			// Readiness is signaled only after the handler and all listeners are in place.
			MemoryManager.onCheckerReady(MemoryCheckThread.this.mMgr);
			Looper.loop();
		} catch (final Exception e) {}
	}
}
