/*
 * Plain value object carrying one row of either traffic table between the database and the
 * manager; the daily table ignores backgroundType.
 */
package com.uc.browser.traffic;

public final class TrafficRecord {
    private String key;	            //当前时间段作为Key，yyyyMMdd_hour
    private String startTime;	    //开始时间，HH:mm
    private String endTime;	    //结束时间，HH:mm
    /**
     * Filled from pending bytes divided by 1024 with integer division, so 150000 bytes is stored
     * as 146.
     */
    private long trafficCount;      //流量，单位：kb
    /**
     * Stored per-period rows can also hold 3, the OR of both values, after saveTraffic merges
     * them.
     */
    private int backgroundType;     //流量类型，1:后台；2：前台；

    
    public final String getKey() {
        return key;
    }
    
    public final void setKey(String key) {
        this.key = key;
    }
    
    public final String getStartTime() {
        return startTime;
    }
    
    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }
        
    public final long getTrafficCount() {
        return trafficCount;
    }
    
    public final void setTrafficCount(long trafficCount) {
        this.trafficCount = trafficCount;
    }
    
    public final int getBackgroundType() {
        return backgroundType;
    }
    
    public final void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }
}
