/*
 * Keeps eighteen long counters and timestamps as plain fields with accessors, and maps them to and
 * from a DataMessage for the base serializer. newMessage supplies the struct header and
 * prepareFields writes every field. validate reads the fields back after locating the matching
 * entry in a chain, and createInstance builds a fresh bean for a matching type id. TrafficCounters
 * inherits this class to keep all its state here, so a new counter needs a field, accessors, and
 * entries in both prepareFields and validate.
 */
package com.uc.browser.traffic;

import com.uc.base.data.core.MessageBase;
import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.BaseMessage;

/**
 * Serializable record of all traffic counters. Each field is stored under a fixed number, and
 * prepareFields and validate must use the same numbers, or stored data lands in the wrong fields.
 */
public class TrafficDataBean extends BaseMessage {
    /**
     * Session direct traffic in bytes. It is serialized too, and the flush threshold compares it
     * against lastSavedTraffic.
     */
    private long curTimeTraffic;
    private long curDayTraffic;
    private long curMonthTraffic;
    private long totalTraffic;
    /**
     * Proxied counterparts of the four direct counters, at session, day, month and lifetime scope.
     */
    private long curTimeUcproxyTraffic;
    private long curDayUcproxyTraffic;
    private long curMonthUcproxyTraffic;
    private long totalUcproxyTraffic;
    /**
     * Saved-byte counters, at the same four scopes.
     */
    private long curTimeSaved;
    private long curDaySaved;
    private long curMonthSaved;
    private long totalSaved;
    /**
     * Value of curTimeTraffic at the last threshold save.
     */
    private long lastSavedTraffic;
    /**
     * Millisecond time of the last day or month clear, compared by calendar fields to detect
     * rollover.
     */
    private long lastClearTime;
    /**
     * Carried through migration and serialization; only its getter reads it here.
     */
    private long lastSaveTime;
    /**
     * Millisecond time of the last prompt baseline; zero or less counts as never prompted.
     */
    private long lastPromptTime;
    /**
     * Value of totalSaved at that baseline, subtracted to get the savings since the last prompt.
     */
    private long lastSaved;
    /**
     * Has a setter but no getter; it is still written and read as field 18.
     */
    private long promptCriteria;
    /**
     * Computed once per instance from a fixed seed; newMessage, validate and createInstance all
     * compare against this value.
     */
    protected final int typeId = generateTypeId(-883260553);

    /**
     * None of the setters check ranges, so callers can store negatives; TrafficCounters guards
     * only in addTraffic.
     */
    public final void setCurTimeTraffic(long traffic) {
        this.curTimeTraffic = traffic;
    }

    public final long getCurTimeTraffic() {
        return this.curTimeTraffic;
    }

    public final void setCurDayTraffic(long traffic) {
        this.curDayTraffic = traffic;
    }

    public final long getCurDayTraffic() {
        return this.curDayTraffic;
    }

    public final void setCurMonthTraffic(long traffic) {
        this.curMonthTraffic = traffic;
    }

    public final long getCurMonthTraffic() {
        return this.curMonthTraffic;
    }

    public final void setTotalTraffic(long traffic) {
        this.totalTraffic = traffic;
    }

    public final long getTotalTraffic() {
        return this.totalTraffic;
    }

    public final void setCurTimeUcproxyTraffic(long traffic) {
        this.curTimeUcproxyTraffic = traffic;
    }

    public final long getCurTimeUcproxyTraffic() {
        return this.curTimeUcproxyTraffic;
    }

    public final void setCurDayUcproxyTraffic(long traffic) {
        this.curDayUcproxyTraffic = traffic;
    }

    public final long getCurDayUcproxyTraffic() {
        return this.curDayUcproxyTraffic;
    }

    public final void setCurMonthUcproxyTraffic(long traffic) {
        this.curMonthUcproxyTraffic = traffic;
    }

    public final long getCurMonthUcproxyTraffic() {
        return this.curMonthUcproxyTraffic;
    }

    public final void setTotalUcproxyTraffic(long traffic) {
        this.totalUcproxyTraffic = traffic;
    }

    public final long getTotalUcproxyTraffic() {
        return this.totalUcproxyTraffic;
    }

    public final void setCurTimeSaved(long traffic) {
        this.curTimeSaved = traffic;
    }

    public final long getCurTimeSaved() {
        return this.curTimeSaved;
    }

    public final void setCurDaySaved(long traffic) {
        this.curDaySaved = traffic;
    }

    public final long getCurDaySaved() {
        return this.curDaySaved;
    }

    public final void setCurMonthSaved(long traffic) {
        this.curMonthSaved = traffic;
    }

    public final long getCurMonthSaved() {
        return this.curMonthSaved;
    }

    public final void setTotalSaved(long saved) {
        this.totalSaved = saved;
    }

    public final long getTotalSaved() {
        return this.totalSaved;
    }

    public final void setLastSavedTraffic(long saved) {
        this.lastSavedTraffic = saved;
    }

    public final long getLastSavedTraffic() {
        return this.lastSavedTraffic;
    }

    public final void setLastClearTime(long time) {
        this.lastClearTime = time;
    }

    public final long getLastClearTime() {
        return this.lastClearTime;
    }

    public final void setLastSaveTime(long time) {
        this.lastSaveTime = time;
    }

    public final long getLastSaveTime() {
        return this.lastSaveTime;
    }

    public final void setLastPromptTime(long time) {
        this.lastPromptTime = time;
    }

    public final long getLastPromptTime() {
        return this.lastPromptTime;
    }

    public final void setLastSaved(long saved) {
        this.lastSaved = saved;
    }

    public final long getLastSaved() {
        return this.lastSaved;
    }

    public final void setPromptCriteria(long criteria) {
        this.promptCriteria = criteria;
    }

    @Override
    protected final DataMessage newMessage() {
        // The struct carries this bean's name and type id, which validate later matches against.
        return new DataMessage("TrafficDataBean", this.typeId);
    }

    @Override
    protected final boolean prepareFields(DataMessage data) {
        // Numbers run 1 to 18 in declaration order, and the method always returns true.
        data.setLong(1, "curTimeTraffic", this.curTimeTraffic);
        data.setLong(2, "curDayTraffic", this.curDayTraffic);
        data.setLong(3, "curMonthTraffic", this.curMonthTraffic);
        data.setLong(4, "totalTraffic", this.totalTraffic);
        data.setLong(5, "curTimeUcproxyTraffic", this.curTimeUcproxyTraffic);
        data.setLong(6, "curDayUcproxyTraffic", this.curDayUcproxyTraffic);
        data.setLong(7, "curMonthUcproxyTraffic", this.curMonthUcproxyTraffic);
        data.setLong(8, "totalUcproxyTraffic", this.totalUcproxyTraffic);
        data.setLong(9, "curTimeSaved", this.curTimeSaved);
        data.setLong(10, "curDaySaved", this.curDaySaved);
        data.setLong(11, "curMonthSaved", this.curMonthSaved);
        data.setLong(12, "totalSaved", this.totalSaved);
        data.setLong(13, "lastSavedTraffic", this.lastSavedTraffic);
        data.setLong(14, "lastClearTime", this.lastClearTime);
        data.setLong(15, "lastSaveTime", this.lastSaveTime);
        data.setLong(16, "lastPromptTime", this.lastPromptTime);
        data.setLong(17, "lastSaved", this.lastSaved);
        data.setLong(18, "promptCriteria", this.promptCriteria);
        return true;
    }

    @Override
    protected final boolean validate(DataMessage data) {
        // Walk the chain until the entry of this bean's type is reached
        if (data != null && data.getTypeId() > this.typeId) {
            // The chain is walked only when the head's type id is greater than this bean's; a
            // smaller or equal id is read directly. Reaching the end without a match returns
            // false.
            do {
                data = data.getNext();
                if (data == null) {
                    return false;
                }
            } while (data.getTypeId() != this.typeId);
        }
        // A null message leaves every field unchanged yet still returns true.
        if (data != null) {
            // Field numbers mirror prepareFields one for one.
            this.curTimeTraffic = data.getLong(1);
            this.curDayTraffic = data.getLong(2);
            this.curMonthTraffic = data.getLong(3);
            this.totalTraffic = data.getLong(4);
            this.curTimeUcproxyTraffic = data.getLong(5);
            this.curDayUcproxyTraffic = data.getLong(6);
            this.curMonthUcproxyTraffic = data.getLong(7);
            this.totalUcproxyTraffic = data.getLong(8);
            this.curTimeSaved = data.getLong(9);
            this.curDaySaved = data.getLong(10);
            this.curMonthSaved = data.getLong(11);
            this.totalSaved = data.getLong(12);
            this.lastSavedTraffic = data.getLong(13);
            this.lastClearTime = data.getLong(14);
            this.lastSaveTime = data.getLong(15);
            this.lastPromptTime = data.getLong(16);
            this.lastSaved = data.getLong(17);
            this.promptCriteria = data.getLong(18);
        }
        return true;
    }

    @Override
    protected final MessageBase createInstance(int classId) {
        // Only a category-1 id equal to this bean's type id produces a new instance; any other id
        // returns null.
        if (getTypeCategory(classId) == 1) {
            return classId == this.typeId ? new TrafficDataBean() : null;
        } else {
            return null;
        }
    }
}
