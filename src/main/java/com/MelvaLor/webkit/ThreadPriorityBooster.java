/*
 * Raises a registered thread to priority -4 with boost and puts back its earlier priority with
 * restore; until setThreadId gives an id other than -1, both do nothing. getInstance lazily
 * creates one shared instance.
 */
package com.MelvaLor.webkit;

/**
 * Temporarily raises the priority of a registered thread and restores it
 * afterwards.
 *
 */
public final class ThreadPriorityBooster {
	
	private static ThreadPriorityBooster instance = null;
	
	private final int boostedPriority;
	private final int normalPriority;
	
	/**
	 * Read from the thread just before boosting; restore writes it back.
	 */
	private int savedPriority;
	private int threadId;
	
	private boolean boosted = false;
	/**
	 * Guarded by this object's lock, unlike boosted; restoreIfBoosted needs both set.
	 */
	private boolean active = false;
	
	public static ThreadPriorityBooster getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new ThreadPriorityBooster();
			return instance;
		}
	}
	
	public ThreadPriorityBooster() {
		threadId = -1;
		
		boostedPriority = -4;
		normalPriority = 0;
	}
	
	public final void setThreadId(int newThread) {
		threadId = newThread;
	}
	
	/**
	 * Restores only after a boost that has not been undone, so a second call, or a call without a
	 * boost, does nothing.
	 */
	public final void restoreIfBoosted() {
		if (isBoostActive())
			restore();
	}
	
	private boolean isBoostActive() {
		boolean result = false;
		if ((threadId != -1) && boosted) {
			synchronized (this) {
				if (active) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public final void boost() {
		// we don't have a threadID
		if (threadId == -1)
			return;
				
		synchronized (this) {
			active = true;
		}
		
		boosted = true;
		savedPriority = android.os.Process.getThreadPriority(threadId);
		android.os.Process.setThreadPriority(threadId, boostedPriority);
	}
	
	public final void restore() {
		// we don't have a threadID
		if (threadId == -1)
			return;
		
		boosted = false; 
		synchronized (this) {
			active = false;
		}
		
		android.os.Process.setThreadPriority(threadId, savedPriority);
	}
}
