/*
 * Reports memory figures through UCMobileWebKit.reportMemory when a memory report event arrives,
 * and ignores low-memory events. Each heap in DebugMemory's list is sent as two values. Shell
 * statistics loaded from MemoryStats' file are sent on the first report while the static
 * MemoryStats.enabled is false; setting it true afterwards skips them on later reports.
 */
package com.uc.util;

import com.MelvaLor.webkit.MemoryEventListener;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.MemoryStats;
import com.uc.browser.WebKitHelper;
import com.uc.uidl.gen.debug.DebugMemory;

import java.util.Iterator;
import java.util.List;

public final class PerfStatsReporter implements MemoryEventListener {
	@Override
	public final void onLowMemory(int reason) {
	}
	
	@Override
    public final void onMemoryReported() {
		DebugMemory mem = new DebugMemory();
		
		List<DebugMemory.Meminfo> list = mem.getHeapInfoList();
		// A null heap list skips only the per-heap part.
		if(list != null){
			DebugMemory.Meminfo info;
			for(Iterator<DebugMemory.Meminfo> i = list.iterator(); i.hasNext();){
				info = i.next();
				// Each heap entry is reported twice: "_P" carries the private dirty size and "_R" the
				// proportional set size.
				WebKitHelper.getWebKit();UCMobileWebKit.reportMemory(info.name + "_P", info.dirty);
				WebKitHelper.getWebKit();UCMobileWebKit.reportMemory(info.name + "_R", info.pss);
			}
		}

		if(!MemoryStats.enabled){
	    	MemoryStats.getInstance().loadStatsFile();
	    	WebKitHelper.getWebKit();UCMobileWebKit.reportMemory("shell_crashflag", MemoryStats.getInstance().data.crashState);
	    	WebKitHelper.getWebKit();UCMobileWebKit.reportMemory("shell_pv", MemoryStats.getInstance().data.pvCount);
	    	WebKitHelper.getWebKit();UCMobileWebKit.reportMemory("shell_runtime", MemoryStats.getInstance().data.runtime);
	    	// rss is sent only while MemoryStats says it has not yet been reported; crash flag,
	    	// page views and runtime go out regardless.
	    	if(!MemoryStats.getInstance().isReported()){
	    		WebKitHelper.getWebKit();UCMobileWebKit.reportMemory("shell_rss", MemoryStats.getInstance().data.rss);
	    		String rssMessage = "shell_rss " + MemoryStats.getInstance().data.rss;
	    	}

	    	String crashFlagMessage = "shell_crashflag " + MemoryStats.getInstance().data.crashState;
	    	String pageViewsMessage = "shell_pv " + MemoryStats.getInstance().data.pvCount;
	    	String runtimeMessage = "shell_runtime " + MemoryStats.getInstance().data.runtime;
	    	
			MemoryStats.enabled = true;
		}
	}

}
