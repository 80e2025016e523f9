package com.uc.browser;

/**
 * Information wanna be reported
 */
public final class MemStatsData {
    
    /** Page view count */
    public int pvCount = 0;
    
    /** Runtime */
    public int runtime = 0;
    
    /** Resident memory size */
    public int rss ;
    
    /** Last crash state */
    public int crashState ;

    /**
     * Filled by parseStats and checkCrashFiles. crashState 0 means no crash marker was found.
     */
    final MemoryStats owner;
    public MemStatsData(MemoryStats owner) {
        this.owner = owner;
        crashState = 0;
    }
}
